/*
 * A request to Chatroom/getChatroomUsers that sends only a chat room id. The reply is matched by
 * the getChatroomUsers type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取某个直播间的用户列表
public class Request_getChatroomUsers extends Request_Base {

    @RequestColumn("chatroomId")
    public String chatroomId;//融云roomId

    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/getChatroomUsers");
    }

    /**
     * The room id is copied from the caller unchanged.
     */
    public Request_getChatroomUsers(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getChatroomUsers;
    }

}
