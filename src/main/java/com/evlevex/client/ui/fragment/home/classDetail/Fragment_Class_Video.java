/*
 * A fragment that plays the videos of one course's chapter list in a JZVD-based player, driven by
 * codes the parent sends to onEvent. A sendData event stores the Entity_Class and its purchase
 * flag. SendChapterData and SendData_ChangeMusicPos then select the chapter at playingPos, and
 * they call initPlay only when that chapter's id differs from the loaded one. Player callbacks for
 * start, pause, progress and completion report the play state to the parent through SendPrent, and
 * they copy the title, time and duration onto the shared MusicUtil floating control. On an
 * unbought course, a start press on a non-trial chapter or a blocked move to the next chapter
 * shows showBuyDialog instead. Chapter events are ignored until sendData has set entityClass.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;
import cn.jzvd.OnVideoControlListener;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程视频
 */

public class Fragment_Class_Video extends BaseFragment implements OnJzvdPlayListener, OnVideoControlListener {

    /**
     * Stores the flag in the arguments under the key that DataInit reads back, where it defaults
     * to false.
     */
    public static Fragment_Class_Video newInstance(boolean ThisLessionIfSameToService) {
        Fragment_Class_Video sfg = new Fragment_Class_Video();
        Bundle args = new Bundle();
        args.putBoolean("ThisLessionIfSameToService", ThisLessionIfSameToService);
        sfg.setArguments(args);
        return sfg;
    }

    @ViewInject(R.id.jcPlayer)
    public JzvdStdLSYJ jcPlayer;
    @ViewInject(R.id.ll_TopBook)
    public LinearLayout ll_TopBook;
    @ViewInject(R.id.tv_LeftLessionTitle)
    public TextView tv_LeftLessionTitle;
    @ViewInject(R.id.tv_LeftDesc)
    public TextView tv_LeftDesc;
    @ViewInject(R.id.tv_BookClass)
    public TextView tv_BookClass;

    /**
     * Read from the arguments. SendChapterData uses it at most once to auto-start when MusicUtil
     * reports the video open, then sets it to false.
     */
    protected boolean ThisLessionIfSameToService;

    /**
     * Set to true again on every sendData. While it is true, SendChapterData only loads the
     * chapter, so only later chapter events start playback automatically.
     */
    protected boolean isFirst = true;//第一次切换到视频模块时调用
    /**
     * Timer type 1 clears it so the next completion does not advance. OnJzvdComplete sets it back
     * to true, so the effect covers exactly one completion.
     */
    protected boolean ifPlayCompleteCarryOn = true;//是否播放完毕后,继续播放下一首

    protected MusicUtil musicUtil;
    protected Entity_Chapter nowChapter;

    protected Entity_Class entityClass;//课程详情的所有信息数据
    protected boolean isBuy;//课程是否购买了
    /**
     * Index into entityClass's chapter list, taken from event data. It is passed straight to get,
     * so the sender must keep it in range.
     */
    protected int playingPos = 0;//正在播放第几首

    @Override
    protected void DataInit() {
        super.DataInit();
        // getArguments() is non-null only when the fragment was built through newInstance.
        ThisLessionIfSameToService = getArguments().getBoolean("ThisLessionIfSameToService", false);

        // Hides the retry layout, top bar and back button, and shrinks the title to 12, so the
        // inline player shows only its video area and controls.
        jcPlayer.mRetryLayout.setVisibility(View.INVISIBLE);
        jcPlayer.topContainer.setVisibility(View.GONE);

        jcPlayer.backButton.setVisibility(View.GONE);
        jcPlayer.titleTextView.setTextSize(12);
    }

    @Override
    public void onBind() {
        super.onBind();
        // OnJzvdStart and onConfigurationChanged register the control listener again after this
        // first registration.
        jcPlayer.setOnJzvdPlayListener(this);
        jcPlayer.setOnVideoControlListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_video;
    }

    @Override
    public String getFragmentTag() {
        return "视频";
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    private void initPlay(String videoUrl, String title, String bg_url) {
        MLog.d("ckck", "initPlay=" + title);
        if (jcPlayer == null) {
            return;
        }

        //设置后台播放蒙层
        if (musicUtil == null) getMusicUtil();
        if (musicUtil != null) {
            musicUtil.setFloatBgPic(bg_url);
            musicUtil.setFloatMusicTitle(title);
            musicUtil.setFloatBtnVisible(false);
        }

        JZDataSource jzDataSource = new JZDataSource(videoUrl, title);

        // Enables the previous and next buttons. For example, with 5 chapters and playingPos 4,
        // isFirstPos is false and isEndPos is true, so previous is shown and next is hidden.
        boolean isFirstPos = playingPos < 1;
        boolean isEndPos = playingPos >= entityClass.getChapter_list().size() - 1;
        MLog.e("xxxxx", "playingPos=" + playingPos + "@isFirstPos=" + isFirstPos + "@isEndPos=" + isEndPos);

        // Keeps the player's current screen mode, or uses 0 when it is still -1.
        jcPlayer.setUp(jzDataSource, jcPlayer.currentScreen != -1 ? jcPlayer.currentScreen : 0, !isFirstPos, !isEndPos);

        jcPlayer.topContainer.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(bg_url)) {
            jcPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(jcPlayer.thumbImageView, bg_url);
        }

        if (nowChapter != null) setTopLayout(nowChapter.getChapter_intro());

        if (nowChapter != null) {
            jcPlayer.setVideoInfo(nowChapter.getId(), 4);
        }

        // Both callers assign nowChapter just before calling, so it is non-null here. The
        // video-to-audio URL pairing is saved for JZUtils.
        JZUtils.saveVideoMusicRelation(getContext(), nowChapter.getVideo_url(), nowChapter.getAudioUrl());
        // Progress is stored per video URL. A positive value is sent to the parent so the audio
        // side can seek to the same point.
        long savedProgress = JZUtils.getSavedProgress(getContext(), nowChapter.getVideo_url());
        if (savedProgress > 0) { //有历史记录跳转到上次播放的位置，音乐的进度条也是同一个位置
            SendPrent(AppCommInfo.EventCode.SendVideoPlayTime, savedProgress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from release are swallowed so teardown still finishes.
        if (jcPlayer != null) try {
            jcPlayer.release();
        } catch (Exception e) {

        }
    }

    @ClickEvent({
            R.id.tv_BookClass
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_BookClass:
                Activity_MemberCentre.Companion.open(getContext());
                break;
        }
    }


    @Override
    public Object onEvent(int tag, Object data) {
        // Every case ends in super.onEvent, whose result is returned.
        switch (tag) {
            case AppCommInfo.EventCode.sendData:
                //更新课程信息
                if (data != null && data instanceof Entity_Class) {
                    entityClass = (Entity_Class) data;
                    isBuy = entityClass.getIs_buy() == 1;
                    // Resets isFirst so the next chapter event loads the video without starting
                    // it.
                    isFirst = true;

                    if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > 0) {
                        // Shows the first chapter's cover as the thumbnail before any chapter is
                        // selected.
                        AppUtil.setImgByUrl(jcPlayer.thumbImageView, entityClass.getChapter_list().get(0).getCover_img());
                    }

                    setTopLayout(entityClass.getView_start_exp());//顶部布局监听

                    onVideoResume();//监听课程信息更新时候
                }
                break;
            case AppCommInfo.EventCode.SendChapterData:
                //当前正在播放的音频
                if (data != null && data instanceof Integer && entityClass != null) {
                    // Runs only after sendData has stored entityClass. data must be a valid index
                    // into the chapter list.
                    this.playingPos = (Integer) data;
                    MLog.d("eeeee", "视频设置数据：" + playingPos + "@isFirst:" + isFirst);
                    Entity_Chapter chapter = entityClass.getChapter_list().get(playingPos);
                    // Reinitialises only when the id changes, so a repeated event for the same
                    // chapter leaves the current playback and position alone.
                    if (nowChapter == null || (nowChapter != null && !chapter.getId().equals(nowChapter.getId()))) {
                        this.nowChapter = chapter;
                        MLog.e("ddddd", "333333初始化了视频播放器");
                        // Builds the title from the one-based position, chapter name and lesson
                        // name. For example, playingPos 0, chapter "A" and lesson "L" give "1
                        // A-L".
                        initPlay(nowChapter.getVideo_url(), (playingPos + 1) + " " + nowChapter.getChapter_name() + "-" + entityClass.getLesson_name(), nowChapter.getCover_img());
                    }

                    // startButton toggles play and pause, so it is clicked only when the player is
                    // not already playing.
                    if (!isFirst) {
                        if (jcPlayer != null && jcPlayer.currentState != Jzvd.CURRENT_STATE_PLAYING) {
                            jcPlayer.startButton.performClick();
                        }
                    }

                    // One-time auto-start, for a player still in the normal (unstarted) state,
                    // when the video was left open in MusicUtil and the newInstance flag was true.
                    if (musicUtil != null && musicUtil.videoIsOpen() && ThisLessionIfSameToService && jcPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
                        jcPlayer.startButton.performClick();
                    }

                    ThisLessionIfSameToService = false;
                    isFirst = false;
                }

                onVideoResume();
                break;
            case AppCommInfo.EventCode.SendData_ChangeMusicPos:
                //向视频播放器发出课程列表切换视频的通知
                if (data != null && data instanceof Integer && entityClass != null) {
                    // Works like SendChapterData but never starts playback itself.
                    this.playingPos = (Integer) data;
                    Entity_Chapter chapter = entityClass.getChapter_list().get(playingPos);
                    if (nowChapter == null || (nowChapter != null && !chapter.getId().equals(nowChapter.getId()))) {
                        nowChapter = chapter;
                        MLog.e("ddddd", "2222222222");
                        initPlay(nowChapter.getVideo_url(), (playingPos + 1) + " " + nowChapter.getChapter_name() + "-" + entityClass.getLesson_name(), nowChapter.getCover_img());
                    }
                }
                onVideoResume();
                break;
            case AppCommInfo.EventCode.PlayToFirstTime:
                //将视频状态恢复到最开始,而不继续向下一个播放
                jcPlayer.seekToTime(0);
                break;
            case AppCommInfo.EventCode.Status_TaskStatus:
                int result = -1;

                if (data != null && data instanceof Integer)
                    result = (Integer) data;

                // Only results 2, 3 or 4 call taskEnd. Any other value, including a missing or
                // non-Integer one (left as -1), is ignored.
                if (result == 2 || result == 3 || result == 4) {
                    jcPlayer.taskEnd();
                }
                break;
        }

        return super.onEvent(tag, data);
    }

    public long getPlayPosition() {
        return jcPlayer.getCurrentPositionWhenPlaying();
    }

    /**
     * Unbought courses show the title, the book button and a fixed trial notice. Bought courses
     * hide the title and keep the button's space as INVISIBLE, and show the given text instead.
     */
    private void setTopLayout(String view_start_exp) {
        if (tv_LeftLessionTitle != null) {
            tv_LeftLessionTitle.setVisibility(isBuy ? View.GONE : View.VISIBLE);
            tv_BookClass.setVisibility(isBuy ? View.INVISIBLE : View.VISIBLE);
            tv_LeftDesc.setVisibility(View.VISIBLE);
            tv_LeftDesc.setText(isBuy ? view_start_exp : "（购买非试听课程）");
        }
    }

    private void getMusicUtil() {
        // Asks the parent synchronously and caches the result only if it is a MusicUtil.
        Object musicObj = SendPrent(AppCommInfo.EventCode.SendData_MusicUtil);
        if (musicObj != null && musicObj instanceof MusicUtil) {
            this.musicUtil = (MusicUtil) musicObj;
        }
    }

    @Override
    public void OnJzvdPrepared(Jzvd jzvd) {
    }


    public void pauseVideo() {
        if (jcPlayer == null) {
            return;
        }
        // Clicks only while playing, so the toggle always pauses and never starts.
        if (jcPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING) {
            jcPlayer.startButton.performClick();
            MLog.e("aaaaa", "pauseVideo视频播放状态==" + jcPlayer.currentState);
        }
    }

    /**
     * From pause, seeks the shared media manager to position and resumes if ifPlay is true. From
     * the normal state it can only start, and position is ignored. Other states do nothing.
     */
    public void restartVideo(long position, boolean ifPlay) {
        if (jcPlayer == null) {
            return;
        }
        MLog.e("aaaaa", "restartVideo视频播放状态==" + jcPlayer.currentState);
        if (jcPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE) {
            JZMediaManager.instance().seekTo(position);//重新设置播放进度
            if (ifPlay)
                jcPlayer.startButton.performClick();
        } else if (jcPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
            if (ifPlay)
                jcPlayer.startButton.performClick();
        }
    }

    public boolean videoIsPlaying() {
        if (jcPlayer != null && jcPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING)
            return true;
        return false;
    }

    public long getPlayingTime() {
        long result = -1;
        // Returns -1 when the media manager has no media interface, otherwise its current
        // position.
        if (JZMediaManager.instance().jzMediaInterface != null) {
            result = JZMediaManager.instance().getCurrentPosition();
        }

        return result;
    }

    /**
     * 当点击点击播放时候
     */
    @Override
    public boolean OnJzvdStartBtn(Jzvd jzvd) {
        // Returns true and shows the buy dialog when the course is unbought and the chapter is
        // missing or not a trial. When entityClass is null it returns false.
        boolean result = false;
        if (entityClass != null && entityClass.getIs_buy() != 1 && ((nowChapter != null && nowChapter.getIs_shi() != 1) || nowChapter == null)) {
            result = true;//弹出购买课程提示框
            showBuyDialog();
        }

        return result;
    }

    @Override
    public void OnJzvdStart(Jzvd jzvd) {
        MLog.d("xxxxx", "OnJzvdStart:" + jzvd.currentScreen);
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, true);//给父类视频播放状态改为，播放
        jzvd.setOnVideoControlListener(this);//播放时设置回调

        if (musicUtil != null) {
            MLog.e("qqqqq", "视频播放时，正在播放的音频=" + musicUtil.getPlayingPos());
            // Marks the video as opened on the play service. It then copies the player's duration
            // to the floating control and to nowChapter, which must already be loaded.
            musicUtil.getPlayService().setVideoIsOpen(true);//设置用户点开了视频
            musicUtil.setFloatBtnVisible(false);
            long totalTime = jcPlayer.getDuration();
            musicUtil.setFloatMusicTotalTime(totalTime);//设置一下音乐总时间
            nowChapter.setMusicAllTime(totalTime);
            musicUtil.saveFloatBtnOpenStateBySp();
        }
    }

    @Override
    public void OnJzvdPause(Jzvd jzvd) {
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, false);//给父类视频播放状态改为，暂停
    }

    @Override
    public void OnJzvdProgress(Jzvd jzvd) {
        ((JzvdStdLSYJ) jzvd).initVideoControlVisible(jcPlayer.upBtnVisible, jcPlayer.nextBtnVisible);//更改前后滑动按钮

        if (musicUtil != null) {
            musicUtil.setFloatMusicNowTimeByStr((jcPlayer.currentTimeTextView.getText().toString()));
        }
    }

    @Override
    public void OnJzvdComplete(Jzvd jzvd) {
        // Tells the parent to update the chapter list and that this chapter ended. In fullscreen
        // (screen 2), on the last chapter or an unbought course, it leaves fullscreen and stops.
        // Otherwise, for example at playingPos 2, it asks the parent to select index 3 unless
        // timer type 1 cleared ifPlayCompleteCarryOn.
        getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.UpdataClassChapterList, playingPos);
        MLog.d("xxxxx", "OnJzvdComplete:" + jzvd.currentScreen);
        jcPlayer.setScreenType(jzvd.currentScreen);

        MLog.d("ckck", "windowType Complete:" + jzvd.currentScreen);
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, false);//视频播放结束

        if (musicUtil != null) {
            musicUtil.setFloatBtnVisible(false);
        }

        getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ChapterEnd, nowChapter);
        MLog.d("eeeee", "视频播放结束：" + nowChapter.getChapter_name() + "@ifPlayCompleteCarryOn=" + ifPlayCompleteCarryOn);
        if (jcPlayer.currentScreen == 2 && (playingPos == entityClass.getChapter_list().size() - 1 || entityClass.getIs_buy() != 1)) {
            Jzvd.onbackPress();//全屏时候的定时回退
            return;
        }

        if (ifPlayCompleteCarryOn) {
            getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ClickLessionIndex, playingPos + 1);
        }

        // Resets the flag here, so a stop-after-current request applies to a single completion.
        ifPlayCompleteCarryOn = true;
    }

    @Override
    public void OnScreenChange(Jzvd jzvd) {
        MLog.d("ckck", "windowType BressBack:" + jzvd.currentScreen);
        // Returns the player to screen type 0 and its normal window.
        jcPlayer.setScreenType(0);
        jcPlayer.NomalWindow();//播放器界面回退
    }

    @Override
    public void onStartTimerTask(Jzvd jzvd, int type) {
        //启动定时器服务,设置播放完毕后回退到竖屏方式
        switch (type) {
            case 0:
                musicUtil.getPlayService().clearAllCloseTast();
                break;
            case 1:
                ifPlayCompleteCarryOn = false;//播放结束关闭
                MLog.d("eeeee", "播放结束关闭播放器");
                break;
            case 2:
                musicUtil.getPlayService().startTimerClose(2);
                break;
            case 3:
                musicUtil.getPlayService().startTimerClose(3);
                break;
            case 4:
                musicUtil.getPlayService().startTimerClose(4);
                break;
        }
    }

    @Override
    public void onNetUnstable(Jzvd jzvd, boolean unstable) {
        SendPrent(AppCommInfo.EventCode.SendNetUntable, unstable);
    }

    @Override
    public void onVideoPosControl(boolean isPre) {
        // The purchase check uses chapter playingPos + 1. If that chapter is neither bought nor a
        // trial, the method leaves fullscreen when in landscape, shows the buy dialog and returns.
        if (entityClass != null) {
            int pos = playingPos + 1;
            if (pos < entityClass.getChapter_list().size()) {
                Entity_Chapter chapt = entityClass.getChapter_list().get(pos);

                boolean res = entityClass.getIs_buy() == 1 || chapt.getIs_shi() == 1;

                if (!res) {
                    //全屏时主动关闭，没有全屏时不用
                    if (!isPort()) {
                        jcPlayer.backButton.performClick();
                    }

                    showBuyDialog();

                    return;
                }
            }
        }

        MLog.d("xxxxx", "onVideoPosControl:" + jcPlayer.currentScreen);
        // Sets screen type 2 and reports a pause before asking the parent for the new index, which
        // comes back as a chapter event.
        jcPlayer.setScreenType(2);
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, false);//视频列表切换
        boolean isFirstPos = playingPos < 1;
        MLog.e("xxxxx", "onVideoPosControl");
        if (isPre) {
            //上一个
            if (!isFirstPos) {
                MLog.e("xxxxx", "前一个视频");
                getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ClickLessionIndex, playingPos - 1);
            }
        } else {
            // For example, with 5 chapters, playingPos 3 requests index 4, while playingPos 4
            // requests nothing.
            boolean isEndPos = playingPos >= entityClass.getChapter_list().size() - 1;
            //下一个
            if (!isEndPos) {
                MLog.e("xxxxx", "后一个视频");
                getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ClickLessionIndex, playingPos + 1);
            }
        }
    }

    @Override
    public void onVideoTypeControl(boolean isScreen) {

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registers the control listener again after a rotation or other configuration change.
        if (jcPlayer != null)
            jcPlayer.setOnVideoControlListener(this);
    }

    private boolean isPort() {
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, counts as portrait.
        return !(orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Subscribe
    public void eventBus(Event_LSYJ data) {
        // Only code 200 is handled. obj must be an Integer and is routed as a timer type, and
        // onStartTimerTask ignores the null player.
        if (data.getCode() == 200) {
            int type = (int) data.getObj();
            onStartTimerTask(null, type);
        }
    }

    public void clickPlayBtn() {
        // Toggles between play and pause depending on the current state.
        jcPlayer.startButton.performClick();
    }

    private void showBuyDialog() {
        // Logged-out users are sent to login instead of seeing the dialog.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }

        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("此课程为付费课程，是否现在订阅？")
                .setTopVisibility(false)
                .setLeftBtnStr("再逛逛")
                .setRightBtnStr("订阅")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog Dialog, View view) {
                        Dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog Dialog, int BtnType, View view) {
                        Dialog.dismiss();

                        // 2 为右侧“订阅”按钮
                        if (BtnType == 2) {
                            // Checks login again at click time: logged-out users go to login for a
                            // result, logged-in users go to the member centre.
                            if (!UserComm.IsOnLine()) {
                                Activity_Login.openForResult(getFragmentActivity(), 10997);
                            } else {
                                Activity_MemberCentre.Companion.open(getContext());
                            }
                        }
                    }
                });
        dialog.show();
    }

    public int getHeight() {
        // measure(0, 0) uses UNSPECIFIED specs.
        view.measure(0, 0);
        MLog.e("xxxxx", "getHeight=" + view.getHeight() + "@" + view.getMeasuredHeight());
        // Returns the measured height, not the laid-out getHeight value that is logged beside it.
        return view.getMeasuredHeight();
    }

    public void onVideoResume() {
        if (jcPlayer != null)
            jcPlayer.onResumeDLNA();
    }

    public void backVideo() {
        // Leaves fullscreen or the tiny window, whichever is active.
        if (jcPlayer != null)
            jcPlayer.quitFullscreenOrTinyWindow();
    }

}
