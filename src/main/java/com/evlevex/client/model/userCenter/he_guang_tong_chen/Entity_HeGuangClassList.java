/*
 * Holds a page of Entity_Class items under dataset, extending Entity_CommonPage; the getter and
 * setter pass the list reference through unchanged.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_HeGuangClassList extends Entity_CommonPage {


    protected List<Entity_Class> dataset;

    public List<Entity_Class> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Class> dataset) {
        this.dataset = dataset;
    }
}
