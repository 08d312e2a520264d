/*
 * Wraps a page of Entity_Dynamic items under data on top of the paging fields inherited from
 * Entity_PageInfo; Entity_DynamicData carries one of these in its list field.
 */
package com.evlevex.client.model.userCenter.dynamic;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_DynamicList extends Entity_PageInfo {

    private List<Entity_Dynamic> data;

    public List<Entity_Dynamic> getData() {
        return data;
    }

    public void setData(List<Entity_Dynamic> data) {
        this.data = data;
    }
}
