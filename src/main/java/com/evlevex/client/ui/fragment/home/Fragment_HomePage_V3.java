/*
 * Builds and drives the app's home screen: a pull-to-refresh page of banner, capsule image,
 * daily-practice, new-class, free-class, offline, highlight-video and recommended lists. A refresh
 * fires two independent home requests, each rendered into its own group of adapters, and each
 * response's raw data string is saved so a cached copy can be shown if the network is slow. Taps
 * on list items, banners, the capsule image and a popup are routed to other activities, often
 * through a numeric target type. Daily-practice audio is coordinated with the music service that
 * the hosting Activity_Home exposes.
 */
package com.evlevex.client.ui.fragment.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_GetFreeClass;
import com.evlevex.client.adapter.home.main.Adapter_HomeBottomLike;
import com.evlevex.client.adapter.home.main.Adapter_HomeDayClassV3;
import com.evlevex.client.adapter.home.main.Adapter_HomePointVideo_V3;
import com.evlevex.client.adapter.home.main.Adapter_OfflineElectiveLession;
import com.evlevex.client.adapter.home.main.Adapter_OfflineRequireClass;
import com.evlevex.client.adapter.home.main.Adapter_RecommendClass_V3;
import com.evlevex.client.adapter.home.main.Adapter_RecommendMasterV3;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.Entity_HomeNewOne;
import com.evlevex.client.model.home.Entity_HomeV3Two;
import com.evlevex.client.model.home.Entity_JiaoNang;
import com.evlevex.client.model.home.Entity_ModelList;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.home.Request_GetHomeV3_One;
import com.evlevex.client.request.home.Request_GetHomeV3_Two;
import com.evlevex.client.request.other.Request_CeShi;
import com.evlevex.client.request.userInfo.Request_UpdateModal;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassDetail;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.pointVideo.Activity_PointVideoList;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_ElectiveLessonDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_ElectiveLessonList;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.evlevex.client.ui.activity.home.search.Activity_Home_Search;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ActivityH5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_JoinUsH5;
import com.evlevex.client.ui.activity.userCenter.Activity_ActivitiesInfo;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.popwindow.PopWindowForAnnualMember;
import com.evlevex.client.view.RoundImageLoader;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.banner.MyBanner;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;
import com.bradatec.AFiyFrame.view.immersionbar.ImmersionBar;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;

/**
 * Home page fragment that is its own listener for list items, pull-to-refresh, banner taps and the
 * annual-member popup, so every callback below is dispatched by view id, request type or target
 * type.
 */
public class Fragment_HomePage_V3 extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, OnBannerListener, PopWindowForAnnualMember.OnClickListener, PopWindowForAnnualMember.OnDismissListener {

    public static Fragment_HomePage_V3 newInstance() {
        return new Fragment_HomePage_V3();
    }

    @Override
    public String getFragmentTag() {
        return "首页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_v3;
    }


    @ViewInject(R.id.iv_ShiXiu)
    public ImageView iv_ShiXiu;
    @ViewInject(R.id.riv_BuyVipBanner)
    public ImageView riv_BuyVipBanner;
    @ViewInject(R.id.mxrv_Home)
    public MyXRefreshView mxrv_Home;
    @ViewInject(R.id.mxsv_Home)
    public MyXScrollView mxsv_Home;
    @ViewInject(R.id.tv_UpdateClassName)
    public TextView tv_UpdateClassName;
    @ViewInject(R.id.tv_NewClassDate)
    public TextView tv_NewClassDate;
    @ViewInject(R.id.tv_OfflineLabel)
    public TextView tv_OfflineLabel;
    @ViewInject(R.id.tv_MoreNewClass)
    public TextView tv_MoreNewClass;

    @ViewInject(R.id.mrv_DayClass)
    public MyRecyclerView mrv_DayClass;
    @ViewInject(R.id.mrv_GetFreeClass)
    public MyRecyclerView mrv_GetFreeClass;
    @ViewInject(R.id.mrv_NewClass)
    public MyRecyclerView mrv_NewClass;
    @ViewInject(R.id.mrv_OfflineClass)
    public MyRecyclerView mrv_OfflineClass;
    @ViewInject(R.id.mrv_OfflineElectiveClass)
    public MyRecyclerView mrv_OfflineElectiveClass;
    @ViewInject(R.id.mrv_HomePointVideo)
    public MyRecyclerView mrv_HomePointVideo;
    @ViewInject(R.id.mrv_RecommentMaster)
    public MyRecyclerView mrv_RecommentMaster;
    @ViewInject(R.id.mrv_LikeList)
    public MyRecyclerView mrv_LikeList;
    @ViewInject(R.id.banner)
    public MyBanner banner;
    @ViewInject(R.id.tv_search)
    public TextView tv_search;
    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle;
    @ViewInject(R.id.tv_CardList)
    public TextView tv_CardList;

    /**
     * Container whose size is adjusted for the status bar in DataInit.
     */
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;


    /**
     * One adapter per list; each starts empty in DataInit and is filled by setList from the two
     * home responses or their cached copies.
     */
    protected Adapter_HomeDayClassV3 adapterDayClass;
    protected Adapter_GetFreeClass adapterGetFreeClass;
    protected Adapter_RecommendClass_V3 adapterNewClass;
    protected Adapter_OfflineRequireClass adapterOfflineClass;
    protected Adapter_OfflineElectiveLession adapterOfflineElectiveLession;
    protected Adapter_HomePointVideo_V3 adapterHomePointVideo;
    protected Adapter_RecommendMasterV3 adapterRecommendMaster;
    protected Adapter_HomeBottomLike adapterHomeBottomLike;

    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Free-class entry from the first home response; tapping the free-class list or its buttons
     * does nothing until this is non-null.
     */
    protected Entity_Class giveLessionInfo;


    /**
     * Runs before onBind: sets up the status bar, then gives every list a layout manager and an
     * empty adapter so later setList calls and click wiring always find a non-null adapter.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        openStatus(true);
        AppUtil.AutoSteepProssByHeight(ll_Steep);

        mrv_DayClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterDayClass = new Adapter_HomeDayClassV3(getContext(), new ArrayList<>());
        mrv_DayClass.setAdapter(adapterDayClass);

        mrv_GetFreeClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterGetFreeClass = new Adapter_GetFreeClass(getContext(), new ArrayList<>());
        mrv_GetFreeClass.setAdapter(adapterGetFreeClass);

        mrv_NewClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterNewClass = new Adapter_RecommendClass_V3(getContext(), new ArrayList<>());
        mrv_NewClass.setAdapter(adapterNewClass);

        mrv_OfflineClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterOfflineClass = new Adapter_OfflineRequireClass(getContext(), new ArrayList<>());
        mrv_OfflineClass.setAdapter(adapterOfflineClass);

        // The horizontal lists refuse vertical scrolling so vertical drags go to the enclosing
        // scroll view instead of being taken by the row.
        mrv_OfflineElectiveClass.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterOfflineElectiveLession = new Adapter_OfflineElectiveLession(getContext(), new ArrayList<>());
        mrv_OfflineElectiveClass.setAdapter(adapterOfflineElectiveLession);

        mrv_HomePointVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterHomePointVideo = new Adapter_HomePointVideo_V3(getContext(), new ArrayList<>());
        mrv_HomePointVideo.setAdapter(adapterHomePointVideo);

        mrv_LikeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterHomeBottomLike = new Adapter_HomeBottomLike(getContext(), new ArrayList<>());
        mrv_LikeList.setAdapter(adapterHomeBottomLike);

        // Two-column grid for the recommended list.
        mrv_RecommentMaster.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterRecommendMaster = new Adapter_RecommendMasterV3(getContext(), new ArrayList<>());
        mrv_RecommentMaster.setAdapter(adapterRecommendMaster);

        // Top-refresh only: a pull calls onRefreshLoad, which reloads both halves of the page.
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Home, GcXRefreshMode.TopRefresh, getContext());
        banner.initBanner(new RoundImageLoader());
    }

    /**
     * Inner pager of the banner, kept so the pre-draw listener in onBind can resize it.
     */
    protected BannerViewPager bannerViewPager;

    /**
     * Wires listeners after DataInit; the final startRefresh triggers the first load through
     * onRefreshLoad, so the adapters' click listeners are already in place when data arrives.
     */
    @Override
    public void onBind() {
        super.onBind();
        // Calls the event handler directly, not through the bus, so the unread badge is set from
        // cached user info at once.
        eventBus(new EventUpdate(EventUpdate.FlashUserInfo));

        bannerViewPager=banner.getViewPager();

        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the resize runs only on the first draw and
                // setLayoutParams does not re-trigger it in a loop.
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
                // Width is the screen width less 32dp; height keeps a fixed ratio. Example: 1080
                // px screen at density 3 gives 1080 - 96 = 984 px wide and 984 / 2.2889 ≈ 429 px
                // high.
                int width = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(),32);

                layoutParams.width = width;
                layoutParams.height = (int) (width / 2.2889);
                MLog.d("aaaaa","width:"+bannerViewPager.getWidth());
                bannerViewPager.setLayoutParams(layoutParams);
                return true;
            }
        });

        banner.setOnBannerListener(this);
        adapterDayClass.setRClick(this);
        adapterNewClass.setRClick(this);
        adapterOfflineClass.setRClick(this);
        adapterHomePointVideo.setRClick(this);
        adapterOfflineElectiveLession.setRClick(this);
        adapterRecommendMaster.setRClick(this);
        adapterGetFreeClass.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
        // Hands the page's scroll view to the parent container; onTopStack sends it again whenever
        // this page returns to the top.
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Home);
    }

    /**
     * One handler for every annotated clickable view; several ids share a destination, and the
     * search box and message icon send signed-out users to login instead.
     */
    @ClickEvent({R.id.tv_CardList, R.id.cv_Offline,
            R.id.tv_MoreHomeClass, R.id.tv_DayClass, R.id.tv_search, R.id.fl_UserMsg,
            R.id.tv_MoreNewClass, R.id.tv_24class, R.id.tv_NewClassDate,
            R.id.tv_MorePointVideo, R.id.tv_MoreDayExercise, R.id.tv_MoreRecommendClass, R.id.tv_MoreOfflineClass, R.id.tv_MoreRecommendMaster,
            R.id.tv_MoreOfflineElectiveClass, R.id.tv_FreeExperience, R.id.riv_BuyVipBanner,
    })
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_CardList:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            // Capsule image taps reuse bannerClick with the capsule's own type, so the capsule
            // supports the same target types as banner slides; nothing happens before the first
            // response sets entityHome.
            case R.id.riv_BuyVipBanner: {//胶囊图片
                if (entityHome != null && entityHome.getCapsule_list() != null) {
                    Entity_JiaoNang capsule_list = entityHome.getCapsule_list();
                    bannerClick(capsule_list.getType(), capsule_list.getSlide_title(), capsule_list.getTarget_url(), capsule_list.getTarget_id(), capsule_list.getShare_info());
                }
            }
            break;
            case R.id.tv_FreeExperience://点击免费体验
            case R.id.tv_MoreHomeClass://全部领取体验按钮
                toGiveLession();
                break;
            case R.id.tv_search://搜索框
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                Activity_Home_Search.open(getActivity());
                break;
            case R.id.tv_MorePointVideo://点拨视频--更多
                Activity_PointVideoList.open(getContext(), -1);
                break;
            case R.id.cv_Offline://线下课程
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.tv_NewClassDate://最近更新
            case R.id.tv_MoreNewClass://新课上架--最新
                Activity_ClassList.open(getContext());
                break;
            case R.id.tv_24class://24节气
                Activity_ClassList.open(getActivity());
                break;
            case R.id.tv_DayClass://查看更多 每日一练
            case R.id.tv_MoreDayExercise://查看更多--更多
                Activity_DayClassList.open(getFragmentActivity(),false,null);
                break;
            case R.id.fl_UserMsg://消息
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                Activity_MessageList.open(getContext());
                break;
            case R.id.tv_MoreRecommendClass://推荐课程--更多
                Activity_ClassList.open(getActivity());
                break;
            case R.id.tv_MoreOfflineClass://线下必修课--更多
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.tv_MoreOfflineElectiveClass://线下选修课--更多
                Activity_ElectiveLessonList.open(getContext());
                break;
            case R.id.tv_MoreRecommendMaster://推荐老师的更多背后的列表
                Activity_ClassList.open(getActivity());
                break;

        }

    }

    /**
     * Opens the group-give page only once the first response has supplied giveLessionInfo; before
     * that it silently does nothing.
     */
    private void toGiveLession() {
        if (giveLessionInfo != null) {
            Activity_PinTuan.open(getActivity(), giveLessionInfo.getGroup_give_lessons_h5(),giveLessionInfo.getShare_info());
        }
    }


    /**
     * Dispatches on the adapter's id, which matches the id of the list that hosts it, then reads
     * the tapped row by position from that same adapter.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int pos) {
        switch (baseRecycleAdapter.getId()) {
            case R.id.mrv_DayClass://每日一练 list
            {
                // Prepares the service's daily-practice play list before opening the list screen,
                // and autoplay is requested only when the tapped child view is the play button.
                setupDayClass(adapterDayClass.getItem(pos).getId());
                Activity_DayClassList.open(getFragmentActivity(), view.getId()==R.id.fl_Play, adapterDayClass.getItem(pos).getId());
            }
            break;
            case R.id.mrv_GetFreeClass://免费领取课程精华版
                toGiveLession();
                break;
            case R.id.mrv_OfflineClass://线下必修课 list
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.mrv_OfflineElectiveClass://线下选修课 list
                Activity_ElectiveLessonDetail.open(getContext(), adapterOfflineElectiveLession.getItem(pos).getId()+"");
                break;
            case R.id.mrv_HomePointVideo://点播视频 list
                Activity_PointVideoList.open(getContext(), adapterHomePointVideo.getItem(pos).getId());
                break;
            case R.id.mrv_NewClass://新上架课程 list
                Activity_ClassDetail.open(getContext(), adapterNewClass.getItem(pos).getId() + "");
                break;
            case R.id.mrv_RecommentMaster://推荐老师 list
                Activity_ClassDetail.open(getContext(), adapterRecommendMaster.getItem(pos).getId() + "");
                break;
        }
    }

    /**
     * Preference keys under which the raw data strings of the two home responses are cached.
     */
    private final String ReqHomeDataKeyOne = "ReqHomeDataKey_One";
    private final String ReqHomeDataKeyTwo = "ReqHomeDataKey_Two";
    protected boolean openCache = true;//是否使用缓存的数据
    /**
     * Both start times are -1 when no cached fallback is pending; a positive value means the
     * request is in flight and the delayed cache read may still render.
     */
    protected long startOneTime = -1;//开始时间
    protected long startTwoTime = -1;//开始时间

    /**
     * Sends the first home request and schedules cache message 101 three seconds later, which only
     * renders if the response has not arrived by then.
     */
    private void getHomeReq() {
        Request_GetHomeV3_One request = new Request_GetHomeV3_One();
        showAndDismissLoadDialog(true);
        SendRequest(request);
        startCacheReqData(101, System.currentTimeMillis());
    }

    /**
     * Same as getHomeReq for the second request, using message 102 and startTwoTime.
     */
    private void getHomeReqTwo() {
        Request_GetHomeV3_Two request = new Request_GetHomeV3_Two();
        showAndDismissLoadDialog(true);
        SendRequest(request);
        startCacheReqData(102, System.currentTimeMillis());
    }

    /**
     * Handles both home responses; resetting the matching start time to -1 is what cancels the
     * pending cache fallback for that half of the page.
     */
    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        Response_Comm response = new Response_Comm(httpResponse);
        MLog.e("eeeee","请求的时间：" + response.getReqTime() + "@接口：" + httpResponse.getRequestTypeId());
        MLog.e("eeeee","请求的接口：" + httpResponse.getDataByString());
        showAndDismissLoadDialog(false);

        switch (httpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetHome:
                // Reports slow responses for this request id; see sendLJCeShi.
                sendLJCeShi(response.getReqTime(), "20008");
                startOneTime = -1;
                if (response.succeed()) {
                    initHomeOne(response.getDataToObj(Entity_HomeNewOne.class));
                    // Saves the raw "data" string rather than the parsed object, so
                    // readHomeDataOne can parse it back with the same entity class.
                    saveHomeDataOne(response.getResultsByString("data"));
                } else {
                    Toa(response.getErrMsg());
                }
                // The refresh indicator is closed only here and in the error and cache paths, not
                // on the second response, so it ends when the first half of the page is settled.
                gcXRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.GetHomeTwo:
                sendLJCeShi(response.getReqTime(), "20040");
                startTwoTime = -1;
                if (response.succeed()) {

                    initHomeTwo(response.getDataToObj(Entity_HomeV3Two.class));
                    saveHomeDataTwo(response.getResultsByString("data"));
                } else {
                    Toa(response.getErrMsg());
                }
                break;
        }
    }

    //首页第一次数据
    private void initHomeOne(Entity_HomeNewOne entityHomeNew) {
        // Renders the first response; it is called with either network data or cached data, and
        // ignores null so a failed parse leaves the page as it was.
        if (entityHomeNew != null) {
            // Kept so capsule taps in onClick can read the current capsule data later.
            this.entityHome = entityHomeNew;
            try {
                // Banner errors are caught so a bad slide list does not stop the rest of the page
                // from rendering.
                banner.update(entityHome.getSlide_list());
            } catch (Exception e) {
                MLog.e("aaaaa", "加载轮播图异常=" + e.getMessage());
            }

            adapterDayClass.setList(entityHome.getDay_list());
            adapterNewClass.setList(entityHome.getNew_lessons_list());

            // Re-marks which daily-practice item is playing, because setList just replaced the
            // rows.
            initAdapterPlayPos();

            // The capsule's own cover is preferred; without a capsule the page-level VIP cover is
            // used for the same image view.
            if (entityHome.getCapsule_list() != null) {//胶囊的数据
                Entity_JiaoNang capsule_list = entityHome.getCapsule_list();
                setupImageByNetSize(riv_BuyVipBanner, capsule_list.getVip_cover_img());
            } else {
                setupImageByNetSize(riv_BuyVipBanner, entityHome.getVip_cover_img());
            }
            giveLessionInfo = entityHome.getGroup_give_lessons();
            // When the response has no free-class entry, the free-class list keeps whatever it
            // showed before.
            if (giveLessionInfo != null) {
                List<Entity_Class> classList = new ArrayList<>();
                classList.add(giveLessionInfo);
                adapterGetFreeClass.setList(classList);

            }
            tv_UpdateClassName.setText(entityHome.getDay_nums_intro());
            tv_NewClassDate.setText(entityHome.getNew_desc());
            // Tells the parent the first daily-practice id so it can check the music service;
            // guarded so getItem(0) is never called on an empty list.
            if (entityHome.getDay_list() != null && entityHome.getDay_list().size() > 0) {
                SendPrent(AppCommInfo.EventCode.CheckServiceMusic, adapterDayClass.getItem(0).getId());
            }

            // Shows only the first modal entry, and only while IsShowPop is true; clearing the
            // flag keeps later refreshes from reopening it until a login-state event sets it
            // again. The window is created once and reused.
            if (entityHome.getModallist() != null && entityHome.getModallist().size() > 0 && IsShowPop) {
                if (popWindowForAnnualMember == null) {
                    popWindowForAnnualMember = new PopWindowForAnnualMember(getFragmentActivity());
                    popWindowForAnnualMember.setOnDismissListener(this);
                    popWindowForAnnualMember.setOnAnnualMemberListener(this);
                }
                popWindowForAnnualMember.show();
                popWindowForAnnualMember.setData(entityHome.getModallist().get(0));
                IsShowPop = false;
            }
            // The label is hidden when the intro text is null or empty.
            tv_OfflineLabel.setVisibility(TextUtils.isEmpty(entityHome.getShixiu_intro()) ? View.GONE : View.VISIBLE);
            tv_OfflineLabel.setText(entityHome.getShixiu_intro());
        }
    }

    //首页第二次数据
    private void initHomeTwo(Entity_HomeV3Two entityHomeV3Two) {
        // Renders the second response into three lists; called with network or cached data, and a
        // null entity changes nothing.
        if (entityHomeV3Two != null) {
            adapterRecommendMaster.setList(entityHomeV3Two.getRecommend_lessons_list());//推荐老师
            adapterOfflineClass.setList(entityHomeV3Two.getXia_shixiu_list());//线下必修课
            adapterHomePointVideo.setList(entityHomeV3Two.getHighlightlist());//点拨视频
        }
    }

    /**
     * On a network error the start times are left set, so a cached copy saved earlier can still be
     * shown when the three-second message fires.
     */
    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }

    /**
     * Both halves are requested together on every pull; page and limit are not used because this
     * page has no paging.
     */
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int page, int limit) {
        getHomeReq();
        getHomeReqTwo();
    }

    /**
     * Banner autoplay runs only while the fragment is started and is stopped in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }


    /**
     * Called when this page becomes the top page again; it re-sends the scroll view and restores
     * the status bar style set in DataInit.
     */
    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Home);
        openStatus(true);
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event != null) {
            switch (event.getStatus()) {
                case EventUpdate.LoginOtherDevice:
                case EventUpdate.LoginOutTime:
                case EventUpdate.LoginOut:
                    ShortcutBadger.removeCount(getContext());
                // The three logout cases fall through here after clearing the launcher badge, so
                // every login-state change re-arms the popup and reloads both halves of the page.
                case EventUpdate.LoginSussceful:
                    IsShowPop = true;
                    gcXRefreshViewUtil.startRefresh();
                    break;
                case EventUpdate.FlashUserInfo://刷新消息角标
                    // Badge and counter are only updated while signed in; a count of zero hides
                    // the counter and clears the launcher badge.
                    if (UserComm.IsOnLine()) {
                        int unread = UserComm.userInfo.getNo_read_message_nums();
                        tv_MsgCircle.setText(unread + "");
                        tv_MsgCircle.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                        if (unread > 0) {
                            ShortcutBadger.applyCount(getContext(), unread);
                        } else {
                            ShortcutBadger.removeCount(getContext());
                        }
                    }
                    break;
                case 10011:
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }
        }


    }


    @Override
    public void OnBannerClick(int pos) {
        Entity_Slide entBanner = (Entity_Slide) banner.getImageUrls().get(pos);
        if (entBanner == null) {
            return;
        }
        bannerClick(entBanner.getTarget_type(), entBanner.getSlide_title(), entBanner.getTarget_url(), entBanner.getTarget_id(), entBanner.getShare_info());
    }

    /**
     * Maps a numeric target type to a destination; types 5 and 12 open the same offline detail
     * screen, and unknown types do nothing. Example: type 3 with targetId 42 opens the master
     * detail for "42".
     */
    private void bannerClick(int type, String title, String targetUrl, int targetId, Entity_ShareInfo shareInfo) {
        switch (type) {
            case 1://精品年课
                Activity_MemberCentre.Companion.open(getContext());
                break;
            case 2://24课程详情
                Activity_ClassDetail.open(getContext(), targetId + "");
                break;
            case 3://老师详情
                Activity_MasterDetail.open(getContext(), targetId + "");
                break;
            case 4://直接跳H5
                Activity_H5.open(getmContext(), title, targetUrl, shareInfo);
                break;
            case 5://线下课详情
                Activity_OfflineLessonDetailNew.Companion.open(getContext(), targetId);
                break;
            case 6://24节气
                Activity_ClassList.open(getContext());
                break;
            case 7:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case 8://每日一练
                Activity_DayClassList.open(getFragmentActivity(),false ,null);
                break;
            case 9://荐师福利
                Activity_TeacherGetVip.open(getContext());
                break;
            case 10://每日一练部分
                Activity_DayclassDetailNew.open(getContext(), targetId + "");
                break;
            case 11://未来活动
                Activity_ActivitiesInfo.Companion.open(getContext());
                break;
            case 12:
                Activity_OfflineLessonDetailNew.Companion.open(getContext(), targetId);
                break;
            case 13://活动h5
                Acitivity_ActivityH5.open(getContext(), title, targetUrl);
                break;
            case 14://共创机构
                Acitivity_JoinUsH5.open(getContext());
                break;
            case 15://考级卡页面
                // Type 15 needs a signed-in user; is_pay of 1 leads to the card list, any other
                // value to the member centre.
                if (UserComm.IsOnLine()) {
                    if (UserComm.userInfo.getIs_pay() == 1) {//已经是年会员
                        Activity_MyCardList.open(getContext());
                    } else {
                        Activity_MemberCentre.Companion.open(getContext());
                    }
                } else {
                    Activity_Login.open(getContext());
                }
                break;
            case 16://抽奖活动
                if (UserComm.IsOnLine()) {
                    Acitivity_ChouJiangH5.open(getContext());
                } else {
                    // Signed-out users go to login started for a result with request code 11000.
                    Activity_Login.openForResult(getFragmentActivity(),11000);
                }
                break;
        }
    }

    //初始化播放
    private void initAdapterPlayPos() {
        try {
            if (adapterDayClass != null) {
                Activity_Home mActivity = (Activity_Home) getFragmentActivity();
                Service_MusicReq servicePlay = mActivity.getServicePlay();
                if (servicePlay != null && (servicePlay.isPlaying() || servicePlay.isPausing() || servicePlay.isPreparing())) {
                    String playId = servicePlay.getPlayingMusic().getId();
                    adapterDayClass.initPlayStatus(playId, servicePlay.isPlaying());
                } else {
                    adapterDayClass.initPlayStatus(null, false);
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public Object onEvent(int status, Object object) {
        switch (status) {
            case AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus:
                initAdapterPlayPos();
                break;
        }
        return super.onEvent(status, object);
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 202://首页的点击
                 playAndPauseMusic(event.getObj().toString());
                break;
        }
    }

    //播放或者暂停
    private void playAndPauseMusic(String dayId) {
        Activity_Home activityHome = (Activity_Home) getFragmentActivity();
        Service_MusicReq serviceMusicReq = activityHome.getServicePlay();
        if (serviceMusicReq != null && !TextUtils.isEmpty(dayId)) {
            // Looked up before deciding, and only used when the current service list is the
            // daily-practice list.
            int musicIndex = serviceMusicReq.findMusicPosById(dayId);

            adapterDayClass.findMusicPosById(dayId);
            if (serviceMusicReq.getPlayingMusic() != null && serviceMusicReq.getPlayingMusic().getId().equals(dayId)) {
                serviceMusicReq.playPause();
            } else {//不是同一个ID的时候 重新初始化开始播放
                // A different track is only started while the home daily-practice list has rows.
                if (adapterDayClass != null && adapterDayClass.getList() != null && adapterDayClass.getList().size() != 0) {
                    List<?> list = serviceMusicReq.getmMusicList();
                    if (list == null || list.size() == 0) {//如果当前列表为0 那么直接重新请求播放
                        serviceMusicReq.renewDayClassListAndPlay(dayId);
                    } else {
                        //判断当前播放列表是不是每日一练的列表
                        boolean isDMusic = serviceMusicReq.isDayClassMusic();
                        //不是的话 那么重新请求列表 重新开始播放
                        if (isDMusic) {
                            serviceMusicReq.play(musicIndex);
                        } else {
                            serviceMusicReq.renewDayClassListAndPlay(dayId);
                        }
                    }
                }

            }
        }
    }

    //准备播放列表
    private void setupDayClass(String dayId) {
        Activity_Home activityHome = (Activity_Home) getFragmentActivity();
        Service_MusicReq servicePlay = activityHome.getServicePlay();
        if (servicePlay == null) {
            return;
        }
        if (adapterDayClass == null || adapterDayClass.getList() == null || adapterDayClass.getList().size() <= 0) {
            return;
        }
        //1。判断有没有播放列表
        if (!servicePlay.hasMusicList()) {
            servicePlay.renewDayClassList();
            return;
        }

        boolean isDMusic = servicePlay.isDayClassMusic();
        if(!isDMusic){//不是每日一练
            servicePlay.renewDayClassList();
            return;
        }

    }

    /**
     * Created lazily in initHomeOne the first time a modal is shown, then reused.
     */
    protected PopWindowForAnnualMember popWindowForAnnualMember;
    /**
     * Latest first-response entity from network or cache; null until the first render.
     */
    protected Entity_HomeNewOne entityHome;

    //点击弹窗的方法
    @Override
    public void onAnnualMemberListener(PopWindowForAnnualMember popWindow, Entity_ModelList bean) {
        switch (bean.getTarget_type()) {
            case 0: //无操作

                break;
            case 11:
                Activity_ActivitiesInfo.Companion.open(getContext());
                break;
            case 13://13跳转到一个H5链接
                if (bean != null) {
                    Acitivity_ActivityH5.open(getContext(), null, bean.getTarget_url());
                }
                break;
            default:
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(getContext());
                } else {
                    Activity_Login.open(getContext());
                }
                break;
        }
    }


    /**
     * True initially and after each login-state event; cleared after the popup is shown once.
     */
    protected boolean IsShowPop = true;

    @Override
    public void onDismissListener(Activity activity, Entity_ModelList bean) {
        if (bean.getTarget_type() != 11) {//11 的时候 不请求
            SendRequest(new Request_UpdateModal());
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    //根据图片网址宽和高来设置宽和高 展示--最新
    private void setupImageByNetSize(ImageView imageView, String imageUrl) {
        try {
            Glide.with(getContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // A zero-width bitmap is skipped, which also keeps the division below from
                    // dividing by zero.
                    if (resource != null && resource.getWidth() != 0) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        int bitmapWidth = resource.getWidth();
                        int width = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(), 32);
                        int height = width * resource.getHeight() / bitmapWidth; //按比例拉伸宽度 已控件的宽度比例来 来拉伸高度
                        layoutParams.width = width;
                        layoutParams.height = height;
                        try {
                            imageView.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据图片网址宽和高来设置宽和高 展示--最新
    private void setupImageByNetSize(ImageView imageView, String imageUrl, int maxWidth) {
        try {
            Glide.with(getContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null && resource.getWidth() != 0) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        int width = bitmapWidth;
                        int height = bitmapHeight;
                        MLog.e("aaaaa", "bitmapWidth=" + bitmapWidth + "@setWidth=" + width + "@maxWidth=" + maxWidth);
                        layoutParams.width = width;
                        layoutParams.height = height;
                        try {
                            imageView.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delayed-message handler for the cached fallback: what 101 reads cached first-part data and
     * 102 the second part.
     */
    protected Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    readHomeDataOne();
                    break;
                case 102:
                    readHomeDataTwo();
                    break;
            }
        }
    };

    /**
     * The first argument doubles as the message code, 101 or 102; it records the start time for
     * that half and posts the message three seconds later. With caching off, neither the time nor
     * the message is set.
     */
    private void startCacheReqData(int time, long startTime) {
        if (!openCache) {
            return;
        }
        switch (time) {
            case 101:
                startOneTime = startTime;
                break;
            case 102:
                startTwoTime = startTime;
                break;
        }

        cacheHandler.sendEmptyMessageDelayed(time, 1000 * 3);
    }

    /**
     * Overwrites the single cached copy on each successful first response; errors are only
     * printed.
     */
    private void saveHomeDataOne(String data) {
        if (!openCache) {
            return;
        }
        try {
            SpfUtils.getInstance(getFragmentActivity()).Save(ReqHomeDataKeyOne, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveHomeDataTwo(String data) {
        if (!openCache) {
            return;
        }
        try {
            SpfUtils.getInstance(getFragmentActivity()).Save(ReqHomeDataKeyTwo, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs three seconds after the request; it renders the cached copy only if the response has
     * not already reset startOneTime, and also ends the refresh and loading dialog. A missing or
     * empty cache leaves the page unchanged and the indicator still running.
     */
    private void readHomeDataOne() {
        if (!openCache) {
            return;
        }
        if (startOneTime <= 0) {
            return;
        }
        try {
            MLog.e("aaaaa","使用了缓存1的数据");
            String data = SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyOne, "");
            if (!TextUtils.isEmpty(data)) {
                initHomeOne(GsonUtil.getInstance().jsonToObj(data, Entity_HomeNewOne.class));
                gcXRefreshViewUtil.completeRefresh();
                showAndDismissLoadDialog(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as readHomeDataOne for the second half, gated on startTwoTime.
     */
    private void readHomeDataTwo() {
        if (!openCache) {
            return;
        }
        if (startTwoTime <= 0) {
            return;
        }
        try {
            MLog.e("aaaaa","使用了缓存2的数据");
            String data = SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyTwo, "");
            if (!TextUtils.isEmpty(data)) {
                initHomeTwo(GsonUtil.getInstance().jsonToObj(data, Entity_HomeV3Two.class));
                gcXRefreshViewUtil.completeRefresh();
                showAndDismissLoadDialog(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only for a signed-in user whose uid is one of three fixed values; reqTime is parsed as a
     * float, and a value of 3 or more sends a report with code 33, the device model, OS version
     * and a text naming the request id. Example: "3.5" sends, "2.9" does not; an empty value
     * becomes "0", and a parse failure is swallowed.
     */
    private void sendLJCeShi(String reqTime, String id) {
        try {
            if (UserComm.IsOnLine() && ("10948".equals(UserComm.getUid()) || "1461".equals(UserComm.getUid()) || "3104".equals(UserComm.getUid()))) {
                if (TextUtils.isEmpty(reqTime)) {
                    reqTime = "0";
                }
                float reqTimeValue = Float.valueOf(reqTime);
                if (reqTimeValue >= 3) {
                    String content = "接口名称：" + id + "   @请求时间：" + reqTime + "    @UID=" + UserComm.getUid();
                    SendRequest(new Request_CeShi(33, AppUtil.getPhoneModel(), AppUtil.getSystemVersion(), content));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes the status bar transparent, with dark icons when isClear is true; any failure is
     * ignored.
     */
    private void openStatus(boolean isClear) {
        try {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(isClear).init();
        } catch (Exception e) {
            e.getMessage();
        }
    }


}
