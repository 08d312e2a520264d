/*
 * Pairs an Entity_UserInfo under mem with a paged Entity_DynamicList under list; the two are set
 * independently and either may stay null.
 */
package com.evlevex.client.model.userCenter.dynamic;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;

public class Entity_DynamicData {

    private Entity_UserInfo mem;
    /**
     * Unlike mem, list is protected, so subclasses can read or replace it without going through
     * the setter.
     */
    protected Entity_DynamicList list;

    public Entity_UserInfo getMem() {
        return mem;
    }

    public void setMem(Entity_UserInfo mem) {
        this.mem = mem;
    }

    /**
     * 列表信息
     * 格式是page和data组成，格式和其他列表接口一样。data中内容为Entity_Dynamic内容
     */
    public Entity_DynamicList getList() {
        return list;
    }

    public void setList(Entity_DynamicList list) {
        this.list = list;
    }

}
