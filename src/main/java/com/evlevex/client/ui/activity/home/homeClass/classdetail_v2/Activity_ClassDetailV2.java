/*
 * Runs the course detail screen, with a swipeable video page and audio page on top, a chapter
 * list, and four description fragments below. The static open methods start playback only once the
 * shared play service exists. DataInit reads the intent extras, builds every fragment and sizes
 * the player; onBind then wires the listeners and requests the course detail. That detail comes
 * back through initClassDetail, which sends it to each fragment, picks the chapter to play and
 * sets the purchase and VIP notices. Child fragments report back through onChildFragmentEvent
 * using event codes, and they share state such as entityClass, nowPlayingPos, nowChaperId and
 * musicBtnUtil. noticeHandler runs the timers that hide the notices and count down the VIP banner.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.google.android.material.appbar.AppBarLayout;
import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.yan_list.Entity_Class_VipInfo;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ClassShareNum;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.teacher.Request_History;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_BaseMusic;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_LearnMaterials;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_MasterDetail;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_ThinkDetail;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_ChapterList;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_MusicV2;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_Schedule;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_VideoV2;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.OnUnlockListener;
import com.evlevex.client.ui.popwindow.PopWindowForAddNote;
import com.evlevex.client.ui.popwindow.PopWindowForBuyYanXuanLesson;
import com.evlevex.client.ui.popwindow.PopWindowForNoteList;
import com.evlevex.client.ui.popwindow.PopWindowForShare;
import com.evlevex.client.ui.popwindow.PopWindowForShareAndGive;
import com.evlevex.client.ui.popwindow.PopWindowForStudyEnd;
import com.evlevex.client.ui.popwindow.PopWindowForUnlockLession;
import com.evlevex.client.ui.popwindow.PopWindowForYanXuanLessonBuySuccess;
import com.evlevex.client.ui.tempview.share.LessionShareListener;
import com.evlevex.client.ui.tempview.share.TempView_Share;
import com.evlevex.client.view.jzvdLSYJView.ClassNotBuyNotice;
import com.evlevex.client.view.musicBtn.OnMusicFloatListener;
import com.cyretro.musicdemo.config.AppCache;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TimeUtil;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;
import com.bradatec.AFiyFrame.view.tablayout.CommonTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.TabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;
import com.bradatec.AFiyFrame.view.textView.NoLineClickableSpan;
import com.bradatec.AFiyFrame.view.viewpager.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ Description：课程详情页(视频播放)
 */
public class Activity_ClassDetailV2 extends Activity_SheetViewV2 implements OnTabSelectListener, OnShareListener
        , ViewPager.OnPageChangeListener, OnMusicFloatListener, Fragment_BaseMusic.OnBaseMusicListener, PopWindowForStudyEnd.OnStudyListLitener, PopWindowForBuyYanXuanLesson.OnYanXuanClickListener
        , AppBarLayout.OnOffsetChangedListener {


    /**
     * Asked for call-state updates in initTelephone; onDestroy stops that listening before the
     * activity goes away.
     */
    protected TelephonyManager mTelephonyManager;
    protected MyPhoneStateListener myPhoneStateListener;
    /**
     * Set when share is tapped while logged out. After login reloads the detail, initClassDetail
     * clicks share again once and clears this flag.
     */
    protected boolean clickShare;
    /**
     * Id of the chapter now selected, kept as a string. It is compared with chapter ids, sent with
     * share requests and saved to play history.
     */
    protected String nowChaperId;
    /**
     * Purchase overlay that initNotBuyFullNoticeView adds on top of the window content; it is
     * rebuilt each time the overlay is shown.
     */
    protected ClassNotBuyNotice classNotBuyNotice;
    protected PopWindowForAddNote popWindowForAddNote;
    protected PopWindowForNoteList popWindowForNoteList;
    /**
     * Created lazily by showStudyEndPop and reused after that; addStudyCardSucess dismisses it.
     */
    protected PopWindowForStudyEnd popWindowForStudyEnd;

    /**
     * Starts Activity_ClassDetailV3 with only the class id. If AppCache has no play service yet,
     * it posts Event_LSYJ with code 115, shows a long toast and returns without navigating. A null
     * context does nothing, and the breathe transition is set only when the context is an
     * Activity.
     */
    @Deprecated
    public static void open(Context context, String classId) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            context.startActivity(intent);
        }
    }

    /**
     * Of the open overloads, only the ones that take taskData start this class rather than
     * Activity_ClassDetailV3. taskData goes in under the "taskData" extra, next to the class id.
     */
    public static void open(Context context, String classId, Entity_SysMsg taskData) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("taskData", taskData);
            context.startActivity(intent);
        }
    }

    /**
     * Adds the isHeGuang extra. DataInit reads it with a default of false, so callers of the other
     * overloads get the normal layout.
     */
    public static void open(Context context, String classId, boolean isHeGuang) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("isHeGuang", isHeGuang);
            context.startActivity(intent);
        }
    }

    public static void open(Context context, String classId, boolean isHeGuang, Entity_SysMsg taskData) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("taskData", taskData);
            intent.putExtra("isHeGuang", isHeGuang);
            context.startActivity(intent);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start the screen. When the play
     * service is missing it only posts the code-115 event and shows no toast.
     */
    public static void openByNewTask(Context context, String classId) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * hisChaperId names a chapter to resume. DataInit reads it with a default of -1, which means
     * no history chapter was given.
     */
    public static void open(Context context, String classId, int hisChaperId) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("hisChaperId", hisChaperId);
            context.startActivity(intent);
        }
    }

    public static void open(Context context, String classId, int hisChaperId, boolean isHeGuang) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("hisChaperId", hisChaperId);
            intent.putExtra("isHeGuang", isHeGuang);
            context.startActivity(intent);
        }
    }

    /**
     * New-task launch that also carries the isHeGuang flag; it handles a missing play service the
     * same silent way as the other openByNewTask.
     */
    public static void openByNewTask(Context context, String classId, boolean isHeGuang) {
        if (context != null) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                return;
            }
            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("isHeGuang", isHeGuang);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * -1 means the screen was opened without a history chapter. Any other value is matched as a
     * string against chapter ids by getHistoryChaperPos, and in initClassDetail it also decides
     * whether a failed canTest forces the top buy notice on.
     */
    protected int fromHistoryChaperId = -1;
    //标记用户点击哪节需要购买才能播放的音视频
    protected int canotPlayClideIndex = 0;
    /**
     * Worked out in initClassDetail for both course kinds. While it is true, showVip3sNotice shows
     * nothing, so the short trial tip never covers the purchase bar.
     */
    boolean topBuyNoticeVisible;


    @ViewInject(R.id.ll_BehaviorRoot)
    public LinearLayout ll_BehaviorRoot;

    @ViewInject(R.id.ll_Notice)
    public LinearLayout ll_Notice;
    @ViewInject(R.id.stl_Detail)
    public CommonTabLayout stl_Detail;

    @ViewInject(R.id.iv_ToTop)
    public ImageView iv_ToTop;

    @ViewInject(R.id.fl_CenterShare)
    public FrameLayout fl_CenterShare;
    @ViewInject(R.id.fl_CenterCollect)
    public FrameLayout fl_CenterCollect;

    @ViewInject(R.id.tv_CenterShare)
    public TextView tv_CenterShare;
    @ViewInject(R.id.tv_CenterCollect)
    public TextView tv_CenterCollect;
    @ViewInject(R.id.tv_CenterZan)
    public TextView tv_CenterZan;
    @ViewInject(R.id.tv_Share)
    public TextView tv_Share;

    @ViewInject(R.id.fl_TopBuyNotice)
    public FrameLayout fl_TopBuyNotice;


    @ViewInject(R.id.ll_YanData)
    public LinearLayout ll_YanData;

    @ViewInject(R.id.tv_YanBuyNum)
    public TextView tv_YanBuyNum;

    @ViewInject(R.id.iv_AgentIcon)
    public ImageView iv_AgentIcon;


    @ViewInject(R.id.tv_VipTopNotice)
    public TextView tv_VipTopNotice;


    @ViewInject(R.id.tv_BeVip)
    public TextView tv_BeVip;

    @ViewInject(R.id.tv_ChapterNum)
    public TextView tv_ChapterNum;
    @ViewInject(R.id.tv_PlayNum)
    public TextView tv_PlayNum;


    @ViewInject(R.id.iv_BipTip)
    public ImageView iv_BipTip;


    @ViewInject(R.id.iv_ExchangeYan)
    public ImageView iv_ExchangeYan;


    @ViewInject(R.id.tv_NowYanPrice)
    public TextView tv_NowYanPrice;
    @ViewInject(R.id.tv_VipDelayTime)
    public TextView tv_VipDelayTime;
    @ViewInject(R.id.cl_VipBottomNotice)
    public CoordinatorLayout cl_VipBottomNotice;
    @ViewInject(R.id.ll_VipNoticeCenterContent)
    public LinearLayout ll_VipNoticeCenterContent;


    @ViewInject(R.id.iv_VipNoticeImageBg)
    public RatioImageView iv_VipNoticeImageBg;

    @ViewInject(R.id.tv_VipNoticeTitle)
    public TextView tv_VipNoticeTitle;
    @ViewInject(R.id.tv_VipUserDayNum)
    public TextView tv_VipUserDayNum;
    @ViewInject(R.id.tv_VipUseMoneyNum)
    public TextView tv_VipUseMoneyNum;
    @ViewInject(R.id.tv_VipNoticeInfo)
    public TextView tv_VipNoticeInfo;

    @ViewInject(R.id.tv_Vip3SNotice0)
    public TextView tv_Vip3SNotice0;
    @ViewInject(R.id.tv_RightToBuy)
    public TextView tv_RightToBuy;

    @ViewInject(R.id.tv_YanVipPriceUnit)
    public TextView tv_YanVipPriceUnit;
    @ViewInject(R.id.tv_YanVipPrice)
    public TextView tv_YanVipPrice;

    @ViewInject(R.id.tv_BuyOneChapter)
    public TextView tv_BuyOneChapter;

    @ViewInject(R.id.tv_BuyOneLession)
    public TextView tv_BuyOneLession;

    @ViewInject(R.id.tv_BuyAllVip)
    public TextView tv_BuyAllVip;

    @ViewInject(R.id.tv_NoticeInfo)
    public TextView tv_NoticeInfo;

    @ViewInject(R.id.tv_PlayByFirst)
    public TextView tv_PlayByFirst;
    @ViewInject(R.id.tv_LessionName)
    public TextView tv_LessionName;


    /**
     * Top tab strip bound to vp_Download in initFragment. Index 0 is the video fragment and index
     * 1 is the audio fragment.
     */
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    /**
     * Holds the video and audio pages. initClassDetail may turn off switching between them, and
     * vpCanScroll reads that setting back.
     */
    @ViewInject(R.id.vp_Download)
    public NoScrollViewPager vp_Download;
    @ViewInject(R.id.ll_NetNotice)
    public LinearLayout ll_NetNotice;

    /**
     * Tab entities for stl_Detail, each labelled with the tag of the matching bottom fragment;
     * built in initDescFragment.
     */
    protected ArrayList<CustomTabEntity> bottomTabList;
    /**
     * Labels for the top tabs, taken from each top fragment's tag in initFragment.
     */
    protected String[] title;


    @ViewInject(R.id.fl_TopContainer)
    public FrameLayout fl_TopContainer;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;


    @ViewInject(R.id.tv_BottomToBuy)
    public TextView tv_BottomToBuy;

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    /**
     * Must run before onBind, because it creates fragmentClassMusic and the other fragments that
     * onBind attaches listeners to.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        // Stays -1 unless the launch passed hisChaperId.
        fromHistoryChaperId = getIntent().getIntExtra("hisChaperId", -1);

        isHeGuang = getIntent().getBooleanExtra("isHeGuang", false);

        // In isHeGuang mode the description tabs and the center share button are hidden. The
        // behaviour root's minimum height also drops from 46dp to 1dp.
        stl_Detail.setVisibility(isHeGuang ? View.GONE : View.VISIBLE);
        fl_CenterShare.setVisibility(isHeGuang ? View.GONE : View.VISIBLE);


        ll_BehaviorRoot.setMinimumHeight(DisplayUtil.dip2px(this, isHeGuang ? 1 : 46));

        // Sets up the floating music button inside fl_FloatBtn. The null checks on musicBtnUtil
        // that follow cover the case where no util was made.
        initFloatView(fl_FloatBtn);
        if (musicBtnUtil != null) {
            if (musicBtnUtil.getPlayService() != null) {
                musicBtnUtil.getPlayService().setHeGuangClass(isHeGuang);
            }
            // The floating button on this screen is told it cannot control playback, because the
            // page fragments handle play and pause here.
            musicBtnUtil.setMyFloatViewCanControl(false);
        }

        // classId is parsed as an Integer for the queue clean-up. A non-numeric id throws, the
        // exception is only printed, and setup carries on.
        try {
            musicBtnUtil.clearNotSameMusicList(Integer.valueOf(classId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when the play service queue already has a first item.
        ServiceHasMusic = musicBtnUtil != null && musicBtnUtil.getFirstMusic() != null;

        // Compares classId with the lesson id of the first queued item as strings. For example,
        // classId "57" against a lesson id of 57 gives "57", so they match. The result decides the
        // starting tab and the playback branch in initClassDetail.
        ThisLessionIfSameToService = musicBtnUtil.getFirstMusic() != null && classId.equals(musicBtnUtil.getFirstMusic().getLessons_id() + "");


        // Waits for the first pre-draw, when the screen width is known. The listener removes
        // itself first so the resize runs only once. The height is width*9/16 in integer maths, so
        // a width of 1080 gives 607. fl_TopContainer is given the same size, and returning true
        // lets the draw go ahead.
        vp_Download.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                vp_Download.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams vpParms = vp_Download.getLayoutParams();
                int winWidth = DisplayUtil.getScreenWidthPixels(Activity_ClassDetailV2.this);
                vpParms.height = vpParms.width = winWidth;
                vpParms.height = winWidth * 9 / 16;
                ViewGroup.LayoutParams paramsTopContainer = fl_TopContainer.getLayoutParams();
                paramsTopContainer.width = vpParms.width;
                paramsTopContainer.height = vpParms.height;
                fl_TopContainer.setLayoutParams(paramsTopContainer);
                MLog.e("xxxxx", "width=" + vpParms.width + "@height=" + vpParms.height);
                vp_Download.setLayoutParams(vpParms);
                return true;
            }
        });


        // The top fragments have to exist before initClassDetail sends them data or casts
        // fragmentList entries 0 and 1.
        initFragment();

        initDescFragment();
        initChapterFragment();
        // Starts listening for call-state changes; onDestroy undoes this.
        initTelephone();
    }

    /**
     * Attaches the page, tab, music and app-bar listeners before asking for the course detail.
     * initClassDetail then runs with those callbacks already in place.
     */
    @Override
    protected void onBind() {
        super.onBind();
        vp_Download.addOnPageChangeListener(this);
        stl_Detail.setOnTabSelectListener(onBottomTabSelectListener);
        fragmentClassMusic.setOnBaseMusicListener(this);
        musicBtnUtil.setOnMusicFloatListener(this);
        stl_Tab.setOnTabSelectListener(onTopTabSelectListener);
        appBarLayout.addOnOffsetChangedListener(this);

        // The argument is 0 here. After login the eventBus handler asks again with 1, and after a
        // purchase buyYanSucess asks with 0.
        getClassDetailReq(0);
    }

    /**
     * Builds the two top pages and the tab labels from their fragment tags.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentClassVideo = Fragment_Class_VideoV2.newInstance(ThisLessionIfSameToService, taskData);
        fragmentClassMusic = Fragment_Class_MusicV2.newInstance(taskData);
        fragmentList.add(fragmentClassVideo);
        fragmentList.add(fragmentClassMusic);
        title = new String[fragmentList.size()];
        for (int x = 0; x < fragmentList.size(); x++) {
            title[x] = ((BaseFragment) fragmentList.get(x)).getFragmentTag();
        }
        stl_Tab.setViewPager(vp_Download, title, this, fragmentList);
        // The offscreen limit equals the page count, 2, so neither page is destroyed when the user
        // switches.
        vp_Download.setOffscreenPageLimit(title.length);

        boolean videoIsOpen = musicBtnUtil == null ? false : musicBtnUtil.videoIsOpen();

        // Opens on the audio tab only when this lesson is already queued in the service and video
        // mode was not left on; otherwise it opens on the video tab. For example, coming back to a
        // lesson that was playing as audio lands on page 1.
        stl_Tab.setCurrentTab(ThisLessionIfSameToService && !videoIsOpen ? 1 : 0);
    }

    /**
     * Adds all four description fragments to fl_Container in a single transaction, labels a tab
     * from each fragment's tag, then shows the fragment tagged "简介" and selects tab index 1.
     */
    public void initDescFragment() {
        bottomFragmentList = new ArrayList<>();
        bottomFragmentList.add(Fragment_Class_MasterDetail.newInstance());
        bottomFragmentList.add(Fragment_Class_ThinkDetail.newInstance());
        bottomFragmentList.add(Fragment_Class_Schedule.newInstance());
        bottomFragmentList.add(Fragment_Class_LearnMaterials.newInstance());

        bottomTabList = new ArrayList<>();
        FragmentTransaction transaction = getFM().beginTransaction();
        for (int x = 0; x < bottomFragmentList.size(); x++) {
            String fragmentTag = bottomFragmentList.get(x).getFragmentTag();
            TabEntity tabEntity = new TabEntity(fragmentTag);
            bottomTabList.add(tabEntity);

            AddFragment(transaction, R.id.fl_Container, bottomFragmentList.get(x), false);
        }
        // The tab data is set before commit, so the tab strip already lists all four entries when
        // ShowFragmentUnAnimation runs.
        stl_Detail.setTabData(bottomTabList);
        transaction.commit();
        ShowFragmentUnAnimation("简介");
        stl_Detail.setCurrentTab(1);
    }

    /**
     * Adds the chapter list fragment to its own container under its tag. Many paths in this class
     * call fragment_class_chapterList.onEvent directly, so the field must be set here before any
     * detail arrives.
     */
    public void initChapterFragment() {
        fragment_class_chapterList = Fragment_Class_ChapterList.newInstance();
        FragmentTransaction transaction = getFM().beginTransaction();
        transaction.add(R.id.fl_ChapterContainer, fragment_class_chapterList, fragment_class_chapterList.getFragmentTag());
        transaction.show(fragment_class_chapterList);
        transaction.commit();
    }

    /***
     * 底部Tab点击
     */
    protected OnTabSelectListener onBottomTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            // Ignores positions outside the bottom fragment list, for example taps made before
            // initDescFragment filled it.
            if (bottomFragmentList == null || i >= bottomFragmentList.size()) {
                return;
            }
            ShowFragmentUnAnimation(bottomFragmentList.get(i).getFragmentTag());
        }

        @Override
        public void onTabReselect(int i) {

        }
    };

    /***
     * 顶部音视频Tab点击
     */
    protected OnTabSelectListener onTopTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            // ll_Notice being selected means a resume notice is still pending. That notice shows
            // only on the video tab and comes back if the user returns to it.
            if (ll_Notice.isSelected()) {
                ll_Notice.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
            switch (i) {
                case 0:
                    ((Fragment_Class_VideoV2) fragmentList.get(0)).getHeight();
                    break;
                case 1:
                    ((Fragment_Class_MusicV2) fragmentList.get(1)).getHeight();
                    break;
            }
        }

        @Override
        public void onTabReselect(int i) {

        }
    };


    /**
     * Central handler for events sent up by child fragments. Only the two query codes return a
     * value, the current top tab or musicBtnUtil; every other code returns null.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int TAG, Object obj) {
        super.onChildFragmentEvent(fragment, TAG, obj);
        switch (TAG) {
            case AppCommInfo.EventCode.SendData_ClassDetailTabCurrentPos:
                return stl_Tab.getCurrentTab();
            case AppCommInfo.EventCode.SendData_MusicUtil:
                return musicBtnUtil;
            // obj is the index of the tapped chapter. The view switches to the video page when
            // page switching is allowed. play() then gets false in that case and true when the
            // course is locked to audio.
            case AppCommInfo.EventCode.SendChapterData: {
                if (obj != null && obj instanceof Integer && entityClass != null) {
                    nowPlayingPos = (int) obj;
                    nowChaperId = entityClass.getChapter_list().get(nowPlayingPos).getId();
                    if (vpCanScroll()) {
                        stl_Tab.setCurrentTab(0);
                    }
                    play(vpCanScroll() ? false : true);

                    // The titles change only when the index is inside the chapter list.
                    if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > nowPlayingPos) {
                        tv_LessionName.setText(entityClass.getLesson_name());
                        tv_TopByTitle.setText(entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                    }
                }
                break;
            }
            // The audio fragment moved to another chapter on its own. Position and id are updated
            // and playback follows through playByMusicAutoChange, with no page switch.
            case AppCommInfo.EventCode.SendData_ChangeMusicPos: {
                if (obj != null && obj instanceof Integer && entityClass != null) {
                    nowPlayingPos = (int) obj;
                    nowChaperId = entityClass.getChapter_list().get(nowPlayingPos).getId();
                    playByMusicAutoChange();

                    if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > nowPlayingPos) {
                        tv_LessionName.setText(entityClass.getLesson_name());
                        tv_TopByTitle.setText(entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                    }
                }
                break;
            }
            case AppCommInfo.EventCode.SendData_ClickLessionIndex: {
                if (obj != null && obj instanceof Integer && entityClass != null && entityClass.getChapter_list() != null) {
                    int musicPlayPos = (Integer) obj;
                    // Only indices inside the chapter list are stored and passed on to highlight a
                    // row.
                    if (musicPlayPos < entityClass.getChapter_list().size()) {
                        nowPlayingPos = musicPlayPos;
                        fragment_class_chapterList.onEvent(AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                    }
                }
                break;
            }
            // Sends the playing flag both by tag to the fragment called "章节列表" and straight to
            // fragment_class_chapterList.
            case AppCommInfo.EventCode.VideoIsPlaying: {
                SendDataByTag("章节列表", AppCommInfo.EventCode.VideoIsPlaying, obj);
                fragment_class_chapterList.onEvent(AppCommInfo.EventCode.VideoIsPlaying, obj);
                break;
            }
            // A positive saved position shows the resume notice and marks it selected. Message 200
            // hides it again after 3000 ms, and the text shows that position run through
            // TimeUtil.reSetTime.
            case AppCommInfo.EventCode.SendVideoPlayTime: {
                if (obj != null && obj instanceof Long) {
                    long savePlayPos = (long) obj;
                    if (savePlayPos > 0) {
                        ll_Notice.setVisibility(View.VISIBLE);
                        noticeHandler.sendEmptyMessageDelayed(200, 3000);
                        ll_Notice.setSelected(true);
                        tv_NoticeInfo.setText("您上次观看之" + TimeUtil.reSetTime(savePlayPos, false) + "处，良师雅集为您自动续播。");
                    }
                }
                break;
            }
            case AppCommInfo.EventCode.SendNetUntable: {
                if (obj != null && obj instanceof Boolean) {
                    boolean isComm = (boolean) obj;
                    if (!isComm) {
                        ll_NetNotice.setVisibility(View.VISIBLE);
                        // Removing any pending 201 first means repeated unstable-network reports
                        // restart the 3-second hide timer instead of queuing several.
                        noticeHandler.removeMessages(201);
                        noticeHandler.sendEmptyMessageDelayed(201, 3000);
                    }
                }
                break;
            }
            // A finished chapter is reported to the server by its id.
            case AppCommInfo.EventCode.SendData_ChapterEnd: {
                if (obj != null && obj instanceof Entity_Chapter) {
                    Entity_Chapter chapter = ((Entity_Chapter) obj);
                    MLog.e("xxxxx", "结束了课程：" + chapter.getAudioName());
                    chapterEndReq(chapter.getId());
                }
                break;
            }
            case AppCommInfo.EventCode.UpdataClassChapterList: {
                if (obj != null && obj instanceof Integer) {
                    int nowPlayPos = (int) obj;
                    SendDataByTag("章节列表", AppCommInfo.EventCode.UpdataClassChapterList, nowPlayPos);
                    fragment_class_chapterList.onEvent(AppCommInfo.EventCode.UpdataClassChapterList, nowPlayPos);
                }
                break;
            }
            case AppCommInfo.EventCode.UpdataVisibleTopVipNotice: {
                if (obj != null && obj instanceof Boolean) {
                    boolean isNot = (boolean) obj;
                    fl_TopBuyNotice.setVisibility(isNot ? View.VISIBLE : View.GONE);
                    // The in-page top notice and the window overlay are switched together, so the
                    // overlay appears or goes away with the notice.
                    initNotBuyFullNoticeView(isNot);
                }
                break;
            }
            // Stores the index of the chapter that needs a purchase. It stays until an
            // initClassDetail with requestWhat 10 uses it and resets it to 0.
            case AppCommInfo.EventCode.SendData_OneCanNotPlayVideo:

                if (obj != null && obj instanceof Integer) {
                    canotPlayClideIndex = (int) obj;

                    MLog.e("eeeee","展示了一个需要购买才能播放的音频："+canotPlayClideIndex);

                    if (entityClass != null && entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > 0) {
                        List<Entity_Chapter> chapterList = entityClass.getChapter_list();
                        if (canotPlayClideIndex < chapterList.size()) {
                            Entity_Chapter chapter = chapterList.get(canotPlayClideIndex);
                            // The cover URL is also stored as the view tag, because
                            // initNotBuyFullNoticeView later reads the URL from the tag.
                            AppUtil.setImgByUrl(iv_VipNoticeImageBg, chapter.getCover_img());
                            iv_VipNoticeImageBg.setTag(chapter.getCover_img());
                        }
                        // The video is paused only when the loaded chapter list is not empty.
                        fragmentClassVideo.pauseVideo();
                    }
                }
                break;
            case AppCommInfo.EventCode.SendData_NeedShareUnlockChapter:

                if (obj != null && obj instanceof Entity_Chapter) {
                    // In landscape the player is brought back out before the unlock share flow
                    // starts, then the video page is told to pause.
                    quitFullScreen();

                    ((Fragment_Class_VideoV2) fragmentList.get(0)).onEvent(AppCommInfo.EventCode.SendData_PauseVideo, null);

                    // Asks for the share information for this chapter; shareUnLockLession shows it
                    // once it arrives.
                    chapterShareReq((Entity_Chapter) obj);
                }
                break;

            // Each time a video is about to start, the short trial tip may be shown.
            case AppCommInfo.EventCode.SendData_VideoPreStart:
                showVip3sNotice();
                break;

        }
        return null;
    }

    /**
     * isNot true builds the purchase overlay, but only when a current Jzvd player exists and its
     * currentScreen equals 2. isNot false only removes the overlay.
     */
    private void initNotBuyFullNoticeView(boolean isNot) {
        if (isNot) {

            if (JzvdMgr.getCurrentJzvd() != null
                    && JzvdMgr.getCurrentJzvd().currentScreen == 2) {

                // The overlay goes into the activity's content view, found by
                // JZUtils.scanForActivity from this context, so it sits above the player.
                ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext()))
                        .findViewById(Window.ID_ANDROID_CONTENT);

                if (vp != null) {
                    // Any earlier view with id YanClassNotBuyViewRoot is removed before a new
                    // overlay is added, so repeated calls do not stack copies.
                    View oldF = vp.findViewById(R.id.YanClassNotBuyViewRoot);
                    if (oldF != null) {
                        vp.removeView(oldF);
                    }

                    classNotBuyNotice = new ClassNotBuyNotice(this);
                    vp.addView(classNotBuyNotice, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    // The overlay copies its title from the player, its text from tv_VipTopNotice,
                    // its buy-lesson visibility from tv_BuyOneLession and its cover URL from the
                    // tag set in onChildFragmentEvent.
                    classNotBuyNotice
                            .initNotBuyView(fragmentClassVideo.jcPlayer.titleTextView.getText().toString()
                                    , tv_VipTopNotice.getText().toString(), tv_BuyOneLession.getVisibility(), iv_VipNoticeImageBg.getTag());

                    // A tap on the overlay removes it and then clicks the matching button on the
                    // page. That way the VIP and single-lesson purchases run through the same
                    // click handler as in portrait.
                    classNotBuyNotice.setOnClassNotBuyNoticeListener(new ClassNotBuyNotice.OnClassNotBuyNoticeListener() {
                        @Override
                        public void onClassNotBuyClass(View tv_cilck) {

                            ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext()))
                                    .findViewById(Window.ID_ANDROID_CONTENT);

                            if (vp != null) {
                                View oldF = vp.findViewById(R.id.YanClassNotBuyViewRoot);
                                if (oldF != null) {
                                    vp.removeView(oldF);
                                }
                            }

                            switch (tv_cilck.getId()) {
                                case R.id.tv_BuyAllVip_Full:
                                    tv_BuyAllVip.performClick();
                                    break;
                                case R.id.tv_BuyOneLession_Full:
                                    tv_BuyOneLession.performClick();
                                    break;
                            }
                        }
                    });

                }
            }

        } else {
            // Same lookup and removal as above, used when the notice is hidden.
            ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext()))
                    .findViewById(Window.ID_ANDROID_CONTENT);

            if (vp != null) {
                View oldF = vp.findViewById(R.id.YanClassNotBuyViewRoot);
                if (oldF != null) {
                    vp.removeView(oldF);
                }
            }
        }
    }

    /**
     * Shared click handler for every view in the annotation list. IDs in the list that no case
     * matches do nothing.
     */
    @ClickEvent({R.id.tv_Share, R.id.tv_CenterShare, R.id.fl_CenterShare, R.id.iv_CloseNotice, R.id.iv_ToTop,
            R.id.tv_Back, R.id.tv_PlayMusic, R.id.tv_BuyOneLession, R.id.tv_BuyOneChapter,
            R.id.tv_MyNote, R.id.fl_CenterZan, R.id.fl_CenterCollect,
            R.id.tv_BuyAllVip, R.id.tv_VipDelayTime, R.id.tv_RightToBuy, R.id.tv_PlayByFirst, R.id.tv_BeVip, R.id.tv_BottomToBuy})
    public void click(final View v) {

        switch (v.getId()) {


            // Moves to the audio page only from the video page and only when switching is allowed.
            // Both notices are hidden because they belong to the video page.
            case R.id.tv_PlayMusic:
                if (vp_Download.getCurrentItem() == 0 && vpCanScroll()) {
                    vp_Download.setCurrentItem(1, true);
                    ll_NetNotice.setVisibility(View.GONE);
                    ll_Notice.setVisibility(View.GONE);
                }
                break;

            case R.id.fl_CenterShare:
            case R.id.tv_Share: {

                // A logged-out share sets clickShare and opens login with request 10999. The share
                // is clicked again after the login event reloads the detail, not in
                // onActivityResult.
                if (!UserComm.IsOnLine()) {
                    clickShare = true;
                    Activity_Login.openForResult(this, 10999);
                    return;
                }
                // Nothing happens until the course detail has loaded.
                if (entityClass != null) {
                    giveClassReq(entityClass.getId() + "");
                }
                break;


            }
            // All four VIP buttons go to the member centre when the user is logged in. Otherwise
            // they open login with 11001, and onActivityResult then opens the member centre if the
            // user still has no is_buy.
            case R.id.tv_BuyAllVip:
            case R.id.tv_BeVip:
            case R.id.tv_BottomToBuy:
            case R.id.tv_RightToBuy:


                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(this);
                } else {
                    Activity_Login.openForResult(this, 11001);
                }

                break;

            // Both buttons open the same single-course purchase popup.
            case R.id.tv_BuyOneChapter:
            case R.id.tv_BuyOneLession:

                showBuyYanClassPop();

                break;

            // Loads the first page of notes.
            case R.id.tv_MyNote:

                getNotesReq(1);
                break;

            case R.id.tv_Back:
                finish();
                break;
            case R.id.iv_CloseNotice: {
                ll_Notice.setVisibility(View.GONE);
                ll_Notice.setSelected(false);
                break;
            }
            case R.id.tv_PlayByFirst: {
                fragmentClassVideo.onEvent(AppCommInfo.EventCode.PlayToFirstTime, 0);
                ll_Notice.setVisibility(View.GONE);
                ll_Notice.setSelected(false);
                break;
            }
            // Smooth-scrolls the nested content back to the top and notifies the fragment on top
            // of the stack. It then expands the app bar and moves the sheet to the bottom.
            case R.id.iv_ToTop:
                nestedScrollView.setSmoothScrollingEnabled(true);
                nestedScrollView.smoothScrollTo(0, 0);

                SendDataByTopStack(AppCommInfo.EventCode.SendData_ToTop, null);

                scrollToTop();
                sheetToBottom();
                break;
            case R.id.fl_CenterZan:
                getZanReq();
                break;
            case R.id.fl_CenterCollect:
                getCollectReq();
                break;
            // Setting the countdown to 0 and dropping any pending 202 stops the VIP banner ticking
            // before the banner is hidden.
            case R.id.tv_VipDelayTime: {
                vipDelayTime = 0;
                noticeHandler.removeMessages(202);
                cl_VipBottomNotice.setVisibility(View.GONE);
                break;
            }

        }
    }

    /**
     * Nothing happens unless the app bar's behaviour is an AppBarLayout.Behavior. The offset is
     * reset and the bar expanded with animation only when it has been scrolled, meaning the offset
     * is not 0.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    /***
     * 购买严选课程弹窗
     */
    protected PopWindowForBuyYanXuanLesson popWindowForBuyYanXuanLesson;

    /**
     * The popup is made once and gets entityClass again on each show, so it always has the latest
     * purchase state. A logged-out user goes to login with request 11002, and onActivityResult
     * reopens this popup after that.
     */
    private void showBuyYanClassPop() {
        if (UserComm.IsOnLine()) {
            if (popWindowForBuyYanXuanLesson == null) {
                popWindowForBuyYanXuanLesson = new PopWindowForBuyYanXuanLesson(this);
                popWindowForBuyYanXuanLesson.setOnYanXuanClickListener(this);
            }
            popWindowForBuyYanXuanLesson.setClassData(entityClass);
            popWindowForBuyYanXuanLesson.show();
        } else {
            Activity_Login.openForResult(this, 11002);
        }
    }

    /**
     * Made the first time shareClass runs, with this activity as the share-result listener, and
     * reused after that.
     */
    protected PopWindowForShare popWindowForShare;

    /**
     * Assumes entityClass has loaded, since it reads the cover and the lesson name from it.
     */
    @Override
    protected void shareClass(Entity_ShareInfo entity_shareInfo) {
        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShare(this);
            popWindowForShare.setOnShareListener(this);
        }
        popWindowForShare.setImageBg(entityClass.getCover_img(), entityClass.getLesson_name());
        popWindowForShare.setShareInfo(entity_shareInfo);
        popWindowForShare.showAndMiss();
    }

    /**
     * Made on first use with the entityClass of that moment; initClassDetail sends later detail
     * loads to it through setClassDetail.
     */
    protected PopWindowForShareAndGive popWindowForShareAndGive;

    /**
     * Shows the share-and-give popup for the given lesson data and creates it on first use.
     */
    @Override
    protected void giveClass(Entity_GiveLession entity_giveLession) {

        if (popWindowForShareAndGive == null) {
            popWindowForShareAndGive = new PopWindowForShareAndGive(this, entityClass);
            // The share request reads the class id, nowChaperId and the video play position when
            // the share is tapped, not when the popup was made. A share therefore points at the
            // chapter and position playing at that moment.
            popWindowForShareAndGive.setLessionShareListener(new LessionShareListener() {
                @Override
                public void toShareLession(PopWindowForShareAndGive popWindowForShareAndGive
                        , TempView_Share tempView_share, int shareType) {
                    if (tempView_share != null) {
                        tempView_share.shareClassReq(entityClass.getId() + "", nowChaperId
                                , fragmentClassVideo.getPlayPosition() + "", shareType);
                    }
                }
            });
            popWindowForShareAndGive.setTaskData(taskData);
        }
        // Gets the newest give data on every call, even when the popup already existed.
        popWindowForShareAndGive.setClass(entity_giveLession);
        popWindowForShareAndGive.showAndMiss();


    }

    /**
     * Uses the same guard and tag-based switch as onBottomTabSelectListener.
     */
    @Override
    public void onTabSelect(int position) {


        if (bottomFragmentList == null || position >= bottomFragmentList.size()) {
            return;
        }
        ShowFragmentUnAnimation(bottomFragmentList.get(position).getFragmentTag());
    }


    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Runs after the parent class has loaded entityClass. It sends the detail to every fragment,
     * picks the chapter to play and sets up the purchase notices. requestWhat 10 additionally
     * restores the chapter that could not play.
     */
    @Override
    protected void initClassDetail(int requestWhat, int scrollPos) {

        super.initClassDetail(requestWhat, scrollPos);

        if (entityClass != null) {

            // A selected course has line_type 2, and a course with no video has video_id 0.
            isYanClass = entityClass.getLine_type() == 2;
            singleMusic = entityClass.getVideo_id() == 0;

            // Page switching is turned off only for a selected course with no video. For example,
            // line_type 2 and video_id 0 gives setScanScroll(false), which forces the audio tab.
            vp_Download.setScanScroll(!isYanClass || !singleMusic);
            if (!vpCanScroll()) {
                stl_Tab.setCurrentTab(1);
            }

            ((Fragment_Class_VideoV2) fragmentList.get(0)).onEvent(AppCommInfo.EventCode.SendData_GonePlayChangeBtn, vpCanScroll());
            ((Fragment_Class_MusicV2) fragmentList.get(1)).onEvent(AppCommInfo.EventCode.SendData_GonePlayChangeBtn, vpCanScroll());

            // These views appear only for selected courses.
            tv_BuyOneLession.setVisibility(isYanClass ? View.VISIBLE : View.GONE);
            ll_YanData.setVisibility(isYanClass ? View.VISIBLE : View.GONE);
            tv_YanBuyNum.setVisibility(isYanClass ? View.VISIBLE : View.GONE);


            // is_buy and is_pay are flags where 1 means true. They drive the buy button text, the
            // top notice and the VIP countdown below.
            boolean isBuy = entityClass.getIs_buy() == 1;
            boolean isPay = entityClass.getIs_pay() == 1;

            // The two top pages, the four description fragments and the chapter list all get the
            // same entity through the sendData code.
            if (fragmentList != null)
                for (int x = 0; x < fragmentList.size(); x++) {
                    ((BaseFragment) fragmentList.get(x)).onEvent(AppCommInfo.EventCode.sendData, entityClass);
                }

            if (bottomFragmentList != null)
                for (int x = 0; x < bottomFragmentList.size(); x++) {
                    bottomFragmentList.get(x).onEvent(AppCommInfo.EventCode.sendData, entityClass);
                }

            fragment_class_chapterList.onEvent(AppCommInfo.EventCode.sendData, entityClass);


            tv_TopByTitle.setText(entityClass.getLesson_name());
            tv_LessionName.setText(entityClass.getLesson_name());
            tv_LessionName.setTag(entityClass.getLesson_name());
            tv_ChapterNum.setText(entityClass.getChapter_total_nums_exp());
            tv_PlayNum.setText(entityClass.getNums_exp() + "次播放");


            // A null chapter list becomes an empty list so the size checks below do not fail. An
            // empty course shows a toast, and otherwise every chapter is given the lesson name.
            List<Entity_Chapter> chaperList = entityClass.getChapter_list();
            if (chaperList == null) {
                chaperList = new ArrayList<>();
            }
            if (chaperList == null || chaperList.size() == 0) {
                Toa("该课程暂无内容");
            } else {
                for (int x = 0; x < chaperList.size(); x++) {
                    chaperList.get(x).setLesson_name(entityClass.getLesson_name());
                }
            }


            initCollect(entityClass.getIs_shou(), entityClass.getShou_nums_exp());
            initZan(entityClass.getIs_zan(), false, entityClass.getZan_nums_exp());

            // The become-VIP entry is hidden once is_buy is 1. For selected courses with vipType 1
            // it may also be hidden further down.
            tv_BeVip.setVisibility(isBuy ? View.GONE : View.VISIBLE);

            tv_VipNoticeTitle.setText(entityClass.getLessons_details_desc());
            tv_VipUserDayNum.setText(entityClass.getUse_days());
            tv_VipUseMoneyNum.setText(entityClass.getUse_days_money());


            // The bottom buy button text joins a fixed label with the server's
            // lessons_details_intro.
            tv_BottomToBuy.setText("购买VIP·" + entityClass.getLessons_details_intro());


            tv_CenterShare.setText(entityClass.getShare_nums_exp());


            // Only the history-chapter paths can set this to false. When they do, the top buy
            // notice is forced on further down.
            boolean canPlay = true;
            // First branch: the service already holds this lesson, so the code follows or adjusts
            // that playback instead of starting from nothing.
            if (ServiceHasMusic && ThisLessionIfSameToService) {


                // With a history chapter, the code moves to it unless the service's playing item
                // already has getLessons_id equal to fromHistoryChaperId.
                if (fromHistoryChaperId != -1) {

                    if (musicBtnUtil.getPlayService().getPlayingMusic() == null
                            || musicBtnUtil.getPlayService().getPlayingMusic().getLessons_id() != fromHistoryChaperId) {
                        // getHistoryChaperPos falls back to 0 when the id is not found. canTest on
                        // that chapter then decides whether it may be played.
                        int pos = getHistoryChaperPos(fromHistoryChaperId, chaperList);
                        canPlay = fragment_class_chapterList.canTest(chaperList.get(pos));
                        if (canPlay) {
                            nowPlayingPos = pos;
                            nowChaperId = fromHistoryChaperId + "";
                            playByMusicAutoChange();

                            if (chaperList != null && chaperList.size() > (pos < 0 ? 0 : pos)) {
                                tv_LessionName.setText(entityClass.getLesson_name());
                                tv_TopByTitle.setText(chaperList.get(pos < 0 ? 0 : pos).getChapter_name());
                            }
                            // Playback starts on the fragment of the page that is showing, and the
                            // visit is saved to history.
                            if (vp_Download.getCurrentItem() == 0) {
                                fragmentClassVideo.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                            } else {
                                fragmentClassMusic.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                            }

                            Request_History.CreateObj()
                                    .addChapterHistory(classId, nowChaperId);

                        } else {
                            // A chapter that may not be played is handed to the chapter list as if
                            // its row had been tapped, which lets the list run its own
                            // locked-chapter handling.
                            fragment_class_chapterList
                                    .OnRItemClick(null, null, pos);
                        }

                    } else {

                        // The service is already playing the right item, so only the position is
                        // copied from it.
                        nowPlayingPos = musicBtnUtil.getPlayService().getPlayingPosition();
                    }

                } else {

                    // While music plays, position and chapter id come from the service. Otherwise
                    // the saved position is used with the id of the chapter there.
                    if (musicBtnUtil.isPlaying()) {
                        nowPlayingPos = musicBtnUtil.getPlayService().getPlayingPosition();
                        nowChaperId = musicBtnUtil.getPlayService().getPlayingMusic().getId();
                    } else {
                        // When nothing is playing, the position saved in musicBtnUtil is used. In
                        // video mode the chapter list is also told to highlight that row.
                        nowPlayingPos = musicBtnUtil.getPlayingPos();
                        boolean videoIsOpen = musicBtnUtil == null ? false : musicBtnUtil.videoIsOpen();
                        if (videoIsOpen) {
                            fragment_class_chapterList.onEvent(AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                        }
                        // An out-of-range position falls back to chapter 0's id, and an empty list
                        // gives null. For example, position 5 with 3 chapters takes the id of
                        // chapter 0.
                        nowChaperId = chaperList.size() == 0 ? null : chaperList.get(nowPlayingPos >= 0 && nowPlayingPos < chaperList.size() ? nowPlayingPos : 0).getId();
                    }

                    // A negative position is clamped to 0 before playByMusicAutoChange uses it.
                    if (nowPlayingPos < 0) {
                        nowPlayingPos = 0;
                    }

                    playByMusicAutoChange();

                    if (chaperList.size() > nowPlayingPos && nowPlayingPos > -1) {
                        tv_LessionName.setText(entityClass.getLesson_name());
                        tv_TopByTitle.setText(chaperList.get(nowPlayingPos).getChapter_name());
                    }

                }

            } else if (chaperList.size() > 0) {

                // Second branch: the service does not hold this lesson. The start index is 0, or
                // the history chapter's index when one was passed.
                int index = 0;
                if (fromHistoryChaperId != -1) {
                    index = getHistoryChaperPos(fromHistoryChaperId, chaperList);
                }
                // canTest has to pass before this chapter is made current; otherwise the chapter
                // list handles it as a tapped row.
                canPlay = fragment_class_chapterList.canTest(chaperList.get(index));
                if (canPlay) {
                    nowPlayingPos = index;


                    // The id comes from the history extra when there is one, and otherwise from
                    // the first chapter.
                    nowChaperId = fromHistoryChaperId == -1 ? (chaperList.size() == 0 ? null : chaperList.get(0).getId())
                            : fromHistoryChaperId + "";


                    // The top title uses chapter 0's name in this branch.
                    if (chaperList.size() != 0) {
                        tv_LessionName.setText(entityClass.getLesson_name());
                        tv_TopByTitle.setText(chaperList.get(0).getChapter_name());
                    }

                    playByMusicAutoChange();

                    {

                        // Video mode is stored in the service before playback starts on the page
                        // that is showing.
                        if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
                            musicBtnUtil.getPlayService()
                                    .setVideoIsOpen(true);
                        }

                        if (vp_Download.getCurrentItem() == 0) {
                            fragmentClassVideo.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                        } else {
                            fragmentClassMusic.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                        }
                    }

                    // Saves the started chapter as this course's history entry.
                    Request_History.CreateObj().addChapterHistory(classId, nowChaperId);

                } else {
                    fragment_class_chapterList.OnRItemClick(null, null, index);
                }

            }


            // True when at least one chapter has is_shi set to 1.
            boolean hasShiWatch = false;
            for (int x = 0; x < chaperList.size(); x++) {
                if (chaperList.get(x).getIs_shi() == 1) {
                    hasShiWatch = true;
                    break;
                }
            }

            // Non-selected course: the single-lesson purchase views are hidden and the text says
            // the course is for VIP members only.
            if (!isYanClass) {
                tv_VipTopNotice.setText("试看结束，本课程仅限VIP会员观看");

                tv_BuyOneChapter.setVisibility(View.INVISIBLE);
                iv_ExchangeYan.setVisibility(View.INVISIBLE);

                iv_AgentIcon.setVisibility(View.GONE);

                // The top buy notice shows only when the course is not bought and no chapter has
                // is_shi. For example, is_buy 0 with no is_shi chapter makes it visible. With a
                // history chapter, a failed canTest also makes it visible.
                topBuyNoticeVisible = (isBuy ? false : (hasShiWatch ? false : true));
                if (fromHistoryChaperId != -1) {
                    topBuyNoticeVisible = (!canPlay || topBuyNoticeVisible);
                }

                fl_TopBuyNotice.setVisibility(topBuyNoticeVisible ? View.VISIBLE : View.GONE);

            } else {

                // vipType is -1 when the course has no VIP info. The notice text uses the
                // discounted-price wording only for vipType 1.
                Entity_Class_VipInfo vipInfo = entityClass.getLessons_details_exp();
                int vipType = vipInfo != null ? vipInfo.getVip_type() : -1;

                tv_VipTopNotice.setText(vipType != 1 ? "试看结束，由于版权方要求，本课程VIP会员免费观看\n非VIP会员可单课购买。" :
                        "试看结束，由于版权方要求，本课程VIP会员可优惠价购买\n非VIP会员可单课购买 ");

                tv_NowYanPrice.setText(entityClass.getPrice());

                tv_YanBuyNum.setText(entityClass.getBuy_nums_exp() + "人观看");

                if (vipInfo != null) {

                    // Only types 0 and 1 change the VIP price views and badge. Any other value
                    // leaves them as they were.
                    switch (vipType) {

                        case 0://VIP会员免费
                            tv_YanVipPriceUnit.setVisibility(View.GONE);
                            tv_YanVipPrice.setVisibility(View.GONE);
                            iv_BipTip.setImageResource(R.mipmap.ic_yanxuandetail_vipfree);
                            break;
                        case 1://VIP会员优惠价
                            tv_YanVipPriceUnit.setVisibility(View.VISIBLE);
                            tv_YanVipPrice.setVisibility(View.VISIBLE);

                            tv_YanVipPrice.setText(vipInfo.getPrice_exp());
                            iv_BipTip.setImageResource(R.mipmap.ic_yanxuandetail_vipprice);
                            break;
                    }

                    // The agent icon shows only when agent_desc is not empty.
                    iv_AgentIcon.setVisibility(TextUtils.isEmpty(vipInfo.getAgent_desc()) ? View.GONE : View.VISIBLE);

                } else {
                    iv_AgentIcon.setVisibility(View.GONE);
                }

                tv_BuyOneChapter.setVisibility(View.VISIBLE);
                iv_ExchangeYan.setVisibility(View.VISIBLE);

                // The buy button reads as bought and is disabled when is_pay is 1, or when is_buy
                // is 1 with vipType 0. Every other case leaves it enabled.
                if (isPay) {
                    tv_BuyOneChapter.setText("已购买");
                    tv_BuyOneChapter.setEnabled(false);
                } else if (isBuy) {
                    if (vipType == 0) {//VIP会员免费
                        tv_BuyOneChapter.setText("已购买");
                        tv_BuyOneChapter.setEnabled(false);
                    } else {
                        tv_BuyOneChapter.setText("购买");
                        tv_BuyOneChapter.setEnabled(true);
                    }
                } else {
                    tv_BuyOneChapter.setText("购买");
                    tv_BuyOneChapter.setEnabled(true);
                }

                // Visible when nothing is bought or paid and no chapter has is_shi, or when the
                // course is bought but not paid, vipType is 1 and no chapter has is_shi. For
                // example, is_buy 1, is_pay 0, vipType 1 and no is_shi chapter gives visible. A
                // failed canTest for a history chapter also makes it visible.
                topBuyNoticeVisible = ((!isBuy && !isPay && !hasShiWatch) || ((isBuy && !isPay && vipType == 1) && !hasShiWatch));
                if (fromHistoryChaperId != -1) {
                    topBuyNoticeVisible = (!canPlay || topBuyNoticeVisible);
                }
                fl_TopBuyNotice.setVisibility(topBuyNoticeVisible ? View.VISIBLE : View.GONE);


                // For courses with discounted VIP pricing, a logged-in user whose own is_buy is 1
                // does not see the become-VIP entry.
                if (vipType == 1 && UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() == 1) {
                    tv_BeVip.setVisibility(View.GONE);
                }

                // Uses the user's own flags rather than the course's, and changes the button only
                // when the user is logged in.
                if (UserComm.IsOnLine()) {
                    tv_BuyAllVip.setVisibility(UserComm.userInfo.getIs_buy() == 1 || UserComm.userInfo.getIs_pay() == 1 ? View.GONE : View.VISIBLE);
                }
            }

            // The become-VIP text is set for both course kinds, after any visibility change made
            // above.
            tv_BeVip.setText(entityClass.getLessons_details_description());

            // For non-selected courses that are not bought, the VIP banner countdown starts with a
            // tick after 1 s. Removing 202 first stops a reload from running two countdowns, and
            // the count goes on from the current vipDelayTime, which is 10 on the first load.
            if (!isBuy && !isYanClass) {
                noticeHandler.removeMessages(202);
                noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(202), 1000);
            }


            // Used for a reload after a locked chapter was shown. The video page is told which
            // chapter cannot play and the chapter list moves to it and is marked not playing. The
            // stored index then goes back to 0.
            if (requestWhat == 10) {

                MLog.e("ttttt","请求课程详情前的index="+canotPlayClideIndex);

                ((Fragment_Class_VideoV2) fragmentList.get(0)).onEvent(AppCommInfo.EventCode.SendData_OneChapterNoPlay, canotPlayClideIndex);
                fragment_class_chapterList.onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, canotPlayClideIndex);
                fragment_class_chapterList.onEvent(AppCommInfo.EventCode.VideoIsPlaying, false);

                canotPlayClideIndex = 0;

            }
        }
        // Runs even when entityClass is null, so an open share popup always holds the newest
        // detail.
        if (popWindowForShareAndGive != null) {
            popWindowForShareAndGive.setClassDetail(entityClass);
        }

        /***
         * 在获取详情，是点击分享的时候
         */
        if (clickShare) {
            // Runs the share branch of click again, now that the user has logged in; clearing the
            // flag right after keeps it to a single run.
            tv_Share.performClick();
            clickShare = false;
        }
    }


    /**
     * 试看提示文字及其中可点击的开通VIP、购买区域
     */
    private void initTextViewClickContent(int vipType, boolean isBuy, boolean isPay, boolean isYan) {

        // Builds the trial message and marks clickable ranges in it for opening VIP and buying the
        // course. The start and end values are fixed character offsets into the message chosen, so
        // any change to a message's text means changing its offsets too. A value of -1 turns a
        // range off, and both ends must be above -1 for a span to be set.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String shouKuanMsg = "";
        // Start from "no link"; only the branches below set real offsets.
        int vipTipStart = -1, vipTipEnd = -1, buyTipStart = -1, buyTipEnd = -1;

        if (isYan) {

            // A selected course with a vipType other than 0 or 1, such as -1 when it has no VIP
            // info, keeps the empty message and gets no links.
            switch (vipType) {

                case 0://VIP会员免费
                    shouKuanMsg = "本节课为试看课程，请 开通VIP 或直接 购买本课 ";
                    // When the course is bought, the message says it is free and carries no links.
                    // Otherwise the VIP link covers 11 to 17 and the buy link covers 21 to 26.
                    if (isBuy) {
                        shouKuanMsg = "本节课为VIP课程，您可免费观看。";
                        vipTipStart = vipTipEnd = buyTipStart = buyTipEnd = -1;
                    } else {
                        vipTipStart = 11;
                        vipTipEnd = 17;
                        buyTipStart = 21;
                        buyTipEnd = 26;
                    }
                    break;

                case 1://VIP会员优惠价

                    // A paid course shows the free message with no links. Otherwise a user who has
                    // not bought gets a VIP link at 15 to 23 and a buy link at 32 to 37. A user
                    // who has bought gets the shorter message with one link at 26 to 31 and no
                    // second link.
                    shouKuanMsg = "应版权方要求，需付费观看，请 开通VIP优惠 购买本课 或直接 购买本课 ";

                    if (isPay) {
                        shouKuanMsg = "本节课为VIP课程，您可免费观看。";
                        vipTipStart = vipTipEnd = buyTipStart = buyTipEnd = -1;
                    } else {

                        if (isBuy) {
                            shouKuanMsg = "应版权方要求，本节课为试看课程，VIP会员可优惠价 购买本课 ";
                        }

                        if (!isBuy) {
                            vipTipStart = 15;
                        } else {
                            vipTipStart = 26;
                        }

                        if (isPay) {
                            vipTipEnd = -1;
                        } else if (isBuy) {
                            vipTipEnd = 31;
                        } else {
                            vipTipEnd = 23;
                        }

                        if (isPay || isBuy) {
                            buyTipStart = -1;
                        } else {
                            buyTipStart = 32;
                        }

                        if (isPay || isBuy) {
                            buyTipEnd = -1;
                        } else {
                            buyTipEnd = 37;
                        }

                    }


                    break;

            }

        } else {
            // Non-selected course: a user who has not bought gets one VIP link at 17 to 25, and a
            // user who has bought gets the free message.
            shouKuanMsg = "本节课为试看课程,观看完整课程请 开通VIP会员 ";
            if (isBuy) {
                shouKuanMsg = "本节课为VIP课程，您可免费观看。";
                vipTipStart = vipTipEnd = buyTipStart = buyTipEnd = -1;
            } else {
                vipTipStart = 17;
                vipTipEnd = 25;
            }
        }

        spannableStringBuilder.append(shouKuanMsg);
        // The VIP link opens the member centre when the user is logged in, and otherwise opens
        // login with 11001 so onActivityResult can carry on from there.
        if (vipTipStart > -1 && vipTipEnd > -1) {
            spannableStringBuilder.setSpan(new NoLineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //会员入口
                    if (UserComm.IsOnLine()) {
                        Activity_MemberCentre.Companion.open(Activity_ClassDetailV2.this);
                    } else {
                        Activity_Login.openForResult(Activity_ClassDetailV2.this, 11001);
                    }
                }
            }, vipTipStart, vipTipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The buy link opens the same single-course popup as the buy buttons.
        if (buyTipStart > -1 && buyTipEnd > -1) {
            spannableStringBuilder.setSpan(new NoLineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //购买单课
                    showBuyYanClassPop();
                }
            }, buyTipStart, buyTipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        tv_Vip3SNotice0.setMovementMethod(LinkMovementMethod.getInstance());
        tv_Vip3SNotice0.setText(spannableStringBuilder);
    }

    /**
     * Shows the short trial tip only when the detail has loaded and the top buy notice is hidden.
     */
    private void showVip3sNotice() {

        if (entityClass != null && !topBuyNoticeVisible) {
            boolean isBuy = entityClass.getIs_buy() == 1;
            boolean isPay = entityClass.getIs_pay() == 1;

            // Non-selected courses pass -1, so initTextViewClickContent takes its non-selected
            // branch whatever the VIP info says.
            int vipType = isYanClass && entityClass.getLessons_details_exp() != null ? entityClass.getLessons_details_exp().getVip_type() : -1;
            initTextViewClickContent(vipType, isBuy, isPay, isYanClass);
            tv_Vip3SNotice0.setVisibility(View.VISIBLE);
            // Message 203 hides the tip after 3 s. Removing any pending one first makes each new
            // video start run the full 3 s again.
            noticeHandler.removeMessages(203);
            noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(203), 3000);
        }
    }


    /**
     * Finds the index of the chapter whose string id equals the given number. For example, id 42
     * against chapter ids "40" and "42" returns 1.
     */
    private int getHistoryChaperPos(int historyChaperId, List<Entity_Chapter> chaperList) {

        if (historyChaperId > -1 && chaperList != null && chaperList.size() > 0) {
            for (int x = 0; x < chaperList.size(); x++) {
                if (("" + historyChaperId).equals(chaperList.get(x).getId())) {
                    return x;
                }
            }
        }

        // A negative id, an empty or null list, or no match all give 0, the first chapter. Callers
        // therefore always get an index that works for a non-empty list.
        return 0;
    }


    @Override
    protected void initCollect(int isCollect, String nums) {
        tv_CenterCollect.setSelected(isCollect == 1);
        tv_CenterCollect.setText(nums);
    }

    /**
     * The selected state always follows isZan, but the count text changes only after the course
     * detail has loaded.
     */
    @Override
    protected void initZan(int isZan, boolean clickLoad, String nums) {
        tv_CenterZan.setSelected(isZan == 1);
        if (entityClass != null) {
            tv_CenterZan.setText(nums);
        }
    }


    /**
     * Only a successful share is reported, through getShareReq, which refreshes the share count.
     */
    @Override
    public void onShareResult(boolean isSuc, Object info) {
        if (isSuc) {
            getShareReq();
        }
    }

    /**
     * Seconds left on the VIP trial banner. The handler counts it down one step per 202 message,
     * and tapping tv_VipDelayTime sets it to 0.
     */
    private int vipDelayTime = 10;
    /**
     * Uses the looper of the thread that builds the activity, so all four messages change views on
     * the UI thread. Codes 200 and 201 hide the resume and network notices, 202 is one countdown
     * tick and 203 hides the trial tip.
     */
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    ll_Notice.setVisibility(View.GONE);
                    ll_Notice.setSelected(false);
                    break;
                case 201:
                    ll_NetNotice.setVisibility(View.GONE);
                    break;

                // Traced from 10: the first tick shows "9s关闭" together with the center content and
                // the bottom buy button. From 5 down it shows a plain "5s", hides those two and
                // shows the right-hand buy button. At 0 the banner is hidden and no more ticks are
                // sent.
                case 202: {
                    vipDelayTime -= 1;
                    tv_VipDelayTime.setText(vipDelayTime + (vipDelayTime > 5 ? "s关闭" : "s"));
                    cl_VipBottomNotice.setVisibility(vipDelayTime <= 0 ? View.GONE : View.VISIBLE);
                    ll_VipNoticeCenterContent.setVisibility(vipDelayTime > 5 ? View.VISIBLE : View.GONE);
                    tv_BottomToBuy.setVisibility(vipDelayTime > 5 ? View.VISIBLE : View.GONE);
                    tv_RightToBuy.setVisibility(vipDelayTime > 5 ? View.GONE : View.VISIBLE);
                    tv_VipNoticeInfo.setText(vipDelayTime > 5 ? "正在免费试用VIP，付费后可享更多特权" : "正在免费试用VIP卡");
                    // Clearing pending 202 messages before sending the next one keeps a single
                    // tick in the queue even if a second countdown was started.
                    noticeHandler.removeMessages(202);
                    if (vipDelayTime > 0) {
                        noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(202), 1000);
                    }
                    break;
                }
                case 203: {

                    noticeHandler.removeMessages(203);
                    tv_Vip3SNotice0.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    /**
     * Handles EventBus updates. A successful login clears hasClossLessionCard and reloads with 1,
     * code 10011 reloads with 0, and code 10010 passes its Boolean data to buyYanSucess with no
     * error text.
     */
    @Subscribe
    public void eventBus(EventUpdate update) {
        if (update != null) {
            switch (update.getStatus()) {
                case EventUpdate.LoginSussceful: {

                    hasClossLessionCard = false;
                    getClassDetailReq(1);
                    break;
                }
                case 10011: {
                    getClassDetailReq(0);
                    break;
                }
                case 10010: {
                    buyYanSucess((Boolean) update.getData(), null);
                    break;
                }
            }
        }
    }

    /**
     * Posts EventUpdate 10001, stops phone-state listening before the parent teardown, then
     * releases the UMShareAPI held for this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new EventUpdate(10001));
        if (mTelephonyManager != null && myPhoneStateListener != null) {
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * The share SDK saves its own state into the bundle after the activity has saved its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Login results under 11002 reopen the buy popup, and those under 11001 open the member
     * centre, but each only when the user's is_buy is not 1. Code 10997 opens the member centre on
     * any OK result. 10999 does nothing here because the share is replayed after the detail
     * reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10999:
                break;

            case 11002:
                if (resultCode == Activity.RESULT_OK) {
                    if (UserComm.userInfo.getIs_buy() != 1) {
                        if (popWindowForBuyYanXuanLesson == null) {
                            popWindowForBuyYanXuanLesson = new PopWindowForBuyYanXuanLesson(this);
                            popWindowForBuyYanXuanLesson.setOnYanXuanClickListener(this);
                        }
                        popWindowForBuyYanXuanLesson.setClassData(entityClass);
                        popWindowForBuyYanXuanLesson.show();
                    }
                }
                break;
            case 11001:
                if (resultCode == Activity.RESULT_OK && UserComm.userInfo.getIs_buy() != 1) {//开通VIP

                    Activity_MemberCentre.Companion.open(getContext());

                }
                break;
            case 10997:
                if (resultCode == Activity.RESULT_OK) {//开通VIP
                    Activity_MemberCentre.Companion.open(getContext());
                }
                break;
        }
        // Every result goes on to the share SDK after the switch, so its share and login callbacks
        // still finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Passes playback between the video and audio pages, keeping the position and the playing
     * state. It also remembers the chosen mode in the service and re-shows a pending resume notice
     * on the video page.
     */
    @Override
    public void onPageSelected(int position) {

        // Page changes that arrive before the fragments and music util exist are ignored, and
        // tabPosition is then left unchanged.
        if (fragmentClassVideo == null || musicBtnUtil == null) {
            return;
        }
        tabPosition = position;
        switch (position) {
            case 0://视频
            {
                // Whether music was playing is read before it is paused. The video then resumes
                // from the music position and plays only if the music had been playing.
                boolean musicPlaying = musicBtnUtil.isPlaying();
                fragmentClassMusic.PauseMusic();
                long musicPlayPos = musicBtnUtil == null ? 0 : musicBtnUtil.getCurrentPosition();
                fragmentClassVideo.restartVideo(musicPlayPos, musicPlaying);

                if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
                    //记住这次用户选择的是视频模式
                    musicBtnUtil.getPlayService().setVideoIsOpen(true);
                }
            }
            break;
            case 1://音乐

                // The same hand-off in reverse: the video's state and time are read before
                // pausing, and the audio picks up from the video's playing time.
                boolean videoPlaying = fragmentClassVideo.videoIsPlaying();
                fragmentClassVideo.pauseVideo();
                fragmentClassMusic.restartMusic(fragmentClassVideo.getPlayingTime(), videoPlaying);
                if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
                    musicBtnUtil.getPlayService().setVideoIsOpen(false);
                }
                break;
        }

        setViewPagerPosition(position);

        if (ll_Notice.isSelected()) {
            ll_Notice.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The float-view close button pauses whichever page is playing and then hides the floating
     * button. If nothing is playing, it does nothing.
     */
    @Override
    public void onMusicBtn(View v) {
        if (v.getId() == R.id.tv_CloseFloatView) {
            switch (vp_Download.getCurrentItem()) {
                case 0:
                    if (fragmentClassVideo.videoIsPlaying()) {
                        fragmentClassVideo.pauseVideo();
                        musicBtnUtil.setFloatBtnVisible(false);
                    }
                    break;
                case 1:
                    if (musicBtnUtil.isPlaying()) {
                        fragmentClassMusic.PauseMusic();
                        musicBtnUtil.setFloatBtnVisible(false);
                    }
                    break;
            }
        }
    }

    /**
     * The task-close callback goes to the fragment of the top tab selected right now.
     */
    @Override
    public void onTaskClose(Object obj, int musicTaskCloseWhere) {//任务关闭的回调
        int tabSelect = stl_Tab.getCurrentTab();
        ((BaseFragment) fragmentList.get(tabSelect)).onEvent(AppCommInfo.EventCode.Status_TaskStatus, musicTaskCloseWhere);
    }

    @Override
    public boolean getVideoIsPlaying() {
        return fragmentClassVideo != null && fragmentClassVideo.videoIsPlaying();
    }


    /**
     * Keeps the top play button's selected state and the chapter list's playing indicator in step
     * with the audio fragment.
     */
    @Override
    public void onMusicPlaying(Fragment_BaseMusic fragment, boolean isPlaying) {

        tv_TopByPlay.setSelected(isPlaying);

        SendDataByTag("章节列表", AppCommInfo.EventCode.VideoIsPlaying, isPlaying);
        fragment_class_chapterList.onEvent(AppCommInfo.EventCode.VideoIsPlaying, isPlaying);
    }

    /**
     * After the parent's handling, the tap goes to the play button of the fragment for the
     * selected top tab.
     */
    @Override
    protected void clickMusicPlayBtn() {
        super.clickMusicPlayBtn();
        int currentTab = stl_Tab.getCurrentTab();
        switch (currentTab) {
            case 0:
                fragmentClassVideo.clickPlayBtn();
                break;
            case 1:
                fragmentClassMusic.clickPlayBtn();
                break;
        }
    }

    /**
     * 电话监听
     */
    class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Registered for call-state changes, but it only passes the call to the base class.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Registers for call-state events; onDestroy cancels them with LISTEN_NONE.
     */
    private void initTelephone() {
        //监听电话的状态
        mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        myPhoneStateListener = new MyPhoneStateListener();
        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Empty text only shows a toast; anything else is sent with addCloseLessonsReq.
     */
    @Override
    public void onStudy(PopWindowForStudyEnd popWindowForStudyEnd, String content) {
        if (TextUtils.isEmpty(content)) {
            Toa("请输入内容");
        } else {
            addCloseLessonsReq(content);
        }
    }

    @Override
    public void onResContent(PopWindowForStudyEnd popWindowForStudyEnd, String content) {


    }

    /**
     * Treats landscape as the player's expanded state and asks the video page to step back from
     * it.
     */
    private void quitFullScreen() {
        if (!isPort()) {//退出全屏
            if (fragmentClassVideo != null) {
                fragmentClassVideo.backVideo();
            }
        }
    }

    /**
     * Brings the player back from landscape before showing the study-end popup, which is created
     * once and given the lesson name each time.
     */
    private void showStudyEndPop() {

        quitFullScreen();

        if (popWindowForStudyEnd == null) {
            popWindowForStudyEnd = new PopWindowForStudyEnd(this);
            popWindowForStudyEnd.setOnStudyListLitener(this);
        }
        popWindowForStudyEnd.setTitle(entityClass.getLesson_name());
        popWindowForStudyEnd.show();
    }

    /**
     * popWindowForStudyEnd stays null until showStudyEndPop has run. The catch absorbs any
     * exception from dismiss, including that case.
     */
    @Override
    protected void addStudyCardSucess() {
        try {
            popWindowForStudyEnd.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * When a chapter ends, the study-end popup opens.
     */
    @Override
    protected void oneChapterEnd() {
        showStudyEndPop();
    }

    /**
     * Any orientation other than landscape, including an undefined one, counts as portrait.
     */
    private boolean isPort() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? true : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragmentClassVideo != null) {
            fragmentClassVideo.onVideoDLNAResume();
        }
    }

    /**
     * Changes the top tab only while page switching is allowed, so an audio-only selected course
     * stays on the audio page.
     */
    public void changeVpToPosition(int position) {
        if (vpCanScroll()) {
            stl_Tab.setCurrentTab(position);
        }
    }

    /**
     * Returns the value set through setScanScroll in initClassDetail.
     */
    public boolean vpCanScroll() {
        return vp_Download.isCanScroll();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classdetail_v2;
    }

    /**
     * A null result leaves the shown share count as it is.
     */
    @Override
    protected void initShareNum(Entity_ClassShareNum entity_classShareNum) {
        if (entity_classShareNum != null) {

            tv_CenterShare.setText(entity_classShareNum.getShare_nums_exp());
        }
    }

    /**
     * Made once by shareUnLockLession and reused, so its two listeners are attached only once.
     */
    protected PopWindowForUnlockLession popWindowForUnlockLession;

    /***
     * 分享解锁课程弹窗
     *
     * @param entity_shareInfo
     */
    @Override
    protected void shareUnLockLession(Entity_ShareInfo entity_shareInfo, Entity_Chapter entity_chapter) {

        // Without share information the unlock popup does not open.
        if (entity_shareInfo == null) {
            return;
        }

        if (popWindowForUnlockLession == null) {
            popWindowForUnlockLession = new PopWindowForUnlockLession(this);
            popWindowForUnlockLession.setOnShareListener(new OnShareListener() {
                @Override
                public void onShareResult(boolean isSuc, Object info) {
                    if (isSuc) {
                        // After a successful share, info's string form is sent to finish the
                        // chapter unlock.
                        chapterShareEndReq(info.toString());
                    }
                }

            });
            popWindowForUnlockLession.setOnUnlockListener(new OnUnlockListener() {
                @Override
                public void onUnlockRightBtn(Entity_Chapter entity_chapter) {

                    // vipType is read when the button is tapped. A selected course with discounted
                    // VIP pricing offers a single purchase, and every other course goes to the
                    // member centre.
                    int vipType = entityClass.getLessons_details_exp() == null ? -1 : entityClass.getLessons_details_exp().getVip_type();

                    if (isYanClass && vipType == 1) {
                        showBuyYanClassPop();
                    } else {
                        Activity_MemberCentre.Companion.open(Activity_ClassDetailV2.this);
                    }
                }
            });
        }

        // The title and button label follow the same rule as the right-hand button: selected
        // course with vipType 1 gets the purchase wording, and everything else gets the membership
        // wording.
        int vipType = entityClass.getLessons_details_exp() == null ? -1 : entityClass.getLessons_details_exp().getVip_type();

        popWindowForUnlockLession.setTitle(getString(isYanClass && vipType == 1 ? R.string.unlock_lession_Yan : R.string.unlock_lession),
                isYanClass && vipType == 1 ? "购买单课" : "开通会员");
        // The popup is tagged with this chapter's id and keeps the chapter for its unlock button.
        popWindowForUnlockLession.setTag(entity_chapter.getId());
        popWindowForUnlockLession.setShareInfo(entity_shareInfo);
        popWindowForUnlockLession.setEntity_chapter(entity_chapter);
        popWindowForUnlockLession.show();

    }

    /**
     * Code 6000 carries a boolean and coordinates audio with the video page's temporary recording
     * state. Code 306 refreshes the share count.
     */
    @Subscribe
    public void eventBusLSYJ(Event_LSYJ eventLsyj) {
        if (eventLsyj != null) {
            switch (eventLsyj.getCode()) {

                case 6000:
                    boolean noJuHua = (boolean) eventLsyj.getObj();
                    // The video page is asked whether its temporary record is playing; the reply
                    // is cast to boolean.
                    boolean isPlay = (boolean) fragmentClassVideo.onEvent(AppCommInfo.EventCode.SendData_VideoTMPRecordIsPlaying, null);
                    // When the flag is true and both the recorded video and the music are playing,
                    // the chapter list is moved to the music position and playPauseMusic is
                    // called.
                    if (noJuHua) {
                        if (isPlay && musicBtnUtil.isPlaying()) {
                            int musicPos = musicBtnUtil.getPlayingPos();
                            // The video page's isFirst is cleared only when the stored Jzvd pause
                            // state equals the playing state.
                            if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PLAYING) {
                                fragmentClassVideo.isFirst = false;
                            }
                            fragment_class_chapterList.onEvent(AppCommInfo.EventCode.SendData_ClickLessionIndex, musicPos);
                            musicBtnUtil.playPauseMusic();
                        }
                    } else {
                        // When the flag is false, on the video tab with the record playing and
                        // music stopped, the music seeks to its saved position before
                        // playPauseMusic.
                        if (musicBtnUtil != null && stl_Tab.getCurrentTab() == 0 && isPlay && !musicBtnUtil.isPlaying()) {
                            musicBtnUtil.seekToNowSavePos();
                            musicBtnUtil.playPauseMusic();
                        }
                    }
                    break;
                case 306:
                    getLessonsShareNums();
                    break;
            }
        }
    }

    /**
     * Tag 0 and tag 1 both ask for a paid purchase, passing false and true. Tag 2 pays with
     * points, and any other tag is ignored.
     */
    @Override
    public void onYanXuanClick(PopWindowForBuyYanXuanLesson popWindowForBuyYanXuanLesson, int TAG) {
        switch (TAG) {
            case 0:
                buyStrictLessonsPayReq(false);
                break;
            case 1:
                buyStrictLessonsPayReq(true);
                break;
            case 2:
                lessonsPayByScoreReq();
                break;
        }
    }

    /**
     * Made on the first successful purchase and reused after that.
     */
    protected PopWindowForYanXuanLessonBuySuccess popWindowForYanXuanLessonBuySuccess;

    /**
     * Also reached from the EventBus handler with a null errMsg. Success shows a toast, posts
     * EventUpdate 10001, closes the buy popup if it is open, shows the success popup and reloads
     * the detail.
     */
    @Override
    protected void buyYanSucess(boolean isSuc, String errMsg) {
        if (isSuc) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));

            if (popWindowForBuyYanXuanLesson != null && popWindowForBuyYanXuanLesson.isShow()) {
                popWindowForBuyYanXuanLesson.dismiss();
            }
            if (popWindowForYanXuanLessonBuySuccess == null) {
                popWindowForYanXuanLessonBuySuccess = new PopWindowForYanXuanLessonBuySuccess(this);
            }
            // Uses the lesson name in title marks, or a generic word when the detail has not
            // loaded.
            popWindowForYanXuanLessonBuySuccess.setTitle(entityClass == null ? "课程" : "《" + entityClass.getLesson_name() + "》", errMsg);
            popWindowForYanXuanLessonBuySuccess.show();
            // The reload runs initClassDetail again, so the buy buttons and notices show the new
            // purchase state.
            getClassDetailReq(0);
        } else {
            Toa("支付失败");
        }
    }


    /**
     * The to-top button shows only when the bar is fully collapsed. For example, with a scroll
     * range of 600, an offset of -600 shows it and -599 hides it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            //折叠状态
            iv_ToTop.setVisibility(View.VISIBLE);
        } else {
            iv_ToTop.setVisibility(View.GONE);
            //展开状态
        }
    }
}
