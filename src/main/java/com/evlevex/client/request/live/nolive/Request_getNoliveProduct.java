/*
 * Asks for "V4/shoplist" with the given id, adding the uid only when UserComm reports a user
 * online.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getNoliveProduct extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/shoplist");
    }

    public Request_getNoliveProduct(String id) {
        this.id = id;

        if (UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }

    @RequestColumn("id")
    public String id;

    @RequestColumn("uid")
    public String uid;

    /**
     * Unlike the other requests here, the type id is the literal 20184 rather than a RequestInfo
     * constant.
     */
    @Override
    public int getRequestTypeId() {
        return 20184;
    }
}
