/*
 * Builds a detail request for the "Strict/getStrictDetails" path from one lesson id plus the
 * current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getStrictDetails extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getStrictDetails;
    }

    @Override
    public String getUrl() {
        return packageUrl("Strict/getStrictDetails");
    }

    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("uid")
    public String uid;

    public Request_getStrictDetails(String lessons_id) {
        this.lessons_id = lessons_id;
        // uid is not a constructor parameter; it is read from UserComm here, so two requests built
        // on either side of a login switch carry different users.
        uid = UserComm.getUid();
    }


}
