/*
 * Holds a bind status as two Strings, is_bind and is_bind_exp, plus an Entity_UserInfo object, all
 * passed through plain getters and setters.
 */
package com.evlevex.client.model.other;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;

public class Entity_CheckBind {

    /**
     * is_bind is a String, so callers compare text rather than a boolean.
     */
    private String is_bind;
    private String is_bind_exp;
    private Entity_UserInfo user_info;

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getIs_bind_exp() {
        return is_bind_exp;
    }

    public void setIs_bind_exp(String is_bind_exp) {
        this.is_bind_exp = is_bind_exp;
    }

    public Entity_UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(Entity_UserInfo user_info) {
        this.user_info = user_info;
    }
}
