/*
 * Builds the request for the path Lessons/clearSearchRecord, tagged with
 * RequestInfo.mRequestType.clearSearchRecord. Its only parameter is the current user's id, under
 * the key uid.
 */
package com.evlevex.client.request.home.search;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_DelSearchRecord extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    /**
     * The uid is read from UserComm once, at construction, so a request built before the user
     * changes still carries the earlier id.
     */
    public Request_DelSearchRecord() {
        this.uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/clearSearchRecord");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.clearSearchRecord;
    }
}
