/*
 * Holds one card record as plain state: every getter returns its field as stored and every setter
 * assigns its argument, with no checks, conversions or derived values. Fields are declared both
 * before and after the accessors, which Java allows, so where a field is declared has no effect on
 * behaviour. Until a setter runs, int fields read 0, the boolean reads false, and String and
 * object fields read null.
 */
package com.evlevex.client.model.userCenter;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

public class Entity_Card {


    /**
     * The int status fields, such as nums, is_me_use, get_status, is_can_use and is_send, accept
     * any int; nothing here limits them to 0 and 1 or to a fixed set of codes.
     */
    private int nums;
    /**
     * nums_exp, get_status_exp and the other _exp strings are set apart from their int partners,
     * and no code here keeps each pair in step, so a caller that changes one must set the other
     * too.
     */
    private String nums_exp;
    private int is_me_use;
    private String get_status_exp;
    private int get_status;
    private String rule_intro;
    private int date_type;
    private int order_id;
    private String desc;
    private int is_can_use;
    private int is_send;

    private int offline_lessons_id;

    private String card_desc_h5;

    /**
     * Unlike the other fields this one is protected, so subclasses and classes in the same package
     * can read and write it directly without going through setSendLayoutVisible.
     */
    protected boolean sendLayoutVisible;
    private int id;

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getNums_exp() {
        return nums_exp;
    }

    public void setNums_exp(String nums_exp) {
        this.nums_exp = nums_exp;
    }

    public int getIs_me_use() {
        return is_me_use;
    }

    public void setIs_me_use(int is_me_use) {
        this.is_me_use = is_me_use;
    }

    public String getGet_status_exp() {
        return get_status_exp;
    }

    public void setGet_status_exp(String get_status_exp) {
        this.get_status_exp = get_status_exp;
    }

    public int getGet_status() {
        return get_status;
    }

    public void setGet_status(int get_status) {
        this.get_status = get_status;
    }

    public String getRule_intro() {
        return rule_intro;
    }

    public void setRule_intro(String rule_intro) {
        this.rule_intro = rule_intro;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_can_use() {
        return is_can_use;
    }

    public void setIs_can_use(int is_can_use) {
        this.is_can_use = is_can_use;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public int getOffline_lessons_id() {
        return offline_lessons_id;
    }

    public void setOffline_lessons_id(int offline_lessons_id) {
        this.offline_lessons_id = offline_lessons_id;
    }

    public String getCard_desc_h5() {
        return card_desc_h5;
    }

    public void setCard_desc_h5(String card_desc_h5) {
        this.card_desc_h5 = card_desc_h5;
    }

    public boolean isSendLayoutVisible() {
        return sendLayoutVisible;
    }

    public void setSendLayoutVisible(boolean sendLayoutVisible) {
        this.sendLayoutVisible = sendLayoutVisible;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public String getSend_word() {
        return send_word;
    }

    public void setSend_word(String send_word) {
        this.send_word = send_word;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public String getIs_get_exp() {
        return is_get_exp;
    }

    public void setIs_get_exp(String is_get_exp) {
        this.is_get_exp = is_get_exp;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    private String valid_time;

    public int getGet_time() {
        return get_time;
    }

    public void setGet_time(int get_time) {
        this.get_time = get_time;
    }

    public int getDate_type() {
        return date_type;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public int getIs_faker_card() {
        return is_faker_card;
    }

    public void setIs_faker_card(int is_faker_card) {
        this.is_faker_card = is_faker_card;
    }

    /**
     * Returns the same Entity_ShareInfo reference that setShare_info stored, so changes made
     * through it are seen by this card as well.
     */
    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    private String card_url;

    /**
     * get_time is an int while create_time and valid_time are Strings, so comparing these times
     * needs a conversion that this class does not do.
     */
    private int get_time;
    private int is_faker_card;
    private Entity_ShareInfo share_info;

    private String name;

    /**
     * price is kept as text; no parsing or arithmetic happens here, so its format is whatever the
     * setter received.
     */
    private String price;
    private String picture_url;
    private String description;
    private int uid;
    private String order_sn;
    private int is_get;
    private String is_get_exp;
    private String send_word;
    private String create_time;

}
