/*
 * Carries a "V4/delVideoShort" request of the delVideoShort type for the video id given to the
 * constructor.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_delVideoShort extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/delVideoShort");
    }

    public Request_delVideoShort(long id) {
        this.id = id;
        // The uid column is set only when UserComm reports someone online, so it remains null
        // offline while id is always set.
        if (UserComm.IsOnLine()){

            this.uid= UserComm.getUid();
        }
    }

    @RequestColumn("id")
    public long id;

    @RequestColumn("uid")
    public String uid;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.delVideoShort;
    }
}
