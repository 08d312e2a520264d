/*
 * Holds six values, nickname, head picture fields, pull_url, id and final_head, with plain
 * accessors and no logic.
 */
package com.evlevex.client.model.live.nolive;

/**
 * 用户关注直播  实体
 */
public class Entity_NoLive_AttentionLiving {

    private String nickname;
    /**
     * An int here, while Entity_NoLiveVideoData keeps head_pic_id as a long. A value beyond the
     * int range cannot be held in this class.
     */
    private int head_pic_id;
    private String wx_head_pic;
    private String pull_url;
    /**
     * A primitive long, so it reads 0 until set.
     */
    private long id;
    private String final_head;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getWx_head_pic() {
        return wx_head_pic;
    }

    public void setWx_head_pic(String wx_head_pic) {
        this.wx_head_pic = wx_head_pic;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFinal_head() {
        return final_head;
    }

    public void setFinal_head(String final_head) {
        this.final_head = final_head;
    }
}
