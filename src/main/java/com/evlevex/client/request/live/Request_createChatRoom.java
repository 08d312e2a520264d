/*
 * A request to Chatroom/createRoom that sends a live id and, for an online user, that user's id.
 * The reply is matched by the createChatRoom type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//创建聊天室
public class Request_createChatRoom extends Request_Base {

    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/createRoom");
    }

    @RequestColumn("uid")
    public String uid;//游客的id
    @RequestColumn("broad_id")
    public long broad_id;
    public Request_createChatRoom(long broad_id) {
        // uid is only set when UserComm reports a user online, and otherwise stays null.
        if (UserComm.IsOnLine())
        this.uid = UserComm.getUid();
        this.broad_id = broad_id;
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.createChatRoom;
    }

}
