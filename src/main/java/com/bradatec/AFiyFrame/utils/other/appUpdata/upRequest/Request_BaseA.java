/*
 * Lighter base request that sends only the user token. It calls the refreshToken hook before the
 * superclass collects annotated parameters, so subclasses can update the token first.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * app基本请求
 */

public abstract class Request_BaseA extends IRequest {
    @RequestColumn("user_token")
    public String user_token = UserComm.getToken();


    protected void refreshToken() {
    }

    @Override
    public void AutoAnntationParmeter() {
        refreshToken();
        super.AutoAnntationParmeter();
    }

    public String packageUrl(String url_NoBase){
        return NetCommInfo.UrlInfo.BaseUrl + url_NoBase;
    }

}
