/*
 * Combines the paging fields inherited from Entity_PageInfo with one page of Entity_NoLiveComment
 * items.
 */
package com.evlevex.client.model.live.nolive;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_NoLiveList extends Entity_PageInfo {

    /**
     * Null until set. Unlike Entity_NoLiveComment.getChild, there is no empty-list fallback.
     */
    List<Entity_NoLiveComment> data;

    public List<Entity_NoLiveComment> getData() {
        return data;
    }

    public void setData(List<Entity_NoLiveComment> data) {
        this.data = data;
    }
}
