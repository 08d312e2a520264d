/*
 * Builds a request to "V4/getLatestVideoShort" that carries only the uid passed to the
 * constructor. It never reads the signed-in user, so the caller chooses which uid is sent.
 */
package com.evlevex.client.request.userInfo.dynamic;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getLatestVideoShort extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    public Request_getLatestVideoShort( String uid) {
        this.uid = uid;
    }
    @Override
    public String getUrl() {
        return packageUrl("V4/getLatestVideoShort");
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getLatestVideoShort;
    }
}
