/*
 * Sends the chat-room and room requests for a no-live room page and routes each reply to an empty
 * protected hook that a subclass overrides. Each request method shows the loading dialog and sends
 * the request, and onResponseOk hides it again. Some methods store a user entity or a flag in the
 * request's tag and tag1, and the reply handlers cast requestTag and requestTag1 back to those
 * same types before calling a hook. roomId and chatRoomId are shared state: room creation needs
 * roomId, and the user, gag, manager and block requests need chatRoomId.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_ChatRoom;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.live.nolive.Entity_CloseLiveResult;
import com.evlevex.client.model.userCenter.menberinfo.Entity_UserPage;
import com.evlevex.client.request.live.Request_addBlock;
import com.evlevex.client.request.live.Request_addGag;
import com.evlevex.client.request.live.Request_addManager;
import com.evlevex.client.request.live.Request_createChatRoom;
import com.evlevex.client.request.live.Request_gagList;
import com.evlevex.client.request.live.Request_getChatroomUsers;
import com.evlevex.client.request.live.Request_managerList;
import com.evlevex.client.request.live.nolive.Request_CloseNoliveRoom;
import com.evlevex.client.request.live.nolive.Request_CollectNoLiveDetail;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.userInfo.userInfo.Request_memberIntro;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLiveEnd;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class Fragment_NoLiveChatReq extends BaseFragment {

    // 用户房间类型
    protected int myUserType = 0;

    //直播间 用户头像地址
    protected String userHeadUrl;
    //聊天室id
    protected String chatRoomId;
    //直播间id
    protected long roomId;
    //直播间详情
    protected Entity_ChatRoom entity_chatRoom;

    //直播创建时间
    protected String liveRoomCreateDate = "";

    /**
     * Uses roomId, so roomId must be set before this is called. A successful reply stores
     * entity_chatRoom and calls initChatRoomResult(true); a failed reply or a network error calls
     * initChatRoomResult(false).
     */
    protected void createChatRoomReq() {
        Request_createChatRoom request_createChatRoom = new Request_createChatRoom(roomId);
        showAndDismissLoadDialog(true);
        SendRequest(request_createChatRoom);
    }

    /**
     * Sends the user's id and current is_gag value. The entity goes in tag and isFromManagerList
     * in tag1, because the addGag handler casts both back and passes them to addGagUserSucess.
     */
    protected void addGagReq(Entity_RongImUser entity_rongImUser, boolean isFromManagerList) {
        Request_addGag request_addGag = new Request_addGag(entity_rongImUser.getId(), chatRoomId, entity_rongImUser.getIs_gag());
        request_addGag.tag = entity_rongImUser;
        request_addGag.tag1 = isFromManagerList;
        showAndDismissLoadDialog(true);
        SendRequest(request_addGag);
    }

    /**
     * The object is not read here; it only rides in tag and comes back unchanged as the second
     * argument of getGadUserList.
     */
    protected void getGagListReq(Object object) {
        Request_gagList request_gagList = new Request_gagList(chatRoomId);
        request_gagList.tag = object;
        showAndDismissLoadDialog(true);
        SendRequest(request_gagList);
    }

    /**
     * As with the gag list, tag is returned untouched as the second argument of
     * getManagerUserList.
     */
    protected void getManagerListReq(Object tag) {
        Request_managerList request_managerList = new Request_managerList(chatRoomId);
        request_managerList.tag = tag;
        showAndDismissLoadDialog(true);
        SendRequest(request_managerList);
    }

    /**
     * The handlers for this request cast tag to int and tag1 to boolean, in both the success and
     * the error path, so both must always be set. Type 1 skips the loading dialog, but the reply
     * still dismisses it.
     */
    protected void getChatroomUsersReq(int type, boolean isMaster) {
        Request_getChatroomUsers request_getChatroomUsers = new Request_getChatroomUsers(chatRoomId);
        request_getChatroomUsers.tag = type;
        request_getChatroomUsers.tag1 = isMaster;
        if (type != 1) {
            showAndDismissLoadDialog(true);
        }
        SendRequest(request_getChatroomUsers);
    }

    // 设置或取消管理员
    protected void addManagerReq(Entity_RongImUser item, boolean isFromManagerList) {
        // Users from the manager list are sent by getUid and others by getId. The role is toggled:
        // type 0 sends 1, and any other type sends 0. Only the item rides in tag, so where it came
        // from is also written onto the item for the success hook to read.
        Request_addManager request = new Request_addManager(isFromManagerList ? item.getUid() : item.getId(), chatRoomId, item.getType() == 0 ? 1 : 0, roomId);
        request.tag = item;
        item.setFromManagerList(isFromManagerList);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    protected void addBlockUserReq(Entity_RongImUser entity_rongImUser, boolean isMaster) {
        // Picks getUid or getId the same way, keyed on isMaster, and always sends 0 as the last
        // argument. Once this succeeds, the online user list is reloaded with type 0 and isMaster
        // false before addKicketUserSucess runs.
        Request_addBlock request = new Request_addBlock(isMaster ? entity_rongImUser.getUid() : entity_rongImUser.getId(), chatRoomId, 0);
        request.tag = entity_rongImUser;
        entity_rongImUser.setFromManagerList(isMaster);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    protected void getMemberIntroReq(Entity_RongImUser entity_rongImUser, boolean isMaster) {
        // The entity travels in tag and is handed, with the parsed Entity_UserPage, to
        // getOnlineUserDetailInfo.
        Request_memberIntro request_memberIntro = new Request_memberIntro(isMaster ? entity_rongImUser.getUid() : entity_rongImUser.getId());
        request_memberIntro.tag = entity_rongImUser;
        showAndDismissLoadDialog(true);
        SendRequest(request_memberIntro);
    }

    /**
     * A user who is not online is sent to the login screen and no request goes out. On success the
     * integer "tag" from the result goes to addAttentionUserSucess and is also posted with event
     * code 310.
     */
    protected void addAttentionReq(String uid) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        Request_attentionMem request_attentionMem = new Request_attentionMem(uid, 1);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_attentionMem);
    }

    //收藏
    protected void collectNoLiveDetailReq(String unionId, int collectType) {
        // Same login guard. On success the "tag" result goes to toCollectNoLiveDetail, and event
        // 316 is posted, which makes Fragment_NoLiveCollect reload its list.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        Request_CollectNoLiveDetail request_collectNoLiveDetail = new Request_CollectNoLiveDetail(unionId, collectType);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_collectNoLiveDetail);
    }

    //主播关闭直播间
    protected void closeNoLiveRoomReq(long room_id) {
        // Same login guard. On success the reply opens the end screen and finishes the host
        // activity.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        Request_CloseNoliveRoom request_closeNoliveRoom = new Request_CloseNoliveRoom(room_id);
        showAndDismissLoadDialog(true, "正在关闭...");
        SendRequest(request_closeNoliveRoom);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee", "请求的聊天室信息4-" + response.getDataByString());
        // Dismissed before dispatch, so the dialog closes for every reply, including types that no
        // case handles.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.CollectNoLiveDetail://收藏
                MLog.e("aaaaa", "收藏=" + response.getDataByString());
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // The value under "tag" is read as an int and passed to the hook. Its meaning
                    // is set by the server.
                    int collectState = response_comm.getResultsByInt("tag");
                    toCollectNoLiveDetail(collectState);
                    EventBus.getDefault().post(new Event_LSYJ(316));
                }
                break;
            case RequestInfo.mRequestType.attentionMem://关注
                MLog.e("aaaaa", "关注=" + response.getDataByString());
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    int type = response_comm.getResultsByInt("tag");
                    addAttentionUserSucess(type);
                    EventBus.getDefault().post(new Event_LSYJ(310, "", Integer.valueOf(type)));
                }
                break;
            case RequestInfo.mRequestType.CloseNoliveRoom://关闭直播
                MLog.e("aaaaa", "关闭直播=" + response.getDataByString());
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // If the result cannot be parsed, the end screen and masterCloseLiveRoomSucess
                    // are skipped. Event 317 and finishing the activity still happen.
                    Entity_CloseLiveResult entity_closeliveResult = response_comm.getDataToObj(Entity_CloseLiveResult.class);
                    if (entity_closeliveResult != null) {
                        // liveRoomCreateDate starts as "", so the end screen gets an empty date
                        // unless a subclass sets it.
                        entity_closeliveResult.setLiveDate(liveRoomCreateDate);
                        Activity_NoLiveEnd.open(getFragmentActivity(), entity_closeliveResult, true);
                        masterCloseLiveRoomSucess(GsonUtil.getInstance().ObjToJson(entity_closeliveResult));
                    }
                    EventBus.getDefault().post(new Event_LSYJ(317));
                    getFragmentActivity().finish();
                }
                break;
            case RequestInfo.mRequestType.createChatRoom://创建聊天室
                if (response_comm.succeed()) {
                    entity_chatRoom = response_comm.getDataToObj(Entity_ChatRoom.class);
                    initChatRoomResult(true);
                } else {
                    Toa(response_comm.getErrMsg());
                    initChatRoomResult(false);
                }
                break;
            case RequestInfo.mRequestType.getChatroomUsers://获取在线用户数组
                if (response_comm.succeed()) {
                    // A missing list becomes an empty one, so on success the hook never gets null.
                    // On failure it gets null with isSuccess false.
                    List<Entity_RongImUser> dataList = response_comm.getDataToList(Entity_RongImUser[].class);
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    getOnlineUserList(dataList, (int) response.requestTag, (boolean) response.requestTag1, true);
                } else {
                    Toa(response_comm.getErrMsg());
                    getOnlineUserList(null, (int) response.requestTag, (boolean) response.requestTag1, false);
                }
                break;
            case RequestInfo.mRequestType.memberIntro://在线用户详细信息
                if (response_comm.succeed()) {
                    // Unlike the other cases, the tag is read from response_comm here rather than
                    // from response.
                    getOnlineUserDetailInfo(response_comm.getDataToObj(Entity_UserPage.class), (Entity_RongImUser) response_comm.requestTag);
                } else {
                    Toa(response.getErrorMsg());
                }
                break;
            case RequestInfo.mRequestType.addManager://上下管理员
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    addManagerUserSucess((Entity_RongImUser) response.requestTag);
                }
                break;
            case RequestInfo.mRequestType.addBlock://封号解封
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // Blocking changes who is online, so the list is fetched again with type 0,
                    // which shows the loading dialog.
                    getChatroomUsersReq(0, false);
                    addKicketUserSucess((Entity_RongImUser) response.requestTag);
                }
                break;
            case RequestInfo.mRequestType.managerList://管理员列表
                if (response_comm.succeed()) {
                    List<Entity_RongImUser> dataList = response_comm.getDataToList(Entity_RongImUser[].class);
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    getManagerUserList(dataList, response.requestTag);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.addGag://禁言
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // tag1 was stored as a boolean and comes back boxed, so it is cast to Boolean
                    // and then unboxed for the hook.
                    addGagUserSucess((Entity_RongImUser) response.requestTag, (Boolean) response.requestTag1);
                }
                break;
            case RequestInfo.mRequestType.gagList://禁言列表
                if (response_comm.succeed()) {
                    List<Entity_RongImUser> dataList = response_comm.getDataToList(Entity_RongImUser[].class);
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    getGadUserList(dataList, response.requestTag);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // On a network error every request type shows the error toast. Only the online-user and
        // room-creation requests also tell their hooks, so that the page can leave its waiting
        // state.
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.getChatroomUsers:
                getOnlineUserList(null, (int) response.requestTag, (boolean) response.requestTag1, false);
                break;
            case RequestInfo.mRequestType.createChatRoom:
                initChatRoomResult(false);
                break;
        }
    }

    //添加禁言成功
    protected void addGagUserSucess(Entity_RongImUser rongImUser, boolean isMaster) {

    }

    //关注成功回调
    protected void addAttentionUserSucess(int type) {

    }

    //直播间初始化回调
    protected void initChatRoomResult(boolean isSuccess) {

    }

    //用户操作成功后回调
    protected void addKicketUserSucess(Entity_RongImUser entity_rongImUser) {

    }

    //刷新管理员列表状态
    protected void addManagerUserSucess(Entity_RongImUser entity_rongImUser) {
    }

    //获取管理员列表
    protected void getManagerUserList(List<Entity_RongImUser> data, Object isMaster) {

    }

    //获取被禁言列表
    protected void getGadUserList(List<Entity_RongImUser> data, Object isMaster) {

    }

    //获取在线用户
    protected void getOnlineUserList(List<Entity_RongImUser> data, int type, boolean isMaster, boolean isSuccess) {

    }

    //在线用户详细信息
    protected void getOnlineUserDetailInfo(Entity_UserPage entity_userpage, Entity_RongImUser entity_rongImUser) {

    }

    //成功收藏或取消收藏视频后回调
    protected void toCollectNoLiveDetail(Object collectType) {

    }

    //主播关闭直播成功回调
    protected void masterCloseLiveRoomSucess(String data) {

    }
}
