/*
 * Plain mutable holder for one lesson entry: ids, names, place, time stamps, counts, int status
 * codes, display texts, a price, a goods list, and selection and position fields. No method
 * computes anything: each getter returns its field and each setter overwrites it, with no checks
 * between related fields. Until a setter runs, Java leaves numeric fields at 0, booleans false and
 * references null, so a caller cannot tell an unset 0 or null from a real value.
 */
package com.evlevex.client.model.offlinelesson;

import java.util.List;

public class Entity_LessonList {
    private int id;
    private String lesson_name;
    /**
     * The three time stamps are int, so each is bounded by the int range; Entity_TeamList stores
     * its start and end times as long, so values copied between them need a narrowing cast.
     */
    private int join_time_stamp;
    private int start_time_stamp;
    private int end_time_stamp;
    /**
     * max_num is a String, while join_num is an int. Comparing joined count against the limit
     * therefore needs max_num parsed first, and a null or non-numeric max_num would make that
     * parse fail.
     */
    private String max_num;
    private String province_name;
    private String city_name;
    private String master_name;
    private int join_status;
    private int lesson_status;
    private int join_num;
    private String cover_img;
    /**
     * isVip is read through isVip() and written through setVip(). By JavaBeans naming, the
     * property is therefore vip, not isVip.
     */
    private boolean isVip;

    /**
     * Holds the caller's list reference as given; it stays null when never set.
     */
    private List<Entity_GoodsList> goods_list;
    private String skill_area;
    private String month;
    private String time_exp;
    private String area_exp;
    /**
     * The numeric price and the texts price_exp and team_price_exp are set independently. Nothing
     * keeps the texts in step with the number.
     */
    private double price;
    private String team_price_exp;
    private String price_exp;
    private String current_status_exp;
    /**
     * is_join_end and is_full are int codes, not booleans. This class gives their values no
     * meaning and checks no range.
     */
    private int is_join_end;
    private int is_full;
    /**
     * isSelect and postion are not linked to any other field; setSelect and setPostion change them
     * freely. By bean naming, the selection property is select.
     */
    private boolean isSelect;
    private int postion;
    /**
     * label is an int code with no range check here.
     */
    private int label;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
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

    public int getJoin_time_stamp() {
        return join_time_stamp;
    }

    public void setJoin_time_stamp(int join_time_stamp) {
        this.join_time_stamp = join_time_stamp;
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

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getLesson_status() {
        return lesson_status;
    }

    public void setLesson_status(int lesson_status) {
        this.lesson_status = lesson_status;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }

    public String getArea_exp() {
        return area_exp;
    }

    public void setArea_exp(String area_exp) {
        this.area_exp = area_exp;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPrice_exp() {
        return price_exp;
    }

    public void setPrice_exp(String price_exp) {
        this.price_exp = price_exp;
    }

    public String getTeam_price_exp() {
        return team_price_exp;
    }

    public void setTeam_price_exp(String team_price_exp) {
        this.team_price_exp = team_price_exp;
    }

    public String getCurrent_status_exp() {
        return current_status_exp;
    }

    public void setCurrent_status_exp(String current_status_exp) {
        this.current_status_exp = current_status_exp;
    }

    public int getIs_full() {
        return is_full;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public int getIs_join_end() {
        return is_join_end;
    }

    public void setIs_join_end(int is_join_end) {
        this.is_join_end = is_join_end;
    }

    /**
     * Boolean getter named isSelect, which pairs with setSelect below.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this entry's goods.
     */
    public List<Entity_GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Entity_GoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public int getLabel() {
        return label;
    }

    /**
     * Overwrites label with no validation; any int is accepted.
     */
    public void setLabel(int label) {
        this.label = label;
    }
}
