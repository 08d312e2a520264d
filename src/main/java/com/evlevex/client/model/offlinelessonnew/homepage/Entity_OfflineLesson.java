/*
 * Holds one offline lesson item as plain fields (id, name, start time, city, media URLs, master
 * details, button text, price, intro and two int flags) with a getter and setter for each and no
 * logic. It extends Entity_CommonPage, so every instance also carries whatever state that base
 * class defines and can be passed where that base type is expected.
 */
package com.evlevex.client.model.offlinelessonnew.homepage;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

public class Entity_OfflineLesson extends Entity_CommonPage {

    /**
     * id, is_sign and is_video read 0 until set; the flags are ints, not booleans, so any int the
     * setters receive is stored and callers decide which values count as set.
     */
    private int id;
    private String lesson_name;
    /**
     * start_time_stamp is a String, not a number, so sorting or date math needs parsing first;
     * null is kept as null.
     */
    private String start_time_stamp;
    private String city_name;
    /**
     * video_url is kept apart from is_video, and nothing here keeps the two consistent, so a
     * lesson may hold a URL while the flag reads 0, or the reverse.
     */
    private String video_url;
    private String master_cover_img;
    private String skill_area;
    private String lesson_pic_url;
    private String master_name;
    private String lessons_button_desc;
    private int is_sign;
    /**
     * goods_price is also a String and is returned exactly as stored, with no formatting or
     * currency handling here.
     */
    private String goods_price;
    private String intro;
    private int is_video;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getLessons_button_desc() {
        return lessons_button_desc;
    }

    public void setLessons_button_desc(String lessons_button_desc) {
        this.lessons_button_desc = lessons_button_desc;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(String start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    public String getLesson_pic_url() {
        return lesson_pic_url;
    }

    public void setLesson_pic_url(String lesson_pic_url) {
        this.lesson_pic_url = lesson_pic_url;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }
}
