/*
 * A request to Chatroom/addManager that sends a target user id, the current login id, the chat
 * room id, a type flag and a live id. The reply is matched by the addManager type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//设为管理员
public class Request_addManager extends Request_Base {

    @RequestColumn("uid")
    public String uid;//游客id
    @RequestColumn("login_uid")
    public String login_uid;//当前登录用户id

    @RequestColumn("chatroomId")
    public String chatroomId;//融云roomId
    @RequestColumn("type")
    public int type;
    /**
     * Of the chat room requests here that carry a target user, only this one also sends a live id.
     */
    @RequestColumn("broad_id")
    public long broad_id;//直播id

    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/addManager");
    }

    /**
     * login_uid is filled from UserComm rather than passed in. The other four values are copied
     * from the arguments unchanged.
     */
    public Request_addManager(String uid, String chatroomId, int type, long broad_id) {
        this.uid = uid;
        this.login_uid = UserComm.getUid();
    this.chatroomId = chatroomId;
        this.type = type;
        this.broad_id = broad_id;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addManager;
    }

}
