/*
 * Adds a list of Entity_Class entries on top of whatever Entity_PageInfo holds, with a plain
 * getter and setter.
 */
package com.evlevex.client.model.home.master_yanxuan;

import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_MasterYanClassList extends Entity_PageInfo {

    private List<Entity_Class> data;

    public List<Entity_Class> getData() {
        return data;
    }

    public void setData(List<Entity_Class> data) {
        this.data = data;
    }
}
