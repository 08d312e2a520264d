/*
 * A request to Broad/broadAppoint that sends a live id and, when a user is online, that user's id.
 * The reply is matched by the broadAppoint type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 预约/取消预约直播
 */
public class Request_broadAppoint extends Request_Base {

    @Override
    public String getUrl() {
        return this.packageUrl("Broad/broadAppoint");
    }

    @RequestColumn("uid")
    public String uid;//游客的id
    @RequestColumn("broad_id")
    public long broad_id;//直播id


    public Request_broadAppoint(long broad_id) {
        this.broad_id = broad_id;
        // When no user is online, uid stays null and only broad_id carries a value.
        if (UserComm.IsOnLine())
        this.uid =  UserComm.getUid();
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.broadAppoint;
    }

}
