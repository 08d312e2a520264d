/*
 * Holds one highlight video: lesson, master, text, cover and video URLs, an H5 page, like and
 * favorite flags, and share data. Apart from changeZan, which flips the like flag, every method
 * reads or writes one field. Two getter and setter pairs, spelled highlight and hightlight, both
 * act on the same highlight_h5_url field.
 */
package com.evlevex.client.model.home.pointVideo;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

public class Entity_HightVideo {
    private int id;
    /**
     * nums is kept as a String here, so any counting done on it needs parsing first.
     */
    private String title, lesson_name, master_name, master_cover_img, skill_area, nums, intro;
    private String cover_img, video_url;
    private String lesson_intro, lesson_outline;
    private String highlight_h5_url;//H5 可以用web view加载
    /**
     * changeZan is the only method that derives this value; setIs_zan stores any int exactly as
     * given.
     */
    private int is_zan;//0未点赞 1已点赞
    private String video_seconds_exp;

    public int getIs_shou() {
        return is_shou;
    }

    public void setIs_shou(int is_shou) {
        this.is_shou = is_shou;
    }

    private int is_shou;//是否收藏 0 未收藏
    /**
     * This field is protected, unlike the other fields, so subclasses and classes in this package
     * can reach it directly.
     */
    protected Entity_ShareInfo share_info;

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getHighlight_h5_url() {
        return highlight_h5_url;
    }

    public void setHighlight_h5_url(String highlight_h5_url) {
        this.highlight_h5_url = highlight_h5_url;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    private int lessons_id;


    /**
     * This reads the same field as getHighlight_h5_url, so a value set through either setter is
     * returned by both getters.
     */
    public String getHightlight_h5_url() {
        return highlight_h5_url;
    }

    public void setHightlight_h5_url(String highlight_h5_url) {
        this.highlight_h5_url = highlight_h5_url;
    }

    public String getVideo_seconds_exp() {
        return video_seconds_exp;
    }

    public void setVideo_seconds_exp(String video_seconds_exp) {
        this.video_seconds_exp = video_seconds_exp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLesson_intro() {
        return lesson_intro;
    }

    public void setLesson_intro(String lesson_intro) {
        this.lesson_intro = lesson_intro;
    }

    public String getLesson_outline() {
        return lesson_outline;
    }

    public void setLesson_outline(String lesson_outline) {
        this.lesson_outline = lesson_outline;
    }

    public int getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getMaster_cover_img() {
        return master_cover_img;
    }

    public void setMaster_cover_img(String master_cover_img) {
        this.master_cover_img = master_cover_img;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Any value other than 1 is first treated as not liked, and the result is then XORed with 1.
     * So 1 becomes 0, 0 becomes 1, and an out-of-range 2 or -1 also becomes 1. The result is
     * always 0 or 1. Only this local flag changes.
     */
    public void changeZan() {
        is_zan = (is_zan == 1 ? 1 : 0) ^ 1;
    }
}
