/*
 * Holds one team-purchase group for a lesson: owner, order and goods ids, member counts, times,
 * price and name texts, and status codes. Every field is read and written directly through its
 * getter and setter. No method derives one field from another, so counts, codes and display texts
 * can disagree unless the caller sets them together. Int fields read 0 and strings null until set.
 */
package com.evlevex.client.model.offlinelesson;

public class Entity_TeamList {
    /**
     * id and uid are plain int keys that read 0 before their setters run.
     */
    private int id;
    private int uid;
    /** 活动报名id */
    private int customer_id;
    /** 活动类型 */
    private int customer_type;
    /**
     * lesson_id and lesson_goods_id are stored separately. Nothing checks that the goods belongs
     * to the lesson.
     */
    private int lesson_id;
    private int lesson_goods_id;
    /**
     * join_num, max_num and last_num are independent. For max_num 3 and join_num 2, last_num is
     * not computed as 1; it keeps whatever was last set.
     */
    private int join_num;
    private int max_num;
    private int order_group_id;
    private int order_goods_id;
    /**
     * start_time and end_time are long, success_time is int, and create_time and update_time are
     * Strings, so the time fields share neither a type nor a format.
     */
    private long start_time;
    private long end_time;
    /** 拼团结果 1:拼团中 2:拼团成功 3:拼团失败*/
    private int success_status;
    private int success_time;
    /**
     * status is separate from success_status, and neither setter touches the other field.
     */
    private int status;
    private String create_time;
    private String update_time;
    /**
     * head_pic_id and head_pic_url are kept apart; changing one leaves the other as it was.
     */
    private int head_pic_id;
    private String realname;
    private int goods_type;
    /**
     * goods_price and team_price are Strings, so comparing or subtracting them needs parsing
     * first.
     */
    private String goods_price;
    private String team_price;
    private String head_pic_url;
    private String join_member_name;
    private String price_exp;
    /**
     * join_num_exp is display text and is not rebuilt when join_num or max_num change.
     */
    private String join_num_exp;
    /** 拼团结果:拼团中 */
    private String join_num_exp2;
    /** 拼团结果:拼团成功  剩余1人成团 */
    private String join_num_exp3;
    /**
     * last_num has no link to join_num or max_num in this class.
     */
    private int last_num;
    /** 1:自己的拼团  2:他人发起的拼团*/
    private int is_my_team;

    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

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

    /**
     * Returns the long value as stored, with no unit conversion.
     */
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns 0 until set, which is outside the 1 to 3 codes documented on the field.
     */
    public int getSuccess_status() {
        return success_status;
    }

    public void setSuccess_status(int success_status) {
        this.success_status = success_status;
    }

    public int getSuccess_time() {
        return success_time;
    }

    /**
     * Accepts any int; success_time is not checked against start_time or end_time.
     */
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

    public String getPrice_exp() {
        return price_exp;
    }

    public void setPrice_exp(String price_exp) {
        this.price_exp = price_exp;
    }

    public String getJoin_num_exp() {
        return join_num_exp;
    }

    public void setJoin_num_exp(String join_num_exp) {
        this.join_num_exp = join_num_exp;
    }

    public String getJoin_num_exp2() {
        return join_num_exp2;
    }

    public void setJoin_num_exp2(String join_num_exp2) {
        this.join_num_exp2 = join_num_exp2;
    }

    public String getJoin_num_exp3() {
        return join_num_exp3;
    }

    public void setJoin_num_exp3(String join_num_exp3) {
        this.join_num_exp3 = join_num_exp3;
    }

    /**
     * Returns 0 until setIs_my_team runs, which matches neither 1 nor 2.
     */
    public int getIs_my_team() {
        return is_my_team;
    }

    public void setIs_my_team(int is_my_team) {
        this.is_my_team = is_my_team;
    }
}
