/*
 * A request to Chatroom/gagList that sends only a chat room id. The reply is matched by the
 * gagList type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取某个直播间禁言列表
public class Request_gagList extends Request_Base {

    @RequestColumn("chatroomId")
    public String chatroomId;//融云roomId

    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/gagList");
    }

    /**
     * The room id is copied from the caller unchanged.
     */
    public Request_gagList(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.gagList;
    }

}
