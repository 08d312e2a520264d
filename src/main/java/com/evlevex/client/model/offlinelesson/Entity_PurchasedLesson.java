/*
 * Holds one purchased lesson record: order and user ids, lesson details, team-purchase state,
 * location, a QR code image, goods data and ticket texts. It only stores values: each getter
 * returns its field and each setter replaces it, with no checks between related fields. It
 * implements Serializable, and every field is an int or a String, so the whole object can go
 * through Java serialization as it is.
 */
package com.evlevex.client.model.offlinelesson;

import java.io.Serializable;

public class Entity_PurchasedLesson implements Serializable {

    /**
     * id, order_group_id, uid and lesson_id are separate int keys. Each reads 0 before its setter
     * runs, so a 0 id cannot be told apart from an unset one.
     */
    private int id;
    private int order_group_id;
    private int uid;
    private int lesson_id;
    /**
     * is_use is an int code, not a boolean, and nothing here limits its range.
     */
    private int is_use;
    private String lesson_name;
    private String cover_img;
    private String master_name;
    private String skill_area;
    /**
     * Start and end stamps are int and bounded by the int range. Nothing checks that end is not
     * before start.
     */
    private int start_time_stamp;
    private int end_time_stamp;
    private String city_name;
    /**
     * pay_status and order_type are plain int codes; this class defines no meaning for their
     * values.
     */
    private int pay_status;
    private int order_type;
    private int team_id;
    /**
     * The team fields are stored as given. Nothing enforces team_join_num <= team_max_num, or ties
     * is_team_success to team_success_status.
     */
    private int is_team_creater;
    private int team_max_num;
    private int team_join_num;
    private int team_success_status;
    /**
     * province_id is kept apart from province_name; setting one does not update the other.
     */
    private int province_id;
    private String province_name;
    /**
     * qrcode_img and is_show_qrcode are independent, so an image path can be present while the
     * show flag says otherwise.
     */
    private String qrcode_img;
    private String time_exp;
    private int is_team_success;
    private String team_status_exp;
    private int is_show_qrcode;

    private String goods_name;

    /**
     * goods_price is a String, so any arithmetic on it needs a parse that fails on null or
     * non-numeric text.
     */
    private String goods_price;
    private String start_intro;

    /**
     * is_end is an int code kept apart from end_time_stamp; neither is derived from the other.
     */
    private int is_end;
    /**
     * province_city_name is stored on its own; no setter builds it from province_name and
     * city_name.
     */
    private String province_city_name;

    /**
     * ticket_exp is free text kept beside the is_valid code below, and the two are not
     * synchronised.
     */
    private String ticket_exp;

    /**
     * 电子票是否在有效期内  状态,1:已失效 ,2:有效
     */
    private int is_valid;

    /**
     * Returns 0 if setIs_valid was never called, and 0 is neither of the two documented codes.
     */
    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getTicket_exp() {
        return ticket_exp;
    }

    public void setTicket_exp(String ticket_exp) {
        this.ticket_exp = ticket_exp;
    }

    public String getProvince_city_name() {
        return province_city_name;
    }

    public void setProvince_city_name(String province_city_name) {
        this.province_city_name = province_city_name;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getStart_intro() {
        return start_intro;
    }

    public void setStart_intro(String start_intro) {
        this.start_intro = start_intro;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_group_id() {
        return order_group_id;
    }

    public void setOrder_group_id(int order_group_id) {
        this.order_group_id = order_group_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public int getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(int start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    public int getEnd_time_stamp() {
        return end_time_stamp;
    }

    public void setEnd_time_stamp(int end_time_stamp) {
        this.end_time_stamp = end_time_stamp;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getIs_team_creater() {
        return is_team_creater;
    }

    public void setIs_team_creater(int is_team_creater) {
        this.is_team_creater = is_team_creater;
    }

    public int getTeam_max_num() {
        return team_max_num;
    }

    public void setTeam_max_num(int team_max_num) {
        this.team_max_num = team_max_num;
    }

    public int getTeam_join_num() {
        return team_join_num;
    }

    public void setTeam_join_num(int team_join_num) {
        this.team_join_num = team_join_num;
    }

    public int getTeam_success_status() {
        return team_success_status;
    }

    public void setTeam_success_status(int team_success_status) {
        this.team_success_status = team_success_status;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    /**
     * Returns the stored image string as is; null when never set.
     */
    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }

    public int getIs_team_success() {
        return is_team_success;
    }

    public void setIs_team_success(int is_team_success) {
        this.is_team_success = is_team_success;
    }

    public String getTeam_status_exp() {
        return team_status_exp;
    }

    public void setTeam_status_exp(String team_status_exp) {
        this.team_status_exp = team_status_exp;
    }

    /**
     * Returns the raw int flag; callers decide which values mean the code is shown.
     */
    public int getIs_show_qrcode() {
        return is_show_qrcode;
    }

    public void setIs_show_qrcode(int is_show_qrcode) {
        this.is_show_qrcode = is_show_qrcode;
    }

    /**
     * Returns 0 until setIs_use runs.
     */
    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

}
