/*
 * Describes a request for a broadcast stream: getUrl passes the relative path "Broad/getStream" to
 * packageUrl, getRequestTypeId returns the matching RequestInfo type, and the annotated fields
 * hold the user id, room name and broadcast id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getStream extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Broad/getStream");
    }

    public Request_getStream(String roomName, long broad_id){
        this.roomName=roomName;
        this.broad_id=broad_id;
    }

    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    @RequestColumn("roomName")
    public String roomName;

    @RequestColumn("broad_id")
    public long broad_id;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getStream;
    }
}
