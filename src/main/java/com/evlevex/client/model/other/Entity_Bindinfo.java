package com.evlevex.client.model.other;

import java.io.Serializable;

/**
 * WeChat account data kept while that account is bound to a phone number; passed between the login
 * screens as a Serializable extra.
 */
public class Entity_Bindinfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or renaming a field changes it, and copies written before no longer read back.
     */
    private String wx_openid;
    private String unionid;
    private String nickname;
    private String third_head_url;

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThird_head_url() {
        return third_head_url;
    }

    public void setThird_head_url(String third_head_url) {
        this.third_head_url = third_head_url;
    }
}
