/*
 * Holds one record of identifiers, lesson and goods text, location, payment state, amounts,
 * validity text and an image reference, each with a getter that returns the stored value and a
 * setter that replaces it. No method checks, converts or links values, so related fields such as
 * pay_status and pay_status_exp can disagree if only one is set. int fields start at 0 and String
 * fields at null.
 */
package com.evlevex.client.model.userCenter;

public class Entity_CouponDetail {

    /**
     * pay_status_exp is text set apart from the int pay_status; nothing here derives one from the
     * other.
     */
    private String pay_status_exp;

    public String getPay_status_exp() {
        return pay_status_exp;
    }

    public void setPay_status_exp(String pay_status_exp) {
        this.pay_status_exp = pay_status_exp;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int order_group_id;

    public int getOrder_group_id() {
        return order_group_id;
    }

    public void setOrder_group_id(int order_group_id) {
        this.order_group_id = order_group_id;
    }

    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    private int lesson_id;

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    private String lesson_name;

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    private String cover_img;

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    private String master_name;

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    private String skill_area;

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    /**
     * start_time_stamp and end_time_stamp are 32-bit signed ints, so they hold at most 2147483647;
     * nothing here checks that start comes before end.
     */
    private int start_time_stamp;

    public int getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(int start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    private int end_time_stamp;

    public int getEnd_time_stamp() {
        return end_time_stamp;
    }

    public void setEnd_time_stamp(int end_time_stamp) {
        this.end_time_stamp = end_time_stamp;
    }

    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    private int pay_status;


    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    private int order_type;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    private int team_id;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    /**
     * is_team_creater is an int and may hold any value, not only 0 or 1.
     */
    private int is_team_creater;

    public int getIs_team_creater() {
        return is_team_creater;
    }

    public void setIs_team_creater(int is_team_creater) {
        this.is_team_creater = is_team_creater;
    }

    private int province_id;

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    private String province_name;

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * goods_price and pay_order_amount are Strings, so any sum or comparison must parse them
     * first; this class does no arithmetic.
     */
    private String goods_price;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    private String pay_order_amount;

    public String getPay_order_amount() {
        return pay_order_amount;
    }

    public void setPay_order_amount(String pay_order_amount) {
        this.pay_order_amount = pay_order_amount;
    }

    /**
     * valid_time_exp and time_exp are text only; they are not computed from the timestamp fields.
     */
    private String valid_time_exp;

    public String getValid_time_exp() {
        return valid_time_exp;
    }

    public void setValid_time_exp(String valid_time_exp) {
        this.valid_time_exp = valid_time_exp;
    }

    private String time_exp;

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }


    /**
     * qrcode_img is held only as a String; this class neither loads nor validates it.
     */
    private String qrcode_img;

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }
}
