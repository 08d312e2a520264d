/*
 * Request for the Strict/getFriendCash path with type id getFriendCash. Its only column is uid,
 * which the field initializer reads from UserComm when the instance is created.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getFriendCash extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/getFriendCash");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getFriendCash;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();


}
