/*
 * Extends Entity_PageInfo with a data list of Entity_Comment. The list stays null until setData is
 * called and is returned as stored.
 */
package com.evlevex.client.model.comment;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

public class Entity_CommentList extends Entity_PageInfo {

    private List<Entity_Comment> data;
    public List<Entity_Comment> getData() {
        return data;
    }

    public void setData(List<Entity_Comment> data) {
        this.data = data;
    }
}
