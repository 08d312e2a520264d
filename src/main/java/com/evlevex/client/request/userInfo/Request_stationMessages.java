/*
 * Requests one page of in-site messages for the current user. The constructor stores the page as
 * given and fills uid from UserComm, and list_rows starts at PageSize.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**站内信
 *
 */

public class Request_stationMessages extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    /**
     * PageSize is a compile-time constant, so it is already 10 when this field initializer runs,
     * even though it is declared below.
     */
    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public final static int PageSize = 10;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.stationMessages;
    }

    @Override
    public String getUrl() {
        return packageUrl("Messages/stationMessages");
    }

    public Request_stationMessages(int page ) {

        this.page = page;
        uid = UserComm.getUid();
    }
}
