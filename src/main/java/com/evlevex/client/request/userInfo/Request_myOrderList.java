/*
 * Requests one page of orders of a given type for the current user, filling uid from UserComm with
 * no online check.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**订单
 *
 */

public class Request_myOrderList extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    @RequestColumn("type")
    public int type;//订单类型

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public final static int PageSize = 10;



    @Override
    public int getRequestTypeId() {
        // A literal type id rather than a RequestInfo.mRequestType constant; RequestInfo is not
        // imported in this file.
        return 20132;
    }

    @Override
    public String getUrl() {
        return packageUrl("Strict/myOrderList");
    }

    /**
     * The page comes first, then the type; both are ints, so swapped arguments still compile.
     */
    public Request_myOrderList( int page ,int type) {

        this.page = page;
        this.type = type;
        uid = UserComm.getUid();
    }
}
