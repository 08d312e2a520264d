/*
 * Holds a user's profile fields: id, nickname, intro, three head picture fields, and the is_fans
 * and is_attention flags with is_fans_exp text. Some fields are declared after their accessors,
 * which does not affect behaviour, and every accessor passes values through unchanged.
 */
package com.evlevex.client.model.teacher.notecomment;

public class Entity_Note_Zan {
    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_fans_exp() {
        return is_fans_exp;
    }

    public void setIs_fans_exp(String is_fans_exp) {
        this.is_fans_exp = is_fans_exp;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    /**
     * is_fans and is_attention are ints that read as 0 when absent, and nothing here keeps them
     * consistent with is_fans_exp.
     */
    private int is_fans;
    private int is_attention;
    private String id;

    private String is_fans_exp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(String head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getWx_head_pic() {
        return wx_head_pic;
    }

    public void setWx_head_pic(String wx_head_pic) {
        this.wx_head_pic = wx_head_pic;
    }

    public String getHead_pic_exp() {
        return head_pic_exp;
    }

    public void setHead_pic_exp(String head_pic_exp) {
        this.head_pic_exp = head_pic_exp;
    }

    private String nickname;
    /**
     * head_pic_id, wx_head_pic and head_pic_exp are stored separately with no rule here for which
     * one to show, so callers must choose among them.
     */
    private String head_pic_id;
    private String wx_head_pic;
    private String head_pic_exp;


}
