/*
 * Requests the current user's study certificates. The only parameter is the uid, read from
 * UserComm when the request is built, and the type id and relative path are handed to
 * Request_Base.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**学习证书
 *
 */

public class Request_getStudyCer extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getStudyCer;
    }

    @Override
    public String getUrl() {
        return packageUrl("Certificate/getStudyCer");
    }

    public Request_getStudyCer() {

        uid = UserComm.getUid();
    }
}
