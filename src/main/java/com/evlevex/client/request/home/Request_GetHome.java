/*
 * Paged request for the lessons/lessonsHome path with type id GetHome. The constructor sets page
 * and the current uid, and list_rows defaults to PageSize.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetHome extends Request_Base {


    public String getUrl() {
        return packageUrl("lessons/lessonsHome");
    }

    public Request_GetHome(int page) {
        super();
        this.page = page;
        // The uid is read at construction, so a reused instance keeps the earlier user's id.
        uid = UserComm.getUid();
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.GetHome;
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public static final int PageSize = 10;
}
