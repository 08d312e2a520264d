/*
 * Builds the paged bill-list request. The annotated fields become request parameters, getUrl names
 * the Tag/myBill endpoint, and the constructor fills in page and, when a user is logged in, uid.
 */
package com.evlevex.client.request.userInfo.walt;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_myBill extends Request_Base {

    public final static int PageSize=10;

    @RequestColumn("uid")
    public String uid;

    /**
     * 每页显示个数
     */
    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    /**
     * 第几页
     */
    @RequestColumn("page")
    public int page;

    @Override
    public String getUrl() {
        return packageUrl("Tag/myBill");
    }

    public Request_myBill(int page) {
        this.page =page;
        // uid stays null when no user is online, so the request is sent without a logged-in id.
        if(UserComm.IsOnLine())
           this.uid= UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return  20159;
    }

}
