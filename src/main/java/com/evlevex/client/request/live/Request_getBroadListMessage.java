/*
 * A request to Broad/getBroadListMessage whose only value is the user id, and only when a user is
 * online. The reply is matched by the getBroadListMessage type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getBroadListMessage extends Request_Base {

    @Override
    public String getUrl() {
        return this.packageUrl("Broad/getBroadListMessage");
    }

    @RequestColumn("uid")
    public String uid;//游客的id

    public Request_getBroadListMessage() {
        // With no user online the request carries no set field at all.
        if (UserComm.IsOnLine())
            this.uid = UserComm.getUid();

    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getBroadListMessage;
    }

}
