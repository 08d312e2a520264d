/*
 * Fetches one page of the student list from offlinelessons/getstudentlist, adding the uid only
 * when a user is online.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取同学列表
public class Request_GetClassMate extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows;


    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getstudentlist");
    }

    /**
     * Defaults list_rows to 10 and otherwise matches the two-argument constructor.
     */
    public Request_GetClassMate(int page) {
        this.page = page;
        this.list_rows = 10;
        // Offline, uid stays null instead of being read from UserComm.
        if (UserComm.IsOnLine())
            uid = UserComm.getUid();
    }

    public Request_GetClassMate(int page, int list_rows) {
        this.page = page;
        // The page size is passed through as given, with no check for zero or negative values.
        this.list_rows = list_rows;
        if (UserComm.IsOnLine())
            uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getStudentList;
    }


}
