/*
 * Holds a need_pay integer and a nested Entity_OrderGroupInfo, exposed only through plain getters
 * and setters with no checks; serializing an instance carries the nested object along.
 */
package com.evlevex.client.model.offlinelesson.buylesson;

import java.io.Serializable;

public class Entity_BuyLesson implements Serializable {
    private int need_pay;

    private Entity_OrderGroupInfo order_group_info;

    public Entity_OrderGroupInfo getOrder_group_info() {
        return order_group_info;
    }

    public void setOrder_group_info(Entity_OrderGroupInfo order_group_info) {
        this.order_group_info = order_group_info;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }
}
