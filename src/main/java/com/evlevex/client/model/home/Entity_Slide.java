/*
 * Describes one banner slide: its picture, titles, link URLs, target type, id and price, share
 * data and a list of image entries. It plugs into the banner loader through Entity_Banner and
 * answers getUrl with slide_url. Apart from the title fallback in getSlide_title, every method
 * reads or writes exactly one field.
 */
package com.evlevex.client.model.home;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;

import java.io.Serializable;
import java.util.List;

public class Entity_Slide implements Entity_Banner, Serializable {
    /**
     * The setter stores the given list reference without copying it, so later changes made to that
     * list show up here.
     */
    protected List<Entity_ImgArr> img_arr;
    //微信分享
    private int is_share;
    private Entity_ShareInfo share_info;


    private int id;
    private String slide_title;
    private String title;
    private String picture_url;//图片

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String target_url;//链接路径  跳转内容
    private String slide_url;//链接路径
    private int target_type;//专区类型

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getTarget_price() {
        return target_price;
    }

    public void setTarget_price(String target_price) {
        this.target_price = target_price;
    }

    private int target_id;
    private String target_price;
    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public List<Entity_ImgArr> getImg_arr() {
        return img_arr;
    }

    public void setImg_arr(List<Entity_ImgArr> img_arr) {
        this.img_arr = img_arr;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getSlide_title() {
        // TextUtils.isEmpty is true both for null and for "", so either case falls back to title.
        // For example, slide_title "" with title "Spring" returns "Spring"; with both null the
        // result is null.
        if (TextUtils.isEmpty(slide_title))
            return getTitle();
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public void setSlide_url(String slide_url) {
        this.slide_url = slide_url;
    }

    @Override
    public String getUrl() {
        return getSlide_url();
    }
}
