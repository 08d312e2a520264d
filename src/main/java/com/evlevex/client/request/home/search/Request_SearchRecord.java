/*
 * Builds the request for the path Lessons/searchRecord, tagged with
 * RequestInfo.mRequestType.SearchRecord. It carries only the current user's id, which UserComm
 * supplies when the object is constructed.
 */
package com.evlevex.client.request.home.search;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_SearchRecord extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    public Request_SearchRecord() {
        this.uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/searchRecord");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.SearchRecord;
    }
}
