/*
 * Manages the popup windows of a replay room on top of the request layer in
 * Fragment_NoLiveChatReq. Each show method builds its popup on first use and attaches a listener
 * that turns user choices into inherited request calls: manager list, close room, set or remove
 * manager, gag, block, follow, member intro. It then shows the popup and fills it with the current
 * data. The popups live in fields and are reused, and listeners read fields such as chatLiveInfo
 * and myUserType when clicked. Results come back through the overridden hooks, which open the
 * profile popup or update its follow state. Subclasses must supply openManagerPop and
 * sendNotificationMessage.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.model.userCenter.menberinfo.Entity_UserPage;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomManagerSetting;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomUserSetting;
import com.evlevex.client.ui.popwindow.live.PopWindowForManagerUser;
import com.evlevex.client.ui.popwindow.live.PopWindowForNoLiveRoomSetting;
import com.evlevex.client.ui.popwindow.live.PopWindowForOnlineUserDetail;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForNoLiveRoomOnline;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForShareNoLive;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 直播间房间弹窗
 */
public abstract class Fragment_NoLiveChatPop extends Fragment_NoLiveChatReq {

    /**
     * Each popup field stays null until its show method first runs; afterwards the same instance
     * is reused.
     */
    protected PopWindowForNoLiveRoomSetting popWindowForLiveRoomSetting;
    protected PopWindowForLiveRoomManagerSetting popWindowForLiveRoomManagerSetting;
    protected PopWindowForLiveRoomUserSetting popWindowForLiveRoomUserSetting;
    protected PopWindowForNoLiveRoomOnline popWindowForLiveRoomOnline;
    protected PopWindowForOnlineUserDetail popWindowForOnlineUserDetail;
    protected PopWindowForManagerUser popWindowForManagerUser;
    protected PopWindowForShareNoLive popWindowForShareLive;
    /**
     * Current video's data; the close option and sharing read it and do nothing while it is null.
     */
    protected Entity_NoLiveVideoData chatLiveInfo;


    /**
     * 视频设置
     */
    protected void showLiveRoomSetting() {
        if (popWindowForLiveRoomSetting == null) {
            // The constructor sees myUserType only at first creation; initUserType below
            // re-applies it on every show.
            popWindowForLiveRoomSetting = new PopWindowForNoLiveRoomSetting(getFragmentActivity(), myUserType);
            popWindowForLiveRoomSetting.setOnRoomSettingListener(new PopWindowForNoLiveRoomSetting.OnRoomSettingListener() {
                @Override
                public void onRoomSetting(PopWindowForNoLiveRoomSetting popWindow, int position) {
                    // Option 0 requests the manager list; option 1 closes the room.
                    if (position == 0) {
                        getManagerListReq(true);
                    } else if (position == 1) {
                        //关闭
                        if (chatLiveInfo != null) {
                            // The id sent depends on from_type: 1 sends getId, any other value
                            // (for example 2) sends getBroad_id.
                            closeNoLiveRoomReq(chatLiveInfo.getFrom_type() == 1 ? chatLiveInfo.getId() : chatLiveInfo.getBroad_id());
                        }
                    }
                }
            });
        }
        popWindowForLiveRoomSetting.show();
        // Called after show on every call so a reused popup reflects the current myUserType.
        popWindowForLiveRoomSetting.initUserType(myUserType);
    }

    /**
     * 展示管理员列表
     */
    protected void showLiveRoomManagerSetting(List<Entity_RongImUser> listManager) {
        if (popWindowForLiveRoomManagerSetting == null) {
            popWindowForLiveRoomManagerSetting = new PopWindowForLiveRoomManagerSetting(getFragmentActivity());
            popWindowForLiveRoomManagerSetting.setOnManagerSettingListener(new PopWindowForLiveRoomManagerSetting.OnManagerSettingListener() {
                @Override
                public void onListUsers() {
                    // Listing users requests chatroom users with 0 and true.
                    getChatroomUsersReq(0, true);
                }

                @Override
                public void onRemoveManger(Entity_RongImUser user) {
                    // Removing a manager uses the same addManagerReq as granting one in
                    // showUserSetting; only the boolean differs, true here and false there.
                    addManagerReq(user, true);
                }
            });
        }
        popWindowForLiveRoomManagerSetting.show();
        // The list is set after show on each call, so a reused popup never keeps a stale list.
        popWindowForLiveRoomManagerSetting.setManagerUserList(listManager);
    }

    /**
     * 展示禁言用户/黑名单用户
     */
    protected void showLiveRoomUserSetting(List<Entity_RongImUser> listManager) {
        if (popWindowForLiveRoomUserSetting == null) {
            popWindowForLiveRoomUserSetting = new PopWindowForLiveRoomUserSetting(getFragmentActivity());
            popWindowForLiveRoomUserSetting.setOnGadUserListener(new PopWindowForLiveRoomUserSetting.OnGadUserListener() {
                @Override
                public void onCancelGad(Entity_RongImUser user) {
                    // is_gag is set to 1 on the user object before it is passed to addGagReq with
                    // true.
                    user.setIs_gag(1);
                    addGagReq(user, true);
                }
            });
        }
        popWindowForLiveRoomUserSetting.show();
        popWindowForLiveRoomUserSetting.setGadUserList(listManager);
    }

    /**
     * 直播间在线成员列表
     *
     * @param listUser 在线成员
     * @param onCount  总数
     */
    protected void showLiveRoomOnline(List<Entity_RongImUser> listUser, int onCount) {
        if (popWindowForLiveRoomOnline == null) {
            popWindowForLiveRoomOnline = new PopWindowForNoLiveRoomOnline(getFragmentActivity());
            popWindowForLiveRoomOnline.setOnOnlineUserListener(new PopWindowForNoLiveRoomOnline.OnOnlineUserListener() {
                @Override
                public void onUserClick(PopWindowForNoLiveRoomOnline popWindow, Entity_RongImUser user, int position) {
                    // Only the member intro request is sent here; the profile popup opens later
                    // from getOnlineUserDetailInfo.
                    getMemberIntroReq(user, false);
                }

                @Override
                public void onNoUserClick(PopWindowForNoLiveRoomOnline popWindow, int position) {

                }
            });
        }
        popWindowForLiveRoomOnline.show();
        // The passed total is shown with the list and can differ from the list size.
        popWindowForLiveRoomOnline.setUserList(listUser, onCount);
    }

    /**
     * 展示用户信息弹框
     */
    private void showOnlineUserDetail(Entity_UserPage entity_userPage, Entity_RongImUser user) {
        if (popWindowForOnlineUserDetail == null) {
            popWindowForOnlineUserDetail = new PopWindowForOnlineUserDetail(getFragmentActivity());
            popWindowForOnlineUserDetail.setOnOnlineUserDetailListener(new PopWindowForOnlineUserDetail.OnlineUserDetailListener() {
                @Override
                public void onUserDetailManager(PopWindowForOnlineUserDetail popWindow, Entity_UserPage entity_userPage, Entity_RongImUser user) {
                    showUserSetting(user);
                }

                @Override
                public void onUserDetailLeftBtn(PopWindowForOnlineUserDetail popWindow, Entity_UserPage entity_userPage, Entity_RongImUser user) {
                    // Following uses the profile's id, not the chatroom user object.
                    addAttentionReq(entity_userPage.getId());
                }

                @Override
                public void onUserDetailMainPageBtn(PopWindowForOnlineUserDetail popWindow, Entity_UserPage entity_userPage, Entity_RongImUser user) {
                    Activity_MyNewInfoPage.open(getContext(), entity_userPage.getId());
                }
            });

        }
        popWindowForOnlineUserDetail.show();
        // Management is enabled only for a logged-in viewer looking at someone else, when
        // myUserType is 2, or 1 with a target of type 0; myUserType 1 with target type 1 gives
        // false.
        popWindowForOnlineUserDetail.setUser(entity_userPage, user, (UserComm.IsOnLine() && !user.getId().equals(UserComm.getUid())
                && (myUserType == 2 || (myUserType == 1 && user.getType() == 0))));

    }

    /**
     * 分享直播介绍
     */
    protected void showShareLive() {
        if (chatLiveInfo != null) {
            // Without share info the method returns before any popup is built.
            if (chatLiveInfo.getShare_info() == null)
                return;

            if (popWindowForShareLive == null) {
                popWindowForShareLive = new PopWindowForShareNoLive(getFragmentActivity());
                popWindowForShareLive.setOnSharePosterListener(new PopWindowForShareNoLive.OnSharePosterListener() {
                    @Override
                    public void onSharePoster() {
                        // Reads chatLiveInfo when tapped, so the poster uses the current video
                        // even for a reused popup.
                        Activity_ShareLivePoster.open(getContext(), chatLiveInfo);
                    }
                });
            }
            // Share info is refreshed before each show, as the popup instance outlives a single
            // video.
            popWindowForShareLive.setShareInfo(chatLiveInfo.getShare_info());
            popWindowForShareLive.show();
        }
    }

    /**
     * 用户管理
     */
    protected void showUserSetting(Entity_RongImUser user) {
        if (popWindowForManagerUser == null) {
            popWindowForManagerUser = new PopWindowForManagerUser(getFragmentActivity());
            popWindowForManagerUser.setOnUserSettingListener(new PopWindowForManagerUser.OnUserSettingListener() {
                @Override
                public void onUserSetManager(Entity_RongImUser user) {
                    addManagerReq(user, false);
                }

                @Override
                public void onUserSetGad(Entity_RongImUser user) {
                    addGagReq(user, false);
                }

                @Override
                public void onKicketUser(Entity_RongImUser user) {
                    addBlockUserReq(user, false);
                }
            });
        }
        popWindowForManagerUser.show();
        // The target user is set after show on each call, replacing the previous one in the reused
        // popup.
        popWindowForManagerUser.setRongImUser(user);

    }

    @Override
    protected void getOnlineUserDetailInfo(Entity_UserPage entity_userPage, Entity_RongImUser user) {
        // Super runs first, then the profile popup is shown with the fetched page and the chatroom
        // user.
        super.getOnlineUserDetailInfo(entity_userPage, user);
        showOnlineUserDetail(entity_userPage, user);
    }

    /**
     * 关注用户成功
     */
    @Override
    protected void addAttentionUserSucess(int is_follow) {
        super.addAttentionUserSucess(is_follow);
        // Only an existing, visible profile popup is updated; otherwise the new follow state is
        // not shown.
        if (popWindowForOnlineUserDetail != null && popWindowForOnlineUserDetail.isShow()) {
            popWindowForOnlineUserDetail.setAttentionType(is_follow);
        }
    }

    protected abstract void openManagerPop();

    /**
     * 系统通知
     */
    protected abstract void sendNotificationMessage(int msgType, String targetId, String message, Conversation.ConversationType conversationType);

}
