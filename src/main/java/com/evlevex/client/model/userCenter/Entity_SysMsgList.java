/*
 * Pairs Entity_CommonPage paging data with a list of Entity_SysMsg items kept in the dataset field
 * and reached through getData and setData.
 */
package com.evlevex.client.model.userCenter;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_SysMsgList extends Entity_CommonPage{


    private List<Entity_SysMsg> dataset;

    public List<Entity_SysMsg> getData() {
        return dataset;
    }

    public void setData(List<Entity_SysMsg> dataset) {
        this.dataset = dataset;
    }
}
