/*
 * Carries the fields of one order group as plain values behind getters and setters, with no
 * validation or logic between them. Amounts are kept as strings and pay_time and cancel_time as
 * ints, while create_time and update_time are strings, so callers must convert each kind
 * themselves. The only nested data is order_goods_list, whose element type comes from the
 * orderdetail package; because the class implements Serializable, serializing an instance also
 * serializes that list and its elements.
 */
package com.evlevex.client.model.offlinelesson.buylesson;

import com.evlevex.client.model.offlinelesson.orderdetail.Entity_OrderGoodsList;

import java.io.Serializable;
import java.util.List;

public class Entity_OrderGroupInfo  implements Serializable {

    private int id;
    private String order_sn;
    private int uid;
    private int customer_id;
    private int customer_type;
    private int order_type;
    private int team_id;
    /**
     * Int flag like the status fields: an instance that never had it set reports 0.
     */
    private int is_team_creater;
    /**
     * The four amounts are strings, not numbers; summing or comparing them needs parsing first,
     * and an unset amount is null rather than zero.
     */
    private String goods_amount;
    private String team_amount;
    private String order_amount;
    private String pay_order_amount;
    private int pay_status;
    private String pay_code;
    /**
     * pay_time, cancel_time and the other int fields default to 0 when never set, so a real 0
     * cannot be told apart from an unset value here.
     */
    private int pay_time;
    private int cancel_status;
    private int cancel_type;
    private int cancel_time;
    private int status;
    private String create_time;
    private String update_time;
    /**
     * Sits next to the amount strings but is set independently; nothing here derives it from
     * pay_order_amount or keeps the two in step.
     */
    private String pay_order_amount_exp;

    /**
     * Null until setOrder_goods_list is called; the getter hands out the stored list itself, so
     * changes a caller makes to it show up in this object.
     */
    private List<Entity_OrderGoodsList> order_goods_list;

    /**
     * Declared after the list and unrelated to it; like every String field here it is null until
     * set.
     */
    private String set_member_exp;

    public String getSet_member_exp() {
        return set_member_exp;
    }

    public void setSet_member_exp(String set_member_exp) {
        this.set_member_exp = set_member_exp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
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

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getTeam_amount() {
        return team_amount;
    }

    public void setTeam_amount(String team_amount) {
        this.team_amount = team_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPay_order_amount() {
        return pay_order_amount;
    }

    public void setPay_order_amount(String pay_order_amount) {
        this.pay_order_amount = pay_order_amount;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public int getCancel_status() {
        return cancel_status;
    }

    public void setCancel_status(int cancel_status) {
        this.cancel_status = cancel_status;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public int getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(int cancel_time) {
        this.cancel_time = cancel_time;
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

    public String getPay_order_amount_exp() {
        return pay_order_amount_exp;
    }

    public void setPay_order_amount_exp(String pay_order_amount_exp) {
        this.pay_order_amount_exp = pay_order_amount_exp;
    }

    public List<Entity_OrderGoodsList> getOrder_goods_list() {
        return order_goods_list;
    }

    /**
     * Stores the caller's list reference as given, without copying, so later edits by the caller
     * also change this order group's list.
     */
    public void setOrder_goods_list(List<Entity_OrderGoodsList> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }
}
