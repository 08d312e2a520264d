/*
 * Holds one team record as independent fields with getters and setters, and no method reads or
 * combines two fields. Counts and times are ints, prices are strings, and create_time and
 * update_time are strings too, so callers must convert between those forms. The class implements
 * Serializable and every field is an int or a String, so an instance can be written whole by Java
 * serialization.
 */
package com.evlevex.client.model.offlinelesson.buylesson;

import java.io.Serializable;

public class Entity_TeamInfo implements Serializable {

    private int id;
    private int uid;
    private int customer_id;
    private int customer_type;
    /**
     * lesson_id and lesson_goods_id are plain ints with no link to any loaded lesson object.
     */
    private int lesson_id;
    private int lesson_goods_id;
    /**
     * join_num and max_num are set separately and nothing here keeps join_num at or below max_num;
     * for example join_num 6 with max_num 5 is stored as given.
     */
    private int join_num;
    private int max_num;
    private int order_group_id;
    private int order_goods_id;
    /**
     * start_time, end_time and success_time are ints, unlike the string create_time and
     * update_time below; nothing checks that start_time precedes end_time.
     */
    private int start_time;
    private int end_time;
    /**
     * Int flag paired with success_time; the two are set independently, and an unset one reads as
     * 0.
     */
    private int success_status;
    private int success_time;
    private int status;
    private String create_time;
    private String update_time;
    /**
     * head_pic_id and head_pic_url are separate fields, so updating one never updates the other.
     */
    private int head_pic_id;
    private String realname;
    /**
     * Another int code with no range check; any int is stored, and an unset value reads as 0.
     */
    private int goods_type;


    /**
     * join_member_name and join_member_name_exp are two separate strings; neither is built from
     * the other or from realname here.
     */
    private String join_member_name;
    private String join_member_name_exp;

    /**
     * goods_price and team_price are strings, so a numeric comparison of the two needs both parsed
     * first; compared as strings, "9.5" sorts after "10.0".
     */
    private String goods_price;
    private String team_price;
    private String head_pic_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(int customer_type) {
        this.customer_type = customer_type;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getLesson_goods_id() {
        return lesson_goods_id;
    }

    public void setLesson_goods_id(int lesson_goods_id) {
        this.lesson_goods_id = lesson_goods_id;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getOrder_group_id() {
        return order_group_id;
    }

    public void setOrder_group_id(int order_group_id) {
        this.order_group_id = order_group_id;
    }

    public int getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(int order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getSuccess_status() {
        return success_status;
    }

    public void setSuccess_status(int success_status) {
        this.success_status = success_status;
    }

    public int getSuccess_time() {
        return success_time;
    }

    public void setSuccess_time(int success_time) {
        this.success_time = success_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getTeam_price() {
        return team_price;
    }

    public void setTeam_price(String team_price) {
        this.team_price = team_price;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getJoin_member_name() {
        return join_member_name;
    }

    public void setJoin_member_name(String join_member_name) {
        this.join_member_name = join_member_name;
    }

    public String getJoin_member_name_exp() {
        return join_member_name_exp;
    }

    public void setJoin_member_name_exp(String join_member_name_exp) {
        this.join_member_name_exp = join_member_name_exp;
    }
}
