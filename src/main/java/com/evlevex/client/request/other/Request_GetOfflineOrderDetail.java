/*
 * Builds an offline order detail request keyed by order group id, with the current user's id read
 * at construction.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取线下课订单详情
public class Request_GetOfflineOrderDetail extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getOfflineorderdetail");
    }

    @RequestColumn("uid")
    public String uid=UserComm.getUid();

    @RequestColumn("order_group_id")
    public int order_group_id;

    public Request_GetOfflineOrderDetail(int order_group_id) {
        this.order_group_id=order_group_id;
    }

    @Override
    public int getRequestTypeId() {
        // Returns a literal type id rather than one of the RequestInfo.mRequestType constants the
        // other requests use, so changes to those shared constants do not affect it.
        return 20101;
    }
}
