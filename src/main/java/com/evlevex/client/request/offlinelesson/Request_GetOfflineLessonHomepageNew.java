/*
 * Requests the newer offline lesson homepage from offlinelessons/gethomepagenew for the current
 * user; its only parameter is the uid.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//线下课新版首页
public class Request_GetOfflineLessonHomepageNew extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    public Request_GetOfflineLessonHomepageNew() {
        // The uid is captured after the base constructor runs, once per instance, not when the
        // request is sent.
        super();
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/gethomepagenew");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getHomePageNew;
    }


}
