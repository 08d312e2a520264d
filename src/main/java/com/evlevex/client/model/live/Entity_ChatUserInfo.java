package com.evlevex.client.model.live;

/**
 * IM login token of the current user.
 */
public class Entity_ChatUserInfo {
    /**
     * Token the IM client logs in with, for the current user only.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
