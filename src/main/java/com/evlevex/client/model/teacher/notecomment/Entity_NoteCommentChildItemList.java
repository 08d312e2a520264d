/*
 * Holds a list of Entity_NoteComment_Child items on top of Entity_PageInfo; getList and setList
 * read and write the data field directly.
 */
package com.evlevex.client.model.teacher.notecomment;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_NoteCommentChildItemList extends Entity_PageInfo {
    protected List<Entity_NoteComment_Child> data;

    public List<Entity_NoteComment_Child> getList() {
        return data;
    }

    public void setList(List<Entity_NoteComment_Child> data) {
        this.data = data;
    }
}
