/*
 * Asks for the manager list of one chatroom: getUrl hands "Chatroom/managerList" to packageUrl,
 * getRequestTypeId returns the managerList type, and the only column is the chatroom id given to
 * the constructor.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_managerList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Chatroom/managerList");
    }

    public Request_managerList(String chatroomId ){
        this.chatroomId=chatroomId;
    }

    @RequestColumn("chatroomId")
    public String chatroomId;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.managerList;
    }
}
