/*
 * Runs the chat panel of a live room on top of RongIMClient. onBind starts the parent's chat-room
 * request, and initChatRoomResult then joins the room, announces entry, registers a receive
 * listener and starts a member-list refresh loop that repeats every 30 seconds. Incoming online
 * messages go through a Handler, which forwards certain notification types to sibling fragments
 * with SendBrotherFragment and appends text and notification rows to the adapter. Outgoing
 * messages all carry messageExtraStr and are echoed into the list when sending succeeds. onDestroy
 * stops the refresh loop, removes the listener and quits the room.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLiveRongYunMsg;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_MsgExtra;
import com.evlevex.client.model.live.Entity_RY_MsgItem;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.live.Entity_RongYunMsg;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.request.live.RequestRongIm;
import com.evlevex.client.util.rongyun.entity.ChatroomNotificationMsg;
import com.evlevex.client.view.MyTopShadowRecyclerView;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天室页面
 */
public class Fragment_NoLiveChat extends Fragment_NoLiveChatPop implements TextView.OnEditorActionListener {
    public static final String TAG = "Fragment_Chat";
    @ViewInject(R.id.ll_Root)
    public LinearLayout ll_Root;
    @ViewInject(R.id.rv_MsgList)
    public MyTopShadowRecyclerView rv_MsgList;
    @ViewInject(R.id.ll_EditView)
    public LinearLayout ll_EditView;
    @ViewInject(R.id.iv_Shop)
    public ImageView iv_Shop;
    @ViewInject(R.id.iv_LiveMore)
    public ImageView iv_LiveMore;
    @ViewInject(R.id.et_SendMsg)
    public EditText et_SendMsg;
    @ViewInject(R.id.viewListTop)
    public View viewListTop;
    protected String liveRoomName;
    /**
     * The largest window Y of ll_Root seen while the keyboard was open. It only grows, so the
     * keyboard scroll offset is always computed from that top position.
     */
    protected int maxViewLocationY;
    boolean fromWxH5;//链接跳转

    /**
     * Packs the arguments that DataInit reads back through getArguments(), so the fragment must be
     * created here rather than with the bare constructor.
     */
    public static Fragment_NoLiveChat newInstance(String liveRoomName, long roomId, int myUserType, String userHeadUrl, String liveRoomCreateDate, boolean fromWx) {
        Fragment_NoLiveChat fragment = new Fragment_NoLiveChat();
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomName", liveRoomName);
        bundle.putString("userHeadUrl", userHeadUrl);
        bundle.putLong("roomId", roomId);
        bundle.putInt("myUserType", myUserType);
        bundle.putString("liveRoomCreateDate", liveRoomCreateDate);
        bundle.putBoolean("fromWx", fromWx);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nolive_chat;
    }

    @Override
    public String getFragmentTag() {
        return "聊天室";
    }

    /**
     * Only the -4 join error path in joinRoom decrements this, once per token re-request. Starting
     * at 3, it allows at most three re-requests. After that, further -4 errors still toast but
     * request no new token.
     */
    protected volatile int joinRoomNum = 3;//加入重试次数
    /**
     * Added to every member count before it is shown or forwarded. At 0, counts pass through
     * unchanged.
     */
    protected int DefaultNum = 0;//默认在线人数

    /**
     * Reads the arguments before anything that depends on them. myUserType and userHeadUrl must be
     * set before initMessageExtraStr, because both feed the extra's user type and avatar.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        liveRoomName = getArguments().getString("liveRoomName");
        userHeadUrl = getArguments().getString("userHeadUrl");
        liveRoomCreateDate = getArguments().getString("liveRoomCreateDate");
        roomId = getArguments().getLong("roomId");
        fromWxH5= getArguments().getBoolean("fromWxH5",false);
        MLog.e("vavava", "roomId=" + roomId);
        MLog.e("zcxzccc", "roomId=" + roomId);
        myUserType = getArguments().getInt("myUserType", 0);
        // The room-settings button is shown only when myUserType is 2.
        iv_LiveMore.setVisibility(myUserType==2?View.VISIBLE:View.GONE);
        addLayoutListener();
        initMessageExtraStr();
        rv_MsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterRongYunMsg = new Adapter_NoLiveRongYunMsg(getContext(), new ArrayList<>());
        rv_MsgList.setAdapter(adapterRongYunMsg);
        // The first row is a local notice (entity kind 20) built from a string resource. It never
        // came from the chat room.
        Entity_RY_MsgItem msgItem = new Entity_RY_MsgItem();
        msgItem.setLiveNotice(true);
        msgItem.setContent(getString(R.string.live_master_notice));
        Entity_RongYunMsg entity_rongYunMsg = new Entity_RongYunMsg(20, msgItem);
        adapterRongYunMsg.addOneEntity(entity_rongYunMsg);
    }

    /**
     * JSON attached as the extra of every outgoing text and notification message. It stays null,
     * or keeps its last value, while UserComm.IsOnLine() is false.
     */
    protected String messageExtraStr;

    /**
     * Asks the sibling "直播间UI" fragment for room info and casts the reply to String. It then
     * serializes the user's id, nickname, avatar, type and that info to JSON. The avatar is
     * userHeadUrl only when myUserType is 2 and the URL is non-empty, so a type-2 user with an
     * empty URL falls back to the profile picture. It is rebuilt after role changes and after each
     * member-count refresh.
     */
    private void initMessageExtraStr() {
        if (UserComm.IsOnLine()) {
            String roomInfo = (String) SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_GetLiveUserNum, null);
            Entity_MsgExtra msgExtra;
            {
                msgExtra = new Entity_MsgExtra(UserComm.getUid(),
                        UserComm.userInfo.getNickname(),
                        myUserType == 2 && !TextUtils.isEmpty(this.userHeadUrl) ? this.userHeadUrl : UserComm.userInfo.getHead_pic_id_exp(),
                        myUserType, roomInfo);
            }
            messageExtraStr = GsonUtil.getInstance().ObjToJson(msgExtra);
        }
    }

    /**
     * createChatRoomReq answers through initChatRoomResult, which is what finally calls joinRoom.
     */
    @Override
    public void onBind() {
        super.onBind();
        et_SendMsg.setOnEditorActionListener(this);
        createChatRoomReq();
    }

    @ClickEvent({R.id.iv_LiveMore, R.id.iv_Share, R.id.iv_Shop, R.id.iv_ChatClose})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_LiveMore:
                 showLiveRoomSetting();
                break;

            case R.id.iv_Share:
                showShareLive();
                break;
            case R.id.iv_Shop:
                // The shop button only forwards event code 10051 to the sibling fragment, with no
                // payload.
                SendBrotherFragment("直播间UI", 10051, null);

                break;
        }

    }

    protected Adapter_NoLiveRongYunMsg adapterRongYunMsg;

    /**
     * Action id 4 is EditorInfo.IME_ACTION_SEND and key code 66 is KeyEvent.KEYCODE_ENTER. For a
     * key event, only ACTION_DOWN sends. Other actions return true and are consumed, so one Enter
     * press sends once. Empty text toasts and returns false. The field is cleared only when
     * sendMessage reports success.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == 4) || (event != null && event.getKeyCode() == 66)) {
            if (event != null) {
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                String value = et_SendMsg.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    Toa("发送内容不能为空");
                    return false;
                }
                AppUtil.hideSofeInputMethod(getFragmentActivity(), et_SendMsg);
                sendCommonMessage(value, chatRoomId, Conversation.ConversationType.CHATROOM);
            } else {
                String value = et_SendMsg.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    Toa("发送内容不能为空");
                    return false;
                }
                AppUtil.hideSofeInputMethod(getFragmentActivity(), et_SendMsg);
                sendCommonMessage(value, chatRoomId, Conversation.ConversationType.CHATROOM);
            }
            return true;
        }
        return false;
    }

    /**
     * 加入家一个聊天室
     */
    private void joinRoom() {
        MLog.e(TAG, "开始加入房间:" + chatRoomId);
        RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Order matters here. The entry text goes out first, then the listener is
                // registered, then the member count is read. getChatroomUsersReq(1, false) starts
                // the refresh loop, because its type-1 result schedules what 300 after 30 seconds.
                MLog.e(TAG, "加入聊天室成功:" + myUserType);
                sendCommonMessage("进入了直播间", chatRoomId, Conversation.ConversationType.CHATROOM);
                addMsgListener();
                initChatRoomConversation();
                /**
                 * 获取在线人数
                 */
                getChatRoomInfo();
                /**
                 * 心跳包
                 */
                getChatroomUsersReq(1, false);
                updateChatMemberNum();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                MLog.e(TAG, "加入聊天室失败kkk：" + errorCode.getMessage() + "   errorCode=" + errorCode.getValue()+"   joinRoomNum="+joinRoomNum+"   thread="+Thread.currentThread().getName());
                // Any error other than -4 always toasts. For -4, the toast is skipped while
                // h5FirstLoadRongYunFail is still true. That flag is cleared only inside the retry
                // branch, so only the first -4 is silent. Each retry requests a new token.
                // Example: joinRoomNum 3 allows three re-requests, and the fourth -4 error toasts
                // without one.
                if(errorCode.getValue()!=-4){
                        Toa("进入聊天室失败！");
                }else{
                    if(!h5FirstLoadRongYunFail) {
                        Toa("进入聊天室失败！");
                    }
                    if(joinRoomNum>0){
                        joinRoomNum--;
                        //重新获取Token
                        RequestRongIm.getInstance().getUserToken();
                        h5FirstLoadRongYunFail=false;
                    }
                }
            }
        });
    }

    /**
     * 添加消息监听，监听新消息
     */
    private void addMsgListener() {
        // Registered only after a successful join and removed in onDestroy.
        RongIMClient.getInstance().addOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }

    /**
     * Offline messages are dropped. Online ones are posted to handler as what 100, so list and
     * sibling updates run on the handler's looper.
     */
    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(final io.rong.imlib.model.Message message, ReceivedProfile profile) {

            MLog.d(TAG, "接收消息111：  message=" + message.toString() + "  offline=" + profile.isOffline() + "  hasPackage=" + profile.hasPackage() + "  left=" + profile.getLeft());

            if (!profile.isOffline()) {
                handler.sendMessage(handler.obtainMessage(100, message));

            }

        }

    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. What 100 carries received messages; what 300 is the periodic member refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    MLog.d(TAG, "发送接收到的消息22222");
                    if (msg.obj instanceof io.rong.imlib.model.Message) {
                        io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
                        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {

                            MessageContent content = message.getContent();
                            if (content instanceof ChatroomNotificationMsg) {
                                ChatroomNotificationMsg notificationMsg = (ChatroomNotificationMsg) content;
                                // Types 11 and 12 forward pause and restart only to audience users
                                // (myUserType 0). Type 21 only triggers a user-list refresh. Type
                                // 27 posts Event_LSYJ 317 and forwards the message content. Every
                                // type except 21 still reaches addOneMsg.
                                switch (notificationMsg.getType()) {

                                    case 11:
                                        if (myUserType == 0) {
                                            SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_SendMainPauseLive, true);
                                        }
                                        break;
                                    case 12:
                                        if (myUserType == 0) {
                                            SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_SendMainRetartLive, true);
                                        }

                                        break;

                                    case 21://心跳包
                                        getChatroomUsersReq(1, false);
                                        // Returns instead of breaking, so this notification never
                                        // becomes a row.
                                        return;
                                    case 27:
                                        MLog.e("zcxzccc", "Type_CloseLive=" + notificationMsg.getContent());
                                        EventBus.getDefault().post(new Event_LSYJ(317));
                                        SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_CloseLive, notificationMsg.getContent());

                                        break;
                                }
                            }
                            addOneMsg(message);
                        } else {
                            MLog.d(TAG, "发送接收到的消息33333===" + message.getConversationType());

                            // Private notifications 18 and 19 change this user's role and rebuild
                            // the extra. The row is added only when the role actually changes, so
                            // a repeated notice shows nothing.
                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                MessageContent content = message.getContent();
                                if (content instanceof ChatroomNotificationMsg) {
                                    MLog.d(TAG, "发送接收到的消息44444===" + content.getClass().getSimpleName());

                                    switch (((ChatroomNotificationMsg) content).getType()) {
                                        case 18://管理
                                            if (myUserType == 0) {
                                                myUserType = 1;
                                                initMessageExtraStr();
                                                addOneMsg(message);
                                            }
                                            break;
                                        case 19://移除
                                            if (myUserType != 0) {
                                                myUserType = 0;
                                                initMessageExtraStr();
                                                addOneMsg(message);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    break;
                case 300:

                    // Dropping any other pending 300 keeps a single refresh queued, even when join
                    // or heartbeat notifications started extra type-1 requests. The type-1 result
                    // queues the next one.
                    handler.removeMessages(300);
                    getChatroomUsersReq(1, false);
                    //获取在线人数
                    updateChatMemberNum();
                    break;
            }
        }
    };

    /**
     * Only TextMessage and ChatroomNotificationMsg contents become rows; other content types are
     * ignored. Notification 13 tells the sibling whether this user is audience, and 14 forwards
     * the start event. Both received and own successfully sent messages pass through here, so a
     * host's own 13 also reaches the sibling. Exceptions are printed and swallowed.
     */
    private void addOneMsg(io.rong.imlib.model.Message message) {
        try {
            MessageContent content = message.getContent();
            if (content instanceof TextMessage) {
                adapterRongYunMsg.addOneEntity(new Entity_RongYunMsg(message));
                rv_MsgList.scrollToPosition(adapterRongYunMsg.getItemCount() - 1);
            }

            if (content instanceof ChatroomNotificationMsg) {
                adapterRongYunMsg.addOneEntity(new Entity_RongYunMsg(message));
                ChatroomNotificationMsg notificationMsg = (ChatroomNotificationMsg) content;
                switch (notificationMsg.getType()) {
                    case 13://主播关闭了直播间
                        SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterLeaveRoom, myUserType == 0);
                        break;
                    case 14://主播进入直播间
                        SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterStartRoom, null);
                        break;
                }
                rv_MsgList.scrollToPosition(adapterRongYunMsg.getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the keyboard as open when the hidden part of the root view exceeds a quarter of its
     * height. Example: root height 2000 and r.bottom 1200 give 800, which is over 500. With
     * maxViewLocationY 100 and ll_Root height 1900, the scroll is 100 + 1900 - 1200 = 800. When
     * the keyboard closes, r.bottom returns to 2000 and the scroll resets to 0.
     */
    public void addLayoutListener() {
        ll_Root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                ll_Root.getWindowVisibleDisplayFrame(r);

                int screenHeight = ll_Root.getRootView()
                        .getHeight();
                if (ll_Root.getRootView().getHeight()
                        - r.bottom > screenHeight / 4) {
                    int[] position = new int[2];
                    ll_Root.getLocationInWindow(position);
                    if (maxViewLocationY < position[1]) {
                        maxViewLocationY = position[1];
                    }
                    int scrollY = maxViewLocationY + ll_Root.getHeight() - r.bottom;
                    ll_Root.scrollTo(0, scrollY);
                } else {
                    ll_Root.scrollTo(0, 0);
                }

            }
        });
    }

    /**
     * 离开聊天室
     */
    private void leaveRoom() {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                MLog.e(TAG, "离开聊天室成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                MLog.e(TAG, "离开聊天室失败：" + errorCode.getMessage());
            }
        });
    }


    /**
     * Always sets messageExtraStr as the extra, whatever the type.
     */
    @Override
    protected void sendNotificationMessage(int type, String content, String targetId, Conversation.ConversationType conType) {
        ChatroomNotificationMsg notificationMsg = ChatroomNotificationMsg.obtain(type, content);

        MLog.e(TAG, "发送了一条通知消息：" + content);
        if (type == 24 || type == 22) {
            notificationMsg.setExtra(messageExtraStr);
        }
        notificationMsg.setExtra(messageExtraStr);
        sendMessage(notificationMsg, targetId, conType);
    }

    /**
     * Used both for user input and for the automatic entry announcement sent on join.
     */
    private void sendCommonMessage(String content, String targetId, Conversation.ConversationType conType) {
        TextMessage textMessage = TextMessage.obtain
                (content);
        textMessage.setExtra(messageExtraStr);
        sendMessage(textMessage, targetId, conType);
    }

    /**
     * Both the push content and push data are set to the same fixed string. On success, any text
     * message clears the input field, including the entry announcement. Notification types 17, 24,
     * 25 and 26 are not echoed into the list, while every other type and all text are passed to
     * addOneMsg.
     */
    private void sendMessage(MessageContent messageContent, String targetId, Conversation.ConversationType conType) {
        io.rong.imlib.model.Message message = io.rong.imlib
                .model.Message.obtain(targetId, conType, messageContent);
        RongIMClient.getInstance().sendMessage(message, "自定义消息", "自定义消息", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                MLog.e(TAG, "onAttached发送了消息：" + message.toString());
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                MLog.e(TAG, "onSuccess发送了消息：" + message.toString());
                if (message.getContent() instanceof TextMessage) {
                    et_SendMsg.setText("");

                }
                if (message.getContent() instanceof ChatroomNotificationMsg) {
                    int integer = ((ChatroomNotificationMsg) message.getContent()).getType();
                    switch (integer) {
                        case 17:
                        case 24:
                        case 25:
                        case 26:
                            return;
                    }
                }
                addOneMsg(message);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                // Code 30001 and unknown codes on text show a send-failed toast, and 23408 shows
                // the muted toast. Any other failed notification shows an operation-failed toast
                // and logs its content and type.
                switch (errorCode.getValue()) {
                    case 30001:
                        Toa("消息发送失败！");

                        break;
                    default:
                        if (errorCode.getValue() == 23408) {
                            Toa("您已被禁言！");
                        } else {
                            if (message.getContent() instanceof ChatroomNotificationMsg) {
                                Toa("操作失败" + "");
                                MLog.e("czxczxc", "发送消息失败：" + ((ChatroomNotificationMsg) message.getContent()).getContent() + "  errorCode=" + errorCode + "  getType=" + ((ChatroomNotificationMsg) message.getContent()).getType());

                            } else {
                                Toa("消息发送失败");
                            }
                        }

                        break;
                }
            }
        });
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * The pending 300 is removed first so no refresh is scheduled after leaving. The listener is
     * removed before quitting the room.
     */
    @Override
    public void onDestroy() {
        handler.removeMessages(300);
        RongIMClient.getInstance().removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
        leaveRoom();
        super.onDestroy();
    }

    /**
     * 获取在线人数
     */
    private void getChatRoomInfo() {
        RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                if (popWindowForLiveRoomManagerSetting != null)
                    popWindowForLiveRoomManagerSetting.setAllViewNum(chatRoomInfo.getTotalMemberCount() + DefaultNum);
                if (popWindowForLiveRoomUserSetting != null)
                    popWindowForLiveRoomUserSetting.setAllViewNum(chatRoomInfo.getTotalMemberCount() + DefaultNum);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 事件总线接收数据
     */
    @Override
    public Object onEvent(int key, Object value) {
        // Every key is still passed on to super.onEvent, whose return value is returned.
        switch (key) {

            case AppCommInfo.EventCode.Live_OpenRoomUserList:
                // Type 2 with printLog true lands in the default branch of getOnlineUserList and
                // opens or refreshes the online pop.
                getChatroomUsersReq(2, true);
                break;
            case AppCommInfo.EventCode.Live_MasterStartRoom://主播进入直播间
                sendNotificationMessage(14, "大师" + UserComm.userInfo.getRealname() + "开始直播了~", chatRoomId, Conversation.ConversationType.CHATROOM);
                break;
            case 1077:
                // Event 1077 stores the live info and its creation time. A type-2 user keeps that
                // role; anyone else becomes 1 when mem_type is 1 and 0 otherwise.
                chatLiveInfo = (Entity_NoLiveVideoData) value;
                liveRoomCreateDate = chatLiveInfo.getCreate_time();
                if (myUserType!=2)
                    myUserType = chatLiveInfo.getMem_type() == 1 ? 1 : 0;
                break;
        }
        return super.onEvent(key, value);
    }

    @Override
    protected void initChatRoomResult(boolean isSuccess) {
        super.initChatRoomResult(isSuccess);
        if (isSuccess && entity_chatRoom != null) {
            chatRoomId = entity_chatRoom.getId();
            joinRoom();
        }
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_activity) {
        if (event_activity == null) return;
        // Code 500 joins again, which is also how a token re-request from the join error path
        // leads to a new attempt. Code 310 requires an Integer payload and otherwise returns
        // without acting.
        switch (event_activity.getCode()) {
            case 500:
                /**融云连接成功*/
                MLog.e("RongUtil", this.getClass().getSimpleName() + "---eventBus---RONG_LOGIN_SUCESS");
                joinRoom();
                break;
            case 310:
                if (event_activity.getObj() == null || !(event_activity.getObj() instanceof Integer))
                    return;
                addAttentionUserSucess((Integer) event_activity.getObj());
                break;

        }

    }

    @Override
    protected void getOnlineUserList(List<Entity_RongImUser> userList, int type, boolean isOnlineTab, boolean printLog) {
        super.getOnlineUserList(userList, type, isOnlineTab, printLog);
        switch (type) {

            case 1://心跳包
                handler.sendEmptyMessageDelayed(300, 30000);
                if (printLog)
                    SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_SendOnlineUserList, userList);

                break;
            default:
                if (printLog) {
                    if (isOnlineTab) {
                        showLiveRoomOnline(userList, type);
                    } else {
                        if (popWindowForLiveRoomOnline != null && popWindowForLiveRoomOnline.isShow()) {
                            popWindowForLiveRoomOnline.setUserList(userList, type);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void getGadUserList(List<Entity_RongImUser> userList, Object object) {
        super.getGadUserList(userList, object);
        MLog.e(TAG, "getGadUserList  tag=" + object);

        if (object instanceof Boolean) {
            if ((boolean) object) {
                showLiveRoomUserSetting(userList);
                openManagerPop();
            } else {

                if (popWindowForLiveRoomUserSetting != null && popWindowForLiveRoomUserSetting.isShow())
                    popWindowForLiveRoomUserSetting.setGadUserList(userList);
            }
        }
    }

    @Override
    protected void getManagerUserList(List<Entity_RongImUser> userList, Object object) {
        super.getManagerUserList(userList, object);
        if (object instanceof Boolean)

            if ((boolean) object) {
                showLiveRoomManagerSetting(userList);
                openManagerPop();
            } else {
                if (popWindowForLiveRoomManagerSetting != null && popWindowForLiveRoomManagerSetting.isShow())
                    popWindowForLiveRoomManagerSetting.setManagerUserList(userList);
            }


    }

    @Override
    protected void addGagUserSucess(Entity_RongImUser rongImUser, boolean isAdd) {
        super.addGagUserSucess(rongImUser, isAdd);
        getGagListReq(isAdd);
        getChatroomUsersReq(0, false);
    }

    @Override
    protected void addManagerUserSucess(Entity_RongImUser rongImUser) {
        super.addManagerUserSucess(rongImUser);
        int type = rongImUser.getType() == 0 ? 18 : 19;
        sendNotificationMessage(type, rongImUser.getType() == 0 ? rongImUser.getNickname() + "成为了管理员" : "移除了" + rongImUser.getNickname() + "的管理员权限", rongImUser.isFromManagerList() ? rongImUser.getUid() : rongImUser.getId(), Conversation.ConversationType.PRIVATE);
        getManagerListReq(false);
        getChatroomUsersReq(0, false);
    }

    @Override
    protected void openManagerPop() {
        /**
         * 获取在线人数
         */
        getChatRoomInfo();
    }

    /**
     * Forwards the member count plus DefaultNum to the sibling and rebuilds messageExtraStr, so
     * outgoing extras carry the latest room info. Errors are ignored.
     */
    private void updateChatMemberNum() {

        RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_SendRoomUserCount, chatRoomInfo.getTotalMemberCount() + DefaultNum);
                initMessageExtraStr();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void addKicketUserSucess(Entity_RongImUser rongImUser) {
        super.addKicketUserSucess(rongImUser);
        Toa("移除成功！");
    }

    @Override
    protected void toCollectNoLiveDetail(Object object) {
        super.toCollectNoLiveDetail(object);
    }

    @Override
    protected void masterCloseLiveRoomSucess(String data) {
        super.masterCloseLiveRoomSucess(data);
        MLog.e("zcxzccc", "发送了数据=" + data);
        sendNotificationMessage(13, "主播关闭了直播~", chatRoomId, Conversation.ConversationType.CHATROOM);
        sendNotificationMessage(27, data, chatRoomId, Conversation.ConversationType.CHATROOM);
        leaveRoom();
    }

    /**
     * Starts true so that only the first -4 join error is silent. It is cleared after the first
     * token re-request.
     */
    boolean h5FirstLoadRongYunFail=true;
    private void initChatRoomConversation(){
    }
}
