/*
 * Builds one paged request for the Tag/getStrictLessonsList path, tagged as
 * mRequestType.getYanLessonsList. The constructor fills page, type_id and uid, and list_rows is
 * fixed at PageSize.
 */
package com.evlevex.client.request.classlist;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getYanLessonsList extends Request_Base {

    public String getUrl() {
        return packageUrl("Tag/getStrictLessonsList");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getYanLessonsList;
    }

    @RequestColumn("page")
    public int page;
    @RequestColumn("type_id")
    public int type_id;

    public Request_getYanLessonsList(int page, int type_id) {
        super();
        this.page = page;
        this.type_id = type_id;
        uid = UserComm.getUid();
    }

    @RequestColumn("uid")
    public String uid;
    /**
     * The field initializer sets list_rows before the constructor body runs, so every instance
     * starts with 10 rows per page unless a caller overwrites this public field.
     */
    @RequestColumn("list_rows")
    public int list_rows = PageSize;

    public static final int PageSize = 10;

}
