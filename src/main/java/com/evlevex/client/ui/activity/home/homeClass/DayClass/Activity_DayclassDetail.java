/*
 * Shows one day-class chapter (its title, master name and a web page of details) with playback
 * controls that drive the play service inherited from Activity_BaseMusic. open() starts it with
 * either a whole Entity_Chapter or just a course id. DataInit reads whichever extra is present;
 * with only an id it fetches the chapter through Request_dayLesssonsDetails and fills the screen
 * in onResponseOk. entityChapter is the shared state: play, previous, next and onPlayerStart all
 * replace it and redraw through initClassDetail, while initMusic compares its id with the
 * service's playing track to sync the play button.
 */
package com.evlevex.client.ui.activity.home.homeClass.DayClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.request.home.search.Request_dayLessonsRead;
import com.evlevex.client.request.home.search.Request_dayLesssonsDetails;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.ui.popwindow.PopWindowForSpeedList;
import com.evlevex.client.ui.popwindow.PopWindowForTimerClose;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen for a day-class chapter; it also receives the chosen speed and timer option from
 * its two popups through the implemented listener interfaces.
 */
@Deprecated
public class Activity_DayclassDetail extends Activity_BaseMusic implements PopWindowForSpeedList.OnSpeedListLitener, PopWindowForTimerClose.OnTimeCloseLitener {


    /**
     * Id of the chapter shown. It is taken from entityChapter when that extra arrives, otherwise
     * from the "classId" extra, and is the key sent in both requests.
     */
    protected String classId;

    /**
     * Passes the full chapter as a Serializable extra, so DataInit can draw the screen at once
     * without a network request; a null context starts nothing.
     */
    public static void open(Context ct, Entity_Chapter entityChapter) {

        if (ct != null) {

            Intent intent = new Intent(ct, Activity_DayclassDetail.class);
            if (ct instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) ct, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("entityChapter", entityChapter);
            ct.startActivity(intent);
        }
    }


    /**
     * Passes only the id, so DataInit has to request the chapter details before anything is shown.
     */
    public static void open(Context ct, String course_id) {

        if (ct != null) {

            Intent intent = new Intent(ct, Activity_DayclassDetail.class);
            if (ct instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) ct, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("classId", course_id);
            ct.startActivity(intent);
        }
    }

    /**
     * Chapter currently displayed; null until the intent or the details response supplies it, and
     * replaced whenever the user skips tracks or the service starts another one.
     */
    protected Entity_Chapter entityChapter;


    @ViewInject(R.id.tv_ClassName)
    public TextView tv_ClassName;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.tv_AllTime)
    public TextView tv_NowAllTime;
    @ViewInject(R.id.tv_ProgressTime)
    public TextView tv_ProgressTime;
    @ViewInject(R.id.seekbar_play)
    public SeekBar seekbar_play;
    @ViewInject(R.id.tv_MusicSpeed)
    public TextView tv_MusicSpeed;
    @ViewInject(R.id.tv_MusicTimedOff)
    public TextView tv_MusicTimedOff;
    @ViewInject(R.id.fl_Container)
    public FrameLayout fl_Container;

    @ViewInject(R.id.ll_TopView)
    public LinearLayout ll_TopView;
    @ViewInject(R.id.iv_PlayBtn)
    public ImageView iv_PlayBtn;
    /**
     * Built in code rather than injected, and added to fl_Container in DataInit.
     */
    protected MyWebView webView;

    /**
     * Popups are created lazily on the first tap and reused afterwards.
     */
    protected PopWindowForShareOld popWindowForShare;
    protected PopWindowForSpeedList popWindowForSpeedList;
    protected PopWindowForTimerClose popWindowForTimerClose;


    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayclassdetail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        // The chapter extra wins when present and non-null; otherwise classId comes from the plain
        // string extra.
        if (getIntent().hasExtra("entityChapter") && getIntent().getSerializableExtra("entityChapter") != null) {

            entityChapter = (Entity_Chapter) getIntent().getSerializableExtra("entityChapter");
            classId = entityChapter.getId();

        } else {
            classId = getIntent().getStringExtra("classId");
        }

        // Hands this layout's views to the fields inherited from Activity_BaseMusic, so the shared
        // player code updates the seek bar, total time, progress time and play icon shown here.
        seekBar = seekbar_play;
        tv_AllTime = tv_NowAllTime;
        playPic = iv_PlayBtn;
        tvProgressTime = tv_ProgressTime;

        AppUtil.AutoSteepProssByPadding(ll_TopView);

        webView = WebViewUtil.newWebView(this);
        fl_Container.addView(webView);
        WebViewUtil.initWebView(webView,false);
        // Colour 0 is fully transparent, letting the layout behind the page show through.
        webView.setBackgroundColor(0);
        webView.setVisibility(View.VISIBLE);



        // With a chapter already in hand the page loads immediately; otherwise the request is sent
        // and drawing waits for onResponseOk.
        if (entityChapter != null) {

            initClassDetail(entityChapter);
        } else {
            getDayClassReq();
        }

    }

    @Override
    protected void onBind() {
        super.onBind();
        seekbar_play.setOnSeekBarChangeListener(this);
        initMusic();//初始化播放状态
        if (playService != null) {
            float defaultSpeed = playService.getDefaultSpeed();
            // For example a default of 1.5f gives "1.5倍速"; a default of 0 or below shows only
            // "倍速".
            tv_MusicSpeed.setText((defaultSpeed > 0 ? (defaultSpeed + "倍速") : "倍速"));
        }

    }


    /**
     * Sets isSameToService when the chapter's id matches the track the service is playing, and
     * when that track is actually playing it redraws from the service's copy and marks the play
     * button selected. Without a chapter it changes nothing.
     */
    private void initMusic() {

        if (entityChapter != null) {

            if (playService != null && playService.getPlayingMusic() != null)
                isSameToService = entityChapter.getId().equals(playService.getPlayingMusic().getId());
            else
                isSameToService = false;

            if (isSameToService && playService != null && playService.isPlaying()) {
                if (entityChapter.getId().equals(playService.getPlayingMusic().getId())) {
                    initClassDetail(playService.getPlayingMusic());
                    iv_PlayBtn.setSelected(true);
                }


            }


        }


    }

    private void getDayClassReq() {

        Request_dayLesssonsDetails requestDlDetail = new Request_dayLesssonsDetails(classId);
        showAndDismissLoadDialog(true);
        SendRequest(requestDlDetail);
    }


    /**
     * Fills the title, master name and details page from the given chapter; a null chapter leaves
     * the screen unchanged.
     */
    private void initClassDetail(Entity_Chapter entityChapter) {


        if (entityChapter != null) {
            tv_ClassName.setText(entityChapter.getLesson_name());
            tv_MasterName.setText(entityChapter.getMaster_name());
            WebViewUtil.loadUrl(webView, entityChapter.getDay_details_url());

        }
    }


    @ClickEvent({R.id.tv_Back, R.id.tv_Share, R.id.tv_MusicSpeed, R.id.tv_MusicTimedOff, R.id.iv_PlayBtn, R.id.tv_UpMusic, R.id.tv_NextMusic, R.id.tv_BackTime,
            R.id.tv_FastForward})
    public void click(View v) {
        switch (v.getId()) {


            case R.id.tv_Back:
                finish();
                break;

            case R.id.tv_Share:

                // Sharing is silently skipped while the chapter or its share info is missing.
                if (entityChapter != null && entityChapter.getShare_info() != null) {
                    if (popWindowForShare == null)
                        popWindowForShare = new PopWindowForShareOld(this);
                    popWindowForShare.setShareInfo(entityChapter.getShare_info());
                    popWindowForShare.showAndMiss();
                }

                break;
            case R.id.tv_MusicSpeed:

                if (popWindowForSpeedList == null) {
                    // The starting speed is read only when the popup is first built; -1 is passed
                    // when no service is bound.
                    popWindowForSpeedList = new PopWindowForSpeedList(this, playService != null ? playService.getDefaultSpeed() : -1);
                    popWindowForSpeedList.setOnSpeedListLitener(this);
                }
                popWindowForSpeedList.showAndMiss();

                break;
            case R.id.tv_MusicTimedOff:

                if (popWindowForTimerClose == null) {
                    popWindowForTimerClose = new PopWindowForTimerClose(this);
                    popWindowForTimerClose.setOnTimeCloseLitener(this);
                }
                popWindowForTimerClose.showAndMiss();

                break;


            case R.id.iv_PlayBtn:

                // Nothing happens before a chapter is known.
                if (entityChapter == null)
                    return;

                // When Activity_DayClassList is open, code 201 with the chapter id is posted.
                // Otherwise code 202 is posted whenever the service is missing, has no list, plays
                // nothing or plays another chapter, and only a matching track is toggled directly
                // with playPause.
                if (ActivityManageUtil.getInstance().isHasActivity(Activity_DayClassList.class)) {

                    EventBus.getDefault().post(new Event_LSYJ(201, entityChapter.getId()));
                } else {
                    if (playService == null || !playService.hasMusicList() || playService.getPlayingMusic() == null
                            || !entityChapter.getId().equals(playService.getPlayingMusic().getId())) {// 和正在播放的不一致就替换服务当前列表

                        EventBus.getDefault().post(new Event_LSYJ(202, entityChapter.getId()));
                    } else {
                        playService.playPause();
                    }
                }

                break;

            case R.id.tv_NextMusic:     //播放下一首

                if (playService == null || entityChapter == null) {
                    return;
                }
                int playNext = playService.playNextMusic();

                // A result of -2 does nothing. A result of -1 steps from this chapter's own list
                // position, and any other result is used as an index after a bounds check.
                // Example: with -1, a found position of 3 and a list of 4, findPos becomes 4,
                // which is not below 4, so the "no more audio" toast appears.
                if (playNext != -2) {
                    if (playNext == -1) {
                        int findPos = playService.findMusicPosById(entityChapter.getId());
                        findPos += 1;
                        if (findPos >= playService.getmMusicList().size()) {
                            Toast.makeText(this, "没有音频了", Toast.LENGTH_LONG).show();
                        } else {
                            entityChapter = (Entity_Chapter) playService.getmMusicList().get(findPos);
                            initClassDetail(entityChapter);
                        }
                    } else if (playNext != -1) {
                        if (playNext < playService.getmMusicList().size()) {
                            entityChapter = (Entity_Chapter) playService.getmMusicList().get(playNext);
                            initClassDetail(entityChapter);
                        }
                    }
                }


                break;

            case R.id.tv_UpMusic:     //播放上一首
                if (playService == null || entityChapter == null) {
                    return;
                }
                int playUp = playService.playUpMusic();

                if (playUp != -2) {
                    // Mirrors the next-track case. Example: with -1 and a found position of 0,
                    // findPosUp becomes -1, so the "already the first" toast shows instead of an
                    // index of -1 being read.
                    if (playUp == -1) {
                        int findPosUp = playService.findMusicPosById(entityChapter.getId());
                        findPosUp -= 1;
                        if (findPosUp <= -1) {
                            Toast.makeText(this, "当前已经是第一首音频了~", Toast.LENGTH_LONG).show();

                        } else {
                            entityChapter = (Entity_Chapter) playService.getmMusicList().get(findPosUp);
                            initClassDetail(entityChapter);
                        }
                    } else if (playUp != -1) {
                        if (playUp < playService.getmMusicList().size()) {
                            entityChapter = (Entity_Chapter) playService.getmMusicList().get(playUp);
                            initClassDetail(entityChapter);
                        }
                    }
                }
                break;

            case R.id.tv_BackTime://几秒钟

                // Passes 15 * 1000 = 15000 to the service; the fast-forward button below passes
                // the same amount.
                if (playService != null)
                    playService.setToBackTime(15 * 1000);
                break;
            case R.id.tv_FastForward://几秒钟
                if (playService != null)
                    playService.setToForwardTime(15 * 1000);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view follows the activity's lifecycle; onDestroy also passes the container it
        // was added to.
        WebViewUtil.onWebViewResume(webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewUtil.webViewDestroy(webView, fl_Container);
    }

    @Override
    public void onSpeedSelect(PopWindowForSpeedList popWindowTimerCloseList, float speed) {
        if (playService != null) {
            tv_MusicSpeed.setText(speed + "倍速");
            playService.setSpeed(speed);
        }
    }

    @Override
    public void onTimeClose(PopWindowForTimerClose popWindowTimerClose, int pos) {
        if (playService != null) {
            // The label first takes the popup's text for the chosen row. Row 0 then cancels every
            // close task and resets the label, row 1 calls startOneMusicComplete, and rows 2 to 4
            // pass the row number to startTimerClose.
            tv_MusicTimedOff.setText(popWindowTimerClose.getContent(pos));
            switch (pos) {
                case 0:
                    playService.clearAllCloseTast();
                    tv_MusicTimedOff.setText("定时关闭");
                    break;
                case 1:
                    playService.startOneMusicComplete();
                    break;
                case 2:
                    playService.startTimerClose(2);

                    break;
                case 3:
                    playService.startTimerClose(3);

                    break;
                case 4:
                    playService.startTimerClose(4);

                    break;
            }

            // The label is highlighted for every choice except row 0.
            tv_MusicTimedOff.setSelected(pos != 0);
        }
    }

    @Override
    public void onPlayerStart(boolean isStart) {
        super.onPlayerStart(isStart);
        // Follows whatever the service started, so the screen keeps matching the playing chapter
        // after automatic track changes.
        entityChapter = playService.getPlayingMusic();
        initMusic();
    }

    /**
     * Reports the chapter with classId as read, and only once a chapter is known.
     */
    private void readDayClassReq() {
        if (entityChapter != null) {
            Request_dayLessonsRead requestDlRead = new Request_dayLessonsRead(classId);
            SendRequest(requestDlRead);
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // The loading dialog is dismissed for every response, but only the details response is
        // parsed here.
        showAndDismissLoadDialog(false);

        Response_Comm response_comm = new Response_Comm(baseHttpResponse);

        if (baseHttpResponse.getRequestTypeId() == RequestInfo.mRequestType.dayLesssonsDetails) {

            if (response_comm.succeed()) {

                // A successful reply replaces the chapter, redraws the screen and re-syncs the
                // play button; a failed one only shows its error message.
                entityChapter = response_comm.getDataToObj(Entity_Chapter.class);

                initClassDetail(entityChapter);

                initMusic();//初始化播放状态

            } else {
                Toa(response_comm.getErrMsg());
            }

        }


    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // Clears the loading dialog started in getDayClassReq and shows the error message.
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }


}
