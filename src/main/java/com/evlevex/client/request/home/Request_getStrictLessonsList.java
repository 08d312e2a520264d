/*
 * Paged request for the Strict/getStrictLessonsList path with type id getStrictLessonsList. The
 * constructor stores page and the current uid, and list_rows starts at PageSize.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getStrictLessonsList extends Request_Base {


    public String getUrl() {
        return packageUrl("Strict/getStrictLessonsList");
    }

    public Request_getStrictLessonsList(int page) {
        super();
        this.page = page;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getStrictLessonsList;
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    /**
     * The value is assigned from the static constant before the constructor body runs, so every
     * new instance asks for 10 rows.
     */
    @RequestColumn("list_rows")
    public int list_rows = PageSize;


    public static final int PageSize = 10;

}
