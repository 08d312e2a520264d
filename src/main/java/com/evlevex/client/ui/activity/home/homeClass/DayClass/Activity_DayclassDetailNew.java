/*
 * Shows the detail screen for one daily lesson: an audio chapter with a cover image, a web page of
 * lesson text, and playback controls tied to the inherited music service. The chapter comes either
 * as a whole entity in the launch intent or as an id. With only an id, the chapter is fetched from
 * the server and rendered when onResponseOk receives it. initClassDetail renders a chapter, and
 * initMusic syncs the screen with whatever the service is playing; both run again when the service
 * starts a track or a request returns. Collect, share, speed, timer and list actions go through
 * lazily built popups, network requests and EventBus events.
 */
package com.evlevex.client.ui.activity.home.homeClass.DayClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.request.home.Request_dayListShare;
import com.evlevex.client.request.home.search.Request_dayLesssonsDetails;
import com.evlevex.client.request.teacher.Request_lessonsShou;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.ui.popwindow.PopWindowForSpeedList;
import com.evlevex.client.ui.popwindow.PopWindowForTimerClose;
import com.evlevex.client.ui.popwindow.Pop_DayClassList;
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
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity implements the speed, timer, toolbar and share callbacks itself, so each popup or
 * toolbar wired up here gets this activity as its listener.
 */
public class Activity_DayclassDetailNew extends Activity_BaseMusic
        implements PopWindowForSpeedList.OnSpeedListLitener, PopWindowForTimerClose.OnTimeCloseLitener, OnToolBarListener, OnShareListener {

    @ViewInject(R.id.toolMenu)
    public ToolCommBar topBar;

    @ViewInject(R.id.iv_DayclassBg)
    public ImageView iv_DayclassBg;

    @ViewInject(R.id.fl_Container)
    public FrameLayout fl_Container;

    @ViewInject(R.id.tv_ReadNums)
    public TextView tv_ReadNums;


    @ViewInject(R.id.tv_ProgressTime)
    public TextView tv_ProgressTime;
    @ViewInject(R.id.seekbar_play)
    public SeekBar seekbar_play;
    @ViewInject(R.id.tv_AllTime)
    public TextView tv_NowAllTime;
    @ViewInject(R.id.iv_PlayBtn)
    public ImageView iv_PlayBtn;
    @ViewInject(R.id.tv_Collect)
    public TextView tv_Collect;
    @ViewInject(R.id.tv_MusicSpeed)
    public TextView tv_MusicSpeed;
    @ViewInject(R.id.tv_MusicSpeedNum)
    public TextView tv_MusicSpeedNum;
    @ViewInject(R.id.tv_MusicTimedOff)
    public TextView tv_MusicTimedOff;


    /**
     * Each popup is built on first use and then kept, so reopening it reuses the same instance and
     * whatever state it holds.
     */
    protected Pop_DayClassList pop_dayClassList;
    protected PopWindowForSpeedList popWindowForSpeedList;
    protected PopWindowForTimerClose popWindowForTimerClose;

    protected PopWindowForShareOld popWindowForShare;



    /**
     * 音频Id
     */
    protected String classId;
    /**
     * 音频实体直接传入
     */
    protected Entity_Chapter entityChapter;

    /**
     * The web view is created in code rather than injected. DataInit adds it to fl_Container, and
     * onDestroy tears it down from that container.
     */
    protected MyWebView webView;

    public Activity_DayclassDetailNew() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayclassdetail_new;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    /**
     * Passes the whole chapter as a Serializable extra, so DataInit can render at once without a
     * request. The transition animation is applied only when the caller is an Activity.
     */
    public static void open(Context context, Entity_Chapter album) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_DayclassDetailNew.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("entityChapter", album);
        context.startActivity(intent);
    }

    /**
     * Passes only the id, so DataInit has to fetch the chapter with Request_dayLesssonsDetails
     * before anything is shown.
     */
    public static void open(Context context, String classId) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_DayclassDetailNew.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /**
     * Same as open by id, but adds FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is
     * started from a context that is not an Activity.
     */
    public static void openByNewTask(Context context, String classId) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_DayclassDetailNew.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("classId", classId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        userCoverImg = true;
        // The entity extra takes precedence over the id extra, and its id is copied into classId
        // so both fields agree.
        if (getIntent().hasExtra("entityChapter") && getIntent().getSerializableExtra("entityChapter") != null) {
            entityChapter = (Entity_Chapter) getIntent().getSerializableExtra("entityChapter");
            classId = entityChapter.getId();
        } else {
            classId = getIntent().getStringExtra("classId");
        }

        // Copies the injected views into the inherited fields, so those base class members refer
        // to this layout's views.
        seekBar = seekbar_play;
        tv_AllTime = tv_NowAllTime;
        playPic = iv_PlayBtn;
        tvProgressTime = tv_ProgressTime;
        musicPic = iv_DayclassBg;
        tvCollect = tv_Collect;
        webView = WebViewUtil.newWebView(this);
        fl_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        // A fully transparent background lets whatever lies behind the container show through the
        // page.
        webView.setBackgroundColor(0x00000000);
        webView.setVisibility(View.VISIBLE);
        // With an entity the screen renders straight away; otherwise it stays empty until the
        // detail request answers.
        if (entityChapter != null) {
            initClassDetail(entityChapter);
        } else {
            getDayClassReq();
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        seekbar_play.setOnSeekBarChangeListener(this);
        initMusic();

        // playService may not be bound yet, so service-dependent setup is skipped while it is
        // null. A speed of 0 or less leaves the speed label blank.
        if (playService != null) {
            playService.setHeGuangClass(false);

            float speed = playService.getDefaultSpeed();
            tv_MusicSpeedNum.setText(speed > 0 ? ("" + speed) : "");
        }
    }


    /**
     * Compares the shown chapter with the service's playing track by id and stores the result in
     * isSameToService. Only when they match and the service is actually playing does it re-render
     * from the service's copy and mark the play button selected; a paused match changes nothing on
     * screen.
     */
    private void initMusic() {
        if (entityChapter != null) {
            if (playService != null && playService.getPlayingMusic() != null)
                isSameToService = entityChapter.getId().equals(playService.getPlayingMusic().getId());
            else isSameToService = false;
            if (isSameToService) {
                if (playService != null && playService.isPlaying() && entityChapter.getId().equals(playService.getPlayingMusic().getId())) {
                    initClassDetail(playService.getPlayingMusic());
                    iv_PlayBtn.setSelected(true);
                }
            }
        }

    }

    private void getDayClassReq() {
        Request_dayLesssonsDetails req = new Request_dayLesssonsDetails(classId);
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    /**
     * Fills the toolbar title, read count, collect state, cover and web page from one chapter. The
     * chapter id is stored as a tag on the collect button, and both getCollectReq and the collect
     * response read that tag to know which chapter the button stands for.
     */
    private void initClassDetail(Entity_Chapter entity) {
        if (entity == null) return;
        topBar.setTitle(entity.getLesson_name());
        tv_ReadNums.setText(entity.getNums());
        tv_Collect.setSelected(entity.getIs_shou() == 1);
        tv_Collect.setText("收藏");
        tv_Collect.setTag(R.id.CollectId, entity.getId());
        AppUtil.setImgUrlByGlide(iv_DayclassBg, entity.getCover_img());
        WebViewUtil.loadUrl(webView, entity.getDay_details_url());
    }

    @ClickEvent({R.id.iv_PlayBtn, R.id.tv_List, R.id.ll_MusicSpeed,
            R.id.tv_Collect, R.id.tv_BackTime, R.id.tv_FastForward,
            R.id.tv_MusicTimedOff, R.id.tv_NextMusic, R.id.tv_UpMusic
    })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_PlayBtn:
                if (entityChapter == null) return;
                // When Activity_DayClassList is open, play/pause is handed to it through event 201
                // instead of driving the service from here.
                if (ActivityManageUtil.getInstance().isHasActivity(Activity_DayClassList.class)) {
                    //如果有每日课列表页面(FM), 本页播放开始暂停直接告知FM
                    EventBus.getDefault().post(new Event_LSYJ(201, entityChapter.getId()));
                } else {
                    // Playback is toggled in place only when the service already has a list and a
                    // current track; otherwise event 202 is posted with this chapter's id.
                    if (playService != null && playService.hasMusicList() && playService.getPlayingMusic() != null) {
                        playService.playPause();
                    } else {
                        EventBus.getDefault().post(new Event_LSYJ(202, entityChapter.getId()));
                    }
                }
                break;
            case R.id.ll_MusicSpeed:
                if (popWindowForSpeedList == null) {
                    popWindowForSpeedList = new PopWindowForSpeedList(this, playService != null ? playService.getDefaultSpeed() : -1);
                    popWindowForSpeedList.setOnSpeedListLitener(this);
                }
                popWindowForSpeedList.showAndMiss();
                break;
            case R.id.tv_List:
                if (pop_dayClassList == null)
                    pop_dayClassList = new Pop_DayClassList(this);
                pop_dayClassList.showAndMiss();
                break;
            case R.id.tv_BackTime:
                // Both seek buttons move by 15 * 1000 = 15000 in the service's units.
                if (playService != null) playService.setToBackTime(15 * 1000);
                break;
            case R.id.tv_FastForward:
                if (playService != null) playService.setToForwardTime(15 * 1000);
                break;
            case R.id.tv_Collect:
                getCollectReq();
                break;
            case R.id.tv_MusicTimedOff:
                if (popWindowForTimerClose == null) {
                    popWindowForTimerClose = new PopWindowForTimerClose(this);
                    popWindowForTimerClose.setOnTimeCloseLitener(this);
                }
                popWindowForTimerClose.showAndMiss();
                break;
            case R.id.tv_NextMusic: {
                if (playService == null || entityChapter == null) return;
                // playNextMusic returns a code. The values -1 and -2 are handled specially, and
                // any other value is used as the new index into the service list.
                int code = playService.playNextMusic();
                switch (code) {
                    // On -1 the screen moves itself to the next list entry by id, without calling
                    // the service again. For example, current index 3 in a list of 5 shows index
                    // 4, while index 4 gives 5, which is not below 5, so the toast shows instead.
                    case -1:
                        int currentPosition=playService.findMusicPosById(entityChapter.getId());
                        int nextPosition=currentPosition+1;
                        if (nextPosition<playService.getmMusicList().size()){
                            entityChapter= (Entity_Chapter) playService.getmMusicList().get(nextPosition);
                            initClassDetail(entityChapter);
                        }else {
                            Toast.makeText(this,"没有音频了", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case -2:
                        break;
                    // The returned index is checked against the list size before its chapter is
                    // rendered.
                    default:
                        //切换成功后用 新的playingId来重新匹配当前音乐 position
                        if (code!=-1&&code<playService.getmMusicList().size()){
                            entityChapter= (Entity_Chapter) playService.getmMusicList().get(code);
                            initClassDetail(entityChapter);
                        }
                        break;
                }
                break;
            }
            case R.id.tv_UpMusic: {
                if (playService == null || entityChapter == null) return;
                // Mirrors the next-track case, using playUpMusic and stepping back one entry.
                int code = playService.playUpMusic();
                switch (code) {
                    case -1:
                        int currentPosition=playService.findMusicPosById(entityChapter.getId());
                        int newPosition=currentPosition-1;
                        // At index 0 the new position is -1, which fails this test, so the
                        // first-track toast shows instead.
                        if (newPosition>-1){
                            entityChapter= (Entity_Chapter) playService.getmMusicList().get(newPosition);
                            initClassDetail(entityChapter);
                        }else {
                            Toast.makeText(this,"当前已经是第一首音频了~", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case -2:
                        break;
                    default:
                        //切换成功后用 新的playingId来重新匹配当前音乐 position
                        if (code!=-1&&code<playService.getmMusicList().size()){
                            entityChapter= (Entity_Chapter) playService.getmMusicList().get(code);
                            initClassDetail(entityChapter);
                        }
                        break;
                }
                break;
            }
        }
    }

    /**
     * Login is checked before anything else, so a signed-out user is sent to the login screen and
     * no request goes out.
     */
    protected void getCollectReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        String musicId = "";
        if (playService == null) {
            Toa("获取音频信息失败");
            return;
        }
        // The id comes from the collect button's tag set by initClassDetail. Only when no tag
        // exists does it fall back to the service's playing track.
        if (tv_Collect.getTag(R.id.CollectId) != null) {
            musicId = tv_Collect.getTag(R.id.CollectId).toString();
        } else {
            Entity_Chapter entityChapter = playService.getPlayingMusic();
            if (entityChapter == null) {
                Toa("获取音频信息失败");
                return;
            }
            musicId = entityChapter.getId();
        }
        Request_lessonsShou req = new Request_lessonsShou(musicId);
        showAndDismissLoadDialog(true, "正在提交...");
        // The id rides on the request tag and comes back as response.requestTag, which
        // onResponseOk uses to match the result to a chapter.
        req.tag = musicId;
        req.type = 2;
        SendRequest(req);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the web view, so the page follows the activity
        // lifecycle.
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
        // removeReqListenerTag is called on the list popup only when one was created.
        if (pop_dayClassList != null) pop_dayClassList.removeReqListenerTag();
    }


    @Override
    public void onSpeedSelect(PopWindowForSpeedList window, float speed) {
        if (playService != null) {
            tv_MusicSpeedNum.setText("" + speed);
            playService.setSpeed(speed);
        }
    }

    @Override
    public void onTimeClose(PopWindowForTimerClose window, int type) {
        if (playService != null) {
            // The label first takes the popup's text for the chosen type, and type 0 then
            // overwrites it with the default text. Types 2 to 4 pass straight to startTimerClose
            // with the same number.
            tv_MusicTimedOff.setText(window.getContent(type));
            switch (type) {

                case 4:
                    playService.startTimerClose(4);
                    break;
                case 3:
                    playService.startTimerClose(3);

                    break;
                case 2:
                    playService.startTimerClose(2);

                    break;
                case 1://听完当前
                    playService.startOneMusicComplete();
                    break;
                case 0://取消定时关闭
                    playService.clearAllCloseTast();
                    tv_MusicTimedOff.setText("定时关闭");
                    break;
            }
            // The timer button shows as selected for any type other than 0.
            tv_MusicTimedOff.setSelected(type != 0);
        }
    }

    @Override
    public void onPlayerStart(boolean isRecover) {
        super.onPlayerStart(isRecover);
        // After the service starts a track, the shown chapter is replaced by the service's playing
        // one, and initMusic then re-renders it.
        entityChapter=playService.getPlayingMusic();
        initMusic();
        // The list popup is created here if needed, so it can be updated even if the user never
        // opened it.
        if (pop_dayClassList == null) pop_dayClassList=new Pop_DayClassList(this);
        pop_dayClassList.updatelayingMusicId();
        // On a fresh start rather than a recovery, the list scrolls to the playing position
        // whenever the service reports one, meaning any value above -1.
        if (!isRecover&&pop_dayClassList!=null){
            int nowPlayPosition=playService.getPlayingPosition();
            if (nowPlayPosition>-1){
                pop_dayClassList.itemToRead(nowPlayPosition);
            }

        }
    }



    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm rs = new Response_Comm(response);
        // Responses are dispatched by request type id. Both this path and onResponseError close
        // the loading dialog first.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.lessonsShou:
                MLog.e("eeeee", "收藏结果=" + response.getDataByString());
                Toa(rs.getErrMsg());
                // If the service is unbound, the screen is not updated; initService is called and
                // handling stops there.
                if (rs.succeed()) {
                    if (playService == null) {
                        initService();
                        return;
                    }
                    // The returned type is written into the service's copy of the chapter, when it
                    // has one, so the playlist keeps the new collect state.
                    int type = rs.getResultsByInt("type");
                    String musicId = response.requestTag.toString();
                    //处理收藏状态
                    if (playService.getMusicByMusicId(musicId) != null)
                        ((Entity_Chapter) playService.getMusicByMusicId(musicId)).setIs_shou(type);
                    // The button updates only if it still refers to the id that was sent, so a
                    // result arriving after a chapter switch does not mark the wrong chapter.
                    if (tv_Collect.getTag(R.id.CollectId) != null) {
                        if (tv_Collect.getTag(R.id.CollectId).toString().equals(musicId)) {
                            tv_Collect.setSelected(type == 1);
                            tv_Collect.setText("收藏");
                        }
                    } else {
                        Entity_Chapter entityChapter = playService.getPlayingMusic();
                        if (entityChapter != null && entityChapter.getId().equals(musicId)) {
                            tv_Collect.setSelected(type == 1);
                            tv_Collect.setText("收藏");
                        }
                    }
                    // Events 101 and 110 are posted after every successful collect change.
                    EventBus.getDefault().post(new Event_LSYJ(101));
                    EventBus.getDefault().post(new Event_LSYJ(110));
                }
                break;
            case RequestInfo.mRequestType.dayLesssonsDetails:
                if (rs.succeed()) {
                    // The fetched chapter is rendered first, then checked against the service's
                    // track so the play button can reflect it.
                    entityChapter = rs.getDataToObj(Entity_Chapter.class);
                    initClassDetail(entityChapter);
                    initMusic();
                } else {
                    Toa(rs.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }


    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
        // The share popup opens only when the chapter carries share info. Its tag is set to the
        // chapter id every time, since the same popup is reused across chapters.
        if (entityChapter == null) return;
        if (entityChapter.getShare_info() != null) {
            if (popWindowForShare == null) {
                popWindowForShare = new PopWindowForShareOld(this);
                popWindowForShare.setOnShareListener(this);
            }
            popWindowForShare.setTag(entityChapter.getId());
            popWindowForShare.setShareInfo(entityChapter.getShare_info());
            popWindowForShare.showAndMiss();
        }
    }

    @Override
    public void onShareResult(boolean isOK, Object tag) {
        // The id is read from the popup's tag rather than from the callback's tag argument, and
        // nothing is sent unless that tag is a String.
        if (popWindowForShare.getTag() == null ||
                !(popWindowForShare.getTag() instanceof String)) return;
        String id = popWindowForShare.getTag().toString();
        Request_dayListShare shareRequest = new Request_dayListShare(id);
        SendRequest(shareRequest);
    }
}
