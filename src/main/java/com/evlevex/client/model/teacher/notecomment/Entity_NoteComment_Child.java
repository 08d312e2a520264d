/*
 * Stores one reply's author, text, time and target fields with getters and setters only. Instances
 * sit in Entity_NoteComment_ChildRoot's list and are written along with it when a comment is
 * serialized.
 */
package com.evlevex.client.model.teacher.notecomment;

import java.io.Serializable;

/**
 * Reply to a note comment. aim_type 6 answers the comment itself, 7 answers another reply, whose
 * author is be_name.
 */
public class Entity_NoteComment_Child implements Serializable {
    /**
     * id and uid are Strings, so match them with equals rather than ==.
     */
    private String id;
    private String uid;
    private String nickname;
    private String head_pic_exp;
    private String content;
    private String create_time_exp_new;
    /**
     * An unset value reads 0, which is neither 6 nor 7, so code that branches on this value sees
     * it as neither case.
     */
    private int aim_type;
    /**
     * Stays null unless it is set, whatever aim_type holds; the class does not tie the two fields
     * together.
     */
    private String be_name;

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

    public int getAim_type() {
        return aim_type;
    }

    public void setAim_type(int aim_type) {
        this.aim_type = aim_type;
    }

    public String getBe_name() {
        return be_name;
    }

    public void setBe_name(String be_name) {
        this.be_name = be_name;
    }
}
