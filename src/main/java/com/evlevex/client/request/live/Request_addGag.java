/*
 * A request to Chatroom/addGag that sends a target user id, the acting user's id, the chat room id
 * and a flag. The reply is matched by the addGag type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

///主播禁言某个看客
public class Request_addGag extends Request_Base {

    @RequestColumn("uid")
    public String uid;//游客id

    /**
     * This is set by the field initializer, which runs before the constructor body. It holds the
     * id logged in when the request is built.
     */
    @RequestColumn("login_uid")
    public String login_uid = UserComm.getUid();//主播id


    @RequestColumn("chatroomId")
    public String chatroomId;//融云roomId
    @RequestColumn("type")
    public int type;//是可接口（1解除  0禁止）

    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/addGag");
    }

    /**
     * The constructor sets only the three caller values, and login_uid keeps its initializer
     * value.
     */
    public Request_addGag(String uid, String chatroomId, int type) {
        this.uid = uid;
        this.chatroomId = chatroomId;
        this.type = type;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addGag;
    }

}
