/*
 * Builds a request to Broad/signBookAddress that carries only the uid read from UserComm at
 * construction and reports type id 20193. It uses the default constructor.
 */
package com.evlevex.client.request.live.shop;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_signBookAddress extends Request_Base {

    @RequestColumn("uid")
    public String uid= UserComm.getUid();


    @Override
    public String getUrl() {
        return packageUrl("Broad/signBookAddress");
    }

    @Override
    public int getRequestTypeId() {
        return 20193;
    }
}
