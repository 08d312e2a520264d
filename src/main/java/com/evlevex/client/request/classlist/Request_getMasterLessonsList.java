/*
 * Builds one paged request for the Tag/getNewMasterLessonsList path. The constructor fills page,
 * type_id and uid, list_rows starts at PageSize, and getRequestTypeId ties the request to
 * RequestInfo.mRequestType.getMasterLessonsList.
 */
package com.evlevex.client.request.classlist;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getMasterLessonsList extends Request_Base {

    public String getUrl() {
        return packageUrl("Tag/getNewMasterLessonsList");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMasterLessonsList;
    }

    @RequestColumn("page")
    public int page;
    @RequestColumn("type_id")
    public int type_id;

    public Request_getMasterLessonsList(int page, int type_id) {
        super();
        this.page = page;
        this.type_id = type_id;
        // The uid is read when the object is built, so a request created before a login change
        // keeps the old id.
        uid = UserComm.getUid();
    }

    @RequestColumn("uid")
    public String uid;
    @RequestColumn("list_rows")
    public int list_rows = PageSize;

    public static final int PageSize = 10;

}
