/*
 * Wraps a page of Entity_HGTC_Article items under dataset, adding them to the page fields
 * inherited from Entity_CommonPage; the getter returns the stored list itself, not a copy.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_HGTC_Article_List extends Entity_CommonPage {

    protected List<Entity_HGTC_Article> dataset;

    public List<Entity_HGTC_Article> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_HGTC_Article> dataset) {
        this.dataset = dataset;
    }
}
