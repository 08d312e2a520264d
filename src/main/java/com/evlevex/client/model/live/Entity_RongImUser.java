package com.evlevex.client.model.live;

/**
 * Member of a live chat room. type 1 is a room manager, 0 a plain member; is_gag 1 means muted.
 * fromManagerList is set by the app, not the server: it tells that the user was picked from the
 * manager list, whose entries carry the user id in uid rather than id.
 */
public class Entity_RongImUser {
    private String id;
    /**
     * Manager-list entries carry the user id here rather than in id; check fromManagerList to pick
     * the field.
     */
    private String uid;
    private String nickname;
    private String wx_head_exp;
    private String create_time_exp;
    private int type;
    private int is_gag;
    /**
     * Not in the server data, so it stays false after parsing until the app sets it for a pick
     * from the manager list.
     */
    private boolean fromManagerList;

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

    public String getWx_head_exp() {
        return wx_head_exp;
    }

    public void setWx_head_exp(String wx_head_exp) {
        this.wx_head_exp = wx_head_exp;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public boolean isFromManagerList() {
        return fromManagerList;
    }

    public void setFromManagerList(boolean fromManagerList) {
        this.fromManagerList = fromManagerList;
    }
}
