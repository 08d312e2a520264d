/*
 * A request to Broad/createRoomToken that sends the current user id and a room name. The reply is
 * matched by the createRoomToken type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//直播开启后通知服务器
public class Request_createRoomToken extends Request_Base {

    /**
     * This is read at construction with no online check, unlike the requests that test
     * UserComm.IsOnLine first.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();//用户id
    @RequestColumn("roomName")
    public String roomName;//房间名称


    public Request_createRoomToken(String roomName) {
        this.roomName = roomName;
    }


    @Override
    public String getUrl() {
        return this.packageUrl("Broad/createRoomToken");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.createRoomToken;
    }

}
