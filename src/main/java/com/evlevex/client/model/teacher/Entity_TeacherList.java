/*
 * Holds a page of Entity_Teacher items; getData and setData read and write the field named
 * dataset.
 */
package com.evlevex.client.model.teacher;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_TeacherList extends Entity_CommonPage {
    protected List<Entity_Teacher> dataset;

    public List<Entity_Teacher> getData() {
        return dataset;
    }

    public void setData(List<Entity_Teacher> list) {
        this.dataset = list;
    }

}
