/*
 * Extends Entity_PageInfo with a protected list of Entity_Note_Zan entries; subclasses and
 * same-package code can reach the field directly, bypassing getData and setData.
 */
package com.evlevex.client.model.userCenter;

import com.evlevex.client.model.teacher.notecomment.Entity_Note_Zan;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_UserList extends Entity_PageInfo{

    protected List<Entity_Note_Zan> data;

    public List<Entity_Note_Zan> getData() {
        return data;
    }

    public void setData(List<Entity_Note_Zan> data) {
        this.data = data;
    }

}
