/*
 * Holds one order's data as plain fields with matching getters and setters. Besides the order data
 * it carries one payment payload per channel: a WeChat pay info object, an Alipay signed string
 * and a balance-payment result with an error code and message. Money values and most flags are
 * kept as strings, so callers must parse them before any arithmetic or comparison. Only
 * getPay_code changes what it stores.
 */
package com.evlevex.client.util.pay.wxPay;

import android.text.TextUtils;

public class Entity_CreateOrder {
    private String id;
    private String orderSnName;
    /**
     * Apart from the nested objects, this is the only non-String field; it reads as 0 until set,
     * while the String fields read as null.
     */
    private int is_pay_success;
    /**
     * The amount is kept as text, so parse it before any sum, for example with BigDecimal, which
     * avoids the binary rounding of values such as 0.10.
     */
    private String order_amount;
    private String body;
    private String title;

    private String order_sn;
    private String uid;
    private String pay_status;
    private String is_installment;
    private String first_pay_percent;
    private String first_pay_money;
    private String pay_code;
    private String order_original_money;
    private String order_group_money;
    private String shipping_fee_group;
    private String group_type;
    private String successJumpUrl;
    private String set_member_exp;
    /**
     * Free-text message field, separate from the errmsg inside Balance_pay_info.
     */
    private String msg;

    public Balance_pay_info getBalance_pay_info() {
        return balance_pay_info;
    }

    public void setBalance_pay_info(Balance_pay_info balance_pay_info) {
        this.balance_pay_info = balance_pay_info;
    }

    /**
     * Result of paying from balance; it is null until set, so check it before reading its error
     * code.
     */
    private Balance_pay_info balance_pay_info;


    public String getSet_member_exp() {
        return set_member_exp;
    }

    public void setSet_member_exp(String set_member_exp) {
        this.set_member_exp = set_member_exp;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAlipay_sign_info() {
        return alipay_sign_info;
    }

    public void setAlipay_sign_info(String alipay_sign_info) {
        this.alipay_sign_info = alipay_sign_info;
    }

    /**
     * Signed order string for the Alipay channel, kept as one opaque text value.
     */
    private String alipay_sign_info;


    public Entity_WXPayInfo getWx_pay_info() {
        return wx_pay_info;
    }

    public void setWx_pay_info(Entity_WXPayInfo wx_pay_info) {
        this.wx_pay_info = wx_pay_info;
    }

    /**
     * Same type that WxPayUtil.onProcessPay reads to build its PayReq; null when not set.
     */
    private Entity_WXPayInfo wx_pay_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getIs_installment() {
        return is_installment;
    }

    public void setIs_installment(String is_installment) {
        this.is_installment = is_installment;
    }

    /**
     * First-payment share, stored as text next to is_installment and first_pay_money; the three
     * are stored independently, with no check that they agree.
     */
    public String getFirst_pay_percent() {
        return first_pay_percent;
    }

    public void setFirst_pay_percent(String first_pay_percent) {
        this.first_pay_percent = first_pay_percent;
    }

    public String getFirst_pay_money() {
        return first_pay_money;
    }

    public void setFirst_pay_money(String first_pay_money) {
        this.first_pay_money = first_pay_money;
    }

    /**
     * Turns null or empty into "" and writes it back to the field, so reads never return null even
     * after the setter stored null; the other getters return null as it is.
     */
    public String getPay_code() {
        if (TextUtils.isEmpty(pay_code))
            pay_code = "";
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getOrder_original_money() {
        return order_original_money;
    }

    public void setOrder_original_money(String order_original_money) {
        this.order_original_money = order_original_money;
    }

    public String getOrder_group_money() {
        return order_group_money;
    }

    public void setOrder_group_money(String order_group_money) {
        this.order_group_money = order_group_money;
    }

    public String getShipping_fee_group() {
        return shipping_fee_group;
    }

    public void setShipping_fee_group(String shipping_fee_group) {
        this.shipping_fee_group = shipping_fee_group;
    }

    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;

    public int getIs_pay_success() {
        return is_pay_success;
    }

    public void setIs_pay_success(int is_pay_success) {
        this.is_pay_success = is_pay_success;
    }

    public String getOrderSnName() {
        return orderSnName;
    }

    public void setOrderSnName(String orderSnName) {
        this.orderSnName = orderSnName;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSuccessJumpUrl() {
        return successJumpUrl;
    }

    public void setSuccessJumpUrl(String successJumpUrl) {
        this.successJumpUrl = successJumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is a non-static inner class, so building one in code needs an enclosing
     * Entity_CreateOrder instance, e.g. order.new Balance_pay_info().
     */
    public class Balance_pay_info {

        /**
         * Defaults to 0 until set, so an unset result and a zero code look the same.
         */
        private int errcode;
        private String errmsg;

        public int getErrcode() {
            return errcode;
        }

        public void setErrcode(int errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }
}
