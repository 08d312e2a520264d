/*
 * Holds one lesson entry: identifiers, timestamps, location and display strings, a double price
 * and a list of Entity_GoodsList from the parent package. Every member is a plain getter or
 * setter, so all shaping of these values happens elsewhere. Unlike the buylesson entities it does
 * not implement Serializable, so it cannot go through Java object serialization as it stands.
 */
package com.evlevex.client.model.offlinelesson.homepage;

import com.evlevex.client.model.offlinelesson.Entity_GoodsList;

import java.util.List;

public class Entity_Lessons {

    private int id;
    private String lesson_name;
    /**
     * The three *_time_stamp fields are ints, while month, time_exp and the other text fields are
     * separate strings; nothing here derives the text from the numbers.
     */
    private int join_time_stamp;
    private int start_time_stamp;
    private int end_time_stamp;
    /**
     * max_num is a String here but join_num is an int, so checking fullness from these two means
     * parsing max_num first; is_full is a separate field set independently.
     */
    private String max_num;

    private String province_name;
    private String city_name;
    /**
     * join_status and lesson_status are int codes with no range checks; unset they read as 0.
     */
    private int join_status;
    private int lesson_status;
    private int join_num;

    private String cover_img;
    private String skill_area;

    private String month;
    private String time_exp;
    private String area_exp;

    /**
     * price is a double, so decimal amounts may not be exact (0.1 + 0.2 gives
     * 0.30000000000000004); price_exp is a separate string not produced from it here.
     */
    private double price;

    private String price_exp;
    /**
     * 组团价
     */
    private String team_price_exp;
    /**
     * Set independently of lesson_status and join_status; null until set.
     */
    private String current_status_exp;

    /**
     * Int flag stored apart from join_num and max_num, so it can disagree with them if set
     * inconsistently.
     */
    private int is_full;

    /**
     * Null until setGoods_list is called; getter and setter pass the same list reference through,
     * so edits on either side are shared.
     */
    private List<Entity_GoodsList> goods_list;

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

    public List<Entity_GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Entity_GoodsList> goods_list) {
        this.goods_list = goods_list;
    }
}
