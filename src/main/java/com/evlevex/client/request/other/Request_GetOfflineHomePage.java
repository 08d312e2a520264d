/*
 * Builds the offline-lessons home page request; it takes no arguments, and its only tagged value
 * is the user id read when the object is built.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取首页顶部课程广告位下课程信息
public class Request_GetOfflineHomePage extends Request_Base {
    
    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/gethomepage");
    }

    /**
     * Unlike the lesson detail and list requests, this reads the user id without first checking
     * UserComm.IsOnLine().
     */
    @RequestColumn("uid")
    public String uid=UserComm.getUid();


    public Request_GetOfflineHomePage() {
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getOfflineHomePage;
    }
}
