/*
 * Request for the lessons/dayListShare path with type id dayListShare, carrying the lesson id
 * string passed to the constructor and the uid read at construction.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_dayListShare extends Request_Base {

    public String getUrl() {
        return packageUrl("lessons/dayListShare");
    }

    public Request_dayListShare(String lessons_id) {
        super();
        // lessons_id is kept as a String, so a null argument stays null in the request.
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.dayListShare;
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("lessons_id")
    public String lessons_id;

}
