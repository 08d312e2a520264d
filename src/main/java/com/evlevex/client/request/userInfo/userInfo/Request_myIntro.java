/*
 * Requests the current user's own intro, sending only the uid, read once in the constructor;
 * getUrl wraps the path with packageUrl and getRequestTypeId names the type.
 */
package com.evlevex.client.request.userInfo.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_myIntro extends Request_Base{

    @Override
    public String getUrl() {
        return packageUrl("Tag/myIntro");
    }

    @RequestColumn("uid")
    public String uid;

    public Request_myIntro() {
        // Offline, uid is left null.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.myIntro;
    }
}
