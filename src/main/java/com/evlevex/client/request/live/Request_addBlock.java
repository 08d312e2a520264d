/*
 * A request to Chatroom/addBlock carrying a target user id, the current login id, the chat room id
 * and a flag. @RequestColumn gives each field's parameter name, and the reply is matched by the
 * addBlock type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//游客禁止某个看客接口
public class Request_addBlock extends Request_Base {


    @RequestColumn("uid")
    public String uid;//游客id
    @RequestColumn("login_uid")
    public String login_uid;//当前登录用户id
    @RequestColumn("chatroomId")
    public String chatroomId;//融云roomId
    @RequestColumn("type")
    public int type;//是可接口（1解除  0禁止）

    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/addBlock");
    }

    /**
     * login_uid is not a parameter. It is always filled from UserComm, so the current login is
     * sent as the acting user.
     */
    public Request_addBlock(String uid, String chatroomId,int type) {
        this.uid = uid;
        this.login_uid = UserComm.getUid();
        this.chatroomId = chatroomId;
        this.type = type;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addBlock;
    }

}
