/*
 * Builds the account registration request sent to User/Cregister with type id
 * RequestInfo.mRequestType.register. The constructor sets the username, password, verification
 * code and phone prefix. wx_head_pic, unionid, nickname, app_openid and uid are left null for the
 * caller to fill in directly.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_Register extends Request_Base {

    @RequestColumn("username")
    public String username;
    @RequestColumn("password")
    public String password;
    @RequestColumn("verify")
    public String verify;
    @RequestColumn("prefix")
    public String prefix;
    @RequestColumn("wx_head_pic")
    public String wx_head_pic;
    @RequestColumn("unionid")
    public String unionid;
    @RequestColumn("nickname")
    public String nickname;
    @RequestColumn("app_openid")
    public String app_openid;
    /**
     * Unlike in the shop requests, uid is not read from UserComm here, so it is set only if the
     * caller assigns it.
     */
    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("User/Cregister");
    }

    public Request_Register(String username, String password, String verify, String prefix) {
        this.username = username;
        this.password = password;
        this.verify = verify;
        this.prefix = prefix;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.register;
    }
}
