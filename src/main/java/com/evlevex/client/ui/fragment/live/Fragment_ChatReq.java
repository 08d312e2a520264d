/*
 * Base fragment for a live chat room screen that sends its network requests and routes each reply
 * to a hook. The requests cover creating the room, muting users, managers, the blacklist, member
 * lists, online teachers, member info, follows and collects. Each request method stores its
 * context on the request's tag and tag1, which come back as requestTag and requestTag1. The
 * response callbacks pick a branch by request type id and pass the parsed data to empty protected
 * hooks that subclasses override. Subclasses must set roomId and chatRoomId before calling the
 * chat room requests, because every such request reads them.
 */
package com.evlevex.client.ui.fragment.live;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_ChatRoom;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.userCenter.menberinfo.Entity_UserPage;
import com.evlevex.client.request.live.Request_addBlock;
import com.evlevex.client.request.live.Request_addGag;
import com.evlevex.client.request.live.Request_addManager;
import com.evlevex.client.request.live.Request_createChatRoom;
import com.evlevex.client.request.live.Request_gagList;
import com.evlevex.client.request.live.Request_getBroadList;
import com.evlevex.client.request.live.Request_getChatroomUsers;
import com.evlevex.client.request.live.Request_managerList;
import com.evlevex.client.request.live.nolive.Request_CollectNoLiveDetail;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.userInfo.userInfo.Request_memberIntro;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class Fragment_ChatReq extends BaseFragment {
    protected String userHeadUrl;
    protected Entity_ChatRoom entity_chatRoom;
    /**
     * Chat room id sent with the mute, mute list, manager, blacklist and online user requests.
     */
    protected String chatRoomId;
    protected int myUserType = 0;//当前用户的身份
    /**
     * Numeric room id, used when creating the chat room and when changing a manager.
     */
    protected long roomId;
    protected boolean isCommonUser;//是否为普通用户

    //=======================接口请求==================================
    //创建聊天室
    protected void createChatRoomReq() {
        // On success the reply fills entity_chatRoom and calls initChatRoomResult(true); a failed
        // reply or a network error calls initChatRoomResult(false).
        Request_createChatRoom request_getMessage = new Request_createChatRoom(roomId);
        showAndDismissLoadDialog(true);
        SendRequest(request_getMessage);
    }

    //禁言请求接口
    protected void addGagReq(Entity_RongImUser selectedUser, boolean isGag) {
        // The user's current is_gag value goes to the server, while isGag rides in tag1 and
        // reaches addGagUserSucess only when the reply succeeds.
        Request_addGag request_addGag = new Request_addGag(selectedUser.getId(), chatRoomId, selectedUser.getIs_gag());
        request_addGag.tag = selectedUser;
        request_addGag.tag1 = isGag;
        showAndDismissLoadDialog(true);
        SendRequest(request_addGag);
    }

    //禁言列表
    protected void getGagListReq(Object object) {
        Request_gagList request_gagList = new Request_gagList(chatRoomId);
        // The caller's object is passed back unchanged to getGadUserList.
        request_gagList.tag = object;
        showAndDismissLoadDialog(true);
        SendRequest(request_gagList);
    }

    //管理员列表
    protected void getManagerListReq(Object object) {
        Request_managerList request_managerList = new Request_managerList(chatRoomId);
        request_managerList.tag = object;
        showAndDismissLoadDialog(true);
        SendRequest(request_managerList);
    }

    //获取聊天室在线人员列表
    protected void getChatroomUsersReq(int isSearch, boolean isLoadMore) {
        Request_getChatroomUsers request_getMessage = new Request_getChatroomUsers(chatRoomId);
        // isSearch and isLoadMore come back through tag and tag1 and are cast back to Integer and
        // Boolean in both response callbacks, so getOnlineUserList always receives them.
        request_getMessage.tag = isSearch;
        request_getMessage.tag1 = isLoadMore;
        // A search (isSearch == 1) runs without the loading dialog.
        if (isSearch != 1) {
            showAndDismissLoadDialog(true);
        }
        SendRequest(request_getMessage);
    }

    //添加让为管理员请求
    protected void addManagerReq(Entity_RongImUser selectedUser, boolean isFromManagerUser) {
        // Users taken from the manager list are identified by getUid, all others by getId. The
        // fourth argument flips the type: a user of type 0 sends 1, and any other type sends 0.
        Request_addManager request_addManager = new Request_addManager(isFromManagerUser ? selectedUser.getUid() : selectedUser.getId(), chatRoomId, selectedUser.getType() == 0 ? 1 : 0, roomId);
        request_addManager.tag = selectedUser;
        // The source is recorded on the user object so addManagerUserSucess can tell which list
        // the user came from.
        selectedUser.setFromManagerList(isFromManagerUser);
        showAndDismissLoadDialog(true);
        SendRequest(request_addManager);
    }

    //把用户加入黑名单接口
    protected void addBlockUserReq(Entity_RongImUser selectedUser, boolean isFromManagerUser) {
        // Uses the same id choice as addManagerReq. When the reply succeeds, the online user list
        // is requested again before addKicketUserSucess runs.
        Request_addBlock request_addBlock = new Request_addBlock(isFromManagerUser ? selectedUser.getUid() : selectedUser.getId(), chatRoomId, 0);
        request_addBlock.tag = selectedUser;
        selectedUser.setFromManagerList(isFromManagerUser);
        showAndDismissLoadDialog(true);
        SendRequest(request_addBlock);
    }

    //获取在线大师
    protected void getOnlineMasterListReq() {
        Request_getBroadList request_getBroadList = new Request_getBroadList(1, 0);
        // Setting the page size to Integer.MAX_VALUE asks for all rows in a single page.
        request_getBroadList.list_rows = Integer.MAX_VALUE;
        showAndDismissLoadDialog(true);
        SendRequest(request_getBroadList);
    }

    //获取人员简单信息
    protected void getMemberIntroReq(Entity_RongImUser memberBase, boolean isFromManagerUser) {
        // Manager list entries use getUid and others use getId. The user object comes back to
        // getOnlineUserDetailInfo with the reply.
        Request_memberIntro request_memberIntro = new Request_memberIntro(isFromManagerUser ? memberBase.getUid() : memberBase.getId());
        request_memberIntro.tag = memberBase;
        showAndDismissLoadDialog(true);
        SendRequest(request_memberIntro);
    }

    //用户关注请求
    protected void addAttentionReq(String memberId) {
        // A user who is not logged in is sent to the login screen, and no request is sent.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        Request_attentionMem atten = new Request_attentionMem(memberId, 1);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(atten);
    }

    //收藏请求
    protected void collectNoLiveDetailReq(String id, int type) {
        // Same login check as addAttentionReq.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        Request_CollectNoLiveDetail request_collectNoLiveDetail = new Request_CollectNoLiveDetail(id, type);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_collectNoLiveDetail);
    }

    /**
     * Hook called after a successful follow with the integer read from the reply's "tag" result.
     */
    protected void addAttentionUserSucess(int result) {

    }

    /**
     * Hook called after a successful collect with the integer read from the reply's "tag" result.
     */
    protected void toCollectNoLiveDetail(Object object) {

    }

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        MLog.d("eeeee", "请求的聊天室信息4-" + result.getDataByString());
        // The dialog is closed before dispatch, so a follow-up request can show it again, such as
        // the online user reload after adding to the blacklist.
        showAndDismissLoadDialog(false);
        Response_Comm response_Comm = new Response_Comm(result);
        List<Entity_Live> entityList = null;
        List<Entity_RongImUser> entityList_RongImUser = null;
        // Request types not listed here only log the reply and close the dialog.
        switch (result.getRequestTypeId()) {
            case RequestInfo.mRequestType.createChatRoom://创建聊天室
                if (response_Comm.succeed()) {
                    entity_chatRoom = response_Comm.getDataToObj(Entity_ChatRoom.class);
                    initChatRoomResult(true);
                } else {
                    Toa(response_Comm.getErrMsg());
                    initChatRoomResult(false);
                }
                break;
            case RequestInfo.mRequestType.addGag://禁言添加成功
                // The server message is shown as a toast whether or not the call succeeded.
                Toa(response_Comm.getErrMsg());
                if (response_Comm.succeed()) {
                    addGagUserSucess((Entity_RongImUser) result.requestTag, (Boolean) result.requestTag1);
                }
                break;
            case RequestInfo.mRequestType.gagList://禁言用户列表成功
                if (response_Comm.succeed()) {
                    entityList_RongImUser = response_Comm.getDataToList(Entity_RongImUser[].class);
                    // A null list is replaced with an empty one, so the hook never receives null
                    // on success.
                    getGadUserList(entityList_RongImUser == null ? new ArrayList<Entity_RongImUser>() : entityList_RongImUser, result.requestTag);
                } else {
                    Toa(response_Comm.getErrMsg());
                }

                break;
            case RequestInfo.mRequestType.addManager://把某个用户添加为聊天室管理员成功
                Toa(response_Comm.getErrMsg());
                if (response_Comm.succeed()) {
                    addManagerUserSucess((Entity_RongImUser) result.requestTag);
                }
                break;
            case RequestInfo.mRequestType.managerList://聊天室管理员列表

                if (response_Comm.succeed()) {
                    entityList_RongImUser = response_Comm.getDataToList(Entity_RongImUser[].class);
                    getManagerUserList(entityList_RongImUser == null ? new ArrayList<Entity_RongImUser>() : entityList_RongImUser, result.requestTag);
                } else {
                    Toa(response_Comm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.getBroadList://正在直播的老师列表
                if (response_Comm.succeed()) {
                    entityList = response_Comm.getDataToList(Entity_Live[].class);
                    // A successful but empty or null list shows a toast and skips
                    // getOnLiveMasterList.
                    if (entityList != null && entityList.size() > 0) {
                        getOnLiveMasterList(entityList, response_Comm.requestTag);
                    } else {
                        Toa("当前没有可以邀请的大师！");
                    }
                } else {
                    Toa(response_Comm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.attentionMem://关注用户成功
                MLog.e("aaaaa", "关注=" + result.getDataByString());
                Toa(response_Comm.getErrMsg());
                if (response_Comm.succeed()) {
                    addAttentionUserSucess(response_Comm.getResultsByInt("tag"));
                    // Posts an Event_LSYJ on the default EventBus so other subscribers can react
                    // to the new follow.
                    EventBus.getDefault().post(new Event_LSYJ(310));
                }
                break;
            case RequestInfo.mRequestType.memberIntro://获取人员简单信息
                if (response_Comm.succeed()) {
                    getOnlineUserDetailInfo(response_Comm.getDataToObj(Entity_UserPage.class), (Entity_RongImUser) response_Comm.requestTag);
                } else {
                    // On failure this branch shows the message from result, not from response_Comm
                    // as the other branches do.
                    Toa(result.getErrorMsg());
                }
                break;

            case RequestInfo.mRequestType.CollectNoLiveDetail://收藏
                MLog.e("aaaaa", "收藏=" + result.getDataByString());
                Toa(response_Comm.getErrMsg());
                if (response_Comm.succeed()) {
                    toCollectNoLiveDetail(response_Comm.getResultsByInt("tag"));
                    // Posts an Event_LSYJ on the default EventBus after a successful collect, as
                    // the follow branch does.
                    EventBus.getDefault().post(new Event_LSYJ(316));
                }
                break;

            case RequestInfo.mRequestType.getChatroomUsers://获取聊天室在线人员列表
                if (response_Comm.succeed()) {
                    entityList_RongImUser = response_Comm.getDataToList(Entity_RongImUser[].class);
                    // On success the list is never null and isSucceed is true. On failure the list
                    // is null and isSucceed is false, so overrides must check isSucceed before
                    // using the list.
                    getOnlineUserList(entityList_RongImUser == null ? new ArrayList<Entity_RongImUser>() : entityList_RongImUser, (Integer) result.requestTag, (Boolean) result.requestTag1, true);
                } else {
                    Toa(response_Comm.getErrMsg());
                    getOnlineUserList(null, (Integer) result.requestTag, (Boolean) result.requestTag1, false);
                }
                break;
            case RequestInfo.mRequestType.addBlock://加入黑名单成功
                Toa(response_Comm.getErrMsg());
                if (response_Comm.succeed()) {
                    // Reloads the online list as a plain first page (isSearch 0, isLoadMore
                    // false), which shows the loading dialog again.
                    getChatroomUsersReq(0, false);
                    addKicketUserSucess((Entity_RongImUser) result.requestTag);
                }
                break;

        }
    }


    /**
     * Hook for the create chat room outcome. It is called from both onResponseOk and
     * onResponseError, so it always runs once per create request.
     */
    protected void initChatRoomResult(boolean succeed) {

    }

    /**
     * Hook called after a user is added to the blacklist, after the online user reload has been
     * sent.
     */
    protected void addKicketUserSucess(Entity_RongImUser selectedUser) {

    }

    /**
     * Hook called after a manager change succeeds. The user object carries the fromManagerList
     * flag set in addManagerReq.
     */
    protected void addManagerUserSucess(Entity_RongImUser selectedUser) {

    }

    /**
     * Hook that receives the manager list (never null) with the tag given to getManagerListReq.
     */
    protected void getManagerUserList(List<Entity_RongImUser> entityList_RongImUser, Object requestTag) {

    }

    /**
     * Hook that receives the muted user list (never null) with the tag given to getGagListReq.
     */
    protected void getGadUserList(List<Entity_RongImUser> entityList_RongImUser, Object requestTag) {

    }

    /**
     * Hook called from three places: the success branch, the failure branch and onResponseError.
     * The list is null whenever isSucceed is false.
     */
    protected void getOnlineUserList(List<Entity_RongImUser> entityList_RongImUser, int isSearch, boolean isLoadMore, boolean isSucceed) {

    }


    /**
     * Hook that receives the member details and the user entry that was passed to
     * getMemberIntroReq.
     */
    protected void getOnlineUserDetailInfo(Entity_UserPage entity_userPage, Entity_RongImUser onlineUser) {

    }

    /**
     * Hook called only when a mute request succeeds, with the user and the isGag flag from the
     * request.
     */
    protected void addGagUserSucess(Entity_RongImUser selectedUser, boolean isGag) {

    }

    /**
     * Hook called only with a non-empty list of live teachers.
     */
    protected void getOnLiveMasterList(List<Entity_Live> entityList, Object tag) {

    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        super.onResponseError(result);
        showAndDismissLoadDialog(false);
        Toa(result.getErrorMsg());
        switch (result.getRequestTypeId()) {
            case RequestInfo.mRequestType.createChatRoom://创建聊天室
                initChatRoomResult(false);
                break;
            case RequestInfo.mRequestType.getChatroomUsers://获取聊天室在线人员列表
                getOnlineUserList(null, (Integer) result.requestTag, (Boolean) result.requestTag1, false);
                break;
        }
    }
}
