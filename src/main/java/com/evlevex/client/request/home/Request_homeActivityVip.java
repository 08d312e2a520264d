/*
 * Request for the Strict/homeActivityVip path whose only column is the uid read at construction.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_homeActivityVip extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/homeActivityVip");
    }

    @Override
    public int getRequestTypeId() {
        // This is a bare literal rather than a RequestInfo.mRequestType constant, so handlers must
        // match this exact value.
        return 20140;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();


}
