/*
 * A request to Broad/endBroad that sends a live id and, for an online user, that user's id. The
 * reply is matched by the endBroad type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//直播结束
public class Request_endBroad extends Request_Base {

    @Override
    public String getUrl() {
        return this.packageUrl("Broad/endBroad");
    }

    @RequestColumn("uid")
    public String uid;//游客的id
    @RequestColumn("broad_id")
    public long broad_id;//直播id

    public Request_endBroad(long broad_id) {
        // uid is set only for an online user, and broad_id is set in every case.
        if (UserComm.IsOnLine())
        this.uid = UserComm.getUid();;//游客的id
  this.broad_id = broad_id;

    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.endBroad;
    }

}
