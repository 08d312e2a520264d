/*
 * Builds a detail request for the "lessons/getLessonsXiaDetail" path from a lesson id, with uid
 * taken from UserComm in the constructor.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getOffLessonsDetail extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getOffLessonsDetail;
    }

    @Override
    public String getUrl() {
        // This path name differs from both the class name and the type constant, so a search by
        // either one alone will not find this endpoint.
        return packageUrl("lessons/getLessonsXiaDetail");
    }

    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("uid")
    public String uid;

    public Request_getOffLessonsDetail(String lessons_id) {
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }
}
