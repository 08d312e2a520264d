/*
 * Holds the sender data of an IM message: the no-argument constructor with the setters lets a
 * reflective JSON mapper build it from the extra text, and the five-argument constructor fills
 * every field at once when a message is sent.
 */
package com.evlevex.client.model.live;

/**
 * Sender data carried as JSON in the extra of an IM message: who sent it, and the viewer count.
 */
public class Entity_MsgExtra {
    private String uid;
    private String nickName;
    private String headUrl;
    private int userType;
    /**
     * The viewer count is kept as text, so it is passed on exactly as received and needs parsing
     * before any arithmetic.
     */
    private String viewNum;

    public Entity_MsgExtra() {
    }

    public Entity_MsgExtra(String uid, String nickName, String headUrl, int userType, String viewNum) {
        this.uid = uid;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.userType = userType;
        this.viewNum = viewNum;
    }

    @Override
    public String toString() {
        // Leaves out headUrl; a null field prints as the text null, e.g. uid='null'.
        return "Entity_MsgExtra{uid='" + uid + "', nickName='" + nickName + "', userType=" + userType + ", viewNum='" + viewNum + "'}";
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
