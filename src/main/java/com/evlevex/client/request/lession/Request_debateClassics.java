/*
 * Builds the request for the path Tag/debateClassics, tagged with
 * RequestInfo.mRequestType.debateClassics. It carries a lesson id and the current user's id, both
 * set once in the constructor.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_debateClassics extends Request_Base {

    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("uid")
    public String uid;

    /**
     * The lesson id is stored without a check; uid is read from UserComm here, not when the
     * request is sent.
     */
    public Request_debateClassics(String lessons_id) {
        this.lessons_id = lessons_id;
        this.uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/debateClassics");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.debateClassics;
    }
}
