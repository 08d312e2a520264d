/*
 * Builds the product lookup request for one master_id, sent to Broad/getProduct with type id
 * 20184. Unlike the other shop requests, it can be built without a logged-in user.
 */
package com.evlevex.client.request.live.shop;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取商品
 */
public class Request_getProduct extends Request_Base {

    @RequestColumn("master_id")
    public String master_id;
    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("Broad/getProduct");
    }

    public Request_getProduct(String master_id) {
        this.master_id = master_id;
        // uid is filled only while UserComm reports the user online; otherwise it stays null.
        if (UserComm.IsOnLine())
            uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return 20184;
    }
}
