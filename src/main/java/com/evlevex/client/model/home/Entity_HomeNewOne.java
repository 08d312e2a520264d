/*
 * Carries many independent fields in one object: one Entity_JiaoNang, one Entity_Class, several
 * text and image strings, and lists of Entity_ModelList, Entity_HightVideo, Entity_Chapter,
 * Entity_Slide and Entity_Class. Every getter returns the stored reference, so lists are null
 * until set and are the same objects the setter received. modal_list has two accessor pairs,
 * getModal_list/setModal_list and getModallist/setModallist, which read and write the same field.
 * Most fields are protected, while capsule_list and target_id are private and reachable only
 * through their accessors.
 */
package com.evlevex.client.model.home;

import com.evlevex.client.model.home.pointVideo.Entity_HightVideo;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;

import java.util.List;

/**
 * 主页第一个
 * 内训微课
 */
public class Entity_HomeNewOne {
    /**
     * Holds one Entity_JiaoNang, not a java.util.List. Any items it carries are reached through
     * that type.
     */
    private Entity_JiaoNang capsule_list;

    public Entity_JiaoNang getCapsule_list() {
        return capsule_list;
    }

    public void setCapsule_list(Entity_JiaoNang capsule_list) {
        this.capsule_list = capsule_list;
    }

    private int target_id; //跳转的课程组id
    protected String slide_title; //轮播图标题
    /**
     * target_url is stored apart from target_id. Nothing here links them, so either, both or
     * neither can be set.
     */
    protected String target_url;
    /**
     * A plain int with no range check, so it reads 0 until set.
     */
    protected int is_start_new_offline;
    protected String shixiu_intro;
    protected String new_desc;

    public Entity_Class getGroup_give_lessons() {
        return group_give_lessons;
    }

    public void setGroup_give_lessons(Entity_Class group_give_lessons) {
        this.group_give_lessons = group_give_lessons;
    }

    public String getShixiu_logo() {
        return shixiu_logo;
    }

    public void setShixiu_logo(String shixiu_logo) {
        this.shixiu_logo = shixiu_logo;
    }

    /**
     * A single Entity_Class rather than a list, set and read only as a whole object.
     */
    protected Entity_Class group_give_lessons;

    protected String shixiu_logo;

    public String getShixiu_intro() {
        return shixiu_intro;
    }

    public void setShixiu_intro(String shixiu_intro) {
        this.shixiu_intro = shixiu_intro;
    }

    public String getNew_desc() {
        return new_desc;
    }

    public void setNew_desc(String new_desc) {
        this.new_desc = new_desc;
    }



    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getSlide_title() {
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }

    public int getIs_start_new_offline() {
        return is_start_new_offline;
    }

    public void setIs_start_new_offline(int is_start_new_offline) {
        this.is_start_new_offline = is_start_new_offline;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public List<Entity_ModelList> getModal_list() {
        return modal_list;
    }

    public void setModal_list(List<Entity_ModelList> modal_list) {
        this.modal_list = modal_list;
    }

    protected List<Entity_ModelList> modal_list;

    /**
     * Kept as a string, and nothing in this class parses it or relates it to the other fields.
     */
    protected String max_create_time_exp;

    public String getMax_create_time_exp() {
        return max_create_time_exp;
    }

    public void setMax_create_time_exp(String max_create_time_exp) {
        this.max_create_time_exp = max_create_time_exp;
    }

    public String getDay_nums_intro() {
        return day_nums_intro;
    }

    public void setDay_nums_intro(String day_nums_intro) {
        this.day_nums_intro = day_nums_intro;
    }

    protected String day_nums_intro;

    public String getNew_intro() {
        return new_intro;
    }

    public void setNew_intro(String new_intro) {
        this.new_intro = new_intro;
    }

    protected String new_intro;


    protected String vip_cover_img;

    public String getVip_cover_img() {
        return vip_cover_img;
    }

    public void setVip_cover_img(String vip_cover_img) {
        this.vip_cover_img = vip_cover_img;
    }

    protected List<Entity_HightVideo> highlightlist;

    public List<Entity_HightVideo> getHighlightlist() {
        return highlightlist;
    }

    public void setHighlightlist(List<Entity_HightVideo> highlightlist) {
        this.highlightlist = highlightlist;
    }



    /**
     * A list of Entity_Chapter, the same element type as day_list. The two fields are separate, so
     * filling one leaves the other null.
     */
    protected List<Entity_Chapter> re_list;//vip推荐

    public List<Entity_Chapter> getRe_list() {
        return re_list;
    }

    public void setRe_list(List<Entity_Chapter> re_list) {
        this.re_list = re_list;
    }


    protected String fee_cover_img;

    public String getFee_cover_img() {
        return fee_cover_img;
    }

    public void setFee_cover_img(String fee_cover_img) {
        this.fee_cover_img = fee_cover_img;
    }
    protected List<Entity_Slide> slide_list;

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }

    protected List<Entity_Chapter> day_list;

    public List<Entity_Chapter> getDay_list() {
        return day_list;
    }

    public void setDay_list(List<Entity_Chapter> day_list) {
        this.day_list = day_list;
    }


    protected List<Entity_Class> new_lessons_list;

    public List<Entity_Class> getNew_lessons_list() {
        return new_lessons_list;
    }

    public void setNew_lessons_list(List<Entity_Class> new_lessons_list) {
        this.new_lessons_list = new_lessons_list;
    }

    /**
     * Second accessor for modal_list: after setModallist(x), getModal_list() returns x. Either
     * pair fills or reads the same list.
     */
    public List<Entity_ModelList> getModallist() {
        return modal_list;
    }

    public void setModallist(List<Entity_ModelList> modal_list) {
        this.modal_list = modal_list;
    }

    /**
     * A plain int with no range check, so it reads 0 until setType is called.
     */
    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
