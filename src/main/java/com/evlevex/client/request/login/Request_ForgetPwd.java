/*
 * Builds the password-reset request sent to Users/forgetPassword: a phone number with its prefix,
 * the new password and a verification code, with no uid field at all. The type id comes from
 * RequestInfo.mRequestType.ForgetPwd.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 忘记密码
 */
public class Request_ForgetPwd extends Request_Base {

    @RequestColumn("mobile")
    public String mobile;
    @RequestColumn("pwd")
    public String pwd;
    @RequestColumn("verify")
    public String verify;
    @RequestColumn("prefix")
    public String prefix;

    @Override
    public String getUrl() {
        return packageUrl("Users/forgetPassword");
    }

    /**
     * The arguments come in the order mobile, pwd, verify, prefix; all four are Strings, so
     * swapped arguments compile without error.
     */
    public Request_ForgetPwd(String mobile, String pwd, String verify, String prefix) {
        this.mobile = mobile;
        this.pwd = pwd;
        this.verify = verify;
        this.prefix = prefix;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.ForgetPwd;
    }
}
