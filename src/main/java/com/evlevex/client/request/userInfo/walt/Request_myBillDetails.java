/*
 * Builds the request for one bill's details, keyed by category id and order id. It targets the
 * Tag/myBillDetails endpoint and carries the logged-in uid when one exists.
 */
package com.evlevex.client.request.userInfo.walt;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_myBillDetails extends Request_Base {

    public final static int PageSize=10;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("catagory_id")
    public int catagory_id;

    @RequestColumn("order_id")
    public int order_id;

        @Override
        public String getUrl() {
            return packageUrl("Tag/myBillDetails");
        }

    public Request_myBillDetails(int catagory_id,int order_id) {
        this.catagory_id =catagory_id;
        this.order_id =order_id;
        // Both ids are always set, but an offline caller leaves uid null.
        if(UserComm.IsOnLine())
           this.uid= UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        // This fixed request type id is one above the bill-list request's 20159.
        return  20160;
    }

}
