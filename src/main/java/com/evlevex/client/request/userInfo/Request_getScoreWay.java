/*
 * Requests one page of the ways to earn points for the current user. The constructor takes the
 * page number and reads the uid from UserComm, and the row count per page comes from PageSize.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**积分获取方式
 *
 */

public class Request_getScoreWay extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    /**
     * Starts at PageSize, so each request asks for 10 rows unless a caller changes it.
     */
    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public final static int PageSize = 10;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getScoreWay;
    }

    @Override
    public String getUrl() {
        return packageUrl("customer/getScoreWay");
    }

    public Request_getScoreWay(int page ) {

        this.page = page;
        uid = UserComm.getUid();
    }
}
