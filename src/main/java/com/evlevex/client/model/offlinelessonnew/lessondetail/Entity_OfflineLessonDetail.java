/*
 * Gathers the data for one offline lesson into a single object: ids, name, times, address, media
 * links, several price strings, flags held as ints, share info, an appointment record, and lists
 * of prices, coupons, appointment entries and combos. Almost every member is a bare getter and
 * setter that stores or returns the field as it is. Lists therefore come back as the same
 * references the setters received, and changes made through them show in this object. The one
 * exception is getCash_money, which swaps an empty value for "0" and keeps that value.
 */
package com.evlevex.client.model.offlinelessonnew.lessondetail;

import android.text.TextUtils;

import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLessonCombo;
import com.evlevex.client.model.offlinelessonnew.reserve.Entity_reservelesson;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.util.List;

public class Entity_OfflineLessonDetail {

    private int id;
    private int master_id;
    /**
     * is_sign, is_video, is_appoint and is_sell are ints rather than booleans, so any value can be
     * stored in them, and they read 0 when unset.
     */
    private int is_sign;
    private String lesson_name;
    /**
     * Both timestamps are int, so they hold values only up to 2147483647 and default to 0. This
     * class does not fix their unit.
     */
    private int start_time_stamp;
    private int end_time_stamp;
    private String address;
    private String picture_img;
    private int appoint_num;
    private String master_name;
    private String video_url;
    private String start_time_exp;
    private String offline_details_h5;
    private String relation_offline_details_h5;
    private String relation_content;
    /**
     * Stored as a String. See getCash_money for how a null or empty value is turned into "0" when
     * it is read.
     */
    private String cash_money;
    private int is_video;
    private String buy_offline_lessons_h5;
    private String buy_offline_lessons_one_h5;
    /**
     * Prices here, and in the price and coupon entries, are Strings. Any arithmetic needs the
     * caller to parse them and to handle text that is not a number.
     */
    private String goods_price;
    private int is_appoint;
    /**
     * Unlike the other fields this one is protected, so classes in this package and subclasses can
     * reach it without going through the getter.
     */
    protected Entity_reservelesson appoint_data;
    private String cash_lessons_money;
    private String capsule_img;
    private String ori_price;
    /**
     * The lists start as null and stay null unless a setter stores one. None of the getters here
     * substitutes an empty list, so callers must check for null before iterating.
     */
    private List<Entity_OfflinePrice> price_list;
    private List<Entity_Coupon> cash_list;
    private int is_sell;
    private int cash_type;
    /**
     * Share details come as an Entity_ShareInfo object and, like the other references, stay null
     * until set.
     */
    private Entity_ShareInfo share_info;

    private List<Entity_AppointList> appoint_list;

    private List<Entity_OfflineLessonCombo> offline_lessons_combo;


    public String getRelation_content() {
        return relation_content;
    }

    public void setRelation_content(String relation_content) {
        this.relation_content = relation_content;
    }

    public String getRelation_offline_details_h5() {
        return relation_offline_details_h5;
    }

    public void setRelation_offline_details_h5(String relation_offline_details_h5) {
        this.relation_offline_details_h5 = relation_offline_details_h5;
    }

    public String getBuy_offline_lessons_one_h5() {
        return buy_offline_lessons_one_h5;
    }

    public void setBuy_offline_lessons_one_h5(String buy_offline_lessons_one_h5) {
        this.buy_offline_lessons_one_h5 = buy_offline_lessons_one_h5;
    }

    public String getCash_lessons_money() {
        return cash_lessons_money;
    }

    public void setCash_lessons_money(String cash_lessons_money) {
        this.cash_lessons_money = cash_lessons_money;
    }

    public String getCapsule_img() {
        return capsule_img;
    }

    public void setCapsule_img(String capsule_img) {
        this.capsule_img = capsule_img;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }


    public int getCash_type() {
        return cash_type;
    }

    public void setCash_type(int cash_type) {
        this.cash_type = cash_type;
    }

    public int getIs_sell() {
        return is_sell;
    }

    public void setIs_sell(int is_sell) {
        this.is_sell = is_sell;
    }

    public List<Entity_Coupon> getCash_list() {
        return cash_list;
    }

    public void setCash_list(List<Entity_Coupon> cash_list) {
        this.cash_list = cash_list;
    }

    public List<Entity_OfflinePrice> getPrice_list() {
        return price_list;
    }

    public void setPrice_list(List<Entity_OfflinePrice> price_list) {
        this.price_list = price_list;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public Entity_reservelesson getAppoint_data() {
        return appoint_data;
    }

    public void setAppoint_data(Entity_reservelesson appoint_data) {
        // Stores the given Entity_reservelesson by reference, so later changes to that object are
        // seen through getAppoint_data.
        this.appoint_data = appoint_data;
    }

    public int getIs_appoint() {
        return is_appoint;
    }

    public void setIs_appoint(int is_appoint) {
        this.is_appoint = is_appoint;
    }

    public String getBuy_offline_lessons_h5() {
        return buy_offline_lessons_h5;
    }

    public void setBuy_offline_lessons_h5(String buy_offline_lessons_h5) {
        this.buy_offline_lessons_h5 = buy_offline_lessons_h5;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicture_img() {
        return picture_img;
    }

    public void setPicture_img(String picture_img) {
        this.picture_img = picture_img;
    }

    public int getAppoint_num() {
        return appoint_num;
    }

    public void setAppoint_num(int appoint_num) {
        this.appoint_num = appoint_num;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getStart_time_exp() {
        return start_time_exp;
    }

    public void setStart_time_exp(String start_time_exp) {
        this.start_time_exp = start_time_exp;
    }

    public String getOffline_details_h5() {
        return offline_details_h5;
    }

    public void setOffline_details_h5(String offline_details_h5) {
        this.offline_details_h5 = offline_details_h5;
    }

    public String getCash_money() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case becomes
        // "0". For example, with cash_money null, the first call stores "0" and returns it, and
        // later calls skip the branch. A later setCash_money(null) or setCash_money("") resets the
        // field, and the next read writes "0" again. A string of spaces is not empty and is
        // returned unchanged.
        if(TextUtils.isEmpty(cash_money)){
            cash_money = "0";
        }
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public List<Entity_AppointList> getAppoint_list() {
        return appoint_list;
    }

    public void setAppoint_list(List<Entity_AppointList> appoint_list) {
        this.appoint_list = appoint_list;
    }

    public List<Entity_OfflineLessonCombo> getOffline_lessons_combo() {
        return offline_lessons_combo;
    }

    public void setOffline_lessons_combo(List<Entity_OfflineLessonCombo> offline_lessons_combo) {
        this.offline_lessons_combo = offline_lessons_combo;
    }
}
