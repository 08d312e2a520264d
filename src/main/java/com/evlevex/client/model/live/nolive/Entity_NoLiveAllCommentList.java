package com.evlevex.client.model.live.nolive;

/**
 * Comments of a short video: the page of comments and their total count.
 */
public class Entity_NoLiveAllCommentList {
    private int total;
    /**
     * list is one object holding the page, not a List; total counts every comment.
     */
    private Entity_NoLiveList list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Entity_NoLiveList getList() {
        return list;
    }

    public void setList(Entity_NoLiveList list) {
        this.list = list;
    }
}
