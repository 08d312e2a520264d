package com.evlevex.client.model.teacher.notecomment;

/**
 * Reply to loading more replies of a note comment: one page of them.
 */
public class Entity_NoteCommentChildList {
    /**
     * This is null when the reply has no list. Check it before reading the page.
     */
    private Entity_NoteCommentChildItemList list;

    public Entity_NoteCommentChildItemList getList() {
        return list;
    }

    public void setList(Entity_NoteCommentChildItemList list) {
        this.list = list;
    }
}
