/*
 * Paged request for the lessons/newdayLessonsList path with type id dayLessonsList. Its list_rows
 * default is PageSize, which is 100 here against 10 in the other paged requests.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_dayLessonsList extends Request_Base {

    public String getUrl() {
        return packageUrl("lessons/newdayLessonsList");
    }

    public Request_dayLessonsList(int page) {
        super();
        this.page = page;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.dayLessonsList;
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    /**
     * No constructor argument sets sort, so it stays 0 unless a caller assigns it before sending.
     */
    @RequestColumn("sort")
    public int sort;

    public static final int PageSize = 100;
}
