/*
 * Paged request for the Strict/getNewMasterLessonsList path with type id getNewMasterLessonsList.
 * Unlike Request_getMasterLessonsList it has no type_id column, only page, uid and list_rows.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetNewMasterLessonsList extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/getNewMasterLessonsList");
    }

    public Request_GetNewMasterLessonsList(int page) {
        super();
        this.page = page;
        // The uid is read at construction, so the request keeps the uid of whoever was logged in
        // then.
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getNewMasterLessonsList;
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("list_rows")
    public int list_rows = PageSize;

    public static final int PageSize = 10;
}
