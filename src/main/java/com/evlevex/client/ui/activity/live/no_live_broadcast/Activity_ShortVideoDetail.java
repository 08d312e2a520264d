/*
 * Shows one short video by id. It fetches the video's details, plays it in a looping player, and
 * fills the publisher, course and counter views. It also lets the user follow, collect, share or
 * delete the video and open its comment list. Every action sends a request through SendRequest,
 * and every reply comes back through onResponseOk, which switches on the request type. Most
 * successful writes trigger a silent detail reload (getShortDetailReq(false)) that refreshes
 * noLiveVideoData and the counters. That field stays null until the first detail reply and gates
 * almost every click, while the comment popup is built once and routes its callbacks back into the
 * request methods here.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_NoLiveAllCommentList;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.evlevex.client.model.live.nolive.Entity_NoLiveList;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.request.live.nolive.Request_CollectNoLiveDetail;
import com.evlevex.client.request.live.nolive.Request_DelNoLiveComment;
import com.evlevex.client.request.live.nolive.Request_addVideoJuBao;
import com.evlevex.client.request.live.nolive.Request_addVideoShortComment;
import com.evlevex.client.request.live.nolive.Request_delVideoShort;
import com.evlevex.client.request.live.nolive.Request_videoCommentShortList;
import com.evlevex.client.request.live.nolive.Request_videoShortDetail;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForDelLiveVideo;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForLiveVideoCommentList;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForShareNoLive;
import com.evlevex.client.view.live.MyPLVideoView;
import com.cyretro.musicdemo.config.AppCache;
import com.pili.pldroid.player.PlayerState;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 短视频详情
 */

public class Activity_ShortVideoDetail extends BaseActivity {

    /**
     * Layout handed to AppUtil.AutoSteepProssByHeight during DataInit, before the player is
     * configured.
     */
    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    /**
     * Visible only when the detail type is 0; tapping it opens the course detail if the video has
     * a positive lessons id.
     */
    @ViewInject(R.id.ll_ToLesssionDetail)
    public LinearLayout ll_ToLesssionDetail;
    @ViewInject(R.id.iv_PublishHeadUrl)
    public MyCircleImageView iv_PublishHeadUrl;
    /**
     * Visible only for a non-zero detail type, where it replaces the course row and opens the
     * member centre.
     */
    @ViewInject(R.id.tv_LSYJVip)
    public TextView tv_LSYJVip;

    /**
     * Hidden when the logged-in viewer is the publisher or when is_attention is 1, so it only
     * shows for publishers the viewer can still follow.
     */
    @ViewInject(R.id.iv_AttentionUser)
    public ImageView iv_AttentionUser;
    @ViewInject(R.id.iv_NoliveLessionPic)
    public ImageView iv_NoliveLessionPic;
    @ViewInject(R.id.tv_Nolive_LessionName)
    public TextView tv_Nolive_LessionName;
    @ViewInject(R.id.tv_Nolive_MasterName)
    public TextView tv_Nolive_MasterName;
    @ViewInject(R.id.tv_BroadCastDesc)
    public TextView tv_BroadCastDesc;

    /**
     * Shown only when the logged-in user's uid equals the publisher uid; otherwise GONE, so other
     * users never reach the delete popup.
     */
    @ViewInject(R.id.iv_DelVideo)
    public ImageView iv_DelVideo;

    /**
     * Visible only when is_broad is 1; tapping it opens Activity_NoLivePlayer with the same id and
     * the fromH5 flag.
     */
    @ViewInject(R.id.iv_IsOnLive)
    public ImageView iv_IsOnLive;
    /**
     * Text comes from comments_nums_exp on every detail reply; tapping it opens the comment popup.
     */
    @ViewInject(R.id.tv_NoLiveCommentList)
    public TextView tv_NoLiveCommentList;
    /**
     * Selected state mirrors is_shou == 1 and text mirrors shou_nums_exp, so a successful collect
     * shows up only after the follow-up detail reload.
     */
    @ViewInject(R.id.tv_NoLiveCollectList)
    public TextView tv_NoLiveCollectList;
    /**
     * Looping player whose path is set only once, on the first successful detail reply.
     */
    @ViewInject(R.id.myPLVideoView)
    public MyPLVideoView myPLVideoView;
    /**
     * Popups are created on first use and reused on later taps, so their listeners are registered
     * once.
     */
    PopWindowForDelLiveVideo popWindowForDelLiveVideo;
    /**
     * Latest detail reply; null until the first videoShortDetail success and replaced by every
     * later reload, so listeners that read it at tap time see fresh data.
     */
    Entity_NoLiveVideoData noLiveVideoData;
    PopWindowForShareNoLive popWindowForShareLive;
    PopWindowForLiveVideoCommentList popWindowForLiveVideoCommentList;
    /**
     * Sentinel -1 matches the getLongExtra default, letting DataInit detect a missing extra.
     */
    long videoId = -1;

    /**
     * Forwarded only to Activity_NoLivePlayer.open when the live icon is tapped.
     */
    boolean fromH5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_detail;
    }


    /**
     * Message 100 is posted 500 ms after the comment popup is shown and starts its refresh, which
     * in turn asks for the first comment page through onRefreshLoad.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                popWindowForLiveVideoCommentList.startRefresh();
            }

        }
    };

    /**
     * Any instance the activity manager still holds is finished before the new one starts, so the
     * new video replaces the old screen instead of stacking on it; fromH5 is always false here.
     */
    public static void open(Activity activity, long videoId) {
        if (activity == null) {
            return;
        }
        if (ActivityManageUtil.getInstance().isHasActivity(Activity_ShortVideoDetail.class)) {
            ActivityManageUtil.getInstance().finishActivity(Activity_ShortVideoDetail.class);
        }
        Intent intent = new Intent(activity, Activity_ShortVideoDetail.class);
        if (activity instanceof Activity)
            ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);

        intent.putExtra("videoId", videoId);
        intent.putExtra("fromH5", false);
        activity.startActivity(intent);
    }

    /**
     * Same launch path as the two-argument open, but the caller's fromH5 value is carried in the
     * intent.
     */
    public static void open(Activity activity, long videoId,boolean fromH5) {
        if (activity == null) {
            return;
        }
        if (ActivityManageUtil.getInstance().isHasActivity(Activity_ShortVideoDetail.class)) {
            ActivityManageUtil.getInstance().finishActivity(Activity_ShortVideoDetail.class);
        }
        Intent intent = new Intent(activity, Activity_ShortVideoDetail.class);
        if (activity instanceof Activity)
            ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);

        intent.putExtra("videoId", videoId);
        intent.putExtra("fromH5", fromH5);
        activity.startActivity(intent);
    }


    /**
     * Reads the intent, pauses the shared music service, configures the player, then sends the
     * first detail request with a loading dialog.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        videoId = getIntent().getLongExtra("videoId", -1);
        // A missing extra yields -1 and closes the screen before any view or request is touched;
        // an id of 0 passes this check.
        if (videoId < 0) {
            finish();
            return;
        }else{
            fromH5 = getIntent().getBooleanExtra("fromH5", false);
        }
        // Pauses the app-wide music service so its audio does not overlap the video.
        if (AppCache.getPlayService() != null && AppCache.getPlayService().isPlaying()) {
            AppCache.getPlayService().pause();
        }
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        //显示模式
        myPLVideoView.setDisplayAspectRatio(1);
        myPLVideoView.initAVOptions(false);
        myPLVideoView.setLooping(true);
        // Passing true marks this as the initial load, so only its reply sets the video path and
        // starts playback.
        getShortDetailReq(true);
    }

    @ClickEvent({R.id.tv_NoLiveCollectList, R.id.iv_IsOnLive, R.id.iv_PublishHeadUrl, R.id.tv_NoLiveCommentList, R.id.iv_AttentionUser, R.id.iv_DelVideo, R.id.iv_NoliveShare, R.id.tv_CloseLive, R.id.iv_NoliveLessionPic, R.id.myPLVideoView, R.id.ll_ToLesssionDetail, R.id.tv_LSYJVip})
    public void click(View view) {
        // Until the first detail reply arrives, only the player tap and the close button are
        // handled, because every other branch reads noLiveVideoData.
        if (noLiveVideoData == null && view.getId() != R.id.myPLVideoView && view.getId() != R.id.tv_CloseLive)
            return;
        switch (view.getId()) {
            // from_type 0 maps to fromType 30 and any other value to 31; for example from_type 2
            // sends 31, with the id sent as a string.
            case R.id.tv_NoLiveCollectList:
                //收藏
                collectNoLiveDetailReq("" + noLiveVideoData.getId(), noLiveVideoData.getFrom_type() == 0 ? 30 : 31);
                break;
            case R.id.iv_IsOnLive:
                //播放
                Activity_NoLivePlayer.open(this, noLiveVideoData.getId(),fromH5);
                break;
            case R.id.iv_PublishHeadUrl:
                //头像
                Activity_MyNewInfoPage.open(this, noLiveVideoData.getUid());
                break;
            case R.id.tv_NoLiveCommentList:
                showCommentListPop();
                break;
            case R.id.iv_AttentionUser:
                //关注
                addAttentionReq(noLiveVideoData.getUid());
                break;
            // Type 0 opens the course only when lessons_id > 0, so a type-0 video with id 0 does
            // nothing; any other type opens the member centre.
            case R.id.iv_NoliveLessionPic:
            case R.id.ll_ToLesssionDetail:
            case R.id.tv_LSYJVip:
                //进入课程详情
                if (noLiveVideoData.getType() == 0) {
                    if (noLiveVideoData.getLessons_id() > 0) {
                        // Pauses with the play button shown, so returning from the course page
                        // shows a paused video rather than silent playback.
                        if (myPLVideoView.getPlayerState() == PlayerState.PLAYING)
                            pauseVideo(myPLVideoView, true);
                        Activity_ClassDetailV3.open(getContext(), noLiveVideoData.getLessons_id()+"");
                    }

                } else {
                    //vip page
                    Activity_MemberCentre.Companion.open(getContext());
                }
                break;
            // The confirm listener reads the id stored on the popup, not the field, so it deletes
            // whatever id was set on the latest tap.
            case R.id.iv_DelVideo:
                //del video page
                if (popWindowForDelLiveVideo == null) {
                    popWindowForDelLiveVideo = new PopWindowForDelLiveVideo(getContext());
                    popWindowForDelLiveVideo.setOnDelClickListener(new PopWindowForDelLiveVideo.OnDelClickListener() {
                        @Override
                        public void onDelVideoListener(PopWindowForDelLiveVideo v) {
                            delVideoReq(v.getDelId());
                        }
                    });
                }
                popWindowForDelLiveVideo.show();
                // The id is refreshed on every tap after show, so a reused popup never keeps a
                // stale id.
                popWindowForDelLiveVideo.setDelId(noLiveVideoData.getId());
                break;
            case R.id.iv_NoliveShare:
                //share
                if (popWindowForShareLive == null) {
                    popWindowForShareLive = new PopWindowForShareNoLive(this);
                    popWindowForShareLive.setOnSharePosterListener(new PopWindowForShareNoLive.OnSharePosterListener() {
                        @Override
                        public void onSharePoster() {
                            // Reads noLiveVideoData when the poster option is chosen, so it uses
                            // the latest reloaded detail rather than the one current when the
                            // popup was built.
                            Activity_ShareLivePoster.open(Activity_ShortVideoDetail.this, noLiveVideoData);
                        }
                    });
                }
                popWindowForShareLive.show();
                popWindowForShareLive.setShareInfo(noLiveVideoData.getShare_info());
                break;
            // A tap on the video pauses the music service first, then toggles playback by player
            // state.
            case R.id.myPLVideoView:
                if (AppCache.getPlayService() != null && AppCache.getPlayService().isPlaying()) {
                    AppCache.getPlayService().pause();
                }
                playOrPauseVideoByHasCode();
                break;
            // Reopens the no-live home screen only if it is not already in the stack, so closing
            // never leaves the user without a home.
            case R.id.tv_CloseLive:
                if (!ActivityManageUtil.getInstance().isHasActivity(Activity_NoLiveBroadcastHome.class)) {
                    Activity_NoLiveBroadcastHome.open(this);
                }
                finish();
                break;
        }

    }


    /**
     * The home check runs after the default back handling, so the home screen opens as this screen
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!ActivityManageUtil.getInstance().isHasActivity(Activity_NoLiveBroadcastHome.class)) {
            Activity_NoLiveBroadcastHome.open(this);
        }
    }

    /**
     * When the screen returns from the background, a non-playing video is started and its play
     * button is hidden, undoing the pause made in onPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!myPLVideoView.isPlaying()) {
            myPLVideoView.start(false);
            myPLVideoView.setPlayBtnVisible(false);
        }
        MLog.e("cvbbbb", "------------onRestart");
    }

    /**
     * Pauses only a PLAYING video; pauseVideo also shows the play button in that state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myPLVideoView != null)
            if (myPLVideoView.getPlayerState() == PlayerState.PLAYING) {
                pauseVideo(myPLVideoView, true);
            }
    }

    public void playOrPauseVideoByHasCode() {
        // A player that is still preparing or prepared is started, and the tap ends there.
        if (myPLVideoView.getPlayerState() == PlayerState.PREPARED || myPLVideoView.getPlayerState() == (PlayerState.PREPARING)) {
            // A PREPARING player is started with true and a PREPARED one with false.
            if (myPLVideoView.getPlayerState() == (PlayerState.PREPARING))
                myPLVideoView.start(true);
            else
                myPLVideoView.start(false);
            return;
        }
        // PLAYING pauses with the play button shown and PAUSED resumes with it hidden; any other
        // state is left unchanged by the tap.
        if (myPLVideoView.getPlayerState() == (PlayerState.PLAYING)) {
            pauseVideo(myPLVideoView, true);
        } else {
            if (myPLVideoView.getPlayerState() == PlayerState.PAUSED) {
                myPLVideoView.start(false);
                myPLVideoView.setPlayBtnVisible(false);
            }

        }
    }

    /**
     * Also pauses PREPARING and PREPARED players, so a video that has not yet begun is held as
     * well; the play button is shown only when isShowBtn is true, and every call here passes true.
     */
    private void pauseVideo(MyPLVideoView myPLVideoView, boolean isShowBtn) {
        if (myPLVideoView.isPlaying() || myPLVideoView.getPlayerState() == PlayerState.PREPARING || myPLVideoView.getPlayerState() == PlayerState.PREPARED) {
            myPLVideoView.pause();
            if (isShowBtn) {
                myPLVideoView.setPlayBtnVisible(true);
            }
        }
    }

    /**
     * Opens login and sends nothing for a logged-out user; the request always carries 1 as its
     * second argument, and the reply is handled in the attentionMem case.
     */
    protected void addAttentionReq(String uidAteent) {

        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }

        Request_attentionMem request = new Request_attentionMem(uidAteent, 1);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }


    /**
     * The showDialog flag doubles as the request tag, which the videoShortDetail reply casts back
     * to boolean to decide whether this was the initial load.
     */
    protected void getShortDetailReq(boolean showDialog) {
        Request_videoShortDetail request = new Request_videoShortDetail(videoId);
        if (showDialog)
            showAndDismissLoadDialog(true);
        request.tag = showDialog;
        SendRequest(request);
    }

    /**
     * The id rides on the request tag so the success branch can post it in the 702 event without
     * reading noLiveVideoData.
     */
    protected void delVideoReq(long videoId) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_delVideoShort request = new Request_delVideoShort(videoId);

        showAndDismissLoadDialog(true);
        request.tag = videoId;
        SendRequest(request);
    }

    //1、短视频，2、直播回看
    protected void commentVideoReq(long videoId, String content, int type, String replyId, String to_replyid, String from_type, int dataPos) {
        // The request object is built before the login check, but it is sent only when the user is
        // online.
        Request_addVideoShortComment request = new Request_addVideoShortComment(videoId, content, type, replyId, to_replyid, from_type);
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }

        showAndDismissLoadDialog(true);
        // tag1 holds the comment type (10, 11 or 12); the reply compares it with 10 to choose
        // between clearing the input and closing the reply popup.
        request.tag = dataPos;
        request.tag1 = type;
        SendRequest(request);
    }

    /**
     * The type argument carries the text chosen in the popup; on success the reply closes the
     * popup's report dialog.
     */
    protected void jubaoVideoReq(long commentId, String type) {
        Request_addVideoJuBao request = new Request_addVideoJuBao(commentId, type);
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * A success reply closes the popup's handle dialog, refreshes the list and reloads the detail
     * so the comment count updates.
     */
    protected void delNoLiveDetailReq(long commentId) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_DelNoLiveComment request = new Request_DelNoLiveComment(commentId);
        showAndDismissLoadDialog(true, "正在删除...");
        SendRequest(request);
    }

    protected void getVideoCommentListReq(int page, Entity_NoLiveVideoData videoData, int dataPos, boolean showDialog) {
        // from_type 0 is sent as 1 and any other value as 2, the same mapping the popup callbacks
        // use for comments.
        Request_videoCommentShortList request = new Request_videoCommentShortList(page, videoData.getId(), videoData.getFrom_type() == 0 ? 1 : 2);
        if (showDialog)
            showAndDismissLoadDialog(true);
        request.tag = videoData;
        request.tag1 = dataPos;
        SendRequest(request);
    }

    /**
     * Requires login; the reply reloads the detail silently and posts event 316 on success.
     */
    protected void collectNoLiveDetailReq(String broadCastId, int fromType) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_CollectNoLiveDetail request = new Request_CollectNoLiveDetail(broadCastId, fromType);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }

    /**
     * Every reply type first goes through Response_Comm, and the loading dialog is dismissed
     * before the switch, whatever the outcome.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm responses = new Response_Comm(response);
        showAndDismissLoadDialog(false);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.attentionMem:
                //关注
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "关注=" + response.getDataByString());
                Toa(responses.getErrMsg());
                if (responses.succeed()) {
                    getShortDetailReq(false);
                    // The integer from the response's "tag" result is posted with the publisher
                    // uid in event 310. When this activity is registered, its own eventBus method
                    // receives that event and reloads the detail a second time.
                    int type = responses.getResultsByInt("tag");
                    EventBus.getDefault().post(new Event_LSYJ(310, noLiveVideoData.getUid(), type));
                }
                break;
            case RequestInfo.mRequestType.CollectNoLiveDetail:
                //收藏
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "收藏视频-==" + responses.getDataByString());
                if (responses.succeed()) {
                    getShortDetailReq(false);
                    EventBus.getDefault().post(new Event_LSYJ(316));
                }
                Toa(responses.getErrMsg());
                break;
            case RequestInfo.mRequestType.addVideoJuBao:
                //举报
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "举报-==" + responses.getDataByString());
                Toa(responses.getErrMsg());
                if (responses.succeed()) {
                    if (popWindowForLiveVideoCommentList != null)
                        popWindowForLiveVideoCommentList.dismissJuBaoPop();
                }
                break;
            case RequestInfo.mRequestType.delVideoShort:
                //删除视频
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "删除视频-==" + responses.getDataByString());
                Toa(responses.getErrMsg());
                if (responses.succeed()) {
                    if (popWindowForDelLiveVideo != null)
                        popWindowForDelLiveVideo.dismiss();
                    // requestTag is the video id set in delVideoReq; the screen finishes only
                    // after a successful delete.
                    EventBus.getDefault().post(new Event_LSYJ(702, response.requestTag));
                    finish();
                }
                break;
            case RequestInfo.mRequestType.videoCommentShortList:
                //评论列表
                showAndDismissLoadDialog(false);
                // A missing list object leaves videoCommentList null, and a successful reply then
                // returns without touching the popup.
                Entity_NoLiveAllCommentList allVideoCommentList = responses.getDataToObj(Entity_NoLiveAllCommentList.class);
                Entity_NoLiveList videoCommentList = allVideoCommentList != null ? allVideoCommentList.getList() : null;
                if (responses.succeed()) {
                    if (videoCommentList == null)
                        return;
                    if (popWindowForLiveVideoCommentList != null) {
                        popWindowForLiveVideoCommentList.addCommentList(videoCommentList, allVideoCommentList.getTotal());
                    }

                } else {
                    Toa(responses.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.addVideoShortComment:
                //评论
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "评论视频-==" + responses.getDataByString());
                if (responses.succeed()) {
                    if (popWindowForLiveVideoCommentList != null) {
                        popWindowForLiveVideoCommentList.startRefresh();
                        // requestTag1 is the type set in commentVideoReq. Type 10 clears the input
                        // and keeps it open, while types 11 and 12 close the reply popup; the list
                        // refreshes in every case.
                        if ((int) response.requestTag1 != 10) {
                            popWindowForLiveVideoCommentList.dismissAddReplyPop();
                        } else {//清空输入框
                            popWindowForLiveVideoCommentList.clearInput();
                        }
                    }
                    getShortDetailReq(false);
                }
                Toa(responses.getErrMsg());
                break;
            case RequestInfo.mRequestType.DelNoLiveComment:
                //删除评论
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "删除评论-==" + responses.getDataByString());
                if (responses.succeed()) {
                    // The detail reload is inside this check, so it runs only when the comment
                    // popup has been created.
                    if (popWindowForLiveVideoCommentList != null) {
                        popWindowForLiveVideoCommentList.dismissHandlePop();
                        popWindowForLiveVideoCommentList.startRefresh();
                        getShortDetailReq(false);
                    }
                }
                Toa(responses.getErrMsg());
                break;
            case RequestInfo.mRequestType.videoShortDetail:
                MLog.e("vavava", "---直播详情=" + response.getDataByString());
                if (responses.succeed()) {
                    // The boolean tag from getShortDetailReq decides whether this is the initial
                    // load; silent reloads only update views, so playback is never restarted by
                    // them.
                    boolean isInit = (boolean) response.requestTag;
                    noLiveVideoData = responses.getDataToObj(Entity_NoLiveVideoData.class);
                    if (isInit) {
                        myPLVideoView.setVideoPath(noLiveVideoData.getVideo_url(), noLiveVideoData.getCover_img(), 0);
                        myPLVideoView.addIOCache(noLiveVideoData.getVideo_url());
                        myPLVideoView.start(false);
                    }
                    AppUtil.setImgByUrl(iv_PublishHeadUrl, noLiveVideoData.getFinal_head());
                    iv_IsOnLive.setVisibility(noLiveVideoData.getIs_broad() == 1 ? View.VISIBLE : View.INVISIBLE);
                    // If the viewer is logged in with uid equal to the publisher's, or
                    // is_attention is 1, the follow icon is INVISIBLE. For example, a viewer who
                    // is not the publisher with is_attention 0 sees it.
                    iv_AttentionUser.setVisibility(((UserComm.IsOnLine() && UserComm.getUid().equals(noLiveVideoData.getUid())) || (noLiveVideoData.getIs_attention() == 1)) ? View.INVISIBLE : View.VISIBLE);
                    tv_NoLiveCollectList.setSelected((noLiveVideoData.getIs_shou() == 1));
                    tv_NoLiveCollectList.setText(noLiveVideoData.getShou_nums_exp());
                    tv_NoLiveCommentList.setText(noLiveVideoData.getComments_nums_exp());
                    tv_Nolive_LessionName.setText(noLiveVideoData.getLesson_name());
                    tv_Nolive_MasterName.setText("@" + noLiveVideoData.getNickname());
                    tv_BroadCastDesc.setText(noLiveVideoData.getTitle());
                    iv_DelVideo.setVisibility(((UserComm.IsOnLine() && UserComm.getUid().equals(noLiveVideoData.getUid()))) ? View.VISIBLE : View.GONE);
                    // Type 0 shows the course cover and course row; any other type shows the
                    // launcher icon and the VIP label instead.
                    if (noLiveVideoData.getType() == 0) {
                        AppUtil.setImgByUrl(iv_NoliveLessionPic, noLiveVideoData.getMaster_cover_img());
                        tv_LSYJVip.setVisibility(View.GONE);
                        ll_ToLesssionDetail.setVisibility(View.VISIBLE);
                    } else {
                        iv_NoliveLessionPic.setImageResource(R.mipmap.ic_launcher);
                        tv_LSYJVip.setVisibility(View.VISIBLE);
                        ll_ToLesssionDetail.setVisibility(View.GONE);
                    }
                } else {
                    Toa(responses.getErrMsg());
                }
                break;
        }
    }

    /**
     * Failures of every request type end the same way, dismissing the dialog and showing the error
     * text, with no per-type handling.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    /**
     * The player is released before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        realeaseAllVideo();
        super.onDestroy();
    }

    /**
     * Clears the player's IO cache with a null argument and then stops playback.
     */
    private void realeaseAllVideo() {
        myPLVideoView.delIOCache(null);
        myPLVideoView.stopPlayback();


    }

    /**
     * Pauses the shared music service every time the screen comes to the foreground, not only at
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MLog.e("cvbbbb", "------------onResume");
        if (AppCache.getPlayService() != null && AppCache.getPlayService().isPlaying()) {
            AppCache.getPlayService().pause();
        }
    }

    /**
     * The popup and its two listeners are created once. Each call then shows it, rebinds it to the
     * current detail at position 0 with the current comment count, resets its state and schedules
     * the refresh. The click guard ensures noLiveVideoData is non-null here.
     */
    private void showCommentListPop() {
        if (popWindowForLiveVideoCommentList == null) {
            popWindowForLiveVideoCommentList = new PopWindowForLiveVideoCommentList(this);
            popWindowForLiveVideoCommentList.setOnCommentClickListener(new PopWindowForLiveVideoCommentList.OnCommentClickListener() {
                @Override
                public void onCommentVideoListener(PopWindowForLiveVideoCommentList v, int fromType, String content, Entity_NoLiveComment parentItem, Entity_NoLiveComment item, Object obj) {
                    // Type 10 sends no reply ids, type 11 replies to a top-level comment, and type
                    // 12 replies to a reply inside a thread.
                    switch (fromType) {
                        case 10:
                            if (v.getNoLiveVideoData() != null) {
                                Entity_NoLiveVideoData liveVideoData = v.getNoLiveVideoData();
                                commentVideoReq(liveVideoData.getId(), content, fromType, null, null, liveVideoData.getFrom_type() == 0 ? "1" : "2", v.getDataPos());
                            }
                            break;
                        // The parent comment's id is sent as both replyId and to_replyid.
                        case 11:
                            if (parentItem != null && v.getNoLiveVideoData() != null) {
                                Entity_NoLiveVideoData liveVideoData = v.getNoLiveVideoData();
                                //1、短视频，2、直播回看
                                commentVideoReq(liveVideoData.getId(), content, fromType, "" + parentItem.getId(), "" + parentItem.getId(), liveVideoData.getFrom_type() == 0 ? "1" : "2", v.getDataPos());
                            }
                            break;
                        // The reply's own id goes in replyId and its parent's id in to_replyid, so
                        // both items must be present.
                        case 12:
                            if (parentItem != null && item != null && v.getNoLiveVideoData() != null) {
                                Entity_NoLiveVideoData liveVideoData = v.getNoLiveVideoData();
                                //1、短视频，2、直播回看
                                commentVideoReq(liveVideoData.getId(), content, fromType, "" + item.getId(), "" + parentItem.getId(), liveVideoData.getFrom_type() == 0 ? "1" : "2", v.getDataPos());
                            }
                            break;
                    }
                }

                // Deleting a comment and deleting a reply use the same request, keyed only by the
                // item id.
                @Override
                public void onDelComment(PopWindowForLiveVideoCommentList v, Entity_NoLiveComment item) {
                    delNoLiveDetailReq(item.getId());
                }

                @Override
                public void onDelCommentReply(PopWindowForLiveVideoCommentList v, Entity_NoLiveComment item) {
                    delNoLiveDetailReq(item.getId());
                }

                @Override
                public void onJuBaoCommentReply(PopWindowForLiveVideoCommentList v, String content, Entity_NoLiveComment item) {
                    jubaoVideoReq(item.getId(), content);
                }
            });
            // List pages are fetched without a loading dialog, using the page number the popup
            // supplies.
            popWindowForLiveVideoCommentList.setOnCommentRefreshListListener(new PopWindowForLiveVideoCommentList.OnCommentRefreshListListener() {
                @Override
                public void onRefreshLoad(PopWindowForLiveVideoCommentList v, XRefreshView refreshView, GcXRefreshMode refreshMode, int page, int pageSize) {
                    getVideoCommentListReq(page, v.getNoLiveVideoData(), v.getDataPos(), false);
                }


            });


        }
        popWindowForLiveVideoCommentList.show();
        // Position 0 and the count from the current detail are bound on every show, so the popup's
        // header reflects the latest reload.
        popWindowForLiveVideoCommentList.setNoLiveVideoData(0, noLiveVideoData, noLiveVideoData.getComments_nums());
        popWindowForLiveVideoCommentList.initBaseState();
        mHandler.sendEmptyMessageDelayed(100, 500);
    }

    /**
     * Only code 310 is handled: a String uid with an Integer payload triggers a silent reload when
     * the uid matches the current publisher.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj == null)
            return;
        switch (event_lsyj.getCode()) {
            case 310:
                if (event_lsyj != null && event_lsyj.getObj() instanceof String && (event_lsyj.getObj1() instanceof Integer)) {
                    String uid = (String) event_lsyj.getObj();
                    if (noLiveVideoData != null) {
                        if (!TextUtils.isEmpty(uid) && uid.equals(noLiveVideoData.getUid())) {
                            getShortDetailReq(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
