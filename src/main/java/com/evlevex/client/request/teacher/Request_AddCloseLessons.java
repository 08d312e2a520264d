/*
 * Builds a request for the "Certificate/AddCloseLessons" path that carries a lesson id, free-text
 * content and the current user's uid. The uid is read from UserComm once, in the constructor, so a
 * request built before a login change keeps the old id.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_AddCloseLessons extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.AddCloseLessons;
    }

    @Override
    public String getUrl() {
        return packageUrl("Certificate/AddCloseLessons");
    }

    /**
     * Public page size fixed at 10 that callers can read.
     */
    public static final int PageSize = 10;

    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("content")
    public String content;

    @RequestColumn("uid")
    public String uid;

    public Request_AddCloseLessons(String lessons_id, String content) {
        this.lessons_id = lessons_id;
        this.content = content;
        uid = UserComm.getUid();
    }
}
