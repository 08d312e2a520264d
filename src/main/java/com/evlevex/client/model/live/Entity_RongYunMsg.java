/*
 * Wraps a RongYun IM message for the live room and classifies it. The Message constructor decodes
 * the content into Entity_RY_MsgItem. For a TextMessage or a ChatroomNotificationMsg it then
 * parses the extra JSON into Entity_MsgExtra and sets msgType and userType. The second constructor
 * builds a local entry from a type and an item, with no Message and no extras. The name, content
 * and live-notice getters return "" or false when a part is null, so callers need no null checks.
 */
package com.evlevex.client.model.live;

import com.evlevex.client.util.rongyun.entity.ChatroomNotificationMsg;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class Entity_RongYunMsg {

    /**
     * These roles are stored in userType. 0 is also what stays when no extra was parsed, so such
     * messages count as coming from a common user.
     */
    public final static int UserType_CommonUser = 0 ;//普通用户
    public final static int UserType_LiveManager = 1 ;//场控
    public final static int UserType_Master = 2 ;//主讲人


    /**
     * The message types run from 10 to 27. msgType stays 0, which matches none of them, when the
     * Message is null or its content is neither a TextMessage nor a ChatroomNotificationMsg.
     */
    public final static int Type_CommonMsg = 10 ;//普通消息
    public final static int Type_PauseLive = 11 ;//暂停直播
    public final static int Type_ReStartLive = 12 ;//重新开始直播
    public final static int Type_LeaveLive = 13 ;//离开直播
    public final static int Type_StartLive = 14 ;//开始直播
    public final static int Type_InviteConnectLive = 15 ;//发起连麦
    public final static int Type_AgreeConnectLive = 16 ;//同意连麦
    public final static int Type_JoinMainConnectLiveRoom = 17 ;//加入主连麦房间
    public final static int Type_SetManager = 18 ;//设置场控
    public final static int Type_SetRemoveManager = 19 ;//取消场控
    public final static int Type_CommonNotifitionMsg = 20 ;//普通通知
    public final static int Type_CommonUserLeaveRoom = 21 ;//主直播间普通观看者离开聊天室
    public final static int Type_StartLiveConnectSucess = 22 ;//主播连麦成功，主播端收发消息


    public final static int Type_DepudyLiveConnectSucess = 23 ;//连麦者连麦成功，连麦端收发消息
    public final static int Type_StopConnectLive = 24 ;//结束连麦
    public final static int Type_OppositeIsConnecting = 25 ;//对方正在讲话中
    public final static int Type_RefuseConnectLive = 26 ;//拒绝连麦
    public final static int Type_CloseLive = 27 ;//关闭直播



    private Message message;
    private MessageContent messageContent;
    private int msgType;
    private Entity_RY_MsgItem entityRyMsgItem;
    private Entity_MsgExtra msgExtra;
    private int userType;//用户类型. 0:普通用户, 1场控，2讲师

    public Entity_RongYunMsg(Message message) {
        this.message = message;
        if (message != null) {
            this.messageContent = message.getContent();
            // encode returns bytes, and new String decodes them with the platform default charset.
            // The item is parsed for every content type, not only text.
            String contentEncodeStr = new String(messageContent.encode());
            MLog.e("Entity_RongYunMsg", "contentEncodeStr=" + contentEncodeStr);
            entityRyMsgItem = GsonUtil.getInstance().jsonToObj(contentEncodeStr, Entity_RY_MsgItem.class);
            // Plain text always counts as a common message; only the role comes from the extra.
            // userType stays 0 when the extra yields null.
            if (messageContent instanceof TextMessage) {
                MLog.e("Entity_RongYunMsg", "TextMessage   contentEncodeStr=" + contentEncodeStr);
                msgExtra = GsonUtil.getInstance().jsonToObj(messageContent.getExtra(), Entity_MsgExtra.class);
                //普通消息
                msgType = Type_CommonMsg;
                MLog.e("Entity_RongYunMsg", "TextMessage   contentEncodeStr----11111--解析配置结束=" + (msgExtra == null));
                if (msgExtra != null) {
                    userType = msgExtra.getUserType();
                }
                MLog.e("Entity_RongYunMsg", "TextMessage   contentEncodeStr---2222---解析配置结束");
            }
            if (messageContent instanceof ChatroomNotificationMsg) {
                ChatroomNotificationMsg chatroomNotificationMsg = (ChatroomNotificationMsg) messageContent;
                MLog.e("Entity_RongYunMsg", "ChatroomNotificationMsg  extra=" + chatroomNotificationMsg.getExtra());
                msgExtra =GsonUtil.getInstance().jsonToObj(chatroomNotificationMsg.getExtra(),Entity_MsgExtra.class);
                // A notification carries its own type code, which becomes msgType directly; for
                // example, 24 means Type_StopConnectLive.
                msgType = chatroomNotificationMsg.getType();
                if (msgExtra != null) {
                    userType = msgExtra.getUserType();
                }
            }
        }
    }

    /**
     * Builds an entry locally without a RongYun Message. msgExtra stays null, so getUserName
     * returns "" and userType stays 0 unless setUserType is called.
     */
    public Entity_RongYunMsg(int msgType,Entity_RY_MsgItem entityRyMsgItem) {
        this.msgType = msgType;
        this.entityRyMsgItem = entityRyMsgItem;
    }

    public String getUserName(){
        return msgExtra ==null?"":msgExtra.getNickName();
    }

    public String getMsgContent(){
        return entityRyMsgItem ==null?"":entityRyMsgItem.getContent();
    }

    public boolean isLiveNotice(){
        return entityRyMsgItem ==null?false:entityRyMsgItem.isLiveNotice();
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
