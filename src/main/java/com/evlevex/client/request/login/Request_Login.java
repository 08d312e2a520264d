/*
 * Builds the login request sent to Users/Clogin, with type id RequestInfo.mRequestType.Login. The
 * constructor sets only username and prefix, so the caller assigns password, verify or one of the
 * openid fields directly on the public fields before sending; client starts as Android.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_Login extends Request_Base {

    @RequestColumn("username")
    public String username;
    @RequestColumn("password")
    public String password;
    @RequestColumn("verify")
    public String verify;
    @RequestColumn("prefix")
    public String prefix;
    @RequestColumn("qq_openid")
    public String qq_openid;//第三方登录;
    @RequestColumn("wb_openid")
    public String wb_openid;//第三方登录;
    @RequestColumn("wx_openid")
    public String wx_openid;//第三方登录;
    @RequestColumn("client")
    public String client="Android";

    @Override
    public String getUrl() {
        return packageUrl("Users/Clogin");
    }

    /**
     * password, verify and the three openid fields stay null unless they are assigned after
     * construction.
     */
    public Request_Login(String username,  String prefix) {
        this.username = username;
        this.prefix = prefix;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.Login;
    }
}
