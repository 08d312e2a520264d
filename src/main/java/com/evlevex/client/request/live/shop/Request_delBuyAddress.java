/*
 * Builds the request that removes one saved address by its id, sent to Broad/delAddress with the
 * current uid and the type id 20199.
 */
package com.evlevex.client.request.live.shop;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 删除收货地址
 */
public class Request_delBuyAddress extends Request_Base {

    /**
     * uid is captured from UserComm when the object is created, not when it is sent.
     */
    @RequestColumn("uid")
    public String uid= UserComm.getUid();
    @RequestColumn("id")
    public String id;

    @Override
    public String getUrl() {
        return packageUrl("Broad/delAddress");
    }

    public Request_delBuyAddress(String id) {
        this.id = id;
    }

    @Override
    public int getRequestTypeId() {
        return 20199;
    }
}
