/*
 * Wraps a page of Entity_Prize items, adding the item list under data to the paging fields it
 * inherits from Entity_PageInfo.
 */
package com.evlevex.client.model.userCenter.choujiang;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_PrizeList extends Entity_PageInfo {

    private List<Entity_Prize> data;

    public List<Entity_Prize> getData() {
        return data;
    }

    public void setData(List<Entity_Prize> data) {
        this.data = data;
    }
}
