/*
 * Holds a list of Entity_NoteComment items on top of Entity_CommonPage; getDataset returns the
 * stored list reference itself, so changes to it affect this object.
 */
package com.evlevex.client.model.teacher.notecomment;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_NoteCommentList extends Entity_CommonPage {
    protected List<Entity_NoteComment> dataset;

    public List<Entity_NoteComment> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_NoteComment> dataset) {
        this.dataset = dataset;
    }
}
