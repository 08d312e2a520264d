/*
 * Builds the logout request sent to Tag/memLogout, carrying only the current uid and the type id
 * RequestInfo.mRequestType.memLogout.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 注销登录
 */
public class Request_memLogout extends Request_Base {

    /**
     * uid is read when the object is created, so the request must be built while the user is still
     * logged in.
     */
    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    @Override
    public String getUrl() {
        return packageUrl("Tag/memLogout");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.memLogout;
    }
}
