/*
 * Adds a list of Entity_PurchasedLesson to the inherited Entity_CommonPage state. The list is null
 * until setDataset stores a reference.
 */
package com.evlevex.client.model.offlinelesson;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_MyPurchasedOfflineLesson extends Entity_CommonPage {

    private List<Entity_PurchasedLesson> dataset;

    public List<Entity_PurchasedLesson> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_PurchasedLesson> dataset) {
        this.dataset = dataset;
    }
}
