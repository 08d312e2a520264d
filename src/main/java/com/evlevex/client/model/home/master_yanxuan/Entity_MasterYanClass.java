/*
 * Wraps one Entity_MasterYanClassList, reached through accessors named lessons_list that actually
 * read and write the field list.
 */
package com.evlevex.client.model.home.master_yanxuan;

public class Entity_MasterYanClass {
    protected Entity_MasterYanClassList list;

    public Entity_MasterYanClassList getLessons_list() {
        return list;
    }

    public void setLessons_list(Entity_MasterYanClassList list) {
        this.list = list;
    }
}
