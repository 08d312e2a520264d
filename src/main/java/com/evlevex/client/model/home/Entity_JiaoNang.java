/*
 * Holds one home-page entry that points either at a zone or at a single course. It carries sharing
 * data, a target id and URLs, images and titles. It is a plain bean with one getter and setter per
 * field, and it has no logic or checks of its own. It implements Serializable, so the whole object
 * can go through Java serialization.
 */
package com.evlevex.client.model.home;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;

public class Entity_JiaoNang implements Serializable {
    private int is_share;//分享 1是有效的
    /**
     * This field is not transient, so serializing an instance whose share_info is non-null works
     * only if Entity_ShareInfo is serializable too.
     */
    private Entity_ShareInfo share_info;
    /**
     * An unset target_id stays 0, the int default, so a stored 0 cannot be told apart from a value
     * that was never set.
     */
    private int target_id;//跳转到具体课程
    private int type;//类型 1为专区，2为具体课，默认为0
    private String type_exp;
    private String vip_cover_img;
    private String target_url;
    private String slide_url;
    private String slide_title;
    private String target_type_exp;

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_exp() {
        return type_exp;
    }

    public void setType_exp(String type_exp) {
        this.type_exp = type_exp;
    }

    public String getVip_cover_img() {
        return vip_cover_img;
    }

    public void setVip_cover_img(String vip_cover_img) {
        this.vip_cover_img = vip_cover_img;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public void setSlide_url(String slide_url) {
        this.slide_url = slide_url;
    }

    public String getSlide_title() {
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }

    public String getTarget_type_exp() {
        return target_type_exp;
    }

    public void setTarget_type_exp(String target_type_exp) {
        this.target_type_exp = target_type_exp;
    }
}
