/*
 * Requests one page of prize records, PageSize rows at a time, for the user logged in when the
 * request is built.
 */
package com.evlevex.client.request.userInfo.choujiang;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 中奖记录
 */

public class Request_prizeList extends Request_Base {
@RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public final static int PageSize = 10;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.prizeList;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lottery/prizeList");
    }

    public Request_prizeList(int page) {

        this.page = page;
        // Unlike the other Lottery requests, uid is filled only when UserComm reports the user
        // online; offline it stays null.
        if (UserComm.IsOnLine()) {
            uid =  UserComm.getUid() ;
        }
    }
}
