/*
 * Builds a request to bind a mobile number to a WeChat login. The constructor sets only the app
 * open id and the prefix, leaving the other fields to the caller.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//微信绑定手机号码
public class Request_wxBindMobile extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("user/wxBindMobile");
    }


    /**
     * username, wx_head_pic, unionid and verify stay null until a caller assigns these public
     * fields; this request has no user id field.
     */
    @RequestColumn("username")
    public String username;

    @RequestColumn("wx_head_pic")
    public String wx_head_pic;

    @RequestColumn("unionid")
    public String unionid;

    @RequestColumn("app_openid")
    public String app_openid;

    @RequestColumn("verify")
    public String verify;

    @RequestColumn("prefix")
    public String prefix;

    public Request_wxBindMobile(String app_openid,String prefix) {
        this.app_openid=app_openid;
        this.prefix=prefix;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.wxBindMobile;
    }
}
