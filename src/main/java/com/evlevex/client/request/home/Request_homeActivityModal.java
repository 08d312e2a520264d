/*
 * Request for the Strict/homeActivityModal path with type id homeActivityModal. Its only column is
 * uid, which the field initializer reads from UserComm each time an instance is created.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_homeActivityModal extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/homeActivityModal");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.homeActivityModal;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();


}
