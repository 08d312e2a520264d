/*
 * Builds one page of a lesson listing for the "lessons/getLessonsList" path, filtered by an int
 * type.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getLessonsList extends Request_Base {


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getLessonsList;
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/getLessonsList");
    }

    public static final int PageSize = 15;

    @RequestColumn("type")
    public int type;

    @RequestColumn("page")
    public int page;

    /**
     * Defaults to PageSize, which is 15, so a request for page 2 asks for 15 rows unless a caller
     * changes list_rows after construction. page is passed through without a range check.
     */
    @RequestColumn("list_rows")
    public int list_rows = PageSize;

    @RequestColumn("uid")
    public String uid;

    public Request_getLessonsList(int type, int page) {
        this.type = type;
        this.page = page;
        uid = UserComm.getUid();
    }
}
