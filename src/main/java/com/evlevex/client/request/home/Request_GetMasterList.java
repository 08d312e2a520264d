/*
 * Paged request for the Master/getMasterList path with type id getMasterList. The constructor
 * records the page number and the current uid, and list_rows defaults to PageSize of 10.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetMasterList extends Request_Base {

    public String getUrl() {
        return packageUrl("Master/getMasterList");
    }

    public Request_GetMasterList(int page) {
        super();
        this.page = page;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMasterList;
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    /**
     * The field is public and non-final, so a caller may change the row count after construction;
     * left alone it is 10.
     */
    @RequestColumn("list_rows")
    public int list_rows = PageSize;

    public static final int PageSize = 10;
}
