/*
 * Combines the paging fields inherited from Entity_PageInfo with one page of
 * Entity_NoLiveVideoData items.
 */
package com.evlevex.client.model.live.nolive;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

/**
 * 整个非直播数据
 */
public class Entity_NoliveAllData extends Entity_PageInfo {

    /**
     * Null until setData is called. No empty-list default is supplied.
     */
    List<Entity_NoLiveVideoData> data;

    public List<Entity_NoLiveVideoData> getData() {
        return data;
    }

    public void setData(List<Entity_NoLiveVideoData> data) {
        this.data = data;
    }

}
