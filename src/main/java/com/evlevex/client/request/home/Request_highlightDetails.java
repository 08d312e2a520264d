/*
 * Request for the Lessons/highlightDetails path with type id highlightDetails, carrying an int id
 * chosen by the caller and the uid read when the object is built.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_highlightDetails extends Request_Base {

    public String getUrl() {
        return packageUrl("Lessons/highlightDetails");
    }

    public Request_highlightDetails(int id) {
        super();
        // The id is stored unchecked; zero or negative values pass through.
        this.id = id;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.highlightDetails;
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("id")
    public int id;
}
