/*
 * A request to Broad/broadAppointDetails that sends a live id and, for an online user, that user's
 * id. RequestQiNiuLive.getBoardDetail sends it, and the getBroadDetails case routes the reply.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取某个直播节点详情(预告，回播，直播信息)
public class Request_getBroadDetails extends Request_Base {

    @RequestColumn("uid")
    public String uid;//用户id
    @RequestColumn("id")
    public long id;//直播id

    public Request_getBroadDetails(long id) {
        this.id = id;
        // uid stays null when no user is online, so only the live id is set.
        if (UserComm.IsOnLine())
            this.uid = UserComm.getUid();
    }


    @Override
    public String getUrl() {
        return this.packageUrl("Broad/broadAppointDetails");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getBroadDetails;
    }

}
