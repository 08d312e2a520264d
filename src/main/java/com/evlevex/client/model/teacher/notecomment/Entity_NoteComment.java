/*
 * Stores one comment's fields plus a nested Entity_NoteComment_ChildRoot, with no logic beyond
 * getters and setters. Serializing a comment writes the whole reply page with it, including each
 * Entity_NoteComment_Child and the paging counters. For that reason the list held in child must be
 * a serializable List implementation such as ArrayList.
 */
package com.evlevex.client.model.teacher.notecomment;

import java.io.Serializable;

/**
 * Comment on a note, with the first page of its replies in child. listIndex is set by the adapter:
 * the position of the comment in its list.
 */
public class Entity_NoteComment implements Serializable {
    /**
     * id and uid are Strings, so compare them with equals, not ==.
     */
    private String id;
    private String uid;
    private String nickname;
    private String head_pic_exp;
    private String content;
    private String create_time_exp_new;
    /**
     * This field is null when it was never set, so check it before reading its list or paging
     * values.
     */
    private Entity_NoteComment_ChildRoot child;
    /**
     * Defaults to 0, which is also a valid first position, so an index that was never set cannot
     * be told apart from the first row.
     */
    private int listIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_exp() {
        return head_pic_exp;
    }

    public void setHead_pic_exp(String head_pic_exp) {
        this.head_pic_exp = head_pic_exp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time_exp_new() {
        return create_time_exp_new;
    }

    public void setCreate_time_exp_new(String create_time_exp_new) {
        this.create_time_exp_new = create_time_exp_new;
    }

    public Entity_NoteComment_ChildRoot getChild() {
        return child;
    }

    public void setChild(Entity_NoteComment_ChildRoot child) {
        this.child = child;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }
}
