/*
 * Request for the Strict/activityShare path with type id AllActivityShare. The uid is filled from
 * UserComm when the object is built, and gid stays null until a caller assigns it.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_AllActivityShare extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/activityShare");
    }

    public int getRequestTypeId() {
        return RequestInfo.mRequestType.AllActivityShare;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();

    @RequestColumn("gid")
    public String gid;

}
