/*
 * Carries one batch of live broadcasts as data, adding that list to what it inherits from
 * Entity_PageInfo.
 */
package com.evlevex.client.model.live;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_LiveList extends Entity_PageInfo {

    protected List<Entity_Live> data;

    public List<Entity_Live> getData() {
        return data;
    }

    public void setData(List<Entity_Live> data) {
        this.data = data;
    }

}
