/*
 * Holds one team record as plain state: creator and customer ids, the lesson and goods it belongs
 * to, member counts, start, end and success times, prices, a head picture, member names, share
 * data and an h5_url string. Every getter returns its field as stored and every setter overwrites
 * it with no checks, so no relation between fields, such as join_num against max_num or last_num,
 * is enforced here. The class is Serializable, and serializing an instance also serializes its
 * Entity_ShareInfo reference.
 */
package com.evlevex.client.model.offlinelesson.orderdetail;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the stream ID is computed from the class shape, and h5_url
 * counts like any other field; changing the set of fields stops older serialized data from being
 * read back.
 */
public class Entity_Teaminfo implements Serializable{

    private int id;
    private int uid;
    private int customer_id;
    private int customer_type;
    private int lesson_id;
    private int lesson_goods_id;
    /**
     * join_num and last_num are int but max_num is String, so comparing them needs max_num parsed
     * first; a null or non-numeric max_num is stored as given.
     */
    private int join_num;
    private String max_num;
    private int order_group_id;
    private int order_goods_id;
    /**
     * start_time, end_time and success_time are int, while create_time and update_time are String;
     * an unset int reads 0.
     */
    private int start_time;
    private int end_time;
    private int success_status;
    private int success_time;
    private int status;
    private String create_time;
    private String update_time;
    private int head_pic_id;
    /**
     * realname, head_pic_url, join_member_name and join_member_name_exp are display strings kept
     * exactly as received; none is trimmed or null-checked.
     */
    private String realname;
    private int goods_type;
    /**
     * goods_price and team_price are Strings with no numeric handling here, so any difference
     * between them must be computed by parsing outside this class.
     */
    private String goods_price;
    private String team_price;
    private String head_pic_url;
    private String join_member_name;
    private String join_member_name_exp;
    private int last_num;
    /**
     * Entity_ShareInfo must itself be Serializable, or Java serialization of a non-null share_info
     * throws NotSerializableException; a null share_info serializes without error.
     */
    private Entity_ShareInfo share_info;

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

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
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

    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * Declared after its accessors; Java lets a field be used anywhere in the class body, so this
     * placement has no effect on behaviour, and like the other reference fields it starts null.
     */
    private String h5_url;


}
