/*
 * Holds three text fields and a nested Entity_OrderInfo reference, with getters and setters that
 * store and return them unchanged.
 */
package com.evlevex.client.model.userCenter;

import java.io.Serializable;

public class Entity_GiftVipInfo implements Serializable {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String apple_pay_id;

    public String getApple_pay_id() {
        return apple_pay_id;
    }

    public void setApple_pay_id(String apple_pay_id) {
        this.apple_pay_id = apple_pay_id;
    }

    private String customer_give_success_desc;

    public String getCustomer_give_success_desc() {
        return customer_give_success_desc;
    }

    public void setCustomer_give_success_desc(String customer_give_success_desc) {
        this.customer_give_success_desc = customer_give_success_desc;
    }
    /**
     * Java serialization of this object also writes order_info, so it succeeds only if a non-null
     * referenced object is itself serializable.
     */
    private Entity_OrderInfo order_info;

    public Entity_OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(Entity_OrderInfo order_info) {
        this.order_info = order_info;
    }


}
