/*
 * Course detail screen that puts a lesson's video player and audio player on the two pages of
 * vp_Download, with a bottom area that switches among three description fragments, plus timed
 * overlays for the last-watched notice, the network notice and a VIP trial countdown. onBind
 * registers listeners and requests the class detail. initClassDetail then pushes entityClass to
 * every fragment and picks the starting chapter from the shared music player's state and an
 * optional history chapter id. Child fragments report back through onChildFragmentEvent, and the
 * activity relays chapter state to the fragment tagged "章节列表" through SendDataByTag. noticeHandler
 * owns all delayed hiding and the once-per-second VIP countdown.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.model.teacher.Entity_NoteList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v2.Activity_ClassDetailV2;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_BaseMusic;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_LearnMaterials;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_Manuscript;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_Music;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_ThinkDetail;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_Video;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForAddNote;
import com.evlevex.client.ui.popwindow.PopWindowForNoteList;
import com.evlevex.client.ui.popwindow.PopWindowForShare;
import com.evlevex.client.ui.popwindow.PopWindowForShareAndGive;
import com.evlevex.client.ui.popwindow.PopWindowForStudyEnd;
import com.evlevex.client.ui.tempview.share.LessionShareListener;
import com.evlevex.client.ui.tempview.share.TempView_Share;
import com.evlevex.client.view.musicBtn.OnMusicFloatListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TimeUtil;
import com.bradatec.AFiyFrame.view.tablayout.CommonTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.TabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*课程详情页*/
@Deprecated
public class Activity_ClassDetail extends Activity_SheetView
        implements OnTabSelectListener , OnShareListener,
        PopWindowForAddNote.OnAddNoteListener, PopWindowForNoteList.OnNoteListLitener,
        ViewPager.OnPageChangeListener, OnMusicFloatListener, Fragment_BaseMusic.OnBaseMusicListener,
        PopWindowForStudyEnd.OnStudyListLitener {


    //底部状态tab
    protected ArrayList<CustomTabEntity> bottomTabList;

    /**
     * Set in initTelephone; onDestroy uses it to unregister the call-state listener, but only when
     * both it and the listener are non-null.
     */
    protected TelephonyManager mTelephonyManager;

    /**
     * Bottom VIP trial bar, shown and hidden by the 202 countdown messages of noticeHandler.
     */
    @ViewInject(R.id.cl_VipBottomNotice)
    public CoordinatorLayout cl_VipBottomNotice;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.tv_BeVip) public TextView tv_BeVip;
    @ViewInject(R.id.ll_BeVip) public RelativeLayout ll_BeVip;
    @ViewInject(R.id.tv_BottomToBuy) public TextView tv_BottomToBuy;
    @ViewInject(R.id.tv_RightToBuy) public TextView tv_RightToBuy;

    /**
     * These VIP notice texts are filled from entityClass in initClassDetail; the buy buttons above
     * swap visibility as the countdown passes five seconds.
     */
    @ViewInject(R.id.tv_VipUserDayNum) public TextView tv_VipUserDayNum;
    @ViewInject(R.id.tv_VipUseMoneyNum) public TextView tv_VipUseMoneyNum;
    @ViewInject(R.id.tv_VipNoticeInfo) public TextView tv_VipNoticeInfo;
    @ViewInject(R.id.tv_VipDelayTime) public TextView tv_VipDelayTime;
    @ViewInject(R.id.tv_VipNoticeTitle) public TextView tv_VipNoticeTitle;
    @ViewInject(R.id.ll_VipNoticeCenterContent) public LinearLayout ll_VipNoticeCenterContent;
    /**
     * -1 means no history chapter was passed; DataInit reads it from the "hisChaperId" extra, and
     * initClassDetail and getHistoryChaperPos treat any other value as a chapter id to resume.
     */
    protected int fromHistoryChaperId=-1;
    @ViewInject(R.id.ll_NetNotice) public LinearLayout ll_NetNotice;
    /**
     * Last-watched notice; its selected state marks the notice as active, so page switches can
     * hide it on the audio page and show it again on the video page.
     */
    @ViewInject(R.id.ll_Notice) public LinearLayout ll_Notice;
    @ViewInject(R.id.tv_NoticeInfo) public TextView tv_NoticeInfo;
    @ViewInject(R.id.tv_PlayByFirst) public TextView tv_PlayByFirst;

    /**
     * Id of the current chapter; notes are added against it and sharing sends it, and it is
     * updated on chapter selection, on audio auto-advance and at the end of initClassDetail.
     */
    protected String nowChaperId;
    /**
     * Tags of the top pager fragments, used as tab titles; its length also sets the offscreen page
     * limit, so both pages stay alive.
     */
    protected String[] title;


    //状态tab选择
    protected OnTabSelectListener onBottomTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (bottomFragmentList == null || position >= bottomFragmentList.size())
                return;
            ShowFragmentUnAnimation(bottomFragmentList.get(position).getFragmentTag());
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    /**
     * Top tabs bound to vp_Download in initFragment; tab 0 is video and tab 1 is audio.
     */
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;

    /**
     * Bottom tabs over the fragments added to fl_Container in initDescFragment.
     */
    @ViewInject(R.id.stl_Detail)
    public CommonTabLayout stl_Detail;

    @ViewInject(R.id.tv_CenterZan)
    public TextView tv_CenterZan;
    @ViewInject(R.id.tv_CenterCollect)
    public TextView tv_CenterCollect;

    @ViewInject(R.id.tv_LessionName)
    public TextView tv_LessionName;

    @ViewInject(R.id.tv_ChapterNum)
    public TextView tv_ChapterNum;
    @ViewInject(R.id.tv_PlayNum)
    public TextView tv_PlayNum;
    @ViewInject(R.id.tv_Share)
    public TextView tv_Share;


    /**
     * Pager holding the two player pages: index 0 is the video fragment and index 1 is the audio
     * fragment.
     */
    @ViewInject(R.id.vp_Download)
    public ViewPager vp_Download;

    //上部自定义状态tab选择
    protected OnTabSelectListener onTopTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The notice is toggled only while it is active (selected); it is visible on the video
            // tab and gone on the audio tab.
            if (ll_Notice.isSelected())
                ll_Notice.setVisibility(position==0?View.VISIBLE:View.GONE);
            switch (position){
                case 0:

                    ((Fragment_Class_Video) fragmentList.get(0)).getHeight();
                    break;
                case 1:

                    ((Fragment_Class_Music) fragmentList.get(1)).getHeight();

                    break;
            }

        }

        @Override
        public void onTabReselect(int position) {
        }
    };


    /**
     * Starts this activity with the "classId" extra; a null context does nothing, and the Breathe
     * transition is set only when the context is an Activity.
     */
    public static void open(Context mContext, String class_id) {
        if (mContext == null)
            return;
        Intent intent = new Intent(mContext, Activity_ClassDetail.class);

        if(mContext instanceof Activity)
         ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);

        intent.putExtra("classId", class_id);
        mContext.startActivity(intent);
    }

    /**
     * Starts Activity_ClassDetailV2 rather than this class; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context launch it.
     */
    public static void openByNewTask(Context mContext, String class_id){
        if (mContext == null)
            return;
        Intent intent = new Intent(mContext, Activity_ClassDetailV2.class);
        if(mContext instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("classId", class_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Also opens Activity_ClassDetailV2, passing the chapter to resume under "hisChaperId", the
     * same key DataInit reads here with default -1.
     */
    public static void open(Context mContext, String class_id,int hisChaperId) {
        if (mContext == null)
            return;
        Intent intent = new Intent(mContext, Activity_ClassDetailV2.class);
        if(mContext instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("classId", class_id);
        intent.putExtra("hisChaperId", hisChaperId);
        mContext.startActivity(intent);
    }

    /**
     * Hides the base sheet views, reads the history chapter, and sets up the float button before
     * building fragments. Both service flags must be computed before initFragment, because the
     * video fragment is created with ThisLessionIfSameToService and the initial tab depends on it.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        ll_BottomSheet.setVisibility(View.GONE);
        ll_TopByView.setVisibility(View.GONE);
        fromHistoryChaperId=getIntent().getIntExtra("hisChaperId", -1);
        initFloatView(fl_FloatBtn);
        musicBtnUtil.setMyFloatViewCanControl(false);
        try {
            // Integer.valueOf throws for a null or non-numeric classId; the exception is caught
            // and printed, so setup continues without clearing the list.
            musicBtnUtil.clearNotSameMusicList(Integer.valueOf(classId));
        }catch (Exception e){e.printStackTrace();}

        // ServiceHasMusic says the shared player already holds a track. ThisLessionIfSameToService
        // compares classId with that track's lesson id as strings, e.g. classId "42" and
        // lessons_id 42 give true.
        ServiceHasMusic = musicBtnUtil != null && musicBtnUtil.getFirstMusic() != null;
        ThisLessionIfSameToService = musicBtnUtil.getFirstMusic() != null &&
                classId.equals(musicBtnUtil.getFirstMusic().getLessons_id()+"");

        initFragment();
        initDescFragment();
        initTelephone();


    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_classdetail;
    }


    /**
     * Dereferences fragmentClassMusic, so it relies on initFragment in DataInit having run first;
     * the detail request is issued last, after every listener is attached.
     */
    @Override
    protected void onBind() {
        super.onBind();
        vp_Download.addOnPageChangeListener(this);
        stl_Detail.setOnTabSelectListener(onBottomTabSelectListener);
        fragmentClassMusic.setOnBaseMusicListener(this);
        musicBtnUtil.setOnMusicFloatListener(this);
        stl_Tab.setOnTabSelectListener(onTopTabSelectListener);
       getClassDetailReq();

    }

    /**
     * Builds the two player pages in a fixed order, video at 0 and audio at 1. onPageSelected,
     * onMusicBtn, clickMusicPlayBtn and onTaskClose all rely on these indexes.
     */
    private void initFragment() {

        fragmentList = new ArrayList<>();
        fragmentClassVideo = Fragment_Class_Video.newInstance(ThisLessionIfSameToService);
        fragmentClassMusic = Fragment_Class_Music.newInstance();

        fragmentList.add(fragmentClassVideo);

        fragmentList.add(fragmentClassMusic);

        //设置状态
        title = new String[fragmentList.size()];
        for (int i = 0; i < fragmentList.size(); i++) {
            title[i] = ((BaseFragment) fragmentList.get(i)).getFragmentTag();
        }


        stl_Tab.setViewPager(vp_Download, title, this, fragmentList);
        // With two titles the limit is 2, so neither player fragment is destroyed when its page
        // leaves the screen.
        vp_Download.setOffscreenPageLimit(title.length);
        boolean videoIsOpen=musicBtnUtil!=null&&this.musicBtnUtil.videoIsOpen();
        // Opens on the audio tab only when the service is already playing this lesson and no video
        // is open, e.g. returning to a lesson whose audio is running; otherwise it opens on video.
        int tb=ThisLessionIfSameToService&&!videoIsOpen?1:0;
        stl_Tab.setCurrentTab(tb);
    }

    /*状态fragment*/
    public void initDescFragment() {


        bottomFragmentList = new ArrayList<>();
        bottomFragmentList.add(Fragment_Class_ThinkDetail.newInstance());
        bottomFragmentList.add(Fragment_Class_Manuscript.newInstance());
        bottomFragmentList.add(Fragment_Class_LearnMaterials.newInstance());


        bottomTabList = new ArrayList<>();

        FragmentTransaction ft = getFM().beginTransaction();

        for (int i = 0; i < bottomFragmentList.size(); i++) {

            BaseFragment fragment = bottomFragmentList.get(i);
            String title = fragment.getFragmentTag();
            TabEntity tabEntity = new TabEntity(title);
            bottomTabList.add(tabEntity);
            AddFragment(ft, R.id.fl_Container, fragment, false);
        }

        stl_Detail.setTabData(bottomTabList);

        ft.commit();
        ShowFragmentUnAnimation("章节列表");
        stl_Detail.setCurrentTab(1);

    }

    /**
     * Central dispatcher for child fragment events. Query events return a value (the current top
     * tab, or musicBtnUtil); every other event returns null after acting.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventId, Object obj) {
        super.onChildFragmentEvent(fragment, eventId, obj);
        switch (eventId) {
            case AppCommInfo.EventCode.SendData_ClassDetailTabCurrentPos:
                return stl_Tab.getCurrentTab();
            // A chapter was picked in the list: store its position and id, switch to the video
            // tab, play it, and set the title to "lesson:chapter".
            case AppCommInfo.EventCode.SendChapterData:
                //选中章节，切到视频播放
                if (obj instanceof Integer && entityClass != null) {
                    nowPlayingPos = (Integer) obj;
                    nowChaperId = entityClass.getChapter_list().get(nowPlayingPos).getId();
                    stl_Tab.setCurrentTab(0);
                    play();
                    if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > nowPlayingPos) {
                        tv_LessionName.setText(entityClass.getLesson_name() + ":" + entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                        tv_TopByTitle.setText(entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                        rl_CenterView.measure(0, 0);
                        rl_CenterView.getMeasuredHeight();
                    }
                }
                break;
            case AppCommInfo.EventCode.SendData_MusicUtil:
                return musicBtnUtil;
            // The audio player moved to another chapter on its own; the same state is updated but
            // the tab is not switched, and playByMusicAutoChange is used instead of play.
            case AppCommInfo.EventCode.SendData_ChangeMusicPos:
                //音频自动切换章节
                if (obj instanceof Integer && entityClass != null) {
                    nowPlayingPos = (Integer) obj;
                    nowChaperId = entityClass.getChapter_list().get(nowPlayingPos).getId();
                    playByMusicAutoChange();
                    if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > nowPlayingPos) {
                        tv_LessionName.setText(entityClass.getLesson_name() + ":" + entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                        tv_TopByTitle.setText(entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                    }
                }
                break;
            // Only positions inside the chapter list are stored and forwarded for highlighting;
            // e.g. pos 4 with three chapters is dropped.
            case AppCommInfo.EventCode.SendData_ClickLessionIndex:
                if (obj instanceof Integer && entityClass != null && entityClass.getChapter_list() != null) {
                    int pos = (Integer) obj;
                    if (pos < entityClass.getChapter_list().size()) {
                        nowPlayingPos = pos;
                        SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                    }
                }
                break;
            case AppCommInfo.EventCode.VideoIsPlaying:
                SendDataByTag("章节列表", AppCommInfo.EventCode.VideoIsPlaying, obj);
                break;
            // A positive last play time shows the resume notice for three seconds through message
            // 200; marking it selected lets page switches toggle it. A time of 0 shows nothing.
            case AppCommInfo.EventCode.SendVideoPlayTime:
                //上次观看位置提示
                if (obj instanceof Long) {
                    long lastTime = (Long) obj;
                    if (lastTime > 0) {
                        ll_Notice.setVisibility(View.VISIBLE);
                        noticeHandler.sendEmptyMessageDelayed(200, 3000);
                        ll_Notice.setSelected(true);
                        tv_NoticeInfo.setText("您上次观看之" + TimeUtil.reSetTime(lastTime, false) + "处，良师雅集为您自动续播。");
                    }
                }
                break;
            // False means the network is unstable. Removing a pending 201 before posting restarts
            // the three-second timer, so repeated warnings keep the notice up until three seconds
            // after the last one.
            case AppCommInfo.EventCode.SendNetUntable:
                //网络提示
                if (obj instanceof Boolean && !(Boolean) obj) {
                    ll_NetNotice.setVisibility(View.VISIBLE);
                    noticeHandler.removeMessages(201);
                    noticeHandler.sendEmptyMessageDelayed(201, 3000);
                }
                break;
            // Reports the finished chapter to the server by its id; the audio name is only logged.
            case AppCommInfo.EventCode.SendData_ChapterEnd:
                if (obj instanceof Entity_Chapter) {
                    Entity_Chapter chapter = (Entity_Chapter) obj;
                    MLog.e("xxxxx", "结束了课程：" + chapter.getAudioName());
                    chapterEndReq(chapter.getId());
                }
                break;
            case AppCommInfo.EventCode.UpdataClassChapterList:
                if (obj instanceof Integer) {
                    SendDataByTag("章节列表", AppCommInfo.EventCode.UpdataClassChapterList, ((Integer) obj).intValue());
                }
                break;
        }
        return null;
    }

    /**
     * One handler for every annotated view; shared cases let the centre and bottom buttons trigger
     * the same action.
     */
    @ClickEvent({R.id.iv_Back, R.id.iv_CloseNotice, R.id.tv_CenterShare, R.id.tv_MyNote, R.id.tv_CenterCollect, R.id.tv_AddNote, R.id.tv_CenterZan,
            R.id.tv_Share, R.id.tv_Collect, R.id.tv_Zan, R.id.tv_PlayMusic,
            R.id.ll_BeVip,R.id.tv_BeVip,R.id.tv_BottomToBuy,R.id.tv_RightToBuy, R.id.tv_PlayByFirst, R.id.tv_VipDelayTime})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.iv_Back:
                finish();
                break;
            case R.id.ll_BeVip:
            case R.id.tv_BeVip:
            case R.id.tv_BottomToBuy:
            // Online users go straight to the member centre; others log in first with request
            // 11001, and onActivityResult continues to the member centre if the account has not
            // bought.
            case R.id.tv_RightToBuy:
                //"购买VIP"；
                if(UserComm.IsOnLine())
                    Activity_MemberCentre.Companion.open(this);
                else
                    Activity_Login.openForResult(this,11001);
                break;
            // Tells the video fragment to restart at time 0 and clears the resume notice along
            // with its active flag.
            case R.id.tv_PlayByFirst:
                fragmentClassVideo.onEvent(AppCommInfo.EventCode.PlayToFirstTime,0);
                 ll_Notice.setVisibility(View.GONE);
                 ll_Notice.setSelected(false);
                break;
            case R.id.iv_CloseNotice:
                ll_Notice.setVisibility(View.GONE);
                ll_Notice.setSelected(false);
                break;
            case R.id.tv_MyNote:
                getNotesReq(1);
                break;
            case R.id.tv_AddNote:
                if(popWindowForAddNote==null){
                    popWindowForAddNote=new PopWindowForAddNote(this);
                    popWindowForAddNote.setOnAddNoteListener(this);
                }
                popWindowForAddNote.showAndMiss();
                break;
            case R.id.tv_CenterZan:
            case R.id.tv_Zan:
                //点赞
                getZanReq();
                break;
            case R.id.tv_CenterCollect:
            case R.id.tv_Collect:
                getCollectReq();
                break;


            case R.id.tv_CenterShare:
            case R.id.tv_Share:
                // Sharing requires login; request 10999 makes onActivityResult click tv_Share
                // again after a successful login, so the user does not have to tap twice.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.openForResult(this, 10999);
                    return;
                }


                if (entityClass != null)
                    giveClassReq(entityClass.getId() + "");

                break;

            // Works only from the video page: moves to the audio page (onPageSelected then does
            // the player hand-off) and hides both notices.
            case R.id.tv_PlayMusic:
                int pst = vp_Download.getCurrentItem();
                if(pst==0)
                {
                    vp_Download.setCurrentItem(1,true);
                    ll_NetNotice.setVisibility(View.GONE);
                    ll_Notice.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_VipDelayTime:

                // Closing the trial bar zeroes the counter and drops the pending tick, so the
                // countdown stops for good.
                vipDelayTime=0;
                noticeHandler.removeMessages(202);
                cl_VipBottomNotice.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Created on first share and reused; its image, name and share info are refreshed on every
     * call.
     */
    protected PopWindowForShare popWindowForShare;


    @Override
    protected void shareClass(Entity_ShareInfo shareInfo) {

        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShare(this);
            popWindowForShare.setOnShareListener(this);
        }
        popWindowForShare.setImageBg(entityClass.getCover_img(), entityClass.getLesson_name());
        popWindowForShare.setShareInfo(shareInfo);
        popWindowForShare.showAndMiss();
    }


    protected PopWindowForShareAndGive popWindowForShareAndGive;

    /**
     * The popup is built once with the entityClass of that moment. The listener reads entityClass,
     * nowChaperId and the video play position when the user shares, so each share uses the current
     * chapter and time.
     */
    @Override
    protected void giveClass(Entity_GiveLession entity_giveLession) {
        if (popWindowForShareAndGive == null) {
            popWindowForShareAndGive = new PopWindowForShareAndGive(this, entityClass);
            popWindowForShareAndGive.setLessionShareListener(new LessionShareListener() {
                @Override
                public void toShareLession(PopWindowForShareAndGive obj, TempView_Share tempView, int index) {
                    if (tempView != null)
                        tempView.shareClassReq(entityClass.getId() + "", nowChaperId, fragmentClassVideo.getPlayPosition() + "", index);
                }
            });

        }

        popWindowForShareAndGive.setClass(entity_giveLession);
        popWindowForShareAndGive.showAndMiss();

    }

    /**
     * Activity-level tab callback with the same range check and tag lookup as
     * onBottomTabSelectListener, plus logging of the notice state.
     */
    @Override
    public void onTabSelect(int position) {

        MLog.e("onTabSelect=" + position+"@ll_Notice="+ll_Notice.isSelected());
        if (bottomFragmentList == null || position >= bottomFragmentList.size())
            return;
        ShowFragmentUnAnimation(bottomFragmentList.get(position).getFragmentTag());

    }


    @Override
    public void onTabReselect(int position) {

    }



    /**
     * Runs once the class entity is available and returns early when it is null. It pushes the
     * entity to all fragments, fills the header, then chooses the starting chapter in one of three
     * ways: service playing this lesson with a history id, service playing this lesson without
     * one, or otherwise.
     */
    @Override
    protected void initClassDetail() {
        super.initClassDetail();

        if (entityClass == null)
            return;

        // Top player fragments and bottom description fragments all receive the entity through the
        // same sendData event.
        if(fragmentList!=null)
         for (int j = 0; j < fragmentList.size(); j++) {

            ((BaseFragment) fragmentList.get(j)).onEvent(AppCommInfo.EventCode.sendData, entityClass);
            MLog.e("ddddd","111111111111");

        }

        if(bottomFragmentList!=null)
            for (int j = 0; j < bottomFragmentList.size(); j++) {

                bottomFragmentList.get(j).onEvent(AppCommInfo.EventCode.sendData, entityClass);

            }

        tv_TopByTitle.setText(entityClass.getLesson_name());
        tv_LessionName.setText(entityClass.getLesson_name());
        tv_LessionName.setTag(entityClass.getLesson_name());
        tv_ChapterNum.setText("共" + entityClass.getChapter_nums() + "课时");

        tv_PlayNum.setText(entityClass.getNums_exp() + "播放");
        rl_CenterView.measure(0, 0);
        int centerVideoHeight = rl_CenterView.getMeasuredHeight();

        SendDataByTag("课程总览", AppCommInfo.EventCode.SendData_LessionDesc, entityClass.getLesson_intro());

        List<Entity_Chapter> chapters = entityClass.getChapter_list();

        // A null chapter list becomes empty, so the user sees the empty-course toast and the
        // chapter list fragment receives an empty list rather than null.
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        if (chapters == null || chapters.size() == 0) {
            Toa("该课程暂无内容");
        }else
         for (int i = 0; i < chapters.size(); i++) {
                chapters.get(i).setLesson_name(entityClass.getLesson_name());
            }

        SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_LessionList, chapters);



        String nowchaperId=null;

        // Both flags were computed in DataInit, so this choice reflects the player state when the
        // screen was created, not the state at the time of the response.
        if(ServiceHasMusic&&ThisLessionIfSameToService){
            //ThisLessionIfSame如果这节课是服务中的正在播放的课程
            if(fromHistoryChaperId!=-1){

                // If the playing track's lessons id equals the history id, playback continues from
                // the service position; otherwise the history chapter is looked up in the list and
                // only highlighted.
                if(musicBtnUtil.getPlayService().getPlayingMusic()!=null&&musicBtnUtil.getPlayService().getPlayingMusic().getLessons_id()==fromHistoryChaperId) {
                    nowPlayingPos=musicBtnUtil.getPlayService().getPlayingPosition();
                    SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);

                    playByMusicAutoChange();
                }
                else
                {
                   nowPlayingPos=getHistoryChaperPos(fromHistoryChaperId,chapters);
                    SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                }
                // In both history sub-branches the current chapter id becomes the history id as a
                // string.
                nowchaperId=fromHistoryChaperId+"";
                if(chapters!=null&&chapters.size()>nowPlayingPos) {
                    tv_LessionName.setText(entityClass.getLesson_name() + ":" + chapters.get(nowPlayingPos).getChapter_name());
                    tv_TopByTitle.setText(chapters.get(nowPlayingPos).getChapter_name());
                }
            }
            else {
                // If audio is playing, its position and track id are adopted and playback
                // continues; if not, the player's stored position is highlighted without starting
                // playback.
                if (musicBtnUtil.isPlaying()) {
                    nowPlayingPos = musicBtnUtil.getPlayService().getPlayingPosition();
                    SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);
                    nowchaperId = musicBtnUtil.getPlayService().getPlayingMusic().getId();
                    nowChaperId = nowchaperId;
                    playByMusicAutoChange();
                } else {
                    nowPlayingPos=0;
                    nowPlayingPos=musicBtnUtil.getPlayingPos();

                    SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                    // Here the chapter id is taken from the chapter at nowPlayingPos, falling back
                    // to chapter 0 when that position is outside the list.
                    nowchaperId = chapters == null ||chapters.size()==0?null:chapters.get(nowPlayingPos>=0&&nowPlayingPos<chapters.size()?nowPlayingPos:0).getId();
                }
                if(chapters!=null&&chapters.size()>nowPlayingPos) {
                    tv_LessionName.setText(entityClass.getLesson_name() + ":" + chapters.get(nowPlayingPos).getChapter_name());
                    tv_TopByTitle.setText(chapters.get(nowPlayingPos).getChapter_name());
                }
            }

       }else {
            // Without a service match, the history chapter's position is used when given, else 0;
            // the titles always show the first chapter.
            nowPlayingPos=fromHistoryChaperId!=-1? getHistoryChaperPos(fromHistoryChaperId,chapters):0;
            SendDataByTag("章节列表", AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);


            nowchaperId = fromHistoryChaperId != -1 ? fromHistoryChaperId + "" : (chapters == null || chapters.size()==0 ? null : chapters.get(0).getId());
            if(chapters!=null&&chapters.size()!=0) {
                tv_LessionName.setText(entityClass.getLesson_name() + ":" + chapters.get(0).getChapter_name());
                tv_TopByTitle.setText(chapters.get(0).getChapter_name());
            }
        }




        // Copies the chosen id into the field used by notes and sharing; it is null when the
        // lesson has no chapters and no history id.
        nowChaperId=nowchaperId;

       initCollect(entityClass.getIs_shou());
        //是否点赞
         initZan(entityClass.getIs_zan(), false);

        // is_buy of 1 hides all VIP buy entries and skips the countdown. Otherwise the first tick
        // is posted after one second, and any pending tick is removed first so a repeated load
        // (e.g. after login) does not run two countdowns. The countdown starts from the current
        // vipDelayTime, which is 10 at first.
        boolean isBought=entityClass.getIs_buy()==1;
        tv_BeVip.setVisibility(isBought ?View.GONE : View.VISIBLE);
        ll_BeVip.setVisibility(isBought ? View.GONE  : View.VISIBLE);
        tv_VipNoticeTitle.setText(entityClass.getLessons_details_desc());
        tv_VipUserDayNum.setText( entityClass.getUse_days());
        tv_VipUseMoneyNum.setText(entityClass.getUse_days_money());
        tv_BottomToBuy.setText("购买VIP·"+entityClass.getLessons_details_intro());

        if( !isBought) {
            noticeHandler.removeMessages(202);
            noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(202), 1000);
        }
        initAllWithHeight();


    }


    /**
     * Linear search comparing the id as text, e.g. id 57 over chapter ids "55","57" returns 1; a
     * missing id, an id of -1 or less, or a null or empty list returns 0.
     */
    private int getHistoryChaperPos(int hisChaperId, List<Entity_Chapter> chapters){
        int pos=0;
        if(hisChaperId<=-1||chapters==null||chapters.size()<=0)
            return pos;

        for (int i = 0; i <chapters.size() ; i++) {
            if((hisChaperId+"").equals(chapters.get(i).getId()))
                return i;
        }
        return pos;
    }

    @Override
    protected void initCollect(int isShouCang) {

        // Collect state is shown only as the selected state of the centre button; 1 means
        // collected.
        tv_CenterCollect.setSelected(isShouCang==1);

    }

    /**
     * The like count is kept as the tag of tv_CenterZan. On a toggle with an existing tag, the
     * count is derived from the previous tag rather than from the server value: tag 12 with
     * isDianZan 1 becomes 13, with 0 it becomes 11. Otherwise it resets to zan_nums.
     */
    @Override
    protected void initZan(int isDianZan, boolean isToAddOrDout) {

        tv_CenterZan.setSelected(isDianZan==1);
         if(entityClass==null)
                return;
        int canLikeNum= Integer.valueOf(entityClass.getZan_nums());
            if(isToAddOrDout&&tv_CenterZan.getTag()!=null){
                int sc=Integer.valueOf(tv_CenterZan.getTag().toString());
                canLikeNum=isDianZan== 1?sc+1:sc-1;
            }

            tv_CenterZan.setTag(canLikeNum);
    }


    @Override
    public void onShareResult(boolean isSucess, Object obj) {

        // Only a successful share is recorded on the server.
        if (isSucess) {
            //记录分享
            getShareReq();
        }
    }

    /*笔记*/
    protected PopWindowForAddNote popWindowForAddNote;

    /*add笔记*/
    @Override
    public void onAddNote(PopWindowForAddNote obj, String editCont) {

        // The note is attached to the current chapter, and the editor text is cleared as soon as
        // the request is issued.
        addNoteReq(editCont,nowChaperId);
        if(obj!=null)
          obj.setEditStr("");
    }

    protected PopWindowForNoteList popWindowForNoteList;


    @Override
    protected void initMyNoteList(Entity_NoteList entityNoteList) {
        // An empty or missing list closes an open popup and shows a toast; otherwise the popup is
        // created once, given the new list, and shown only if hidden, so a refresh after deletion
        // updates it in place.
        if (entityNoteList == null || entityNoteList.getDataset() == null||entityNoteList.getDataset().size()<=0) {

            if(popWindowForNoteList!=null&&popWindowForNoteList.isShow())
                popWindowForNoteList.dismiss();
            Toa("暂无笔记");
            return;
        }

        if (popWindowForNoteList == null) {
            popWindowForNoteList = new PopWindowForNoteList(this);
            popWindowForNoteList.setOnNoteListLitener(this);
        }
        popWindowForNoteList.setNoteList(entityNoteList.getDataset());
        if(!popWindowForNoteList.isShow())
            popWindowForNoteList.show();
    }

    @Override
    public void onNoteDel(PopWindowForNoteList obj, String note_id) {
        // Deletes the note, then requests page 1 again so initMyNoteList can refresh or close the
        // popup.
        deltNoteReq(note_id);
       getNotesReq(1);
    }



    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {

        if(eventUpdate==null)
            return;
        // LoginSussceful has no break, so it falls through into 10011: a login both resets
        // hasClossLessionCard and reloads the class detail.
        switch (eventUpdate.getStatus()){
            case EventUpdate.LoginSussceful:
                hasClossLessionCard = false;//关闭课程需要做的操作;
            case 10011:
                getClassDetailReq();
                break;
        }
    }


    @Override
    protected void onDestroy() {

        // Other screens are notified with status 10001 before teardown; the call listener is
        // removed so the telephony service no longer calls back into this activity.
        EventBus.getDefault().post(new EventUpdate(10001));
        if (mTelephonyManager != null && myPhoneStateListener != null)
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
        UMShareAPI.get(this).release();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The share SDK is given the saved state, as it needs it to resume a share flow.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10999 resumes sharing after login, 10997 opens the member centre after success, and
        // 11001 opens it only if the logged-in user has not bought. The share SDK always receives
        // the result afterwards, whatever the code.
        switch (requestCode) {
            case 10999:
                //点击分享时去登录，登录成功后继续分享
                if (resultCode == RESULT_OK) {
                    tv_Share.performClick();
                }
                break;

            case 10997:
                if (resultCode == RESULT_OK) {
                  Activity_MemberCentre.Companion.open(getContext());
                }

                break;

            case 11001:
                if (resultCode == RESULT_OK) {
                   if(UserComm.userInfo.getIs_buy()!=1)
                    Activity_MemberCentre.Companion.open(getContext());
                }
                break;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Returns before tabPosition is updated if either player helper is missing.
        if(fragmentClassVideo==null||musicBtnUtil==null)
            return;
        tabPosition=position;
        switch (position) {
            case 0:


                // The play state is read before pausing audio, since pausing first would always
                // report not playing. The video then resumes from the audio position and keeps
                // playing only if the audio was playing.
                boolean isPlay=musicBtnUtil.isPlaying();
                fragmentClassMusic.PauseMusic();

               long currentPos=musicBtnUtil==null?0:( musicBtnUtil.getCurrentPosition());
                fragmentClassVideo.restartVideo(currentPos,isPlay);

                break;
            case 1:
                // The mirror hand-off for the audio page: capture the video state, pause the
                // video, and start the audio at the video's playing time.
                boolean videoPlaying=fragmentClassVideo.videoIsPlaying();
                fragmentClassVideo.pauseVideo();
                fragmentClassMusic.restartMusic(fragmentClassVideo.getPlayingTime(),videoPlaying);
                break;
        }
        setViewPagerPosition(position);
        // The active resume notice follows the page: visible on video, gone on audio.
        if(ll_Notice.isSelected())
          ll_Notice.setVisibility(position==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMusicBtn(View obj) {
        // The float view's close button pauses whichever player is on the current page, and hides
        // the float button only if that player was actually playing.
        switch (obj.getId()){
            case R.id.tv_CloseFloatView:
                int currentItem=vp_Download.getCurrentItem();
                switch (currentItem){
                    case 0:
                        if(fragmentClassVideo.videoIsPlaying()) {
                            fragmentClassVideo.pauseVideo();
                            musicBtnUtil.setFloatBtnVisible(false);
                        }

                        break;
                    case 1:
                        if(musicBtnUtil.isPlaying()) {
                            fragmentClassMusic.PauseMusic();
                            musicBtnUtil.setFloatBtnVisible(false);
                        }
                        break;
                }


                break;
        }
    }

    @Override
    public void onTaskClose(Object obj, int position) {
        // Forwards the task status to the top fragment of the current tab; the tab index doubles
        // as the index into fragmentList.
        int currentItem=stl_Tab.getCurrentTab();
        ((BaseFragment)fragmentList.get(currentItem)).onEvent(AppCommInfo.EventCode.Status_TaskStatus,position);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public boolean getVideoIsPlaying() {
        // False while the video fragment has not been created.
        return fragmentClassVideo!=null&&fragmentClassVideo .videoIsPlaying();
    }

    @Override
    public void onMusicPlaying(Fragment_BaseMusic obj, boolean isPlaying) {
        // Mirrors the audio play state on the top play button and in the chapter list.
        tv_TopByPlay.setSelected(isPlaying);
        SendDataByTag("章节列表", AppCommInfo.EventCode.VideoIsPlaying,isPlaying);
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    protected void clickMusicPlayBtn() {
        super.clickMusicPlayBtn();
        // Routes the base play button to the player of the current top tab; other tab values do
        // nothing.
        int currentItem=stl_Tab.getCurrentTab();
        switch (currentItem){
            case 0:
                fragmentClassVideo.clickPlayBtn();
                break;
            case 1:
                fragmentClassMusic.clickPlayBtn();
                break;
        }
    }


    //定义Listener实现PhoneStateListener类回调函数
    protected MyPhoneStateListener myPhoneStateListener;

    /**
     * Registers for call-state changes only; onDestroy unregisters with LISTEN_NONE.
     */
    private void initTelephone() {
        // 获取系统Telephony服务
        mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        myPhoneStateListener = new MyPhoneStateListener();
        // 通过TelephonyManager注册通话状态监听器
        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Only logs the call state (idle, ringing with number, off-hook); playback is not paused or
     * resumed here.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //空闲状态
                    MLog.i("TelephonyManager", "挂断");
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //来电响铃
                    MLog.i("TelephonyManager", "响铃:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    MLog.i("TelephonyManager", "接听");
                    break;
            }
        }
    }


    //学习卡
    @Override
    public void onStudy(PopWindowForStudyEnd obj, String content) {

        // Empty or null text only shows a toast; non-empty text submits the study card.
        if (TextUtils.isEmpty(content)) {
            Toa("请输入内容");
            return;
        } else {
            addCloseLessonsReq(content);//课程学习卡提交
        }

    }

    private String resEditContent;

    /**
     * Seconds left in the VIP trial notice, lowered by one per 202 message; zero stops the
     * countdown.
     */
    private int vipDelayTime=10;
    /**
     * Created with the no-argument Handler, so it runs on the thread that builds the activity.
     * Message 200 hides the resume notice, 201 hides the network notice, and 202 is one countdown
     * tick.
     */
    private Handler noticeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    ll_Notice.setVisibility(View.GONE);
                    ll_Notice.setSelected(false);
                    break;
                case 201:
                    ll_NetNotice.setVisibility(View.GONE);
                    break;
                case 202:
                    // Trace from 10: ticks at 9 down to 6 show the full panel with centre content
                    // and the bottom buy button; ticks at 5 down to 1 switch to the compact form
                    // with the right buy button and shorter text; at 0 the bar is hidden and no
                    // tick is reposted.
                    vipDelayTime--;
                    tv_VipDelayTime.setText(vipDelayTime+"s关闭");
                    cl_VipBottomNotice.setVisibility(vipDelayTime>0?View.VISIBLE:View.GONE);
                    ll_VipNoticeCenterContent.setVisibility(vipDelayTime>5?View.VISIBLE:View.GONE);
                    tv_BottomToBuy.setVisibility(vipDelayTime>5?View.VISIBLE:View.GONE);
                    tv_RightToBuy.setVisibility(vipDelayTime>5?View.GONE:View.VISIBLE);
                    tv_VipNoticeInfo.setText(vipDelayTime>5?"正在免费试用VIP，付费后可享更多特权":"正在免费试用VIP卡");
                    // Removing before reposting keeps at most one tick pending, even if another
                    // path posted 202 meanwhile.
                    noticeHandler.removeMessages(202);
                    if(vipDelayTime>0)
                       noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(202),1000);
                    break;

            }
        }
    };

// 学习卡

    protected PopWindowForStudyEnd popWindowForStudyEnd;

    /*退出显示提示框*/
    private void showStudyEndPop(){
        // In landscape the video is first taken back out of its full-screen state so the popup can
        // appear; the popup is created once and retitled with the lesson name each time.
        boolean isPortrait=isPort();

        if (!isPortrait) {
            if(fragmentClassVideo!=null){
                fragmentClassVideo.backVideo();
            }
        }
        MLog.e("xxxxx","isPort="+isPortrait);
        if(popWindowForStudyEnd==null) {
            popWindowForStudyEnd = new PopWindowForStudyEnd(this);
            popWindowForStudyEnd.setOnStudyListLitener(this);
        }
        popWindowForStudyEnd.setTitle(entityClass.getLesson_name());
        popWindowForStudyEnd.show();

    }


    //学习卡输入内容
    @Override
    public void onResContent(PopWindowForStudyEnd popWindowChapter, String editContent) {
        // Keeps the latest text typed in the study card popup.
        resEditContent = editContent;
    }
    //操作成功 关闭弹窗
    @Override
    protected void addStudyCardSucess() {
        // Clears the stored text and closes the popup; any exception, such as the
        // NullPointerException thrown when the popup was never created, is swallowed.
        resEditContent="";
        try{
        popWindowForStudyEnd.dismiss();
        }catch (Exception e){}
    }

    @Override
    protected void oneChapterEnd() {
       // Each finished chapter opens the study card popup.
       showStudyEndPop();
    }

    private boolean isPort() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the video fragment resume its player when the screen returns, if the fragment
        // exists.
        if(fragmentClassVideo!=null)
        fragmentClassVideo.onVideoResume();


    }
}
