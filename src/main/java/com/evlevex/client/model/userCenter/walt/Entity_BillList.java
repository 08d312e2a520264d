/*
 * Wraps a list of Entity_Bill groups; getData and setData read and write the field named
 * group_data.
 */
package com.evlevex.client.model.userCenter.walt;

import java.util.List;

public class Entity_BillList {
    private List<Entity_Bill> group_data;

    public List<Entity_Bill> getData() {
        return group_data;
    }

    public void setData(List<Entity_Bill> group_data) {
        this.group_data = group_data;
    }
}
