/*
 * Holds one entry of invited members as four text fields behind plain accessors, with no checks.
 */
package com.evlevex.client.model.userCenter.inviter;

/**
 * Invited user who became a member: who, when, and the pay text.
 */
public class Entity_Vip {
    private String nickname;
    /**
     * Head picture address as text; nothing here loads it.
     */
    private String wx_head_pic;
    /**
     * Pay text as given, not an amount, so nothing here sums it.
     */
    private String pay_exp;
    /**
     * Time as raw text; no parsing here.
     */
    private String create_time;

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

    public String getPay_exp() {
        return pay_exp;
    }

    public void setPay_exp(String pay_exp) {
        this.pay_exp = pay_exp;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
