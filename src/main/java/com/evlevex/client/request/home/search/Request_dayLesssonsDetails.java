/*
 * Builds the request for the path lessons/dayLesssonsDetails, tagged with
 * RequestInfo.mRequestType.dayLesssonsDetails. It carries one lesson id and the current user's id,
 * both captured in the constructor.
 */
package com.evlevex.client.request.home.search;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_dayLesssonsDetails extends Request_Base {
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("lessons_id")
    public String lessons_id;

    /**
     * The caller supplies only the lesson id, and uid comes from UserComm at this moment rather
     * than when the request is sent.
     */
    public Request_dayLesssonsDetails(String lessons_id) {
        this.lessons_id = lessons_id;
        this.uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/dayLesssonsDetails");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.dayLesssonsDetails;
    }
}
