/*
 * Wraps static calls to the Rong IM client library. initIm sets the app key and registers two
 * custom message types. connectRongService logs in with a user token, initializing on demand, and
 * asks RequestRongIm for a new login after token-incorrect or timeout errors while retries remain.
 * A successful connect installs the connection status listener, and a successful chat room join
 * attaches the receive listener. The static flags and retry counter are shared by all callers and
 * are reset by logout and onDestory.
 */
package com.evlevex.client.util.rongyun;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.request.live.RequestRongIm;
import com.evlevex.client.util.rongyun.entity.ChatroomNotificationMsg;
import com.evlevex.client.util.rongyun.entity.ChatroomWelcome;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.app.MLog;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RongUtil {
    public static final String TAG = "RongUtil";
    /**
     * Application key handed to RongIMClient.init in initIm.
     */
    public static final String appKey="YOUR_RONG_APP_KEY";
    public static final String appSecret="YOUR_RONG_APP_SECRET";
    public static final String token="YOUR_RONG_TOKEN";
    public static final String token3105="YOUR_RONG_TOKEN_2";
    public static final String RoomName="测试1";
    public static final String RoomId="test002";

    /**
     * Retry budget for connect errors: each token-incorrect or timeout error while the user is
     * online spends one. It returns to 3 on a successful connect and on logout. Example: three
     * timeouts in a row use it up, so a fourth error requests no new login.
     */
    public static int reconnectTime=3;
    /**
     * Set by initIm and cleared only by onDestory; connectRongService reads it to decide whether
     * to initialize first.
     */
    public static boolean clientInitSucess=false;
    /**
     * True from a successful connect until logout.
     */
    public static boolean userTokenInitSucess=false;

    /**
     * Must run before connecting: it gives the SDK the app key and registers ChatroomWelcome and
     * ChatroomNotificationMsg as message types, then marks the client initialized.
     */
    public static void initIm(Context context){
        MLog.e(TAG,"初始化融云");
        RongIMClient.init(context,appKey);
        List<Class<? extends MessageContent>> cls=new ArrayList<>();
        cls.add(ChatroomWelcome.class);
        cls.add(ChatroomNotificationMsg.class);
        RongIMClient.registerMessageType(cls);
        clientInitSucess=true;
    }

    public static void connectRongService(String token){
        MLog.e(TAG,"start  开始登陆："+token);
        // An empty or null token returns before any initialization or connect attempt.
        if(TextUtils.isEmpty(token))return;
        if(!clientInitSucess){
            // Lazy initialization covers the first connect and any connect after onDestory, using
            // the context returned by AFiyFrame.$().
            initIm(AFiyFrame.$());
        }
        MLog.e(TAG,"开始登陆："+token);
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // Success restores the retry budget, records the login, installs the status
                // listener and posts Event_LSYJ(500) for subscribers.
                reconnectTime=3;
                userTokenInitSucess=true;
               MLog.e(TAG,"登录成功onSuccess="+s);
               setStatusListener();
               EventBus.getDefault().post(new Event_LSYJ(500));
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                MLog.e(TAG,"登录失败onError="+connectionErrorCode.toString());
                // Only token-incorrect and timeout errors retry, and only while UserComm reports
                // the user online and budget remains. The retry goes through
                // RequestRongIm.loginRongImService instead of reconnecting here; other error codes
                // are only logged.
                if(connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)){
                    if(UserComm.IsOnLine()&&reconnectTime>0) {
                        reconnectTime--;
                        RequestRongIm.getInstance().loginRongImService();
                    }
                }else if(connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)){
                    if(UserComm.IsOnLine()&&reconnectTime>0){
                        reconnectTime--;
                        RequestRongIm.getInstance().loginRongImService();
                    }
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
              MLog.e(TAG,"onDatabaseOpened");
            }
        });
    }

    /**
     * Counts as logged in when the SDK reports a non-empty current user id; a null id counts as
     * logged out.
     */
    public static boolean isLogin(){
        return !TextUtils.isEmpty(RongIMClient.getInstance().getCurrentUserId());
    }

    /**
     * Called after each successful connect. Being kicked offline by another client posts an
     * EventUpdate LoginOtherDevice event with a message for the user, and every status change is
     * logged.
     */
    public static void setStatusListener(){
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                if(connectionStatus.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)){
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.LoginOtherDevice, "您已在其他设备登录~"));
                }else if(connectionStatus.equals(ConnectionStatus.CONN_USER_BLOCKED)){
                }
                MLog.e(TAG,"setStatusListener="+connectionStatus.getMessage());
            }
        });
    }

    /**
     * Drops the connection but leaves the retry budget and login flag as they are, unlike logout.
     */
    public static void disconnect(){
        RongIMClient.getInstance().disconnect();
    }

    /**
     * Resets the retry budget and login flag before logging out of the SDK.
     */
    public static void logout(){
        reconnectTime=3;
        userTokenInitSucess=false;
        RongIMClient.getInstance().logout();
    }

    /**
     * Wraps the text in a TextMessage addressed to targetId with the given conversation type.
     * Attach, success and failure only reach the log, so callers get no result.
     */
    public static void sendMessage(String content,String targetId,Conversation.ConversationType conversationType){
        Message message=Message.obtain(targetId,conversationType, TextMessage.obtain(content));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                MLog.e(TAG,"onAttached发送了消息："+message.toString());
            }

            @Override
            public void onSuccess(Message message) {
                MLog.e(TAG,"onSuccess发送了消息："+message.toString());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
               MLog.e(TAG,"onError发送了消息："+message.toString()+"   失败："+errorCode.getMessage());
            }
        });
    }

    public static void joinRoom(String id){
        // The 0 is the default message count passed to joinChatRoom. The receive listener is added
        // only after a successful join, so each successful join calls addMsgListener again.
        RongIMClient.getInstance().joinChatRoom(id, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
               MLog.e(TAG,"加入聊天室成功");
               addMsgListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                MLog.e(TAG,"加入聊天室失败："+errorCode.getMessage());
            }
        });
    }

    public  static void addMsgListener() {
        RongIMClient.getInstance();
        // Received messages are logged at debug level and are not handled further here.
        RongIMClient.addOnReceiveMessageListener(new OnReceiveMessageWrapperListener() {

            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                MLog.d(TAG, "接收消息222： " +
                        "message=" + message.toString());
            }
        });

    }

    /**
     * Fetches the conversation list asynchronously and only logs it or the error.
     */
    public static void getConList(){
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
               MLog.e(TAG,"getConList  conversations="+conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                MLog.e(TAG,"getConList  conversations=  onError"+errorCode.getMessage());
            }
        });
    }

    /**
     * Clears only the init flag, so the next connectRongService runs initIm again; it does not
     * disconnect.
     */
    public static void onDestory(){
         clientInitSucess=false;
    }
}
