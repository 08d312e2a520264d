/*
 * Holds a paged "V4/memVideoShortList" request of the memVideoShortList type, where the caller
 * names the page and a uid, login_uid is the current user from UserComm, and list_rows is fixed at
 * PageSize.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_memVideoShortList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/memVideoShortList");
    }

    public Request_memVideoShortList(int page, String uid) {
        this.page = page;
        this.uid=uid;
        this.login_uid=UserComm.getUid();
    }

    @RequestColumn("page")
    public int page;


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("login_uid")
    public String login_uid;

    /**
     * PageSize is a static constant, so it is already 20 when this instance initializer runs even
     * though it is declared below, and every new instance starts with list_rows at 20.
     */
    @RequestColumn(value = "list_rows")
    public int list_rows=PageSize;

    public final static int PageSize=20;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.memVideoShortList;
    }
}
