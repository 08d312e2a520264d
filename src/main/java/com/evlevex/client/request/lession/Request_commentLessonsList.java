/*
 * Builds a paged request for the comments on one lesson at Likes/commentLessonsList, tagged with
 * RequestInfo.mRequestType.commentLessonsList. The page number and lesson id come from the caller;
 * the row count comes from PageSize and the user id from UserComm.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_commentLessonsList extends Request_Base {
    /**
     * Row count per page; the constructor copies it into list_rows, giving 10 rows per request by
     * default.
     */
    public static final int PageSize = 10;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("page")
    public int page;
    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("list_rows")
    public int list_rows;
    /**
     * sort is left at 0 by the constructor, and only a direct assignment to this public field
     * changes it.
     */
    @RequestColumn("sort")
    public int sort;

    public Request_commentLessonsList(int page, String lessons_id) {
        this.page = page;
        this.lessons_id = lessons_id;
        this.list_rows = PageSize;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Likes/commentLessonsList");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.commentLessonsList;
    }
}
