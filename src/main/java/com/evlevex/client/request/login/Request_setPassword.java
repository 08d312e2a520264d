/*
 * Builds the request that sets a new password without the old one, sent to users/setPassword. It
 * carries the uid from UserComm and the type id RequestInfo.mRequestType.setPassword.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_setPassword extends Request_Base {

    @RequestColumn("uid")
    public String uid= UserComm.getUid();
    @RequestColumn("new_pwd")
    public String new_pwd;

    @Override
    public String getUrl() {
        return packageUrl("users/setPassword");
    }

    /**
     * Only new_pwd comes from the caller; uid is already set by its field initializer before this
     * body runs.
     */
    public Request_setPassword(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.setPassword;
    }
}
