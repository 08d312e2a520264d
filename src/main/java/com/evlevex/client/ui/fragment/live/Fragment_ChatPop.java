/*
 * Builds the popup windows of a live chat room and connects their buttons to the request methods
 * inherited from Fragment_ChatReq, or to sibling fragments reached by tag through
 * SendBrotherFragment ("直播推流" for the pushing stream, "直播拉流" for the playing stream, "直播间UI" for
 * the room UI). Each popup is created and given its listener on first use, then reused; later
 * calls only show it and refresh its data. Overridden callbacks from the parent, such as
 * getOnLiveMasterList and getOnlineUserDetailInfo, turn finished requests into popups. Subclasses
 * supply openManagerPop and sendNotificationMessage, which the invite and pause flows use to send
 * chat messages.
 */
package com.evlevex.client.ui.fragment.live;

import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_MsgExtra;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.userCenter.menberinfo.Entity_UserPage;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_UserPage;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.popwindow.live.PopWindowForConnectLive;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveMore;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomBeauty;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomManagerSetting;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomOnline;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomSetting;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveRoomUserSetting;
import com.evlevex.client.ui.popwindow.live.PopWindowForManagerUser;
import com.evlevex.client.ui.popwindow.live.PopWindowForOnLiveMaster;
import com.evlevex.client.ui.popwindow.live.PopWindowForOnlineUserDetail;
import com.evlevex.client.ui.popwindow.live.PopWindowForShareLive;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * @description:聊天室弹窗的实现文件
 */

public abstract class Fragment_ChatPop extends Fragment_ChatReq {

    /**
     * The room this chat belongs to; showShareLive does nothing until it and its share info are
     * non-null, and the poster listener reads it when clicked, so it always uses the current
     * value.
     */
    protected Entity_Live chatLiveInfo;

    /**
     * Static, so it is shared by every instance; when false, every accepted link-mic invite is
     * answered with the refusal message instead.
     */
    public static boolean OpenConnectLive = true;

    /**
     * The popup gets myUserType in its constructor and again through initUserType on every show,
     * so a user type that changes after the first creation is still applied.
     */
    protected void showLiveMore() {
        if (popWindowForLiveMore == null) {
            popWindowForLiveMore = new PopWindowForLiveMore(getFragmentActivity(), myUserType);
            popWindowForLiveMore.setOnLiveMoreMenuListener(new PopWindowForLiveMore.OnLiveMoreMenuListener() {
                @Override
                public void onLiveMore(PopWindowForLiveMore menu, int postion) {
                    // Menu positions: 0 shares, 2 switches camera, 3 opens beauty, 4 pauses or
                    // resumes, 5 opens room settings, 6 exits the live; 1 does nothing.
                    switch (postion) {
                        case 0:
                            showShareLive();
                            break;
                        case 1:
                            break;
                        case 2:
                            SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_ChangeCarema, null);
                            break;
                        case 3:
                            showBeauty();
                            break;
                        case 4://切换推拉流
                            // A non-common user (the host) toggles the push stream. The push
                            // fragment's reply is used only if it is a Boolean: true means playing
                            // again, which sends code 12 with the restart text to the chat room,
                            // and false sends code 11 with the pause text. The UI fragment then
                            // gets the same state.
                            if (!isCommonUser) {
                                Object playState = SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_ChangeLiveStatus, null);
                                if (playState instanceof Boolean) {
                                    boolean isPlay = (boolean) playState;
                                    menu.setPauseStatus(isPlay);

                                    sendNotificationMessage(isPlay ? 12 : 11,
                                            isPlay ? "大师重新开始直播了~" : "大师暂停了直播~", chatRoomId, Conversation.ConversationType.CHATROOM);
                                    SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_PauseLive, isPlay);
                                }
                            } else {
                                // A common user only pauses their own playback; the reply must be
                                // a Boolean here, because it is cast and unboxed directly.
                                Object playState = SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_PauseLive, null);
                                menu.setPauseStatus((boolean)playState);
                            }
                            break;
                        case 5:
                            showLiveRoomSetting();
                            break;
                        case 6:
                            SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_ExitLive, null);
                            break;
                    }
                }
            });
        }
        popWindowForLiveMore.show();
        popWindowForLiveMore.initUserType(myUserType);
    }


    protected void showLiveRoomSetting() {
        if (popWindowForLiveRoomSetting == null) {
            popWindowForLiveRoomSetting = new PopWindowForLiveRoomSetting(getFragmentActivity(), myUserType);
            popWindowForLiveRoomSetting.setOnRoomSettingListener(new PopWindowForLiveRoomSetting.OnRoomSettingListener() {
                @Override
                public void onRoomSetting(PopWindowForLiveRoomSetting roomSetting, int postion) {
                    // Position 0 loads the manager list and position 1 loads the muted-user list,
                    // both with the flag true.
                    switch (postion) {
                        case 0:
                            getManagerListReq(true);
                            break;
                        case 1:
                            getGagListReq(true);
                            break;
                    }
                }
            });
        }
        popWindowForLiveRoomSetting.show();
        popWindowForLiveRoomSetting.initUserType(myUserType);
    }


    /**
     * Hook that every subclass must implement; nothing in this class calls it.
     */
    protected abstract void openManagerPop();


    protected void showLiveRoomManagerSetting(List<Entity_RongImUser> managers) {
        if (popWindowForLiveRoomManagerSetting == null) {
            popWindowForLiveRoomManagerSetting = new PopWindowForLiveRoomManagerSetting(getFragmentActivity());
            popWindowForLiveRoomManagerSetting.setOnManagerSettingListener(new PopWindowForLiveRoomManagerSetting.OnManagerSettingListener() {
                @Override
                public void onListUsers() {//添加管理员
                    getChatroomUsersReq(0, true);
                }

                @Override
                public void onRemoveManger(Entity_RongImUser user) {//取消管理员
                    addManagerReq(user, true);
                }

            });
        }
        popWindowForLiveRoomManagerSetting.show();
        popWindowForLiveRoomManagerSetting.setManagerUserList(managers);
    }

    protected void showLiveRoomUserSetting(List<Entity_RongImUser> gagUsers) {
        if (popWindowForLiveRoomUserSetting == null) {
            popWindowForLiveRoomUserSetting = new PopWindowForLiveRoomUserSetting(getFragmentActivity());
            popWindowForLiveRoomUserSetting.setOnGadUserListener(new PopWindowForLiveRoomUserSetting.OnGadUserListener() {
                @Override
                public void onCancelGad(Entity_RongImUser user) {
                    // The user's is_gag is set to 1 before the object is passed to addGagReq with
                    // the flag true.
                    user.setIs_gag(1);
                    addGagReq(user, true);
                }
            });
        }
        popWindowForLiveRoomUserSetting.show();
        popWindowForLiveRoomUserSetting.setGadUserList(gagUsers);
    }

    /**
     * The list and the position are set after show on every call; tapping a user asks for that
     * member's details with the flag false, and tapping an empty slot does nothing.
     */
    protected void showLiveRoomOnline(List<Entity_RongImUser> onlines, int postion) {
        if (popWindowForLiveRoomOnline == null) {
            popWindowForLiveRoomOnline = new PopWindowForLiveRoomOnline(getFragmentActivity());
            popWindowForLiveRoomOnline.setOnOnlineUserListener(new PopWindowForLiveRoomOnline.OnOnlineUserListener() {
                @Override
                public void onUserClick(PopWindowForLiveRoomOnline popWindow, Entity_RongImUser user, int position) {
                    getMemberIntroReq(user, false);
                }

                @Override
                public void onNoUserClick(PopWindowForLiveRoomOnline popWindow, int position) {

                }
            });
        }
        popWindowForLiveRoomOnline.show();
        popWindowForLiveRoomOnline.setUserList(onlines, postion);
    }


    /**
     * Every popup stays null until its show method first runs and is then reused, so its listener
     * is attached only once.
     */
    protected PopWindowForLiveRoomSetting popWindowForLiveRoomSetting;
    protected PopWindowForLiveRoomManagerSetting popWindowForLiveRoomManagerSetting;
    protected PopWindowForLiveMore popWindowForLiveMore;
    protected PopWindowForLiveRoomUserSetting popWindowForLiveRoomUserSetting;
    protected PopWindowForLiveRoomOnline popWindowForLiveRoomOnline;

    //直播在线用户信息
    protected PopWindowForOnlineUserDetail popWindowForOnlineUserDetail;
    //邀请连麦列表
    protected PopWindowForOnLiveMaster popWindowForOnLiveMaster;
    //分享直播间
    protected PopWindowForShareLive popWindowForShareLive;
    //连麦邀请
    protected PopWindowForConnectLive popWindowForConnectLive;
    //美颜弹窗
    protected PopWindowForLiveRoomBeauty popWindowForLiveRoomBeauty;
    //在线用户详情,管理员操作
    protected PopWindowForManagerUser popWindowForManagerUser;

    /**
     * Runs when the online-host list arrives: the parent handling goes first, then the invite
     * popup opens with the list.
     */
    @Override
    protected void getOnLiveMasterList(List<Entity_Live> onLiveLists, Object object) {
        super.getOnLiveMasterList(onLiveLists, object);
        showOnLiveMaster(onLiveLists);
    }

    /**
     * Assumes the invite popup already exists, which holds when it is reached from that popup's
     * own select listener. Subclasses can override it to actually send the invite.
     */
    protected void onInviteOnliveMaster(String targetId) {
        popWindowForOnLiveMaster.dismiss();
    }

    @Override
    protected void getOnlineUserDetailInfo(Entity_UserPage user, Entity_RongImUser rongUser) {
        super.getOnlineUserDetailInfo(user, rongUser);
        showOnlineUserDetail(user, rongUser);
    }

    /**
     * The listener routes the manage button to showUserSetting, the left button to a follow
     * request by user id, and the homepage button to the user page.
     */
    private void showOnlineUserDetail(Entity_UserPage user, Entity_RongImUser rongUser) {
        if (popWindowForOnlineUserDetail == null) {
            popWindowForOnlineUserDetail = new PopWindowForOnlineUserDetail(getFragmentActivity());
            popWindowForOnlineUserDetail.setOnOnlineUserDetailListener(new PopWindowForOnlineUserDetail.OnlineUserDetailListener() {
                @Override
                public void onUserDetailManager(PopWindowForOnlineUserDetail popWindow, Entity_UserPage user, Entity_RongImUser rongUser) {//管理员操作
                    showUserSetting(rongUser);

                }

                @Override
                public void onUserDetailLeftBtn(PopWindowForOnlineUserDetail popWindow, Entity_UserPage user, Entity_RongImUser rongUser) {//关注
                    addAttentionReq(user.getId());
                }

                @Override
                public void onUserDetailMainPageBtn(PopWindowForOnlineUserDetail popWindow, Entity_UserPage user, Entity_RongImUser rongUser) {//主页
                    Activity_UserPage.open(getContext(), user.getId());
                }
            });
        }
        popWindowForOnlineUserDetail.show();
        // The last argument lets the viewer manage the user. It is true for any non-common user,
        // or when myUserType is 1 and the target's type is 0. For example, a common viewer of type
        // 1 looking at a type-0 user gets true, and looking at a type-2 user gets false.
        popWindowForOnlineUserDetail.setUser(user, rongUser, !isCommonUser || (myUserType == 1 && rongUser.getType() == 0));
    }

    protected void showUserSetting(Entity_RongImUser rongUser) {
        if (popWindowForManagerUser == null) {
            popWindowForManagerUser = new PopWindowForManagerUser(getFragmentActivity());
            popWindowForManagerUser.setOnUserSettingListener(new PopWindowForManagerUser.OnUserSettingListener() {
                // Each action passes the chosen user with the flag false: set as manager, mute, or
                // kick through the block request.
                @Override
                public void onUserSetManager(Entity_RongImUser rongUser) {
                    addManagerReq(rongUser, false);
                }

                @Override
                public void onUserSetGad(Entity_RongImUser rongUser) {
                    addGagReq(rongUser, false);
                }

                @Override
                public void onKicketUser(Entity_RongImUser rongUser) {
                    addBlockUserReq(rongUser, false);
                }
            });
        }
        popWindowForManagerUser.show();
        popWindowForManagerUser.setRongImUser(rongUser);
    }

    @Override
    protected void addAttentionUserSucess(int isAttention) {
        super.addAttentionUserSucess(isAttention);
        // The follow state is pushed into the detail popup only if it exists and is showing;
        // otherwise the result only reaches the parent.
        if (popWindowForOnlineUserDetail != null && popWindowForOnlineUserDetail.isShow()) {
            popWindowForOnlineUserDetail.setAttentionType(isAttention);
        }
    }

    protected void showShareLive(){
        if(chatLiveInfo==null||chatLiveInfo.getShare_info()==null){
            return;
        }
        if(popWindowForShareLive==null){
            popWindowForShareLive=new PopWindowForShareLive(getFragmentActivity());
            popWindowForShareLive.setOnSharePosterListener(new PopWindowForShareLive.OnSharePosterListener() {
                @Override
                public void onSharePoster() {
                    Activity_ShareLivePoster.open(getContext(),chatLiveInfo);
                }
            });
        }
        // Share info is set before show on every call, unlike the other popups, so each opening
        // shows the current room's data.
        popWindowForShareLive.setShareInfo(chatLiveInfo.getShare_info());
        popWindowForShareLive.show();
    }

    protected void showOnLiveMaster(List<Entity_Live> onLiveLists) {
        if (popWindowForOnLiveMaster == null) {
            popWindowForOnLiveMaster = new PopWindowForOnLiveMaster(getFragmentActivity());
            popWindowForOnLiveMaster.setOnLiveMasterSelectListener(new PopWindowForOnLiveMaster.OnLiveMasterSelectListener() {
                @Override
                public void onLiveMasterSelect(PopWindowForOnLiveMaster popWindowForOnLiveMaster, String targetId) {
                    onInviteOnliveMaster(targetId);
                }

                @Override
                public void onNoUserClick(PopWindowForOnLiveMaster popWindowForOnLiveMaster) {
                }
            });
        }
        // The invite popup is refreshed with the new host list each time; selecting a host calls
        // onInviteOnliveMaster with that host's target id.
        popWindowForOnLiveMaster.show();
        popWindowForOnLiveMaster.setOnliveList(onLiveLists);
    }

    /**
     * Sends a coded notification to a chat room or a private target; the code numbers used in this
     * class are 11, 12, 16 and 26.
     */
    protected abstract void sendNotificationMessage(int code, String message, String targetId, Conversation.ConversationType targetType);


    protected void showConnectLive(Entity_MsgExtra extra) {
        if (popWindowForConnectLive == null) {
            popWindowForConnectLive = new PopWindowForConnectLive(getFragmentActivity());
            popWindowForConnectLive.setOnConnectliveListener(new PopWindowForConnectLive.OnConnectliveListener() {
                @Override
                public void onConnectLive(boolean isAgreen, String targetId) {
                    // A refusal, or a disabled OpenConnectLive, sends code 26 with the decline
                    // text to the inviter privately. Only an acceptance with the switch on sends
                    // code 16.
                    if(!isAgreen||!OpenConnectLive){
                        sendNotificationMessage(26, "对方拒绝了您的邀请~", targetId, Conversation.ConversationType.PRIVATE);
                        return;
                    }
                    sendNotificationMessage(16,"同意连麦",targetId,Conversation.ConversationType.PRIVATE);
                }
            });
        }
        popWindowForConnectLive.show();
        // The inviter's nickname, avatar, view count and uid come from the message extra, which
        // must be non-null.
        popWindowForConnectLive.setUserInfo(extra.getNickName(), extra.getHeadUrl(),extra.getViewNum(),extra.getUid());
    }

    protected void showBeauty() {
        if (popWindowForLiveRoomBeauty == null) {
            popWindowForLiveRoomBeauty = new PopWindowForLiveRoomBeauty(getFragmentActivity());
            popWindowForLiveRoomBeauty.setOnRoomBeautyListener(new PopWindowForLiveRoomBeauty.OnRoomBeautyListener() {
                @Override
                public void onRoomBeauty(PopWindowForLiveRoomBeauty popWindowForLiveRoomBeauty, int beauty) {
                    // Each chosen beauty level is forwarded unchanged to the push fragment under
                    // Live_OpenBeauty.
                    SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_OpenBeauty, beauty);
                }
            });
        }
        popWindowForLiveRoomBeauty.show();
    }

}
