/*
 * Holds a page of Entity_HGTC_Article_NewsAnnex items under dataset on top of Entity_CommonPage's
 * paging fields, separate from the annex list each Entity_HGTC_Article carries.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_HGTC_Article_NewsAnnex_List extends Entity_CommonPage {

    protected List<Entity_HGTC_Article_NewsAnnex> dataset;

    public List<Entity_HGTC_Article_NewsAnnex> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_HGTC_Article_NewsAnnex> dataset) {
        this.dataset = dataset;
    }
}
