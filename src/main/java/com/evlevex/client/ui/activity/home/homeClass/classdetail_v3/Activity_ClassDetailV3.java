/*
 * Runs the class detail screen: a top pager holds a video page (index 0) and an audio page (index
 * 1), a bottom tab bar switches among intro, learning materials and notes, and a chapter list
 * fragment sits in its own container. The static open methods start the screen only when AppCache
 * already has a play service, passing the class id and optional flags as extras. DataInit reads
 * those extras and builds the fragments; onBind then wires listeners and starts the class detail
 * request. Child fragments report through onChildFragmentEvent, which updates nowPlayingPos and
 * nowChaperId and relays chapters to other fragments by tag. initClassDetail picks the chapter to
 * play, lining it up with the shared music service through musicBtnUtil, and decides which
 * purchase and VIP notices show. noticeHandler hides timed notices and drives a per-second VIP
 * countdown, while EventBus events and activity results trigger reloads and purchase follow-ups.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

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
import android.widget.FrameLayout;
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
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ClassShareNum;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.teacher.Request_History;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_LivePaySucess;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_BaseMusic;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_LearnMaterials;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_MusicV2;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_VideoV2;
import com.evlevex.client.ui.fragment.home.classDetail.v3.Fragment_Class_ChapterListV3;
import com.evlevex.client.ui.fragment.home.classDetail.v3.Fragment_Class_LessionIntro;
import com.evlevex.client.ui.fragment.home.classDetail.v3.Fragment_Class_Note;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.OnUnlockListener;
import com.evlevex.client.ui.popwindow.PopWindowForBuyYanXuanLessonV2;
import com.evlevex.client.ui.popwindow.PopWindowForShare;
import com.evlevex.client.ui.popwindow.PopWindowForShareAndGive;
import com.evlevex.client.ui.popwindow.PopWindowForStudyEnd;
import com.evlevex.client.ui.popwindow.PopWindowForUnlockLession;
import com.evlevex.client.ui.popwindow.PopWindowForYanXuanLessonBuySuccess;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNote;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNoteV3;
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

public class Activity_ClassDetailV3 extends Activity_SheetViewV3 implements OnTabSelectListener, OnShareListener, ViewPager.OnPageChangeListener, OnMusicFloatListener, Fragment_BaseMusic.OnBaseMusicListener, PopWindowForStudyEnd.OnStudyListLitener, PopWindowForBuyYanXuanLessonV2.OnYanXuanClickListener, AppBarLayout.OnOffsetChangedListener, PopWindowForAddNoteV3.OnAddNoteListener {
    /**
     * Starts the screen with only the class id. A null context does nothing. When the play service
     * is not running yet, it posts Event_LSYJ code 115, shows a wait toast and returns without
     * starting anything, so the caller must retry later. The Breathe transition is applied only
     * when the context is an Activity.
     */
    public static void open(Context context, String classId) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            context.startActivity(intent);
        }
    }

    /**
     * Same guard as open, plus the "hasPaySucess" extra. With that extra, a successful purchase in
     * buyYanSucess opens Activity_LivePaySucess and finishes this screen instead of showing the
     * in-page success popup.
     */
    public static void openHasPaySucess(Context context, String classId) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("hasPaySucess", true);
            context.startActivity(intent);
        }
    }

    /**
     * The "isHeGuang" extra makes DataInit hide the bottom tab bar, drop the collapsing header's
     * minimum height to 0, and pass the flag to the play service and the intro fragment.
     */
    public static void open(Context context, String classId, boolean isHeGuang) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("isHeGuang", isHeGuang);
            context.startActivity(intent);
        }
    }

    /**
     * With openNote true, initDescFragment shows the notes fragment and selects bottom tab 2
     * instead of the intro at tab 0.
     */
    public static void openNote(Context context, String classId, boolean openNote) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("openNote", openNote);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other open methods, this one returns silently with no toast when the play service
     * is missing. FLAG_ACTIVITY_NEW_TASK lets it start the screen from a context that is not an
     * Activity.
     */
    public static void openByNewTask(Context context, String classId) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The chapter id goes in as "hisChaperId". initClassDetail matches it against chapter ids by
     * string comparison to decide where playback starts.
     */
    public static void open(Context context, String classId, int chapterId) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("hisChaperId", chapterId);
            context.startActivity(intent);
        }
    }

    /**
     * Combines the history chapter extra with the isHeGuang layout flag described for the other
     * open overloads.
     */
    public static void open(Context context, String classId, int chapterId, boolean isHeGuang) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("hisChaperId", chapterId);
            intent.putExtra("isHeGuang", isHeGuang);
            context.startActivity(intent);
        }
    }

    /**
     * New-task variant carrying isHeGuang. Like the other new-task method, it shows no toast when
     * the play service is missing.
     */
    public static void openByNewTask(Context context, String classId, boolean isHeGuang) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("isHeGuang", isHeGuang);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * msgData travels as the "taskData" extra and is handed to the video and audio fragments when
     * initFragment creates them.
     */
    public static void open(Context context, String classId, Entity_SysMsg msgData) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("taskData", msgData);
            context.startActivity(intent);
        }
    }

    /**
     * Carries both the task message and the isHeGuang flag, combining the two overloads above.
     */
    public static void open(Context context, String classId, boolean isHeGuang, Entity_SysMsg msgData) {
        if (null != context) {
            if (AppCache.getPlayService() == null) {
                EventBus.getDefault().post(new Event_LSYJ(115));
                Toast.makeText(context, "正在启动音视频,请稍等重试...", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(context, Activity_ClassDetailV3.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("classId", classId);
            intent.putExtra("taskData", msgData);
            intent.putExtra("isHeGuang", isHeGuang);
            context.startActivity(intent);
        }
    }

    /**
     * Top tab strip bound to vp_Download in initFragment. Its current tab index (0 video, 1 audio)
     * is what most playback routing reads.
     */
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    /**
     * Top pager holding the video and audio fragments. Its scroll lock, set in initClassDetail, is
     * what vpCanScroll reports.
     */
    @ViewInject(R.id.vp_Download)
    public NoScrollViewPager vp_Download;
    /**
     * Bottom tab bar for the intro, materials and notes fragments. It is hidden for isHeGuang
     * classes.
     */
    @ViewInject(R.id.stl_Detail)
    public CommonTabLayout stl_Detail;
    @ViewInject(R.id.ll_NetNotice)
    public LinearLayout ll_NetNotice;
    @ViewInject(R.id.ll_Notice)
    public LinearLayout ll_Notice;
    @ViewInject(R.id.tv_PlayByFirst)
    public TextView tv_PlayByFirst;
    @ViewInject(R.id.tv_BuyOneLession)
    public TextView tv_BuyOneLession;
    @ViewInject(R.id.tv_Share)
    public TextView tv_Share;
    @ViewInject(R.id.tv_VipTopNotice)
    public TextView tv_VipTopNotice;
    /**
     * Tab titles taken from each top fragment's tag, in fragmentList order.
     */
    protected String[] title;
    /**
     * Chapter id from the "hisChaperId" extra. The value -1 means no history chapter was
     * requested.
     */
    protected int fromHistoryChaperId = -1;
    /**
     * Index of the last chapter reported as unplayable without purchase. A type-10 initClassDetail
     * re-applies it and then resets it to 0.
     */
    protected int canotPlayClideIndex = 0;
    /**
     * Id of the chapter currently selected, as a string. It is used by sharing and by the history
     * record.
     */
    protected String nowChaperId;
    protected boolean openNote;

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classdetail_v3;
    }

    /**
     * Extras must be read here before initFragment and initDescFragment run, because those methods
     * use isHeGuang, openNote and ThisLessionIfSameToService when building fragments.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        fromHistoryChaperId = getIntent().getIntExtra("hisChaperId", -1);
        isHeGuang = getIntent().getBooleanExtra("isHeGuang", false);
        openNote = getIntent().getBooleanExtra("openNote", false);
        hasPaySucess = getIntent().getBooleanExtra("hasPaySucess", false);
        stl_Detail.setVisibility(isHeGuang ? View.GONE : View.VISIBLE);
        // The header's minimum height drops from 44dp to 0 when the bottom tab bar is hidden for
        // isHeGuang classes.
        ll_BehaviorRoot.setMinimumHeight(DisplayUtil.dip2px(this, isHeGuang ? 0 : 44));
        initFloatView(fl_FloatBtn);
        if (musicBtnUtil != null) {
            if (musicBtnUtil.getPlayService() != null) {
                musicBtnUtil.getPlayService().setHeGuangClass(isHeGuang);
            }
            // The floating player button is made non-controllable while this screen owns playback.
            musicBtnUtil.setMyFloatViewCanControl(false);
        }

        // Integer.valueOf throws on a non-numeric classId, and the call fails on a null
        // musicBtnUtil. Either failure is caught and printed so initialisation continues.
        try {
            musicBtnUtil.clearNotSameMusicList(Integer.valueOf(classId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both flags describe the shared service's first queued track. The second is true only
        // when that track's lessons_id equals this classId as text; for example, classId "42" and
        // lessons_id 42 give true. They must be set before initFragment, which passes the second
        // to the video fragment.
        ServiceHasMusic = musicBtnUtil != null && musicBtnUtil.getFirstMusic() != null;
        ThisLessionIfSameToService = musicBtnUtil != null && musicBtnUtil.getFirstMusic() != null && classId.equals(musicBtnUtil.getFirstMusic().getLessons_id() + "");
        // Sizes the pager to screen width at 16:9 on the first pre-draw. The listener removes
        // itself first so this runs once. With a 1080px-wide screen the height is 1080*9/16 = 607
        // after integer division. fl_TopContainer is given the same size, and returning true lets
        // that frame draw.
        vp_Download.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                vp_Download.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams linearParams = vp_Download.getLayoutParams();
                linearParams.width = DisplayUtil.getScreenWidthPixels(Activity_ClassDetailV3.this);
                linearParams.height = ((linearParams.width * 9) / 16);
                ViewGroup.LayoutParams fl_TopContainerLayoutParams = fl_TopContainer.getLayoutParams();
                fl_TopContainerLayoutParams.width = linearParams.width;
                fl_TopContainerLayoutParams.height = linearParams.height;
                fl_TopContainer.setLayoutParams(fl_TopContainerLayoutParams);
                MLog.e("xxxxx", "width=" + linearParams.width + "@height=" + linearParams.height);
                vp_Download.setLayoutParams(linearParams);
                return true;
            }
        });
        // Order matters: the top fragments must exist before onBind registers listeners on
        // fragmentClassMusic, and the chapter list fragment must exist before initClassDetail
        // sends it data.
        initFragment();
        initDescFragment();
        initChapterFragment();
        initTelephone();
    }

    @Override
    protected void onBind() {
        // Relies on DataInit having already created fragmentClassMusic and the tab layouts, since
        // it attaches listeners to them.
        super.onBind();
        vp_Download.addOnPageChangeListener(this);
        stl_Detail.setOnTabSelectListener(onBottomTabSelectListener);
        fragmentClassMusic.setOnBaseMusicListener(this);
        musicBtnUtil.setOnMusicFloatListener(this);
        stl_Tab.setOnTabSelectListener(onTopTabSelectListener);
        appBarLayout.addOnOffsetChangedListener(this);
        getClassDetailReq(0);
    }

    /**
     * Builds the top pager with the video page at index 0 and the audio page at index 1. Many
     * places cast fragmentList.get(0) and get(1) to those types, so this order must not change.
     * The offscreen limit equals the page count, keeping both players alive. The audio tab is
     * chosen first only when the service already holds this lesson and its video flag is off.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentClassVideo = Fragment_Class_VideoV2.newInstance(ThisLessionIfSameToService, taskData);
        fragmentClassMusic = Fragment_Class_MusicV2.newInstance(taskData);
        fragmentList.add(fragmentClassVideo);
        fragmentList.add(fragmentClassMusic);
        title = new String[fragmentList.size()];
        for (int i = 0; i < fragmentList.size(); i++) {
            title[i] = ((BaseFragment) fragmentList.get(i)).getFragmentTag();
        }
        stl_Tab.setViewPager(vp_Download, title, this, fragmentList);
        vp_Download.setOffscreenPageLimit(title.length);
        boolean videoIsOpen = musicBtnUtil == null ? false : musicBtnUtil.videoIsOpen();
        stl_Tab.setCurrentTab(((ThisLessionIfSameToService && !videoIsOpen) ? 1 : 0));
    }

    protected ArrayList<CustomTabEntity> bottomTabList;

    /**
     * Adds the intro, materials and note fragments, in that order, to fl_Container within one
     * transaction, building a tab entry from each fragment's tag. Tab index 2 is therefore the
     * notes tab, which initClassDetail retitles and openNote selects. The transaction is committed
     * before ShowFragmentUnAnimation picks the initial fragment by tag.
     */
    public void initDescFragment() {
        bottomFragmentList = new ArrayList<>();
        bottomFragmentList.add(Fragment_Class_LessionIntro.newInstance(isHeGuang));
        bottomFragmentList.add(Fragment_Class_LearnMaterials.newInstance());
        bottomFragmentList.add(Fragment_Class_Note.newInstance());
        bottomTabList = new ArrayList<>();
        FragmentTransaction beginTransaction = getFM().beginTransaction();
        for (int i = 0; i < bottomFragmentList.size(); i++) {
            BaseFragment fragment = bottomFragmentList.get(i);
            String fragmentTag = fragment.getFragmentTag();
            TabEntity tabEntity = new TabEntity(fragmentTag);
            bottomTabList.add(tabEntity);
            AddFragment(beginTransaction, R.id.fl_Container, fragment, false);
        }
        stl_Detail.setTabData(bottomTabList);
        beginTransaction.commit();
        ShowFragmentUnAnimation(openNote ? "笔记" : "简介");
        stl_Detail.setCurrentTab(openNote ? 2 : 0);
    }

    /**
     * Adds the chapter list fragment to its own container, separate from the bottom tabs. Many
     * event handlers call it directly as fragment_class_chapterListV3.
     */
    public void initChapterFragment() {
        fragment_class_chapterListV3 = Fragment_Class_ChapterListV3.newInstance();
        FragmentTransaction beginTransaction = getFM().beginTransaction();
        beginTransaction.add(R.id.fl_ChapterContainer, fragment_class_chapterListV3, fragment_class_chapterListV3.getFragmentTag());
        beginTransaction.show(fragment_class_chapterListV3);
        beginTransaction.commit();
    }


    /**
     * Central dispatcher for child fragment events. Query codes (current tab, music util) return a
     * value; all other codes act on the screen and return null.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {
        super.onChildFragmentEvent(baseFragment, i, o);
        switch (i) {
            // Tells a child whether the video tab (0) or the audio tab (1) is active.
            case AppCommInfo.EventCode.SendData_ClassDetailTabCurrentPos:
                return stl_Tab.getCurrentTab();
            // A chapter index was chosen. The handler stores the index and chapter id, jumps to
            // the video tab when the pager can switch, and calls play with true for audio-only
            // classes. It then refreshes the title and hands the chapter to the fragments tagged
            // "笔记" and "雅集".
            case AppCommInfo.EventCode.SendChapterData:
                if (o != null && o instanceof Integer) {
                    if (entityClass != null) {
                        nowPlayingPos = (int) o;
                        nowChaperId = entityClass.getChapter_list().get(nowPlayingPos).getId();
                        if (vpCanScroll()) {
                            stl_Tab.setCurrentTab(0);
                        }
                        play(!vpCanScroll());
                        if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > nowPlayingPos) {
                            tv_TopByTitle.setText(entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                        }
                        SendDataByTag("笔记", AppCommInfo.EventCode.SendChapterData, entityClass.getChapter_list().get(nowPlayingPos));
                        SendDataByTag("雅集", AppCommInfo.EventCode.SendChapterData, entityClass.getChapter_list().get(nowPlayingPos));
                    }
                }
                break;
            case AppCommInfo.EventCode.SendData_MusicUtil:
                return musicBtnUtil;
            // Index change coming from the music side: it updates position and id and replays
            // through playByMusicAutoChange without changing tabs.
            case AppCommInfo.EventCode.SendData_ChangeMusicPos:
                if (o != null && o instanceof Integer) {
                    if (entityClass != null) {
                        nowPlayingPos = ((int) o);
                        nowChaperId = entityClass.getChapter_list().get(nowPlayingPos).getId();
                        playByMusicAutoChange();
                        if (entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > nowPlayingPos) {
                            tv_TopByTitle.setText(entityClass.getChapter_list().get(nowPlayingPos).getChapter_name());
                        }
                    }
                }
                break;
            // Only highlights the chapter in the chapter list. The index is ignored unless it is
            // inside the chapter list, and playback is not started here.
            case AppCommInfo.EventCode.SendData_ClickLessionIndex:
                if (o != null && o instanceof Integer) {
                    if (entityClass != null) {
                        if (entityClass.getChapter_list() != null) {
                            int o_int = (int) o;
                            if (o_int < entityClass.getChapter_list().size()) {
                                nowPlayingPos = o_int;
                                fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                            }
                        }
                    }
                }
                break;
            // Relays the playing state both to the fragment tagged "章节列表" and to the chapter list
            // fragment.
            case AppCommInfo.EventCode.VideoIsPlaying:
                SendDataByTag("章节列表", AppCommInfo.EventCode.VideoIsPlaying, o);
                fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.VideoIsPlaying, o);
                break;
            // A positive saved position shows the resume notice, which message 200 hides 3 s
            // later. Marking ll_Notice selected lets tab switches hide or reshow it: it shows only
            // on the video tab.
            case AppCommInfo.EventCode.SendVideoPlayTime:
                if (o != null && o instanceof Long) {
                    long time = (long) o;
                    if (time > 0l) {
                        ll_Notice.setVisibility(View.VISIBLE);
                        noticeHandler.sendEmptyMessageDelayed(200, 3000);
                        ll_Notice.setSelected(true);
                        tv_NoticeInfo.setText("您上次观看之" + TimeUtil.reSetTime(time, false) + "处，良师雅集为您自动续播。");
                    }
                }
                break;
            // Each offline report cancels any pending 201 before scheduling a new one, so repeated
            // reports keep the network notice up for 3 s after the last one.
            case AppCommInfo.EventCode.SendNetUntable:
                if (o != null && o instanceof Boolean) {
                    boolean isOnLine = (boolean) o;
                    if (!isOnLine) {
                        ll_NetNotice.setVisibility(View.VISIBLE);
                        noticeHandler.removeMessages(201);
                        noticeHandler.sendEmptyMessageDelayed(201, 3000);
                    }

                }
                break;
            // A finished chapter is reported to the server by its id.
            case AppCommInfo.EventCode.SendData_ChapterEnd:
                if (o != null && o instanceof Entity_Chapter) {
                    Entity_Chapter entity_chapter = (Entity_Chapter) o;
                    MLog.e("xxxxx", "结束了课程：" + entity_chapter.getAudioName());
                    chapterEndReq(entity_chapter.getId());
                }
                break;
            case AppCommInfo.EventCode.UpdataClassChapterList:
                if (o != null && o instanceof Integer) {
                    int position = (int) o;
                    SendDataByTag("章节列表", AppCommInfo.EventCode.UpdataClassChapterList, position);
                    fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.UpdataClassChapterList, position);
                }
                break;
            // Toggles both the in-page buy notice and the landscape overlay built by
            // initNotBuyFullNoticeView.
            case AppCommInfo.EventCode.UpdataVisibleTopVipNotice:
                if (o != null && o instanceof Boolean) {
                    boolean show = (boolean) o;
                    fl_TopBuyNotice.setVisibility(show ? View.VISIBLE : View.GONE);
                    initNotBuyFullNoticeView(show);
                }
                break;
            // Remembers which chapter needs purchase, and puts its cover in iv_VipNoticeImageBg
            // when the index is in range. The cover URL is also kept as the view's tag, which the
            // landscape overlay later reads. The video is then paused.
            case AppCommInfo.EventCode.SendData_OneCanNotPlayVideo:
                if (o != null && o instanceof Integer) {
                    canotPlayClideIndex = (int) o;
                    MLog.e("eeeee", "展示了一个需要购买才能播放的音频：" + canotPlayClideIndex);
                    if (entityClass != null && entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > 0) {
                        List<Entity_Chapter> chapter_list = entityClass.getChapter_list();
                        if (canotPlayClideIndex < chapter_list.size()) {
                            Entity_Chapter ch = chapter_list.get(canotPlayClideIndex);
                            AppUtil.setImgByUrl(iv_VipNoticeImageBg, ch.getCover_img());
                            iv_VipNoticeImageBg.setTag(ch.getCover_img());
                        }
                        fragmentClassVideo.pauseVideo();
                    }
                }
                break;
            case AppCommInfo.EventCode.SendData_VideoPreStart:
                showVip3sNotice();
                break;
            // Leaves landscape, pauses the video page, then requests share info so the chapter can
            // be unlocked by sharing; shareUnLockLession receives the result.
            case AppCommInfo.EventCode.SendData_NeedShareUnlockChapter:
                if (o != null && o instanceof Entity_Chapter) {
                    quitFullScreen();
                    ((Fragment_Class_VideoV2) fragmentList.get(0)).onEvent(AppCommInfo.EventCode.SendData_PauseVideo, null);
                    chapterShareReq((Entity_Chapter) o);
                }
                break;
            case AppCommInfo.EventCode.SendData_ClassDetailShare:
                toShare();
                break;
            case 1052:
                showBuyYanClassPop();
                break;
            // Opens the note popup to edit an existing note, but only when nowPlayingPos points
            // inside the chapter list.
            case AppCommInfo.EventCode.SendData_ClassDetail_AlertNote:
                if (o != null && o instanceof Entity_Note) {
                    Entity_Note entity_note = (Entity_Note) o;
                    if (entityClass != null && entityClass.getChapter_list() != null && nowPlayingPos > -1 && nowPlayingPos < entityClass.getChapter_list().size()) {
                        showAddNotePop(entityClass.getChapter_list().get(nowPlayingPos), entity_note);
                    }
                }
                break;
            // Switches the pager to the note's cut_type page when switching is allowed, then seeks
            // whichever page is current to the note's start. If the pager is locked, the seek goes
            // to the page already showing.
            case AppCommInfo.EventCode.ClassDetail_ClickNote:
                if (o instanceof Entity_Note) {
                    Entity_Note note = (Entity_Note) o;
                    long longStartTime = PopWindowForAddNote.getTimeToLong(note.getStart());
                    changeVpToPosition(note.getCut_type());
                    if (vp_Download.getCurrentItem() == 0) {
                        fragmentClassVideo.onEvent(AppCommInfo.EventCode.ClassDetail_PlayToOneTime, longStartTime);
                    } else {
                        seekMusicServiceToTime(longStartTime);
                    }
                }
                break;
        }
        return null;
    }

    /**
     * With b true and the current Jzvd in screen state 2, replaces any view with id
     * YanClassNotBuyViewRoot in the content root with a fresh ClassNotBuyNotice, so at most one
     * overlay exists. The overlay copies the player title, the notice text, the single-buy
     * button's visibility and the cover tag. With b false, the overlay is only removed.
     */
    private void initNotBuyFullNoticeView(boolean b) {
        if (b) {
            if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentScreen == 2) {
                ViewGroup vp = (JZUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
                if (vp != null) {
                    View test = vp.findViewById(R.id.YanClassNotBuyViewRoot);
                    if (test != null) {
                        vp.removeView(test);
                    }
                    vp.addView(classNotBuyNotice = new ClassNotBuyNotice(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    classNotBuyNotice.initNotBuyView(fragmentClassVideo.jcPlayer.titleTextView.getText().toString(), tv_VipTopNotice.getText().toString(), tv_BuyOneLession.getVisibility(), iv_VipNoticeImageBg.getTag());
                    // A click first removes the overlay, then replays the click on the matching
                    // in-page button so both paths share the same buy and VIP handling.
                    classNotBuyNotice.setOnClassNotBuyNoticeListener(view -> {
                        ViewGroup vp2 = (JZUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
                        if (vp2 != null) {
                            View test2 = vp2.findViewById(R.id.YanClassNotBuyViewRoot);
                            if (test2 != null) {
                                vp2.removeView(test2);
                            }
                        }

                        switch (view.getId()) {
                            case R.id.tv_BuyAllVip_Full:
                                tv_BuyAllVip.performClick();
                                break;
                            case R.id.tv_BuyOneLession_Full:
                                tv_BuyOneLession.performClick();
                                break;
                        }
                    });
                }
            }
        } else {
            ViewGroup vp = (JZUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
            if (vp != null) {
                View test = vp.findViewById(R.id.YanClassNotBuyViewRoot);
                if (test != null) {
                    vp.removeView(test);
                }
            }
        }

    }

    /**
     * A null entity_note means a new note: it takes the current player time and the current pager
     * page as its module type, and clearData empties the popup. An existing note keeps its own
     * start time and cut_type. The popup is created once and reused.
     */
    private void showAddNotePop(Entity_Chapter entity_chapter, Entity_Note entity_note) {
        if (popWindowForAddNoteV3 == null) {
            popWindowForAddNoteV3 = new PopWindowForAddNoteV3(this);
            popWindowForAddNoteV3.setOnAddNoteListener(this);
        }
        long playingTime = (entity_note == null) ? getPlayingTime(false) : PopWindowForAddNote.getTimeToLong(entity_note.getStart());
        popWindowForAddNoteV3.setDataByOneTime(playingTime, entity_chapter.getId(), entity_note == null ? vp_Download.getCurrentItem() : entity_note.getCut_type(), nowPlayingPos);
        popWindowForAddNoteV3.setTag(entity_chapter.getId());
        popWindowForAddNoteV3.setEntity_note(entity_note);
        if (entity_note == null) popWindowForAddNoteV3.clearData();
        popWindowForAddNoteV3.showAndMiss();
    }

    /**
     * When logged out, sets clickShare and opens login with request 10999. initClassDetail replays
     * the share click when clickShare is set. Logged in, it requests give or share data for the
     * class.
     */
    private void toShare() {
        if (!UserComm.IsOnLine()) {
            clickShare = true;
            Activity_Login.openForResult(this, 10999);
            return;
        }
        if (entityClass != null) giveClassReq(entityClass.getId() + "");
    }

    /**
     * Listener for the bottom tab bar, set in onBind.
     */
    protected OnTabSelectListener onBottomTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (bottomFragmentList != null && position < bottomFragmentList.size()) {
                ShowFragmentUnAnimation(bottomFragmentList.get(position).getFragmentTag());
            }
            // The add-note button shows only on tab 2, the notes tab.
            tv_BottomAddNote.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
            // For yan classes the buy float shows only on the intro tab, and only while
            // buyYanVisible is true.
            if (isYanClass)
                fl_BuyYanXuan.setVisibility((position == 0 && buyYanVisible) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    protected OnTabSelectListener onTopTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The resume notice follows the tab only while ll_Notice is marked selected: visible
            // on the video tab, hidden on the audio tab.
            if (ll_Notice.isSelected()) {
                ll_Notice.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
            switch (position) {
                case 0:
                    ((Fragment_Class_VideoV2) fragmentList.get(0)).getHeight();
                    break;
                case 1:
                    ((Fragment_Class_MusicV2) fragmentList.get(1)).getHeight();
                    break;
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * One handler for all annotated views, dispatched by view id.
     */
    @ClickEvent({R.id.ll_BackThink, R.id.fl_BuyYanXuan, R.id.fl_CenterShare, R.id.fl_CenterCollect, R.id.fl_CenterComment, R.id.iv_ToTop, R.id.tv_PlayByFirst, R.id.iv_CloseNotice, R.id.tv_Share, R.id.tv_BuyOneLession, R.id.tv_BuyAllVip, R.id.tv_BottomToBuy, R.id.tv_RightToBuy, R.id.tv_BeVip, R.id.tv_BottomAddNote, R.id.tv_VipDelayTime, R.id.tv_PlayMusic})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_BackThink:
                finish();
                break;
            case R.id.fl_CenterCollect:
                getCollectReq();
                break;
            case R.id.fl_CenterShare:
            case R.id.tv_Share:
                toShare();
                break;
            case R.id.tv_PlayByFirst:
                fragmentClassVideo.onEvent(AppCommInfo.EventCode.PlayToFirstTime, 0);
                ll_Notice.setVisibility(View.GONE);
                ll_Notice.setSelected(false);
                break;
            case R.id.tv_PlayMusic:
                // Moves from video to audio only when the video page is current and the pager is
                // not locked, and hides both notices that belong to the video page.
                if (vp_Download.getCurrentItem() == 0 && vpCanScroll()) {
                    vp_Download.setCurrentItem(1, true);
                    ll_NetNotice.setVisibility(View.GONE);
                    ll_Notice.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_BuyYanXuan:
                showBuyYanClassPop();
                break;
            // Every VIP button opens the member centre when logged in. Otherwise it opens login
            // with request 11001, and onActivityResult continues to the member centre afterwards.
            case R.id.tv_BuyAllVip:
            case R.id.tv_BottomToBuy:
            case R.id.tv_RightToBuy:
            case R.id.tv_BeVip:
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(this);
                } else {
                    Activity_Login.openForResult(this, 11001);
                }
                break;
            // Scrolls the nested scroll view to the top, tells the top fragment in the stack to
            // scroll too, and re-expands the app bar.
            case R.id.iv_ToTop:
                nestedScrollView.setSmoothScrollingEnabled(true);
                nestedScrollView.smoothScrollTo(0, 0);
                SendDataByTopStack(AppCommInfo.EventCode.SendData_ToTop, null);
                scrollToTop();
                break;
            case R.id.tv_BottomAddNote:
                if (entityClass != null && entityClass.getChapter_list() != null && nowPlayingPos >= 0) {
                    Entity_Chapter entity_chapter = entityClass.getChapter_list().get(nowPlayingPos);
                    // Login is checked only after a chapter is available.
                    if (!UserComm.IsOnLine()) {
                        Activity_Login.openForResult(this, 11003);
                        return;
                    }

                    showAddNotePop(entity_chapter, null);
                }
                break;
            case R.id.iv_CloseNotice:
                ll_Notice.setVisibility(View.GONE);
                ll_Notice.setSelected(false);
                break;
            case R.id.tv_BuyOneLession:
                showBuyYanClassPop();
                break;
            // Tapping the countdown ends it at once: the count drops to 0, the pending tick is
            // removed and the bottom VIP notice is hidden.
            case R.id.tv_VipDelayTime:
                vipDelayTime = 0;
                noticeHandler.removeMessages(202);
                cl_VipBottomNotice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets the app bar behavior's offset to 0 and re-expands it with animation. When the offset
     * is already 0 it does nothing.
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

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
    }

    /**
     * Logged in, it reuses one buy popup and refreshes it with the current entityClass on each
     * show. Logged out, it opens login with request 11002, and onActivityResult reopens the popup
     * after login.
     */
    private void showBuyYanClassPop() {
        if (UserComm.IsOnLine()) {
            if (popWindowForBuyYanXuanLesson == null) {
                popWindowForBuyYanXuanLesson = new PopWindowForBuyYanXuanLessonV2(this);
                popWindowForBuyYanXuanLesson.setOnYanXuanClickListener(this);
            }
            popWindowForBuyYanXuanLesson.setClassData(entityClass);
            popWindowForBuyYanXuanLesson.show();
        } else {
            Activity_Login.openForResult(this, 11002);
        }
    }

    protected PopWindowForBuyYanXuanLessonV2 popWindowForBuyYanXuanLesson;
    /**
     * Set in initClassDetail for yan classes. It gates the buy float on the intro tab.
     */
    protected boolean buyYanVisible;
    @ViewInject(R.id.ll_BehaviorRoot)
    public LinearLayout ll_BehaviorRoot;
    @ViewInject(R.id.fl_BuyYanXuan)
    public FrameLayout fl_BuyYanXuan;
    @ViewInject(R.id.tv_RightToBuy)
    public TextView tv_RightToBuy;
    @ViewInject(R.id.tv_BuyAllVip)
    public TextView tv_BuyAllVip;
    protected PopWindowForShare popWindowForShare;
    protected PopWindowForShareAndGive popWindowForShareAndGive;
    /**
     * True while a share is waiting on login. initClassDetail clears it after replaying the share
     * click.
     */
    protected boolean clickShare;

    /**
     * Called with share info for the class. The popup is created once, and each show takes the
     * class cover and name from entityClass, which must be loaded by then.
     */
    @Override
    protected void shareClass(Entity_ShareInfo obj) {
        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShare(this);
            popWindowForShare.setOnShareListener(this);
        }
        popWindowForShare.setImageBg(entityClass.getCover_img(), entityClass.getLesson_name());
        popWindowForShare.setShareInfo(obj);
        popWindowForShare.showAndMiss();
    }

    /**
     * The give-and-share popup is built once around the entityClass present at that time;
     * initClassDetail keeps it updated afterwards. A share sends the class id, the current chapter
     * id, the video play position and the give count.
     */
    @Override
    protected void giveClass(Entity_GiveLession entity_giveLession) {
        if (popWindowForShareAndGive == null) {
            popWindowForShareAndGive = new PopWindowForShareAndGive(this, entityClass);
            popWindowForShareAndGive.setLessionShareListener(new LessionShareListener() {
                @Override
                public void toShareLession(PopWindowForShareAndGive giveClassPop, TempView_Share v, int giveNum) {
                    if (v != null) {
                        v.shareClassReq("" + entityClass.getId(), nowChaperId, fragmentClassVideo.getPlayPosition() + "", giveNum);
                    }
                }

            });
        }
        popWindowForShareAndGive.setClass(entity_giveLession);
        popWindowForShareAndGive.showAndMiss();
    }

    /**
     * A successful share refreshes the share data through getShareReq; a failure is ignored.
     */
    @Override
    public void onShareResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            getShareReq();
        }
    }

    /**
     * Shows the bottom fragment at the given position using the same tag lookup as
     * onBottomTabSelectListener, without that listener's add-note and buy-float updates.
     */
    @Override
    public void onTabSelect(int position) {
        if (bottomFragmentList != null && position < bottomFragmentList.size()) {
            ShowFragmentUnAnimation(bottomFragmentList.get(position).getFragmentTag());
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Applies freshly loaded class data: it sets the class flags, broadcasts the entity to every
     * fragment, chooses the chapter to play, and computes purchase and VIP notice visibility. A
     * type of 10 also re-applies canotPlayClideIndex. When entityClass is null, only the share
     * popup sync and the pending share click run.
     */
    @Override
    protected void initClassDetail(int type, int refresh) {
        super.initClassDetail(type, refresh);
        if (entityClass != null) {
            // line_type 2 marks a yan class, and a video_id of 0 marks an audio-only class.
            isYanClass = entityClass.getLine_type() == 2;
            singleMusic = entityClass.getVideo_id() == 0;

            // Shows the note count on tab 2 only when positive; for example, 5 notes gives "笔记(5)"
            // and 0 gives "笔记".
            stl_Detail.getTitleView(2).setText("笔记" + (entityClass.getLessons_note_nums() > 0 ? "(" + entityClass.getLessons_note_nums() + ")" : ""));
            // The pager is locked only for a yan class that is also audio-only. vpCanScroll reads
            // this lock everywhere else.
            vp_Download.setScanScroll(!(isYanClass && singleMusic));
            if (!vpCanScroll()) {//音频课，默认音频
                stl_Tab.setCurrentTab(1);//音频
            }
            ((Fragment_Class_VideoV2) fragmentList.get(0)).onEvent(AppCommInfo.EventCode.SendData_GonePlayChangeBtn, vpCanScroll());
            ((Fragment_Class_MusicV2) fragmentList.get(1)).onEvent(AppCommInfo.EventCode.SendData_GonePlayChangeBtn, vpCanScroll());

            // The single-lesson buy button exists only for yan classes.
            tv_BuyOneLession.setVisibility(isYanClass ? View.VISIBLE : View.GONE);

            boolean isBuy = entityClass.getIs_buy() == 1;
            boolean isPay = entityClass.getIs_pay() == 1;

            // Every top fragment, bottom fragment and the chapter list gets the same entity under
            // EventCode.sendData.
            if (fragmentList != null) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((BaseFragment) fragmentList.get(i)).onEvent(AppCommInfo.EventCode.sendData, entityClass);
                }
            }
            if (bottomFragmentList != null) {
                for (int i = 0; i < bottomFragmentList.size(); i++) {
                    bottomFragmentList.get(i).onEvent(AppCommInfo.EventCode.sendData, entityClass);
                }
            }
            fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.sendData, entityClass);
            tv_TopByTitle.setText(entityClass.getLesson_name());
            List<Entity_Chapter> chapter_list = entityClass.getChapter_list();
            // A null list becomes empty so the size checks below work without null tests.
            if (chapter_list == null) chapter_list = new ArrayList<>();
            if (chapter_list == null || chapter_list.size() == 0) {
                Toa("该课程暂无内容");
            } else {
                // Copies the class name into every chapter, so each chapter carries its lesson
                // name.
                for (int i = 0; i < chapter_list.size(); i++) {
                    chapter_list.get(i).setLesson_name(entityClass.getLesson_name());
                }
            }
            tv_VipNoticeTitle.setText(entityClass.getLessons_details_desc());
            tv_VipUserDayNum.setText(entityClass.getUse_days());
            tv_VipUseMoneyNum.setText(entityClass.getUse_days_money());
            tv_BottomToBuy.setText("购买VIP·" + entityClass.getLessons_details_intro());
            // Branch where the service already holds this lesson. With a history chapter, the
            // service's position is kept when its playing music's lessons_id equals
            // fromHistoryChaperId; otherwise the history chapter is looked up and played if
            // canTest allows, or handed to the chapter list as a click.
            if (ServiceHasMusic && ThisLessionIfSameToService) {
                if (fromHistoryChaperId != -1) {
                    if (musicBtnUtil.getPlayService().getPlayingMusic() != null && musicBtnUtil.getPlayService().getPlayingMusic().getLessons_id() == fromHistoryChaperId) {
                        nowPlayingPos = musicBtnUtil.getPlayService().getPlayingPosition();
                    } else {
                        int chaperPos = getHistoryChaperPos(fromHistoryChaperId, chapter_list);
                        if (fragment_class_chapterListV3.canTest(chapter_list.get(chaperPos))) {
                            nowPlayingPos = chaperPos;
                            nowChaperId = fromHistoryChaperId + "";
                            playByMusicAutoChange();
                            if (chapter_list != null && chapter_list.size() > chaperPos) {
                                tv_TopByTitle.setText(chapter_list.get(chaperPos).getChapter_name());
                            }
                            if (vp_Download.getCurrentItem() == 0) {
                                fragmentClassVideo.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                            } else {
                                fragmentClassMusic.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                            }
                            // Records the started chapter in the play history for this class.
                            Request_History.CreateObj().addChapterHistory(classId, nowChaperId);
                        } else {
                            fragment_class_chapterListV3.OnRItemClick(null, null, chaperPos);

                        }
                    }
                } else {
                    // Without a history chapter, a playing service supplies both position and id.
                    // Otherwise the saved position is used, and an out-of-range position such as
                    // -1 falls back to chapter 0 for the id lookup.
                    if (musicBtnUtil.isPlaying()) {
                        nowPlayingPos = musicBtnUtil.getPlayService().getPlayingPosition();
                        nowChaperId = musicBtnUtil.getPlayService().getPlayingMusic().getId();
                    } else {

                        nowPlayingPos = musicBtnUtil.getPlayingPos();
                        boolean videoIsOpen = musicBtnUtil == null ? false : musicBtnUtil.videoIsOpen();
                        if (videoIsOpen) {
                            fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.SendData_ClickLessionIndex, nowPlayingPos);
                        }
                        nowChaperId = chapter_list.size() == 0 ? null : chapter_list.get(nowPlayingPos >= 0 && nowPlayingPos < chapter_list.size() ? nowPlayingPos : 0).getId();
                    }
                    // Negative positions are clamped to 0 before playback restarts from the music
                    // side.
                    if (nowPlayingPos < 0) nowPlayingPos = 0;
                    playByMusicAutoChange();
                    if (chapter_list.size() > nowPlayingPos && nowPlayingPos > -1) {
                        tv_TopByTitle.setText(chapter_list.get(nowPlayingPos).getChapter_name());
                    }
                }
            } else if (chapter_list.size() > 0) {
                // Without a history chapter, playback starts at index 0.
                int chaperPos = (fromHistoryChaperId != -1) ? getHistoryChaperPos(fromHistoryChaperId, chapter_list) : 0;
                if (fragment_class_chapterListV3.canTest(chapter_list.get(chaperPos))) {
                    nowPlayingPos = chaperPos;
                    nowChaperId = (fromHistoryChaperId != -1) ? fromHistoryChaperId + "" : (chapter_list.size() == 0 ? null : chapter_list.get(0).getId());
                    if (chapter_list.size() != 0) {
                        tv_TopByTitle.setText(chapter_list.get(0).getChapter_name());
                    }
                    playByMusicAutoChange();
                    // Marks the service as showing video whenever playback is started from this
                    // branch.
                    if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null)
                        musicBtnUtil.getPlayService().setVideoIsOpen(true);
                    if (vp_Download.getCurrentItem() == 0) {
                        fragmentClassVideo.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                    } else {
                        fragmentClassMusic.onEvent(AppCommInfo.EventCode.SendData_PlayVideo, null);
                    }
                    Request_History.CreateObj().addChapterHistory(classId, nowChaperId);
                } else {
                    fragment_class_chapterListV3.OnRItemClick(null, null, chaperPos);
                }
            }

            // An empty chapter list sends no chapter.
            if (chapter_list.size() > nowPlayingPos) {
                SendDataByTag("笔记", AppCommInfo.EventCode.SendChapterData, chapter_list.get(nowPlayingPos));
                SendDataByTag("雅集", AppCommInfo.EventCode.SendChapterData, chapter_list.get(nowPlayingPos));
            }
            // hasTrial is true when any chapter has is_shi equal to 1.
            boolean hasTrial = false;
            for (int i = 0; i < chapter_list.size(); i++) {
                Entity_Chapter chapter = chapter_list.get(i);
                if (chapter.getIs_shi() == 1) {
                    hasTrial = true;
                    break;
                }
            }
            // vipType is -1 when no lessons_details_exp exists. The top buy notice shows when
            // nothing is bought or paid and there is no trial chapter, or when bought but not paid
            // with vipType 1 and no trial. For example, isBuy true, isPay false, vipType 1 and no
            // trial gives visible.
            if (isYanClass) {
                int vipType = entityClass.getLessons_details_exp() == null ? -1 : entityClass.getLessons_details_exp().getVip_type();
                tv_VipTopNotice.setText(vipType != 1 ? "试看结束，由于版权方要求，本课程VIP会员免费观看\n非VIP会员可单课购买。" : "试看结束，由于版权方要求，本课程VIP会员可优惠价购买\n非VIP会员可单课购买。");
                topBuyNoticeVisible = ((!isBuy && !isPay && !hasTrial) || (isBuy && !isPay && vipType == 1 && !hasTrial)) ? true : false;

                fl_TopBuyNotice.setVisibility(topBuyNoticeVisible ? View.VISIBLE : View.GONE);
                // The buy float is hidden when paid, when bought with vipType 0, or when a
                // logged-in user has is_agent or is_son_agent equal to 1.
                buyYanVisible = !(isPay || (isBuy && (vipType == 0)) || (UserComm.IsOnLine() && (UserComm.userInfo.getIs_agent() == 1 || UserComm.userInfo.getIs_son_agent() == 1)));
                fl_BuyYanXuan.setVisibility(buyYanVisible ? View.VISIBLE : View.GONE);
            } else {
                tv_VipTopNotice.setText("试看结束，本课程仅限VIP会员观看");
                // For other classes the top notice shows only when the class is not bought and has
                // no trial chapter.
                topBuyNoticeVisible = (isBuy || hasTrial ? false : true);
                fl_TopBuyNotice.setVisibility(topBuyNoticeVisible ? View.VISIBLE : View.GONE);
                fl_BuyYanXuan.setVisibility(View.GONE);
            }
            // Starts the per-second VIP countdown one second later for unbought non-yan classes.
            // The count continues from vipDelayTime's current value, which starts at 10 and is not
            // reset here.
            if (!isBuy && !isYanClass) {
                noticeHandler.removeMessages(202);
                noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(202), 1000);
            }
            // A type-10 load re-marks the stored unplayable chapter in the video page and chapter
            // list, stops the list's playing state, then clears the index back to 0.
            if (type == 10) {
                MLog.e("ttttt", "请求课程详情前的index=" + canotPlayClideIndex);
                ((Fragment_Class_VideoV2) fragmentList.get(0)).onEvent(AppCommInfo.EventCode.SendData_OneChapterNoPlay, canotPlayClideIndex);
                fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, canotPlayClideIndex);
                fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.VideoIsPlaying, false);
                canotPlayClideIndex = 0;
            }
        }
        // Keeps an existing give-and-share popup pointed at the latest class data.
        if (popWindowForShareAndGive != null) {
            popWindowForShareAndGive.setClassDetail(entityClass);
        }
        // Replays a share that was waiting on login.
        if (clickShare) {
            tv_Share.performClick();
            clickShare = false;
        }
    }

    /**
     * Like, share-count and collect callbacks from the base class are ignored on this screen.
     */
    @Override
    protected void initZan(int likeNum, boolean zan, String tag) {
    }

    @Override
    protected void initShareNum(Entity_ClassShareNum shareNum) {
    }

    @Override
    protected void initCollect(int num, String tag) {
    }


    @ViewInject(R.id.iv_VipNoticeImageBg)
    public RatioImageView iv_VipNoticeImageBg;
    /**
     * Landscape purchase overlay currently attached, created by initNotBuyFullNoticeView.
     */
    protected ClassNotBuyNotice classNotBuyNotice;

    /**
     * Shows the clickable trial notice for 3 s before video starts, then message 203 hides it.
     * Nothing is shown when no class is loaded or the top buy notice already covers it. For
     * non-yan classes vipType is -1.
     */
    private void showVip3sNotice() {
        if (entityClass == null || topBuyNoticeVisible) return;
        boolean isBuy = entityClass.getIs_buy() == 1;
        boolean isPay = entityClass.getIs_pay() == 1;
        int vipType = isYanClass && entityClass.getLessons_details_exp() != null ? entityClass.getLessons_details_exp().getVip_type() : -1;
        initTextViewClickContent(vipType, isBuy, isPay, isYanClass);
        tv_Vip3SNotice0.setVisibility(View.VISIBLE);
        noticeHandler.removeMessages(203);
        noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(203), 3000);
    }

    /**
     * Picks the notice text and the character ranges, end exclusive, that become clickable. These
     * offsets index into the fixed strings here, so any text edit must move them. A range of -1
     * means no span. For example, a yan class with vipType 0 that is not bought gets the VIP span
     * at 11 to 17 and the buy span at 21 to 26; once bought, the default text appears with no
     * spans.
     */
    private void initTextViewClickContent(int vipType, boolean isBuy, boolean isPay, boolean isYanClass) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String noticeText = "本节课为VIP课程，您可免费观看。";
        // 点击后开通会员的文字区间
        int vipNumStart;
        int vipNumEnd;
        // 点击后弹出单课购买的文字区间
        int buyNumStart;
        int buyNumEnd;
        if (isYanClass) {
            if (vipType == 0) {
                if (!isBuy) {
                    noticeText = "本节课为试看课程，请 开通VIP 或直接 购买本课 ";
                }
                vipNumStart = (isBuy ? -1 : 11);
                vipNumEnd = (isBuy ? -1 : 17);
                buyNumStart = (isBuy ? -1 : 21);
                buyNumEnd = (isBuy ? -1 : 26);
            } else if (vipType == 1) {
                if (!isPay) {
                    noticeText = isBuy ? "应版权方要求，本节课为试看课程，VIP会员可优惠价 购买本课 " : "应版权方要求，需付费观看，请 开通VIP优惠 购买本课 或直接 购买本课 ";
                }
                vipNumStart = (isPay ? -1 : (isBuy ? 26 : 15));
                vipNumEnd = (isPay ? -1 : (isBuy ? 31 : 23));
                buyNumStart = (isPay || isBuy ? -1 : 32);
                buyNumEnd = (isPay || isBuy ? -1 : 37);
            } else {
                noticeText = null;
                vipNumStart = -1;
                vipNumEnd = -1;
                buyNumStart = -1;
                buyNumEnd = -1;
            }
        } else {
            if (!isBuy) {
                noticeText = "本节课为试看课程,观看完整课程请 开通VIP会员 ";
            }
            vipNumStart = (isBuy ? -1 : 17);
            vipNumEnd = (isBuy ? -1 : 25);
            buyNumStart = -1;
            buyNumEnd = -1;
        }
        builder.append(noticeText);
        if (vipNumStart > -1 && vipNumEnd > -1) {
            builder.setSpan(new NoLineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (UserComm.IsOnLine()) {
                        Activity_MemberCentre.Companion.open(Activity_ClassDetailV3.this);
                    } else {
                        Activity_Login.openForResult(Activity_ClassDetailV3.this, 11001);
                    }
                }
            }, vipNumStart, vipNumEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (buyNumStart > -1 && buyNumEnd > -1) {
            builder.setSpan(new NoLineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showBuyYanClassPop();
                }
            }, buyNumStart, buyNumEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what lets the clickable spans receive taps.
        tv_Vip3SNotice0.setMovementMethod(LinkMovementMethod.getInstance());
        tv_Vip3SNotice0.setText(builder);
    }


    /**
     * Finds the index of the chapter whose string id equals the given id; for example, id 57 with
     * ids ["12","57"] gives 1. It returns 0 when the id is negative, the list is null or empty, or
     * nothing matches.
     */
    private int getHistoryChaperPos(int fromHistoryChaperId, List<Entity_Chapter> chapter_list) {
        int chaperPos = 0;
        if (fromHistoryChaperId > -1 && chapter_list != null && chapter_list.size() > 0)
            for (int i = 0; i < chapter_list.size(); i++) {
                Entity_Chapter chapter = chapter_list.get(i);
                if (("" + fromHistoryChaperId).equals(chapter.getId())) {
                    chaperPos = i;
                    break;
                }
            }
        return chaperPos;
    }

    /**
     * EventBus subscriber. A login resets hasClossLessionCard and reloads with 1. Code 10010
     * passes its boolean data to buyYanSucess with no price. Code 10011 reloads with 0.
     */
    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event != null) {
            switch (event.getStatus()) {
                case EventUpdate.LoginSussceful:
                    hasClossLessionCard = false;
                    getClassDetailReq(1);
                    break;
                case 10010:
                    buyYanSucess((boolean) event.getData(), null);
                    break;
                case 10011:
                    getClassDetailReq(0);
                    break;
            }
        }
    }

    /**
     * Posts Event_LSYJ 313 only when video is playing, always posts EventUpdate 10001, and
     * unregisters the phone listener with LISTEN_NONE before super. UMShareAPI is released last.
     */
    @Override
    protected void onDestroy() {
        if (getVideoIsPlaying()) EventBus.getDefault().post(new Event_LSYJ(313));
        EventBus.getDefault().post(new EventUpdate(10001));
        if (mTelephonyManager != null && myPhoneStateListener != null) {
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Runs all timed notices on the thread that created the activity. 200 hides the resume notice,
     * 201 hides the network notice, 202 is one countdown tick and 203 hides the 3 s trial notice.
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
                case 202:
                    // Each tick decrements and redraws. For example, 10 becomes 9 and shows "9s关闭"
                    // with the center content and bottom buy button. At 5 and below the text is
                    // "5s" and the right buy button replaces the bottom one. At 0 the notice hides
                    // and no further tick is scheduled.
                    vipDelayTime--;
                    tv_VipDelayTime.setText(vipDelayTime + (vipDelayTime > 5 ? "s关闭" : "s"));
                    cl_VipBottomNotice.setVisibility(vipDelayTime <= 0 ? View.GONE : View.VISIBLE);
                    ll_VipNoticeCenterContent.setVisibility(vipDelayTime > 5 ? View.VISIBLE : View.GONE);
                    tv_BottomToBuy.setVisibility(vipDelayTime > 5 ? View.VISIBLE : View.GONE);
                    tv_RightToBuy.setVisibility(vipDelayTime > 5 ? View.GONE : View.VISIBLE);
                    tv_VipNoticeInfo.setText(vipDelayTime > 5 ? "正在免费试用VIP，付费后可享更多特权" : "正在免费试用VIP卡");
                    // Removing first keeps at most one tick pending, so the count never speeds up.
                    noticeHandler.removeMessages(202);
                    if (vipDelayTime > 0) noticeHandler.sendMessageDelayed(noticeHandler.obtainMessage(202), 1000);
                    break;
                case 203:
                    noticeHandler.removeMessages(203);
                    tv_Vip3SNotice0.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Seconds left on the VIP countdown. It is set to 0 when the user taps tv_VipDelayTime.
     */
    private int vipDelayTime = 10;
    @ViewInject(R.id.ll_VipNoticeCenterContent)
    public LinearLayout ll_VipNoticeCenterContent;
    @ViewInject(R.id.tv_VipUserDayNum)
    public TextView tv_VipUserDayNum;
    @ViewInject(R.id.tv_BottomToBuy)
    public TextView tv_BottomToBuy;
    @ViewInject(R.id.tv_VipUseMoneyNum)
    public TextView tv_VipUseMoneyNum;
    @ViewInject(R.id.tv_VipNoticeTitle)
    public TextView tv_VipNoticeTitle;
    @ViewInject(R.id.tv_VipNoticeInfo)
    public TextView tv_VipNoticeInfo;
    @ViewInject(R.id.tv_VipDelayTime)
    public TextView tv_VipDelayTime;
    @ViewInject(R.id.tv_NoticeInfo)
    public TextView tv_NoticeInfo;
    @ViewInject(R.id.tv_BottomAddNote)
    public TextView tv_BottomAddNote;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the state to the share SDK so it can restore its pending share.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Request 10997 opens the member centre after success. Requests 11001 and 11002 are logins
     * started by VIP or buy buttons, and they continue only when the user has not bought
     * (getIs_buy not 1). Every result is then forwarded to the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10997:
                if (resultCode == RESULT_OK) {
                    Activity_MemberCentre.Companion.open(getContext());
                }
                break;
            case 11001://点击了订阅VIP卡/会员/购买课程按钮，从而产生的登录跳转
                if (resultCode == RESULT_OK && UserComm.userInfo.getIs_buy() != 1) {
                    Activity_MemberCentre.Companion.open(getContext());
                }
                break;
            case 11002:
                if (resultCode == RESULT_OK && UserComm.userInfo.getIs_buy() != 1) {
                    if (popWindowForBuyYanXuanLesson == null) {
                        popWindowForBuyYanXuanLesson = new PopWindowForBuyYanXuanLessonV2(this);
                        popWindowForBuyYanXuanLesson.setOnYanXuanClickListener(this);
                    }
                    popWindowForBuyYanXuanLesson.setClassData(entityClass);
                    popWindowForBuyYanXuanLesson.show();
                }
                break;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Hands playback across when the page changes. Going to video reads whether music was playing,
     * pauses it, and restarts video at the music position, playing only if music was; the audio
     * direction mirrors this. It does nothing before the video fragment and musicBtnUtil exist.
     */
    @Override
    public void onPageSelected(int i) {
        if (fragmentClassVideo == null || musicBtnUtil == null) return;
        tabPosition = i;
        switch (i) {
            case 0:
                final boolean isPlaying = musicBtnUtil.isPlaying();
                fragmentClassMusic.PauseMusic();
                long currentPosition = musicBtnUtil == null ? 0 : musicBtnUtil.getCurrentPosition();
                fragmentClassVideo.restartVideo(currentPosition, isPlaying);
                if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null)
                    musicBtnUtil.getPlayService().setVideoIsOpen(true);
                break;
            case 1:
                final boolean videoIsPlaying = fragmentClassVideo.videoIsPlaying();
                fragmentClassVideo.pauseVideo();
                fragmentClassMusic.restartMusic(fragmentClassVideo.getPlayingTime(), videoIsPlaying);
                if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null)
                    musicBtnUtil.getPlayService().setVideoIsOpen(false);
                break;
        }

        // Records the page in the base class, then shows the resume notice only on the video page
        // while it is marked selected.
        setViewPagerPosition(i);
        if (ll_Notice.isSelected()) ll_Notice.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Closing the float view pauses the player on the current page, and hides the float button
     * only when that player was actually playing.
     */
    @Override
    public void onMusicBtn(View v) {
        switch (v.getId()) {
            case R.id.tv_CloseFloatView:
                int currentItem = vp_Download.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        boolean b = fragmentClassVideo.videoIsPlaying();
                        if (b) {
                            fragmentClassVideo.pauseVideo();
                            musicBtnUtil.setFloatBtnVisible(false);
                        }
                        break;
                    case 1:
                        boolean playing = musicBtnUtil.isPlaying();
                        if (playing) {
                            fragmentClassMusic.PauseMusic();
                            musicBtnUtil.setFloatBtnVisible(false);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Forwards the closed task position to whichever top fragment the tab strip shows.
     */
    @Override
    public void onTaskClose(Object MyTaskAdapter, int position) {
        int currentTab = stl_Tab.getCurrentTab();
        ((BaseFragment) fragmentList.get(currentTab)).onEvent(AppCommInfo.EventCode.Status_TaskStatus, position);
    }

    @Override
    public boolean getVideoIsPlaying() {
        return fragmentClassVideo != null && fragmentClassVideo.videoIsPlaying();
    }

    /**
     * Mirrors the music playing state on the top play button and on both chapter list receivers.
     */
    @Override
    public void onMusicPlaying(Fragment_BaseMusic fragment_musicDetail, boolean isPlaying) {
        tv_TopByPlay.setSelected(isPlaying);
        SendDataByTag("章节列表", AppCommInfo.EventCode.VideoIsPlaying, isPlaying);
        fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.VideoIsPlaying, isPlaying);
    }

    /**
     * Routes the header play button to the player on the current top tab.
     */
    @Override
    protected void clickMusicPlayBtn() {
        super.clickMusicPlayBtn();
        switch (stl_Tab.getCurrentTab()) {
            case 0:
                fragmentClassVideo.clickPlayBtn();
                break;
            case 1:
                fragmentClassMusic.clickPlayBtn();
                break;
        }
    }

    /**
     * Registers for call-state changes. onDestroy unregisters this same listener.
     */
    private void initTelephone() {
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneStateListener = new MyPhoneStateListener();
        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    protected MyPhoneStateListener myPhoneStateListener;

    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
        }
    }


    protected TelephonyManager mTelephonyManager;

    /**
     * Passes the popup's chapter id and the note fields to addNoteReq; addNoteSucess closes the
     * popup on success.
     */
    @Override
    public void onAddNote(PopWindowForAddNoteV3 v, String noteContent, String start, int moduleType, int isShare, String tag, String tag2) {
        addNoteReq(start, v.getChapterId(), noteContent, "1", moduleType, tag2, isShare, tag);
    }


    protected PopWindowForStudyEnd popWindowForStudyEnd;

    /**
     * A finished chapter opens the study-end popup.
     */
    @Override
    protected void oneChapterEnd() {
        showStudyEndPop();
    }

    /**
     * Empty text is rejected with a toast; otherwise it is sent with addCloseLessonsReq.
     */
    @Override
    public void onStudy(PopWindowForStudyEnd popWindowForStudyEnd, String content) {
        if (!TextUtils.isEmpty(content)) {
            addCloseLessonsReq(content);
        } else {
            Toa("请输入内容");
        }
    }

    @Override
    public void onResContent(PopWindowForStudyEnd popWindow, String content) {

    }

    /**
     * Returns the video page from landscape through backVideo; it does nothing in portrait.
     */
    private void quitFullScreen() {
        if (!isPort() && fragmentClassVideo != null) {
            fragmentClassVideo.backVideo();
        }
    }

    /**
     * Leaves landscape first, then shows the reused popup titled with the class name, so
     * entityClass must be loaded.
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
     * Any exception from dismiss is swallowed, including the null case when the popup was never
     * created.
     */
    @Override
    protected void addStudyCardSucess() {
        try {
            popWindowForStudyEnd.dismiss();
        } catch (Exception e) {
        }

    }

    /**
     * Every orientation other than landscape counts as portrait here.
     */
    private boolean isPort() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the video page resume its DLNA state each time the screen returns to the
        // foreground.
        if (fragmentClassVideo != null) fragmentClassVideo.onVideoDLNAResume();
    }

    /**
     * Ignored while the pager is locked for audio-only yan classes.
     */
    public void changeVpToPosition(int cut_type) {
        if (vpCanScroll()) stl_Tab.setCurrentTab(cut_type);
    }

    public boolean vpCanScroll() {
        return vp_Download.isCanScroll();
    }

    /**
     * Maps popup click types 0 and 1 to buyStrictLessonsPayReq with false and true, and type 2 to
     * lessonsPayByScoreReq; other types do nothing.
     */
    @Override
    public void onYanXuanClick(PopWindowForBuyYanXuanLessonV2 popWindowForBuyYanXuanLesson, int clickType) {
        switch (clickType) {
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
     * When the screen was opened via openHasPaySucess, success opens the pay-success screen and
     * finishes this one. Otherwise it toasts, posts EventUpdate 10001, closes the buy popup, shows
     * the success popup (titled "课程" when no class is loaded), and reloads the class.
     */
    @Override
    protected void buyYanSucess(boolean success, String price) {
        if (success) {
            if (success && hasPaySucess) {
                Activity_LivePaySucess.open(this);
                finish();
                return;
            }
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            if (popWindowForBuyYanXuanLesson != null && popWindowForBuyYanXuanLesson.isShow())
                popWindowForBuyYanXuanLesson.dismiss();
            if (popWindowForYanXuanLessonBuySuccess == null)
                popWindowForYanXuanLessonBuySuccess = new PopWindowForYanXuanLessonBuySuccess(this);
            popWindowForYanXuanLessonBuySuccess.setTitle(entityClass == null ? "课程" : ("《" + entityClass.getLesson_name() + "》"), price);
            popWindowForYanXuanLessonBuySuccess.show();
            getClassDetailReq(0);
        } else {
            Toa("支付失败");
        }
    }

    protected PopWindowForYanXuanLessonBuySuccess popWindowForYanXuanLessonBuySuccess;

    /**
     * After the base handling, it closes the note popup and tells the fragment tagged "笔记" to
     * refresh its notes.
     */
    @Override
    protected void addNoteSucess() {
        super.addNoteSucess();
        if (popWindowForAddNoteV3 != null) popWindowForAddNoteV3.dismiss();
        SendDataByTag("笔记", AppCommInfo.EventCode.SendData_UpdataNote, null);
    }

    /**
     * Reads the position of the player on the current page, taking 0 for music when musicBtnUtil
     * is null. With needPause, that player is paused; music is paused only while it is playing.
     */
    private long getPlayingTime(boolean needPause) {
        long currentPosition = 0;
        if (vp_Download.getCurrentItem() == 0) {
            currentPosition = fragmentClassVideo.getPlayPosition();
            if (needPause) {
                fragmentClassVideo.pauseVideo();
            }
        } else {
            currentPosition = musicBtnUtil == null ? 0 : musicBtnUtil.getCurrentPosition();
            if (musicBtnUtil != null && musicBtnUtil.isPlaying()) {
                if (needPause) {
                    musicBtnUtil.playPauseMusic();
                }
            }
        }
        return currentPosition;
    }

    protected PopWindowForAddNoteV3 popWindowForAddNoteV3;
    @ViewInject(R.id.tv_Vip3SNotice0)
    public TextView tv_Vip3SNotice0;
    @ViewInject(R.id.fl_TopBuyNotice)
    public FrameLayout fl_TopBuyNotice;
    /**
     * Set in initClassDetail; when true, showVip3sNotice is suppressed.
     */
    boolean topBuyNoticeVisible;

    @Override
    protected void getVideoCutPicList(List<String> list, Entity_Chapter entity_chapter, Entity_Note entity_note) {
        super.getVideoCutPicList(list, entity_chapter, entity_note);
    }

    @ViewInject(R.id.fl_TopContainer)
    public FrameLayout fl_TopContainer;
    @ViewInject(R.id.cl_VipBottomNotice)
    public CoordinatorLayout cl_VipBottomNotice;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    /**
     * Returns at once on null share info. The popup and its listeners are created once. A
     * successful share reports the share type through chapterShareEndReq. Both the title and the
     * right button follow one rule: a yan class with vipType 1 offers single-lesson purchase,
     * anything else offers membership.
     */
    @Override
    protected void shareUnLockLession(Entity_ShareInfo shareInfo, Entity_Chapter lession) {
        if (shareInfo == null) return;
        if (popWindowForUnlockLession == null) {
            popWindowForUnlockLession = new PopWindowForUnlockLession(this);
            popWindowForUnlockLession.setOnShareListener(new OnShareListener() {
                @Override
                public void onShareResult(boolean shareResultType, Object shareType) {
                    if (shareResultType)
                        chapterShareEndReq(shareType.toString());
                }
            });
            popWindowForUnlockLession.setOnUnlockListener(new OnUnlockListener() {
                @Override
                public void onUnlockRightBtn(Entity_Chapter entity_chapter) {
                    int vipType = entityClass.getLessons_details_exp() == null ? -1 : entityClass.getLessons_details_exp().getVip_type();
                    if (isYanClass && vipType == 1) {
                        showBuyYanClassPop();
                    } else {
                        Activity_MemberCentre.Companion.open(Activity_ClassDetailV3.this);
                    }
                }
            });
        }
        int vipType = entityClass.getLessons_details_exp() == null ? -1 : entityClass.getLessons_details_exp().getVip_type();
        popWindowForUnlockLession.setTitle(getString(isYanClass && vipType == 1 ? R.string.unlock_lession_Yan : R.string.unlock_lession), (isYanClass && vipType == 1) ? "购买单课" : "开通会员");
        popWindowForUnlockLession.setTag(lession.getId());
        popWindowForUnlockLession.setShareInfo(shareInfo);
        popWindowForUnlockLession.setEntity_chapter(lession);
        popWindowForUnlockLession.show();
    }

    protected PopWindowForUnlockLession popWindowForUnlockLession;

    /**
     * Code 6000 carries a boolean. When true and both video and music are playing, the chapter
     * list follows the music position and playMusic is paused; isFirst is cleared only when Jzvd's
     * temporary pause state is playing. When false on the video tab with video recorded as playing
     * and music stopped, music is seeked to its saved position and resumed. Code 306 refreshes the
     * share counts.
     */
    @Subscribe
    public void eventBusLSYJ(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            switch (event_lsyj.getCode()) {
                case 6000:
                    boolean isPlaying = (boolean) event_lsyj.getObj();
                    boolean videoIsPlaying = (boolean) fragmentClassVideo.onEvent(AppCommInfo.EventCode.SendData_VideoTMPRecordIsPlaying, null);
                    if (isPlaying) {
                        if (videoIsPlaying && musicBtnUtil.isPlaying()) {
                            int position = musicBtnUtil.getPlayingPos();
                            if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PLAYING)
                                fragmentClassVideo.isFirst = false;
                            fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.SendData_ClickLessionIndex, position);
                            musicBtnUtil.playPauseMusic();
                        }
                    } else {
                        if (musicBtnUtil != null && stl_Tab.getCurrentTab() == 0 && videoIsPlaying && !musicBtnUtil.isPlaying()) {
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

}
