/*
 * Pairs Entity_CommonPage paging data with a list of Entity_Card items; getData and setData read
 * and write the dataset field.
 */
package com.evlevex.client.model.userCenter;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_CardList extends Entity_CommonPage{


   private List<Entity_Card> dataset;

    public List<Entity_Card> getData() {
        return dataset;
    }

    public void setData(List<Entity_Card> dataset) {
        this.dataset = dataset;
    }
}
