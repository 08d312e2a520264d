package com.evlevex.client.model.teacher;

/**
 * Buyer data shown after a subscription was bought: who, the phone, and when it ends.
 */
public class Entity_BookInfo {
    /**
     * All three are text as sent. end_time is not parsed here, so compare dates only after parsing
     * it.
     */
    private String nickname;
    private String mobile;
    private String end_time;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
