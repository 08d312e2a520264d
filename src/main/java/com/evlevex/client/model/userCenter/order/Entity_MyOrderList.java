/*
 * Holds one page of orders. It adds a data list to the paging fields of Entity_PageInfo, and
 * setData keeps the passed list reference.
 */
package com.evlevex.client.model.userCenter.order;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_MyOrderList extends Entity_PageInfo {
    /**
     * data stays null until setData is called, and getData then hands back that same list.
     */
    private List<Entity_MyOrder> data;

    public List<Entity_MyOrder> getData() {
        return data;
    }

    public void setData(List<Entity_MyOrder> data) {
        this.data = data;
    }
}
