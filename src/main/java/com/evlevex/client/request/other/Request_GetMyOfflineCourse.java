/*
 * Fetches one page of the current user's offline lessons from
 * offlinelessons/getmyofflinelessonslist, ten rows per page unless list_rows is changed.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取我的线下课程列表
public class Request_GetMyOfflineCourse extends Request_Base {

    /**
     * Set from UserComm when the object is built, before the constructor stores the page.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows=10;
    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getmyofflinelessonslist");
    }

    public Request_GetMyOfflineCourse(int page) {
        this.page = page;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMyOfflineCourse;
    }


}
