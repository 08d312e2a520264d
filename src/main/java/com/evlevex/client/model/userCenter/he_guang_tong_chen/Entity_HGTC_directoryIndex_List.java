/*
 * Holds a page of Entity_HGTC_directoryIndex items under dataset, extending Entity_CommonPage; the
 * list is protected, so subclasses may set it directly.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_HGTC_directoryIndex_List extends Entity_CommonPage {

    protected List<Entity_HGTC_directoryIndex> dataset;
    public List<Entity_HGTC_directoryIndex> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_HGTC_directoryIndex> dataset) {
        this.dataset = dataset;
    }
}
