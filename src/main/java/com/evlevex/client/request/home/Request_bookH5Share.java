/*
 * Request for the Strict/bookH5Share path with type id bookH5Share. Its only column is uid, which
 * the field initializer reads from UserComm each time an instance is created.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_bookH5Share extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/bookH5Share");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.bookH5Share;
    }

    @RequestColumn("uid")
    public String uid = UserComm.getUid();



}
