/*
 * Holds one feed item as plain fields behind getters and setters, with no logic. type is an int
 * that decides how extend and info are read. type_exp is a separate text that the setters never
 * derive from type, so the two can disagree. share_info has the same Entity_ShareInfo type that
 * the share pop-up's setShareInfo takes, so it can be handed straight to it.
 */
package com.evlevex.client.model.userCenter.dynamic;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

/**
 * Item of a user's activity feed. type says what was done (1 a note, 2-4 a course, 5 a profile edit,
 * 6-10 on someone's note); extend is the id of the note or course, info its details.
 */
public class Entity_Dynamic {
    /**
     * Reads 0 when unset, which lies outside the ranges listed above.
     */
    private int type;
    private String type_exp;
    private String uid;
    private String nickname;
    private String head_pic_exp;
    private String create_time_exp_new;
    /**
     * The note or course id is kept as text for whichever type names it; no lookup happens here.
     */
    private String extend;
    /**
     * Nested details, null when absent; the getter returns the stored object itself.
     */
    private Entity_DynamicInfo info;
    private Entity_ShareInfo share_info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_exp() {
        return type_exp;
    }

    public void setType_exp(String type_exp) {
        this.type_exp = type_exp;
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

    public String getCreate_time_exp_new() {
        return create_time_exp_new;
    }

    public void setCreate_time_exp_new(String create_time_exp_new) {
        this.create_time_exp_new = create_time_exp_new;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Entity_DynamicInfo getInfo() {
        return info;
    }

    public void setInfo(Entity_DynamicInfo info) {
        this.info = info;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
