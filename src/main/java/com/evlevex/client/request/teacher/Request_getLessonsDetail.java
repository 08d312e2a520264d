/*
 * Builds a lesson-detail request for the "lessons/getLessonsDetail" path from a lesson id and the
 * current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * Marked deprecated, so code that still constructs it gets a compiler warning, but the request is
 * built the same way as before.
 */
@Deprecated
public class Request_getLessonsDetail extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getLessonsDetail;
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/getLessonsDetail");
    }

    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("uid")
    public String uid;

    public Request_getLessonsDetail(String lessons_id) {
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }
}
