/*
 * Models a teacher record and its detail content: identity and images, lesson and purchase fields,
 * share data, and nested lists of chapters, classes, recommended teachers and comments.
 * Implementing Entity_Banner lets a teacher be used wherever that interface is expected, with
 * getUrl supplying picture_vertical_img as the image address. Accessors store and return
 * references without copying or validating, so every list stays null until it is set.
 */
package com.evlevex.client.model.teacher;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.evlevex.client.model.comment.Entity_Comment;

import java.util.List;

/**
 * 导师实体类
 */

public class Entity_Teacher implements Entity_Banner {

    private String id;
    private String cover_img;
    private String skill_area;
    private String master_name;
    /**
     * nums is kept as a String, so any count it holds is not parsed here.
     */
    private String nums;
    /**
     * catagory_id and is_buy are ints and read as 0 when never set.
     */
    protected int catagory_id;
    protected int is_buy;
    protected String is_buy_exp;                 //课程是否购买说明0：没有购买，1：已购买
    /**
     * catagory_price is text, so no numeric rounding or currency handling happens in this class.
     */
    protected String catagory_price;
    protected String lesson_name;
    /**
     * picture_vertical_img is what getUrl returns, so changing it changes the banner image.
     */
    protected String picture_vertical_img;
    /**
     * chapter_list has a getter, but its setter is the method named Entity_Class further down
     * rather than setChapter_list.
     */
    private List<Entity_Chapter> chapter_list;

    protected Entity_ShareInfo master_share;

    /**
     * Four of the lists hold Entity_Class items; each is independent, and one object may sit in
     * more than one list since references are stored as given.
     */
    private List<Entity_Class> catagory_list;
    private List<Entity_Class> line_xia_list;
    /**
     * recommend_master_list nests Entity_Teacher inside Entity_Teacher, so a recommended teacher
     * can carry its own lists in turn.
     */
    private List<Entity_Teacher> recommend_master_list;
    private List<Entity_Class> recommend_lessons_list;
    private List<Entity_Comment> comments_list;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPicture_vertical_img() {
        return picture_vertical_img;
    }

    public void setPicture_vertical_img(String picture_vertical_img) {
        this.picture_vertical_img = picture_vertical_img;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getIs_buy_exp() {
        return is_buy_exp;
    }

    public void setIs_buy_exp(String is_buy_exp) {
        this.is_buy_exp = is_buy_exp;
    }

    public int getCatagory_id() {
        return catagory_id;
    }

    public void setCatagory_id(int catagory_id) {
        this.catagory_id = catagory_id;
    }

    public String getCatagory_price() {
        return catagory_price;
    }

    public void setCatagory_price(String catagory_price) {
        this.catagory_price = catagory_price;
    }

    public List<Entity_Teacher> getRecommend_master_list() {
        return recommend_master_list;
    }

    public void setRecommend_master_list(List<Entity_Teacher> recommend_master_list) {
        this.recommend_master_list = recommend_master_list;
    }

    public Entity_ShareInfo getMaster_share() {
        return master_share;
    }

    public void setMaster_share(Entity_ShareInfo master_share) {
        this.master_share = master_share;
    }

    public List<Entity_Class> getCatagory_list() {
        return catagory_list;
    }

    public void setCatagory_list(List<Entity_Class> catagory_list) {
        this.catagory_list = catagory_list;
    }

    public List<Entity_Class> getLine_xia_list() {
        return line_xia_list;
    }

    public void setLine_xia_list(List<Entity_Class> line_xia_list) {
        this.line_xia_list = line_xia_list;
    }


    public List<Entity_Class> getRecommend_lessons_list() {
        return recommend_lessons_list;
    }

    public void setRecommend_lessons_list(List<Entity_Class> recommend_lessons_list) {
        this.recommend_lessons_list = recommend_lessons_list;
    }


    public List<Entity_Comment> getComments_list() {
        return comments_list;
    }

    public void setComments_list(List<Entity_Comment> comments_list) {
        this.comments_list = comments_list;
    }

    /**
     * intro, bright_point and master_desc are declared mid-class but behave like the other private
     * String fields.
     */
    private String intro;
    private String bright_point;
    private String master_desc;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBright_point() {
        return bright_point;
    }

    public void setBright_point(String bright_point) {
        this.bright_point = bright_point;
    }

    public String getMaster_desc() {
        return master_desc;
    }

    public void setMaster_desc(String master_desc) {
        this.master_desc = master_desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public List<Entity_Chapter> getChapter_list() {
        return chapter_list;
    }

    /**
     * Despite its name this is an ordinary void method, not a constructor; it is the only member
     * that assigns chapter_list, replacing the whole reference.
     */
    public void Entity_Class(List<Entity_Chapter> chapter_list) {
        this.chapter_list = chapter_list;
    }

    /**
     * Satisfies Entity_Banner by delegating to getPicture_vertical_img, so it returns null when
     * that image was never set; cover_img is not used here.
     */
    @Override
    public String getUrl() {
        return getPicture_vertical_img();
    }

}
