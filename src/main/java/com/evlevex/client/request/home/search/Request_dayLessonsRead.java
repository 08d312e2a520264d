/*
 * Builds the request for the path lessons/dayLessonsRead, tagged with
 * RequestInfo.mRequestType.dayLessonsRead. It carries one lesson id and the current user's id, and
 * both are fixed when the object is constructed.
 */
package com.evlevex.client.request.home.search;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_dayLessonsRead extends Request_Base {
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("lessons_id")
    public String lessons_id;

    /**
     * lessons_id is stored as given, without a check, so a null or empty argument goes into the
     * request unchanged.
     */
    public Request_dayLessonsRead(String lessons_id) {
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/dayLessonsRead");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.dayLessonsRead;
    }
}
