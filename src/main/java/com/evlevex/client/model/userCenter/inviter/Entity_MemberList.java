/*
 * Holds one page of member entries. It adds a dataset list of Entity_Vip items to the paging
 * fields of Entity_CommonPage.
 */
package com.evlevex.client.model.userCenter.inviter;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_MemberList extends Entity_CommonPage {

    protected List<Entity_Vip> dataset;

    public List<Entity_Vip> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Vip> dataset) {
        this.dataset = dataset;
    }
}
