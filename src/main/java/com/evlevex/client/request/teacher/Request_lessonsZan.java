/*
 * Builds a request to the "Lessons/zan" path for one lesson id, together with the uid UserComm
 * reports when the object is constructed.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsZan extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsZan;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/zan");
    }

    /**
     * Both fields are public, so a caller may overwrite lessons_id or uid after construction and
     * before sending.
     */
    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("uid")
    public String uid;

    public Request_lessonsZan(String lessons_id) {
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }
}
