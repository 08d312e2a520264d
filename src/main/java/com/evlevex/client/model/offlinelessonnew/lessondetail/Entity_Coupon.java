/*
 * Holds one coupon entry as plain fields with getters and setters: price texts, an order id, an
 * is_vip int and a description. It implements Serializable, so an instance can be written and read
 * back with Java serialization along with its String, int and boolean fields.
 */
package com.evlevex.client.model.offlinelessonnew.lessondetail;

import java.io.Serializable;

/**
 * 线下课优惠券列表
 */
public class Entity_Coupon implements Serializable {


    private String ori_price;
    private String price_name;
    private int order_id;
    private int is_vip;
    private String description;

    /**
     * Starts false and nothing in this class changes it, so it stays false until setEnable is
     * called. The accessors follow the boolean bean naming, isEnable and setEnable, rather than
     * getIsEnable.
     */
    private boolean isEnable;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
