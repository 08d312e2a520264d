/*
 * Models a comment that can nest: each instance carries its own fields plus a list of children of
 * the same type, so replies form a tree of any depth. Most members are plain accessors. Only
 * getChild and changeExpand add behaviour: the first lazily supplies an empty child list, and the
 * second flips the local expand flag, which is never filled from the data fields.
 */
package com.evlevex.client.model.live.nolive;

import java.util.ArrayList;
import java.util.List;

/**
 * 非直播观看评论实体
 */
public class Entity_NoLiveComment {

    private String be_name;


    /**
     * May stay null until getChild is first called. setChild can also put null back.
     */
    private List<Entity_NoLiveComment> child;
    private int aim_type;
    private String nickname;
    private String wx_head_pic;
    private int head_pic_id;
    /**
     * Stored apart from child and never derived from child.size(), so the two can disagree.
     */
    private int huifu_nums;
    private String uid;
    private String create_time_text;
    private String head_img;
    private String content;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long id;
    private String create_time;
    private String name;

    public String getBe_name() {
        return be_name;
    }

    public void setBe_name(String be_name) {
        this.be_name = be_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //是否展开   自定义该字段
    boolean childIsExpand;

    /**
     * Starts false because childIsExpand is an unset boolean field.
     */
    public boolean isChildIsExpand() {
        return childIsExpand;
    }

    /**
     * Flips the flag on each call: starting from false, the first call gives true and the second
     * gives false again.
     */
    public void changeExpand() {
        childIsExpand = !childIsExpand;
    }

    public void setChildIsExpand(boolean childIsExpand) {
        this.childIsExpand = childIsExpand;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHuifu_nums() {
        return huifu_nums;
    }

    public void setHuifu_nums(int huifu_nums) {
        this.huifu_nums = huifu_nums;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getAim_type() {
        return aim_type;
    }

    public void setAim_type(int aim_type) {
        this.aim_type = aim_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWx_head_pic() {
        return wx_head_pic;
    }

    public void setWx_head_pic(String wx_head_pic) {
        this.wx_head_pic = wx_head_pic;
    }

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Replaces a null list with a new empty ArrayList and stores it in the field. Later calls then
     * return that same list, and callers can add children to the returned list directly.
     */
    public List<Entity_NoLiveComment> getChild() {
        if (child == null)
            child = new ArrayList<>();
        return child;
    }

    /**
     * Stores the given reference as is, including null, which getChild will later swap for a fresh
     * empty list.
     */
    public void setChild(List<Entity_NoLiveComment> child) {
        this.child = child;
    }
}
