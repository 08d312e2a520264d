/*
 * Pairs the paging data inherited from Entity_CommonPage with a list of Entity_Collect items,
 * stored and returned as given.
 */
package com.evlevex.client.model.userCenter;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_CollectList extends Entity_CommonPage{


    protected List<Entity_Collect> dataset;

    public List<Entity_Collect> getData() {
        return dataset;
    }

    public void setData(List<Entity_Collect> dataset) {
        this.dataset = dataset;
    }

}
