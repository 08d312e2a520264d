/*
 * Adds a data field holding an Entity_BillList to everything inherited from Entity_PageInfo, with
 * a plain getter and setter.
 */
package com.evlevex.client.model.userCenter.walt;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

public class Entity_BillList_Root extends Entity_PageInfo {

    protected Entity_BillList data;

    public Entity_BillList getData() {
        return data;
    }

    public void setData(Entity_BillList data) {
        this.data = data;
    }
}
