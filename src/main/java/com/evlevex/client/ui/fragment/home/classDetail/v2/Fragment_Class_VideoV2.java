/*
 * Hosts a video player for one chapter of a class at a time, driven by integer event codes that
 * the parent activity sends through onEvent. The parent first sends the class entity, then a
 * chapter index. From that index the fragment sets playingPos and nowChapter, picks a finished
 * local download or the remote URL, and sets up the player with previous and next controls. The
 * player calls back through the two listener interfaces with start, pause, progress and
 * completion, and the fragment forwards play state and chapter navigation to the activity. It also
 * mirrors title, cover, duration and time onto a shared MusicUtil floating button. Starting
 * playback and moving between chapters are checked against the class's purchase fields first.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;
import cn.jzvd.OnVideoControlListener;

import com.arialyy.aria.core.download.DownloadEntity;
import com.evlevex.client.R;
import com.evlevex.client.app.MyApplication;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v2.Activity_ClassDetailV2;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own play and control listener: onBind registers it, and OnJzvdStart and
 * onConfigurationChanged register it again for control callbacks.
 */
public class Fragment_Class_VideoV2 extends BaseFragment implements OnJzvdPlayListener, OnVideoControlListener {

    @ViewInject(R.id.jcPlayer)
    public JzvdStdLSYJ jcPlayer;

    /**
     * True until the first chapter switch or playback start; while it is true, SendChapterData
     * loads a chapter without clicking start. A newly received class sets it back to true.
     */
    public boolean isFirst = true;
    /**
     * When true, OnJzvdComplete asks the activity to open the next chapter; timer type 1 clears it
     * for one completion, and OnJzvdComplete then sets it back to true.
     */
    protected boolean ifPlayCompleteCarryOn = true;
    protected Entity_Class entityClass;
    protected Entity_Chapter nowChapter;

    protected MusicUtil musicUtil;
    /**
     * Read from the arguments and used only by the first SendChapterData, which then clears it.
     */
    protected boolean ThisLessionIfSameToService;//判断是否和后台播放的（音乐）课程一致，一致的话在课程打开后播放
    /**
     * Optional; passed to the share-success request on every playback start, so it may be null
     * there.
     */
    protected Entity_SysMsg taskData;

    /**
     * The taskData key is only written when non-null, so DataInit's containsKey check leaves the
     * field null otherwise.
     */
    public static Fragment_Class_VideoV2 newInstance(boolean ifSameLesson, Entity_SysMsg taskData) {
        Fragment_Class_VideoV2 fragment = new Fragment_Class_VideoV2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ThisLessionIfSameToService", ifSameLesson);
        if (taskData != null)
            bundle.putSerializable("taskData", taskData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Fixes the player to a 16:9 aspect.
        jcPlayer.widthRatio = 16;
        jcPlayer.heightRatio = 9;
        jcPlayer.addChangePlayTypeView();
        // Arguments are read here, after the view is bound, so the flags are set before any event
        // reaches onEvent.
        if (getArguments() != null) {
            ThisLessionIfSameToService = getArguments().getBoolean("ThisLessionIfSameToService", false);
            if (getArguments().containsKey("taskData"))
                taskData = (Entity_SysMsg) getArguments().getSerializable("taskData");
        }
        // Retry layout, top bar and back button are hidden because the player is shown embedded in
        // the detail page.
        jcPlayer.mRetryLayout.setVisibility(View.INVISIBLE);
        jcPlayer.topContainer.setVisibility(View.GONE);
        jcPlayer.backButton.setVisibility(View.GONE);
        jcPlayer.titleTextView.setTextSize(12);
    }

    @Override
    public void onBind() {
        super.onBind();
        // Without these registrations none of the OnJzvd* or control callbacks below would fire.
        jcPlayer.setOnJzvdPlayListener(this);
        jcPlayer.setOnVideoControlListener(this);
    }

    /**
     * playingPos is the zero-based index into the chapter list; upPlayingPos keeps the index held
     * before the last switch.
     */
    protected int playingPos = 0, upPlayingPos = 0;

    /**
     * Sets up the player for one chapter; callers set nowChapter and playingPos first, because
     * this method reads both.
     */
    private void initPlay(String videoUrl, String title, String videoCoverUrl) {
        MLog.d("ttttt", "初始化了视频数据=" + playingPos + "@isFirst:" + isFirst + "@url:" + videoUrl);
        if (jcPlayer == null) return;
        // Fetched lazily from the parent; if the parent returns no MusicUtil it stays null, so
        // every later use checks it.
        if (musicUtil == null) {
            getMusicUtil();
        }
        if (musicUtil != null) {
            musicUtil.setFloatBgPic(videoCoverUrl);
            musicUtil.setFloatMusicTitle(title);
            musicUtil.setFloatBtnVisible(false);
        }
        MyApplication context = MyApplication.instance;
        // Downloads are looked up by the remote URL, not by a local path.
        DownloadEntity downloadEntity = LessionDownLoadUtil.getInstance().getDownloadEntityTaskByKey(videoUrl);
        String savePath = null;
        if (downloadEntity != null) {
            //已下载完成的使用本地文件播放
            if (downloadEntity.getState() == 1) {
                savePath = downloadEntity.getFilePath();
                // An empty path or a file missing on disk sets savePath back to null, so the
                // chapter streams from videoUrl instead.
                if (TextUtils.isEmpty(savePath) || !new File(savePath).exists()) {
                    savePath = null;
                }
            }
        }
        JZDataSource jzDataSource = new JZDataSource(TextUtils.isEmpty(savePath) ? videoUrl : savePath, title);
        // The save key is always the remote URL, so progress is stored under one key whether a
        // local file or a stream plays; showHistoryPlayTime reads it back with the same URL.
        jzDataSource.setSaveKey(videoUrl);

        // Shadows the field of the same name. Example: with 5 chapters, playingPos 0 gives isFirst
        // true, and playingPos 4 gives isEnd true; the last two setUp arguments are then false at
        // the first and last chapter respectively.
        boolean isFirst = playingPos < 1;
        boolean isEnd = playingPos >= entityClass.getChapter_list().size() - 1;
        jcPlayer.setUp(jzDataSource,
                jcPlayer.currentScreen != -1 ? jcPlayer.currentScreen : Jzvd.SCREEN_WINDOW_NORMAL, !isFirst, !isEnd);
        // Hidden again after setUp, matching what DataInit set.
        jcPlayer.topContainer.setVisibility(View.GONE);
        // The cover is only replaced when a URL is given; otherwise the previous thumbnail stays.
        if (!TextUtils.isEmpty(videoCoverUrl)) {
            jcPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(jcPlayer.thumbImageView, videoCoverUrl);
        }
        if (nowChapter != null) {
            jcPlayer.setVideoInfo(nowChapter.getId(), 4);
        }
        // Records the link between this chapter's video URL and audio URL, keyed by the video URL.
        JZUtils.saveVideoMusicRelation(getContext(), nowChapter.getVideo_url(), nowChapter.getAudioUrl());
    }

    /**
     * Reads the progress saved under the chapter's video URL; only a positive position is sent to
     * the parent, so a chapter never watched raises no prompt.
     */
    private void showHistoryPlayTime() {
        long position = JZUtils.getSavedProgress(getContext(), nowChapter.getVideo_url());
        if (position > 0) {//判断播放位置-弹框
            SendPrent(AppCommInfo.EventCode.SendVideoPlayTime, position);//播放历史进度
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jcPlayer != null) {
            // Exceptions from release are caught so that destroy always completes.
            try {
                jcPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ClickEvent({R.id.tv_BookClass})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_BookClass:
                Activity_MemberCentre.Companion.open(getContext());
                break;
        }
    }

    public Fragment_Class_VideoV2() {

    }

    @Override
    public Object onEvent(int eventCode, Object obj) {
        switch (eventCode) {

            case AppCommInfo.EventCode.sendData:
                if (obj != null && (obj instanceof Entity_Class)) {
                    entityClass = (Entity_Class) obj;
                    // A new class resets isFirst, so the next chapter selection loads without
                    // auto-starting.
                    isFirst = true;
                    if (jcPlayer != null) {
                        jcPlayer.updateStartImage();
                    }
                    if (isFirst) {
                        if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > 0) {
                            if (jcPlayer != null) {
                                // The placeholder cover is forced visible only while the player is
                                // idle (-1 or normal state); the image comes from the first
                                // chapter.
                                if (jcPlayer.currentState == -1 || jcPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
                                    jcPlayer.thumbImageView.setVisibility(View.VISIBLE);//需手动设置占位图
                                }
                            }
                            AppUtil.setImgByUrl(jcPlayer.thumbImageView, entityClass.getChapter_list().get(0).getCover_img());
                        }
                    }
                    onVideoDLNAResume();
                }
                break;
            case AppCommInfo.EventCode.SendChapterData://选择章节切换视频
                // The chapter is reloaded only when its id differs from nowChapter, so selecting
                // the same chapter again does not reset the player.
                if (obj != null && obj instanceof Integer && entityClass != null) {
                    upPlayingPos = playingPos;
                    playingPos = (Integer) obj;
                    Entity_Chapter be = entityClass.getChapter_list().get(playingPos);
                    if (nowChapter == null || nowChapter != null && !be.getId().equals(nowChapter.getId())) {
                        nowChapter = be;
                        initPlay(nowChapter.getVideo_url(), (playingPos + 1) + " " + nowChapter.getChapter_name() + "-" + entityClass.getLesson_name(), be.getCover_img());
                    }
                    // Auto-start happens only after the first selection and only when the player
                    // is not already playing, because the start button toggles.
                    if (!isFirst && jcPlayer != null && jcPlayer.currentState != Jzvd.CURRENT_STATE_PLAYING) {
                        jcPlayer.startButton.performClick();
                        MLog.e("ttttt", "视频进行了播放111");
                    }
                    // On the first selection, when the floating-video flag is open, this lesson
                    // matches the background service and the player is idle, start is clicked; the
                    // flag is then cleared so this happens at most once.
                    if (musicUtil != null && musicUtil.videoIsOpen() && ThisLessionIfSameToService && (jcPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL)) {
                        jcPlayer.startButton.performClick();
                    }
                    ThisLessionIfSameToService = false;
                    isFirst = false;
                }
                onVideoDLNAResume();
                break;
            case AppCommInfo.EventCode.Status_TaskStatus:
                if (obj != null && obj instanceof Integer) {
                    int endVideoType = (int) obj;
                    // Task status values 2, 3 and 4 end the task on the player; any other value is
                    // ignored.
                    switch (endVideoType) {
                        case 2:
                        case 3:
                        case 4:
                            jcPlayer.taskEnd();
                            break;
                    }
                }

                break;
            case AppCommInfo.EventCode.SendData_PlayVideo:
                // Play and pause both click the same toggle button, so each is guarded by the
                // current state to act only in one direction.
                if (jcPlayer != null && !videoIsPlaying()) {
                    clickPlayBtn();
                }
                break;
            case AppCommInfo.EventCode.SendData_GonePlayChangeBtn:
                if (jcPlayer != null && jcPlayer.tv_ChangePlay != null && obj != null && obj instanceof Boolean) {
                    boolean change = (boolean) obj;
                    jcPlayer.tv_ChangePlay.setVisibility(change ? View.VISIBLE : View.GONE);
                }
                break;
            case AppCommInfo.EventCode.SendData_PauseVideo:
                if (jcPlayer != null && videoIsPlaying()) {
                    clickPlayBtn();
                }
                break;
            case AppCommInfo.EventCode.SendData_VideoTMPRecordIsPlaying:
                // Compares the temporary play state stored on JzvdStdLSYJ with the playing state.
                return JzvdStdLSYJ.ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PLAYING;
            case AppCommInfo.EventCode.SendData_VideoIsPlaying:
                return jcPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING;
            case AppCommInfo.EventCode.SendData_OneChapterNoPlay:
                // Loads a chapter without starting it.
                if (obj != null && obj instanceof Integer && entityClass != null) {
                    upPlayingPos = playingPos;
                    playingPos = (Integer) obj;
                    // playingPos is overwritten before this check, so a negative index changes
                    // playingPos but loads nothing.
                    if (playingPos >= 0) {
                        Entity_Chapter be = entityClass.getChapter_list().get(playingPos);
                        if (nowChapter == null || nowChapter != null && !be.getId().equals(nowChapter.getId())) {
                            nowChapter = be;
                            initPlay(be.getVideo_url(), (playingPos + 1) + " " + nowChapter.getChapter_name() + "-" + entityClass.getLesson_name(), nowChapter.getCover_img());
                        }
                        isFirst = false;
                    }
                }
                break;
            case AppCommInfo.EventCode.SendData_ChangeMusicPos://播放课程指定章节
                if (obj != null && obj instanceof Integer && entityClass != null && entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > 0) {
                    upPlayingPos = playingPos;
                    playingPos = (Integer) obj;
                    // An index at or past the list size updates playingPos but loads nothing; this
                    // case never clicks start itself.
                    if (playingPos < entityClass.getChapter_list().size()) {
                        Entity_Chapter be = entityClass.getChapter_list().get(playingPos);
                        if (nowChapter == null || nowChapter != null && !be.getId().equals(nowChapter.getId())) {
                            nowChapter = be;
                            initPlay(nowChapter.getVideo_url(), (playingPos + 1) + " " + nowChapter.getChapter_name() + "-" + entityClass.getLesson_name(), be.getCover_img());
                        }
                    }
                }
                onVideoDLNAResume();
                break;
            case AppCommInfo.EventCode.ClassDetail_PlayToOneTime://跳转到指定位置
                if (obj != null && (obj instanceof Long)) {
                    // Seeks only when the payload is a Long; any other payload is ignored.
                    jcPlayer.seekToTime((Long) obj);
                }
                break;
            case AppCommInfo.EventCode.PlayToFirstTime:
                jcPlayer.seekToTime(0);
                break;
            default:
                return super.onEvent(eventCode, obj);
        }
        return super.onEvent(eventCode, obj);
    }

    public long getPlayPosition() {
        return jcPlayer.getCurrentPositionWhenPlaying();
    }

    private void getMusicUtil() {
        // Asks the parent for its MusicUtil; the field is set only when the reply has that type.
        Object musicObj = SendPrent(AppCommInfo.EventCode.SendData_MusicUtil);
        if (musicObj != null && musicObj instanceof MusicUtil) {
            musicUtil = (MusicUtil) musicObj;
        }
    }

    //暂停播放 FragmentClassVideo
    public void pauseVideo() {
        // The start button toggles, so it is clicked only when the player is playing, which makes
        // this a pause.
        if (jcPlayer == null) return;
        if (jcPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING) {
            jcPlayer.startButton.performClick();
        }
    }

    //重新启动播放 FragmentClassVideo
    public void restartVideo(long seekToTime, boolean nowPlayIsSameMusic) {
        // Paused: the seek always happens, and playback resumes only when nowPlayIsSameMusic is
        // true. Normal state: only a start click, without seeking. Any other state is ignored.
        if (jcPlayer == null) return;
        if (jcPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE) {
            JZMediaManager.instance().seekTo(seekToTime);
            if (nowPlayIsSameMusic)
                jcPlayer.startButton.performClick();
        } else if (jcPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
            if (nowPlayIsSameMusic)
                jcPlayer.startButton.performClick();
        }
    }

    public boolean videoIsPlaying() {
        return jcPlayer != null && jcPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING;
    }

    public long getPlayingTime() {
        // Returns -1 when no media interface exists.
        long currentPosition = -1;
        if (JZMediaManager.instance().jzMediaInterface != null) {
            currentPosition = JZMediaManager.instance().getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    public boolean OnJzvdStartBtn(Jzvd jzvd) {
        int line_type = 0, if_auth = 0, is_pay = 0, vip_type = 0;
        if (entityClass != null) {
            line_type = entityClass.getLine_type() == 2 ? 1 : 0;
            if_auth = entityClass.getIs_buy() == 1 ? 1 : 0;
            is_pay = entityClass.getIs_pay();
            if (line_type != 0 && entityClass.getLessons_details_exp() != null) {
                vip_type = entityClass.getLessons_details_exp().getVip_type();
            }
            if ((line_type == 0 && if_auth == 0) && (nowChapter == null || nowChapter.getIs_shi() != 1)) {
                showBuyDialog();
                return true;
            }
        }
        return false;
    }

    @Override
    public void OnJzvdPrepared(Jzvd jzvd) {
        // The history prompt is sent before the pre-start event.
        showHistoryPlayTime();
        SendPrent(AppCommInfo.EventCode.SendData_VideoPreStart);
    }

    @Override
    public void OnJzvdStart(Jzvd jzvd) {
        // Clearing isFirst makes later chapter selections start automatically.
        isFirst = false;
        SendPrent(1039, false);
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, true);   //告诉activity开始播放
        // The listener is set on the instance passed in, which is not necessarily jcPlayer.
        jzvd.setOnVideoControlListener(Fragment_Class_VideoV2.this);
        if (musicUtil != null && musicUtil.getPlayService() != null) {
            musicUtil.getPlayService().setVideoIsOpen(true);
            // Tells the music service the video is open and which chapter it is on, without
            // starting audio; the duration is also stored on the chapter for the floating button.
            musicUtil.getPlayService().setPlayPosNoPlay(playingPos);
            musicUtil.setFloatBtnVisible(false);
            long allTime = jcPlayer.getDuration();
            musicUtil.setFloatMusicTotalTime(allTime);
            nowChapter.setMusicAllTime(allTime);
            musicUtil.saveFloatBtnOpenStateBySp();
        }
        RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
    }

    @Override
    public void OnJzvdPause(Jzvd jzvd) {
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, false);
    }

    @Override
    public void OnJzvdProgress(Jzvd jzvd) {
        ((JzvdStdLSYJ) (jzvd)).initVideoControlVisible(jcPlayer.upBtnVisible, jcPlayer.nextBtnVisible);
        if (musicUtil != null) {
            musicUtil.setFloatMusicNowTimeByStr(jcPlayer.currentTimeTextView.getText().toString());
        }
    }

    @Override
    public void OnJzvdComplete(Jzvd jzvd) {
        // The chapter list is told which index finished, then play state false is sent, then
        // chapter end.
        getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, AppCommInfo.EventCode.UpdataClassChapterList, playingPos);
        jcPlayer.setScreenType(jzvd.currentScreen);
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, false);
        if (musicUtil != null) {
            musicUtil.setFloatBtnVisible(false);
        }
        getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, AppCommInfo.EventCode.SendData_ChapterEnd, nowChapter);

        // Example: with 3 chapters and playingPos 2, the player leaves through onbackPress and the
        // method returns before any next-chapter request.
        if(jcPlayer.currentScreen==2){//全屏播放“下一章”逻辑
            int line_type = 0, if_auth = 0, is_pay = 0, vip_type = 0;
            line_type = entityClass.getLine_type() == 2 ? 1 : 0;
            if_auth = entityClass.getIs_buy();
            is_pay = entityClass.getIs_pay();

            if (line_type != 0 && entityClass.getLessons_details_exp() != null) {
                vip_type = entityClass.getLessons_details_exp().getVip_type();
            }
            if (playingPos + 1 < entityClass.getChapter_list().size()) {
                canTest(entityClass.getChapter_list().get(playingPos + 1));//播放完成跳转到下一节进行判定
            }
            if (playingPos == entityClass.getChapter_list().size() - 1) {
                Jzvd.onbackPress();
                return;
            }

        }

        // Outside that branch the request goes out even after the last chapter, with index
        // playingPos + 1, and the parent receives it as is.
        if (ifPlayCompleteCarryOn)
            getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, AppCommInfo.EventCode.SendData_ClickLessionIndex, playingPos + 1);
        // Reset so that timer type 1 stops auto-advance for one completion only.
        ifPlayCompleteCarryOn = true;
    }


    @Override
    public void OnScreenChange(Jzvd jzvd) {
        // Any screen change forces the normal window type and layout.
        jcPlayer.setScreenType(Jzvd.SCREEN_WINDOW_NORMAL);
        jcPlayer.NomalWindow();
    }

    @Override
    public void onStartTimerTask(Jzvd jzvd, int StartTimerTaskType) {
        // Type 0 clears pending close tasks; 2, 3 and 4 start a timed close of that type; 1 only
        // stops the auto-advance after the current chapter.
        switch (StartTimerTaskType) {
            case 0:
                musicUtil.getPlayService().clearAllCloseTast();
                break;
            case 2:
                musicUtil.getPlayService().startTimerClose(2);
                break;
            case 3:
                musicUtil.getPlayService().startTimerClose(3);
                break;
            case 1:
                ifPlayCompleteCarryOn = false;
                MLog.d("eeeee", "播放结束关闭播放器");
                break;
            case 4:
                musicUtil.getPlayService().startTimerClose(4);
                break;
        }
    }

    @Override
    public void onNetUnstable(Jzvd jzvd, boolean isWifi) {
        SendPrent(AppCommInfo.EventCode.SendNetUntable, isWifi);
    }

    @Subscribe
    public void eventBus(Event_LSYJ eventLSYJ) {
        // Code 200 forwards the payload as the timer type; a null player argument is fine because
        // onStartTimerTask never reads it.
        if (eventLSYJ.getCode() == 200) {
            onStartTimerTask(null, (int) eventLSYJ.getObj());//定时关闭
        }
    }

    /**
     * Toggles play or pause, depending on the current state.
     */
    public void clickPlayBtn() {
        jcPlayer.startButton.performClick();
    }

    private void showBuyDialog() {
        int line_type = 0;
        if (entityClass != null) {
            line_type = entityClass.getLine_type();
        }
        // Sends the one-based chapter number with event 1021.
        getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, 1021, playingPos + 1);
    }

    @Override
    public boolean getEventBusState() {
        // Returns true; the @Subscribe handler above relies on the fragment being registered with
        // EventBus.
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "视频";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_video_v2;
    }

    public int getHeight() {
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so this returns the view's natural
        // height.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    public void onVideoDLNAResume() {
        if (jcPlayer != null) {
            jcPlayer.onResumeDLNA();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a newly saved position whenever the fragment resumes.
        jcPlayer.seekToNewSavePosition();
    }

    public void backVideo() {
        // Exits fullscreen or the tiny window only when a player exists.
        if (jcPlayer != null)
            Jzvd.quitFullscreenOrTinyWindow();
    }

    //判断章节是否可以播放
    private boolean canTest(Entity_Chapter chapter) {
        int line_type = 0, if_auth = 0, is_pay = 0, vip_type = 0;
        line_type = entityClass.getLine_type() == 2 ? 1 : 0;
        if_auth = entityClass.getIs_buy() == 1 ? 1 : 0;
        is_pay = entityClass.getIs_pay() == 1 ? 1 : 0;
        // -1 means no vip type, so the third clause fails whenever the details object is missing.
        vip_type = -1;
        if (line_type != 0 && entityClass.getLessons_details_exp() != null) {
            vip_type = entityClass.getLessons_details_exp().getVip_type();
        }
        boolean ret = false;
        if ((line_type == 0 && if_auth != 0) ||
                (line_type != 0 && is_pay != 0) ||
                (line_type != 0 && if_auth != 0 && vip_type == 0)
                || chapter.getIs_shi() == 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onVideoPosControl(boolean isUpControl) {
        if (entityClass != null) {
            // Despite its name, true means the chapter moved to exists; its permission is checked.
            int toPos = isUpControl ? playingPos - 1 : playingPos + 1;
            boolean isEnd = toPos >= 0 && toPos < entityClass.getChapter_list().size();
            if (isEnd)
                if (!canTest(entityClass.getChapter_list().get(toPos))) {//上/下一节没权限退出全屏&弹框
                    // In landscape the back button is clicked first to leave fullscreen before the
                    // prompt.
                    if (!isPort()) {
                        jcPlayer.backButton.performClick();
                    }
                    getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, 1021, toPos);//该节的购买提示
                    return;
                }
        }
        jcPlayer.setScreenType(2);
        SendPrent(AppCommInfo.EventCode.VideoIsPlaying, false);
        boolean isFirst = playingPos < 1;
        if (isUpControl) {
            if (!isFirst)
                getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, AppCommInfo.EventCode.SendData_ClickLessionIndex, playingPos - 1);
        } else {
            // Example: with 4 chapters and playingPos 3, next gives toPos 4, which is out of
            // range, so no permission check runs and no request is sent.
            boolean isEnd = playingPos >= entityClass.getChapter_list().size() - 1;
            if (!isEnd)
                getFragmentActivity().onChildFragmentEvent(Fragment_Class_VideoV2.this, AppCommInfo.EventCode.SendData_ClickLessionIndex, playingPos + 1);
        }
    }

    @Override
    public void onVideoTypeControl(boolean openOrClose) {
        // Switches the pager to page 1 in whichever detail activity hosts the fragment.
        if (getFragmentActivity() != null && getFragmentActivity() instanceof Activity_ClassDetailV2) {
            ((Activity_ClassDetailV2) getFragmentActivity()).changeVpToPosition(1);
        }
        if (getFragmentActivity() != null && getFragmentActivity() instanceof Activity_ClassDetailV3) {
            ((Activity_ClassDetailV3) getFragmentActivity()).changeVpToPosition(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (jcPlayer != null)
            jcPlayer.setOnVideoControlListener(this);
    }

    private boolean isPort() {
        // Every orientation other than landscape counts as portrait, including undefined.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
