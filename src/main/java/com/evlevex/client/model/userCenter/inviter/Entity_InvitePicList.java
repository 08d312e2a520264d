/*
 * Holds one page of invite picture entries. It adds a dataset list to the paging fields that
 * Entity_CommonPage supplies.
 */
package com.evlevex.client.model.userCenter.inviter;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_InvitePicList extends Entity_CommonPage {

    protected List<Entity_InvitePic> dataset;

    public List<Entity_InvitePic> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_InvitePic> dataset) {
        this.dataset = dataset;
    }
}
