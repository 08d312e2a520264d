/*
 * Holds one page of end card entries. It adds a data list to the paging fields of Entity_PageInfo,
 * and the setter keeps the passed reference.
 */
package com.evlevex.client.model.userCenter.studyCard;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_EndCardList extends Entity_PageInfo {

    /**
     * data is null until setData is called, and nothing here replaces null with an empty list.
     */
    private List<Entity_EndCard> data;

    public List<Entity_EndCard> getData() {
        return data;
    }

    public void setData(List<Entity_EndCard> data) {
        this.data = data;
    }

}
