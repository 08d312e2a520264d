/*
 * Hosts a three-tab video feed in a view pager with a sliding tab strip, backed by the recommend,
 * attention and collect fragments. The activity keeps references to the first two fragments and
 * drives their playback. Selecting a page restarts play in the chosen fragment and stops the other
 * one, while leaving the screen or receiving event code 700 stops both. Returning to the screen
 * restarts the current tab's fragment. A player view built at startup is handed to the recommend
 * fragment, and music from the music service is paused on every resume.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.fragment.live.no_live_broadcast.home.Fragemnt_NoLiveAttention;
import com.evlevex.client.ui.fragment.live.no_live_broadcast.home.Fragemnt_NoLiveRecommend;
import com.evlevex.client.ui.fragment.live.no_live_broadcast.home.Fragment_NoLiveCollect;
import com.evlevex.client.view.live.MyPLVideoView;
import com.cyretro.musicdemo.config.AppCache;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class Activity_NoLiveBroadcastHome extends BaseFragmentActivity {

    /**
     * Starts the screen with the Breathe transition when called from an activity; a null context
     * does nothing.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_NoLiveBroadcastHome.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nolive_broadcast_home;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        // Returning true keeps the base class's default status bar text color.
        return true;
    }
    @Override
    protected void classInit() {
        super.classInit();
        Window window = getWindow();
        // These flags let the screen show over the keyguard, turn the screen on and keep it on
        // while the window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;


    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;

    @ViewInject(R.id.vp_LiveList)
    public ViewPager vp_LiveList;

    /**
     * Kept so that page changes, pause, resume and the event bus can reach these two fragments
     * directly; the collect fragment is not kept, so it gets no playback calls.
     */
    Fragemnt_NoLiveRecommend fragemntNoLiveRecommend;
    Fragemnt_NoLiveAttention fragemntNoLiveAttention;
    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        //初始化播放器
        myPLVideoView = new MyPLVideoView(getApplicationContext());
        InitTab();
    }

        @Override
        protected void onPause() {
            super.onPause();
            // Stops video in both kept fragments whenever the screen leaves the foreground,
            // including when another screen opens over it.
            pauseAllVideoPlay();

        }

        /**
         * 停止所有界面的视频播放
         */
    private void pauseAllVideoPlay() {
        // The null checks cover a pause or an event that arrives before InitTab has built the
        // fragments.
        if(fragemntNoLiveRecommend!=null) {
            fragemntNoLiveRecommend.stopAllVideo();
        }
        if(fragemntNoLiveAttention!=null){
            fragemntNoLiveAttention.stopAllVideo();
        }
    }
    /**
     * 第一次加载不执行
     */
    boolean firstResume=true;
    @Override
    protected void onResume() {
        super.onResume();
        //暂停音乐播放
        if (AppCache.getPlayService()!=null&&AppCache.getPlayService().isPlaying()){
            AppCache.getPlayService().pause();
        }
        // The first resume comes right after setup, so it returns early; only resumes that follow
        // a pause restart the current page.
        if(firstResume){
            firstResume=false;
            return;
        }
        //回来的时候当前页开始播放
        int currentPostion = stl_Tab.getCurrentTab();

        // Dispatches on the current tab; for example, returning on tab 1 calls
        // restartVideoPlay(3,false) on the attention fragment only, and tab 2 does nothing.
        switch (currentPostion){
            case 0:
                if(fragemntNoLiveRecommend!=null) {
                    fragemntNoLiveRecommend.restartVideoPlay(3,false);
                }
                break;
            case 1:
                if(fragemntNoLiveAttention!=null) {
                    fragemntNoLiveAttention.restartVideoPlay(3,false);
                }
                break;
            case 2:

                break;

        }
    }

    MyPLVideoView myPLVideoView;

    private void InitTab() {
        String[] title = new String[]{"推荐", "关注", "收藏"};
        fragmentList = new ArrayList<>();
        fragemntNoLiveRecommend = Fragemnt_NoLiveRecommend.newInstance();
        fragmentList.add(fragemntNoLiveRecommend);
        fragemntNoLiveAttention = Fragemnt_NoLiveAttention.newInstance();
        fragmentList.add(fragemntNoLiveAttention);
        fragmentList.add(Fragment_NoLiveCollect.newInstance());
        //共有直播间
        fragemntNoLiveRecommend.onEvent(1005,myPLVideoView);
        stl_Tab.setViewPager(vp_LiveList,title, this, fragmentList);
        // A limit of 3 keeps all three pages alive when switching, so the kept fragment references
        // stay attached across page changes.
        vp_LiveList.setOffscreenPageLimit(3);

        vp_LiveList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                //变色
                stl_Tab.setTextUnselectColor(Color.parseColor(position == 2 ? "#000000" : "#ffffff"), position);
                stl_Tab.setTextSelectColor(Color.parseColor(position == 2 ? "#000000" : "#ffffff"), position);
                // Each video page restarts its own fragment with argument 1 and marks it as on
                // top, then stops and unmarks the other; on page 2 both are stopped and unmarked.
                switch (position){
                    case 0:
                        if(fragemntNoLiveRecommend!=null) {
                            fragemntNoLiveRecommend.restartVideoPlay(1,false);
                            fragemntNoLiveRecommend.setThisPageIsOnTop(true);
                        }
                        if(fragemntNoLiveAttention!=null){
                            fragemntNoLiveAttention.stopAllVideo();
                            fragemntNoLiveAttention.setThisPageIsOnTop(false);
                        }
                        break;
                    case 1:
                        if(fragemntNoLiveRecommend!=null) {
                            fragemntNoLiveRecommend.stopAllVideo();
                            fragemntNoLiveRecommend.setThisPageIsOnTop(false);
                        }
                        if(fragemntNoLiveAttention!=null){
                            fragemntNoLiveAttention.restartVideoPlay(1,false);
                            fragemntNoLiveAttention.setThisPageIsOnTop(true);
                        }
                        break;
                    case 2:
                        if(fragemntNoLiveRecommend!=null) {
                            fragemntNoLiveRecommend.stopAllVideo();
                            fragemntNoLiveRecommend.setThisPageIsOnTop(false);
                        }
                        if(fragemntNoLiveAttention!=null){
                            fragemntNoLiveAttention.stopAllVideo();
                            fragemntNoLiveAttention.setThisPageIsOnTop(false);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fg, int code, Object data) {
        // Child fragment events are not handled, and null is returned for every code.
        return null;
    }


    @ClickEvent({R.id.iv_back})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    protected ArrayList<Fragment> fragmentList;


    @Subscribe
    public void eventBus(Event_LSYJ event) {
        // Only event code 700 stops playback; null events and other codes are ignored.
        if (event != null && 700==event.getCode()) {
            pauseAllVideoPlay();
        }

    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
