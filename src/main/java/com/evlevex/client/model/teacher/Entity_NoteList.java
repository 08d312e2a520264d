/*
 * Wraps a page of Entity_Note items; the accessors are named getDataset and setDataset but read
 * and write the field called data.
 */
package com.evlevex.client.model.teacher;

import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_NoteList extends Entity_PageInfo {

    protected List<Entity_Note> data;

    public List<Entity_Note> getDataset() {
        return data;
    }

    public void setDataset(List<Entity_Note> dataset) {
        this.data = dataset;
    }
}
