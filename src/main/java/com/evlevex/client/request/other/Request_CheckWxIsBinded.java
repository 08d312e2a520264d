/*
 * Sends an app openid to users/Cwxlogin, with keys also declared for unionid, wx_head_pic and
 * nickname.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//用户微信登录是否绑定过手机号
public class Request_CheckWxIsBinded extends Request_Base {
    @RequestColumn("unionid")
    public String unionid;
    @RequestColumn("wx_head_pic")
    public String wx_head_pic;
    @RequestColumn("nickname")
    public String nickname;
    @RequestColumn(value = "app_openid")
    public String app_openid;

    @Override
    public String getUrl() {
        return packageUrl("users/Cwxlogin");
    }

    /**
     * Only app_openid is set here; unionid, wx_head_pic and nickname stay null unless assigned
     * through their public fields.
     */
    public Request_CheckWxIsBinded(String app_openid) {
        this.app_openid = app_openid;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.CheckWxIsBinded;
    }


}
