/*
 * Holds a pay-success result as plain fields: titles and descriptions, image and h5 link strings,
 * an is_hide int with its is_hide_exp text, vip_desc texts, a list of Entity_Teacher, a list of
 * Entity_Comment and an Entity_ShareInfo. Every getter returns its field as stored except
 * getLessons_comments, which never returns null. The class is Serializable, so an instance and
 * what it refers to can pass through Java serialization.
 */
package com.evlevex.client.model.other;

import com.evlevex.client.model.comment.Entity_Comment;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Entity_PaySuccessResult implements Serializable {
    private String title;
    private String desc;
    private String activity_img;
    private String pay_success_desc;
    /**
     * is_hide is an int, not a boolean, and reads 0 until set. is_hide_exp is separate text, and
     * nothing in this class keeps the two in step.
     */
    private int is_hide;
    private String is_hide_exp;
    private String activity_h5;
    private String pay_success_img;
    private String pay_success_button_img;


    private String strong_desc;


    private String shuke_url;
    /**
     * master_list stays null until set, unlike lessons_comments, so callers must check it before
     * iterating.
     */
    private List<Entity_Teacher> master_list;
    private List<Entity_Comment> lessons_comments;

    /**
     * share_info is null until set. Java serialization of this object needs Entity_ShareInfo, and
     * the Entity_Teacher and Entity_Comment list contents, to be serializable when present.
     */
    private Entity_ShareInfo share_info;

    private String vip_desc;
    private String vip_desc_date;

    public String getVip_desc() {
        return vip_desc;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public String getVip_desc_date() {
        return vip_desc_date;
    }

    public void setVip_desc_date(String vip_desc_date) {
        this.vip_desc_date = vip_desc_date;
    }

    public String getStrong_desc() {
        return strong_desc;
    }

    public void setStrong_desc(String strong_desc) {
        this.strong_desc = strong_desc;
    }

    public String getShuke_url() {
        return shuke_url;
    }

    public void setShuke_url(String shuke_url) {
        this.shuke_url = shuke_url;
    }

    public String getPay_success_img() {
        return pay_success_img;
    }

    public void setPay_success_img(String pay_success_img) {
        this.pay_success_img = pay_success_img;
    }

    public String getPay_success_button_img() {
        return pay_success_button_img;
    }

    public void setPay_success_button_img(String pay_success_button_img) {
        this.pay_success_button_img = pay_success_button_img;
    }

    public List<Entity_Teacher> getMaster_list() {
        return master_list;
    }

    public void setMaster_list(List<Entity_Teacher> master_list) {
        this.master_list = master_list;
    }

    public List<Entity_Comment> getLessons_comments() {
        // On the first read with no list set, an empty ArrayList is created and stored. Later
        // calls then return that same list, and items added to it remain here. If
        // setLessons_comments(null) runs afterwards, the next read creates a new empty list again.
        if(lessons_comments==null){
            lessons_comments = new ArrayList<>();
        }
        return lessons_comments;
    }

    public void setLessons_comments(List<Entity_Comment> lessons_comments) {
        this.lessons_comments = lessons_comments;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getPay_success_desc() {
        return pay_success_desc;
    }

    public void setPay_success_desc(String pay_success_desc) {
        this.pay_success_desc = pay_success_desc;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public String getIs_hide_exp() {
        return is_hide_exp;
    }

    public void setIs_hide_exp(String is_hide_exp) {
        this.is_hide_exp = is_hide_exp;
    }

    public String getActivity_h5() {
        return activity_h5;
    }

    public void setActivity_h5(String activity_h5) {
        this.activity_h5 = activity_h5;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
