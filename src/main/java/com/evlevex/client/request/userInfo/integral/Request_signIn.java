/*
 * Sign-in request carrying only the current uid, read once at construction; getUrl passes the
 * relative path to the base class's packageUrl and getRequestTypeId names the type.
 */
package com.evlevex.client.request.userInfo.integral;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_signIn extends Request_Base{

    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("Tag/signIn");
    }

    public Request_signIn() {
        // The uid is left null when offline.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.signIn;
    }
}
