/*
 * Wraps a page of Entity_SysMsg items under data on Entity_PageInfo's paging fields;
 * Entity_HeGuangMain uses the same message type for mission_list.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_HGTC_TaskList extends Entity_PageInfo {

    private List<Entity_SysMsg> data;

    public List<Entity_SysMsg> getData() {
        return data;
    }

    public void setData(List<Entity_SysMsg> data) {
        this.data = data;
    }
}
