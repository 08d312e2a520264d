/*
 * Fetches one page of the current user's offline lessons from
 * Offlinelessons/getMyOfflineLessonsListNew, ten rows per page by default.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取我的线下课程列表（新版）
public class Request_GetMyOfflineCourseV3 extends Request_Base {

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows=10;
    @Override
    public String getUrl() {
        return packageUrl("Offlinelessons/getMyOfflineLessonsListNew");
    }

    public Request_GetMyOfflineCourseV3(int page) {
        this.page = page;
    }

    @Override
    public int getRequestTypeId() {
        // Returns the same type id as Request_GetMyOfflineCourse, so the id alone does not tell
        // responses of the two apart.
        return RequestInfo.mRequestType.getMyOfflineCourse;
    }


}
