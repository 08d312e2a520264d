/*
 * Builds and fills the app's home screen. DataInit creates the adapters, the refresh helper and
 * the banner loader. onBind sizes the banner, attaches click listeners and starts a refresh, whose
 * callback fires two independent requests; their results land in onResponseOk and are spread over
 * the views by initHomeOne and initHomeTwo. Each successful response's raw data string is stored
 * in preferences, and a three-second timer per request shows that stored copy if the network has
 * not answered by then. One Handler drives both timers and a one-second countdown on the free-gift
 * card, and event-bus messages about login or unread messages trigger refreshes and badge updates.
 */
package com.evlevex.client.ui.fragment.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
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
import com.evlevex.client.adapter.home.main.Adapter_HomeBottomLike;
import com.evlevex.client.adapter.home.main.Adapter_HomePointVideo_V3;
import com.evlevex.client.adapter.home.main.Adapter_HomeYanXuan;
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
import com.evlevex.client.model.teacher.Entity_Class_Heads;
import com.evlevex.client.request.home.Request_GetHomeV3_One;
import com.evlevex.client.request.home.Request_GetHomeV3_Two;
import com.evlevex.client.request.other.Request_CeShi;
import com.evlevex.client.request.userInfo.Request_UpdateModal;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.homeClass.pointVideo.Activity_PointVideoList;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_ElectiveLessonDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_ElectiveLessonList;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.evlevex.client.ui.activity.home.search.Activity_Home_Search;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageList;
import com.evlevex.client.ui.popwindow.PopWindowForAnnualMember;
import com.evlevex.client.util.BannerClick;
import com.evlevex.client.view.RatioRoundImage;
import com.evlevex.client.view.RoundImageLoader;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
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
 * The fragment is its own listener for button clicks, list item clicks, refresh, banner taps and
 * the annual-member popup, so each of these callbacks works on the same fields and request methods
 * below.
 */
public class Fragment_HomePage_V4 extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, OnBannerListener, PopWindowForAnnualMember.OnClickListener, PopWindowForAnnualMember.OnDismissListener {

    /**
     * Creates a bare instance; all view and data setup happens later in DataInit and onBind.
     */
    public static Fragment_HomePage_V4 newInstance() {
        return new Fragment_HomePage_V4();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_v4;
    }


    @ViewInject(R.id.tv_search)
    public TextView tv_search;//搜索
    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle;//消息红点数量


    @ViewInject(R.id.banner)
    public MyBanner banner;//轮播图


    @ViewInject(R.id.tv_UpdateClassName)
    public TextView tv_UpdateClassName;//昨日更新
    @ViewInject(R.id.mrv_NewClass)
    public MyRecyclerView mrv_NewClass;//最新上线
    @ViewInject(R.id.tv_NewClassDate)
    public TextView tv_NewClassDate;//日期
    @ViewInject(R.id.tv_MoreNewClass)
    public TextView tv_MoreNewClass;


    @ViewInject(R.id.tv_YanXuanNum)
    public TextView tv_YanXuanNum;//严选数量
    @ViewInject(R.id.tv_MoreYanXuan)
    public TextView tv_MoreYanXuan;//查看更多严选
    @ViewInject(R.id.mrv_YanXuan)
    public MyRecyclerView mrv_YanXuan;//严选


    @ViewInject(R.id.mrv_OfflineClass)
    public MyRecyclerView mrv_OfflineClass;//线下实修课


    //线下选修课部分
    @ViewInject(R.id.mrv_OfflineElectiveClass)
    public MyRecyclerView mrv_OfflineElectiveClass;//线下选修课


    @ViewInject(R.id.mrv_HomePointVideo)
    public MyRecyclerView mrv_HomePointVideo;//重点视频


    @ViewInject(R.id.mrv_LikeList)
    public MyRecyclerView mrv_LikeList;//底部猜你喜欢列表


    @ViewInject(R.id.mrv_RecommentMaster)
    public MyRecyclerView mrv_RecommentMaster;//推荐名师

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;//沉浸栏
    @ViewInject(R.id.mxrv_Home)
    public MyXRefreshView mxrv_Home;
    @ViewInject(R.id.mxsv_Home)
    public MyXScrollView mxsv_Home;

    @ViewInject(R.id.tv_CardList)
    public TextView tv_CardList;

    /**
     * Free-gift card: initHomeOne shows or hides it, DataInit gives it a shadow, and a tap on it
     * goes to toGiveLession.
     */
    @ViewInject(R.id.fl_TimeFree)
    public FrameLayout fl_TimeFree;

    @ViewInject(R.id.fl_JoinFreeHeads)
    public FrameLayout fl_JoinFreeHeads;//头像列表

    @ViewInject(R.id.tv_FreeTimer)
    public TextView tv_FreeTimer;//倒计时


    @ViewInject(R.id.rri_JoinFreePic)
    public RatioRoundImage rri_JoinFreePic;

    @ViewInject(R.id.tv_JoinFreeNum)
    public TextView tv_JoinFreeNum;//礼包领取数量

    /**
     * Pager inside the banner, fetched in onBind so its size can be set once layout has measured
     * it.
     */
    protected BannerViewPager bannerViewPager;

    //首页数据1的缓存键
    private final String ReqHomeDataKeyOne = "ReqHomeDataKey_One";
    //首页数据2的缓存键
    private final String ReqHomeDataKeyTwo = "ReqHomeDataKey_Two";


    /**
     * Pull-to-refresh helper around mxrv_Home; completeRefresh is called on it when data one
     * returns, when a request fails, or when a cached copy is shown.
     */
    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;


    /**
     * Last data-two entity applied on screen; the top and center capsule taps read their targets
     * from it and do nothing while it is null.
     */
    protected Entity_HomeV3Two homeV3Two;
    /**
     * Last data-one entity applied by initHomeOne, whether it came from the network or from the
     * cache.
     */
    protected Entity_HomeNewOne entityHome;
    protected PopWindowForAnnualMember popWindowForAnnualMember;
    protected boolean IsShowPop = true;//是否显示弹窗

    //新首页列表部分
    protected Adapter_RecommendClass_V3 adapterNewClass;
    /**
     * Each adapter starts with an empty list in DataInit and gets its contents through setList
     * when home data arrives.
     */
    protected Adapter_HomeYanXuan adapterHomeYanXuan;
    protected Adapter_OfflineRequireClass adapterOfflineClass;
    protected Adapter_OfflineElectiveLession adapterOfflineElectiveLession;
    protected Adapter_HomePointVideo_V3 adapterHomePointVideo;
    protected Adapter_HomeBottomLike adapterHomeBottomLike;
    protected Adapter_RecommendMasterV3 adapterRecommendMaster;
    /**
     * Center capsule image; it is visible only when data two carries a center capsule, and its
     * taps go through BannerClick.
     */
    @ViewInject(R.id.iv_CenterTab)
    public ImageView iv_CenterTab;


    @ViewInject(R.id.riv_BuyVipBanner)
    public ImageView riv_BuyVipBanner;//会员banner


    //首页请求的开始时间，-1 表示已返回
    protected long startOneTime = -1;
    /**
     * Same rule for data two: a positive value means request two is still awaited, and
     * readHomeDataTwo uses the cache only in that state.
     */
    protected long startTwoTime = -1;

    //使用缓存
    protected boolean openCache = true;
    /**
     * One handler serves three message codes. 101 and 102 are the delayed cache fallbacks posted
     * by startCacheReqData, and 103 is the countdown tick, whose obj carries the remaining
     * seconds. onDestroy clears all of them.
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

                case 103://倒计时
                    try {
                        // The long was boxed to a Long when posted through obtainMessage, so this
                        // cast unboxes it; any exception in this branch is caught and printed
                        // below.
                        long endTimeSeconds = (long) msg.obj;
                        // Drops any other pending tick first, so only one countdown chain runs
                        // even if initHomeOne restarted it in the meantime.
                        cacheHandler.removeMessages(103);
                        // Zero still shows a time; the chain ends only after counting past zero.
                        // Example: starting at 2 shows 2, 1 and 0 on successive seconds, then the
                        // -1 tick shows the ended text and refreshes.
                        if (endTimeSeconds > -1) {
                            // The remaining seconds are turned into milliseconds for DateUtil's
                            // formatter.
                            String dayTimeStr = DateUtil.getTimeByDayStr(endTimeSeconds * 1000L);
                            tv_FreeTimer.setText(dayTimeStr);

                            cacheHandler.sendMessageDelayed(cacheHandler.obtainMessage(103, endTimeSeconds - 1), 1000);
                        } else {
                            tv_FreeTimer.setText("已结束");
                            // Re-requests data one when the countdown ends, so the gift card is
                            // redrawn from the server's new values.
                            getHomeReq();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    //限免信息
    protected Entity_Class giveLessionInfo;

    @Override
    protected void DataInit() {
        super.DataInit();
        openStatus(true);
        AppUtil.AutoSteepProssByHeight(ll_Steep);




        mrv_NewClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterNewClass = new Adapter_RecommendClass_V3(getContext(), new ArrayList<>());
        mrv_NewClass.setAdapter(adapterNewClass);


        mrv_YanXuan.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterHomeYanXuan = new Adapter_HomeYanXuan(getContext(), new ArrayList<>());
        mrv_YanXuan.setAdapter(adapterHomeYanXuan);

        mrv_OfflineClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterOfflineClass = new Adapter_OfflineRequireClass(getContext(), new ArrayList<>());
        mrv_OfflineClass.setAdapter(adapterOfflineClass);

        // The override reports no vertical scrolling, matching the horizontal orientation, so
        // vertical drags are left to the enclosing scroll view; the next two horizontal lists do
        // the same.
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


        //底部猜你喜欢
        mrv_LikeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterHomeBottomLike = new Adapter_HomeBottomLike(getContext(), new ArrayList<>());
        mrv_LikeList.setAdapter(adapterHomeBottomLike);


        //推荐名师
        mrv_RecommentMaster.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterRecommendMaster = new Adapter_RecommendMasterV3(getContext(), new ArrayList<>());
        mrv_RecommentMaster.setAdapter(adapterRecommendMaster);

        // The helper is created in top-refresh mode; onBind later sets this fragment as its
        // listener.
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Home, GcXRefreshMode.TopRefresh, getContext());

        // Banner images are drawn through RoundImageLoader; the slides themselves arrive later in
        // initHomeOne via banner.update.
        banner.initBanner(new RoundImageLoader());

        //添加阴影
        addShadow(fl_TimeFree);
    }


    @Override
    public void onBind() {
        super.onBind();
        eventBus(new EventUpdate(EventUpdate.FlashUserInfo));

        bannerViewPager = banner.getViewPager();
        // The listener removes itself on the first pre-draw, so the banner is sized only once per
        // bind.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = bannerViewPager.getLayoutParams();
                // Example: a 1080 px wide screen at density 3 gives 1080 - 96 = 984 px of width.
                params.width = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(),16 + 16);//减去两侧各16dp的边距
                // Continuing the example, 984 / 2.2889 is about 429.9, which the int cast
                // truncates to 429 px of height.
                params.height = (int) (params.width / 2.2889);
                MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());
                bannerViewPager.setLayoutParams(params);
                return true;
            }
        });
        banner.setOnBannerListener(this);

        // adapterHomeBottomLike gets no listener here, so taps on mrv_LikeList items do not reach
        // OnRItemClick.
        adapterNewClass.setRClick(this);
        adapterHomeYanXuan.setRClick(this);
        adapterOfflineClass.setRClick(this);
        adapterHomePointVideo.setRClick(this);
        adapterOfflineElectiveLession.setRClick(this);
        adapterRecommendMaster.setRClick(this);

        // The listener is set before startRefresh so the refresh that starts next reaches
        // onRefreshLoad in this fragment.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
        // Hands the outer scroll view to the parent; onTopStack sends it again each time the
        // fragment returns to the top.
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Home);
    }

    /**
     * Handles every view id listed in the annotation. Search, messages and the lottery open the
     * login screen instead when no user is online; the other targets open without a login check.
     * Several ids share one destination through grouped cases.
     */
    @ClickEvent({R.id.tv_search, R.id.tv_24class, R.id.fl_UserMsg
            , R.id.tv_MoreNewClass, R.id.cv_Offline, R.id.tv_MoreOfflineClass
            , R.id.tv_MoreOfflineElectiveClass, R.id.tv_MoreRecommendClass
            , R.id.tv_MoreYanXuan, R.id.tv_MoreDayExercise, R.id.tv_MoreRecommendMaster
            , R.id.tv_MorePointVideo, R.id.tv_YanXuan, R.id.tv_DayClass, R.id.tv_NewClassDate, R.id.tv_CardList, R.id.tv_ChouJiang, R.id.tv_ToJoinFree, R.id.fl_TimeFree, R.id.ll_FreeTitle
            , R.id.riv_BuyVipBanner, R.id.iv_CenterTab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_BuyVipBanner:
                // Capsule taps need data two; before it arrives, or when the server sent no
                // capsule, the tap is ignored.
                if (homeV3Two == null || homeV3Two.getCapsule_list_top() == null) {
                    return;
                }
                Entity_JiaoNang entity_jiaoNang_buyVip = homeV3Two.getCapsule_list_top();
                // BannerClick chooses the destination from the capsule's type, target address,
                // target id and share fields.
                BannerClick.bannerClick(getFragmentActivity(), entity_jiaoNang_buyVip.getType(), entity_jiaoNang_buyVip.getSlide_title(), entity_jiaoNang_buyVip.getTarget_url(), entity_jiaoNang_buyVip.getTarget_id(), entity_jiaoNang_buyVip.getShare_info(), entity_jiaoNang_buyVip.getIs_share());
                break;

            case R.id.iv_CenterTab:
                if (homeV3Two == null || homeV3Two.getCapsule_list_center() == null) {
                    return;
                }
                Entity_JiaoNang entity_jiaoNang_center = homeV3Two.getCapsule_list_center();
                BannerClick.bannerClick(getFragmentActivity(), entity_jiaoNang_center.getType(), entity_jiaoNang_center.getSlide_title(), entity_jiaoNang_center.getTarget_url(), entity_jiaoNang_center.getTarget_id(), entity_jiaoNang_center.getShare_info(), entity_jiaoNang_center.getIs_share());
                break;


            case R.id.cv_Offline://去线下课首页

                Activity_OfflineLessonHomePageNew.Companion.open(getContext());


                break;

            case R.id.tv_search://点击搜索
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                Activity_Home_Search.open(getActivity());
                break;

            case R.id.tv_MorePointVideo://更多重点视频
                Activity_PointVideoList.open(getContext(), -1);
                break;


            case R.id.tv_CardList:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;

            case R.id.tv_MoreOfflineClass://去线下课首页
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.tv_MoreYanXuan://查看更多严选内容

                // Asks the parent to switch to position 3 instead of opening a screen here;
                // tv_YanXuan below sends the same request.
                SendPrent(AppCommInfo.EventCode.HomeChangePosTo, Integer.valueOf(3));
                break;

            case R.id.tv_DayClass://每天一课
            case R.id.tv_MoreDayExercise://每天一课
                // Opens the daily list with false and no extra argument.
                Activity_DayClassList.open(getFragmentActivity(), false, null);
                break;

            case R.id.tv_YanXuan://严选
                SendPrent(AppCommInfo.EventCode.HomeChangePosTo, Integer.valueOf(3));
                break;

            case R.id.fl_UserMsg://点击用户消息
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                Activity_MessageList.open(getContext());
                break;


            case R.id.tv_ToJoinFree:
            case R.id.fl_TimeFree:
            case R.id.ll_FreeTitle:
                // Three views on the free-gift card lead to the same place.
                toGiveLession();
                break;

            case R.id.tv_ChouJiang:
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                Acitivity_ChouJiangH5.open(getActivity());
                break;

            case R.id.tv_NewClassDate://日期
            case R.id.tv_MoreNewClass://点击查看更多最新上线（课程）
                Activity_ClassList.open(getContext());
                break;

            case R.id.tv_MoreOfflineElectiveClass://查看更多线下选修课
                Activity_ElectiveLessonList.open(getContext());
                break;

            case R.id.tv_MoreRecommendClass://点击查看
            case R.id.tv_MoreRecommendMaster://点击查看推荐名师
            case R.id.tv_24class://全部
                Activity_ClassList.open(getActivity());
                break;

            default:


                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int Position) {
        switch (adapter.getId()) {
            case R.id.mrv_NewClass://点击最新上线课程
                Activity_ClassDetailV3.open(getContext(), "" + adapterNewClass.getItem(Position).getId());

                break;
            case R.id.mrv_YanXuan://点击查看严选课程详情
                Activity_ClassDetailV3.open(getContext(), "" + adapterHomeYanXuan.getItem(Position).getId());
                break;

            case R.id.mrv_OfflineClass://点击线下实修课
                // Every offline required item opens the same offline home page, whatever its
                // position.
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;

            //选修课列表
            case R.id.mrv_OfflineElectiveClass://点击查看线下选修课详情
                Activity_ElectiveLessonDetail.open(getContext(), "" + adapterOfflineElectiveLession.getItem(Position).getId());
                break;

            //重点视频
            case R.id.mrv_HomePointVideo://点击重点视频
                Activity_PointVideoList.open(getContext(), adapterHomePointVideo.getItem(Position).getId());
                break;

            case R.id.mrv_RecommentMaster://点击推荐名师
                Activity_ClassDetailV3.open(getContext(), "" + adapterRecommendMaster.getItem(Position).getId());
                break;

            default:
                break;
        }
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }


    //获取首页数据
    private void getHomeReq() {
        Request_GetHomeV3_One reqHome = new Request_GetHomeV3_One();
        showAndDismissLoadDialog(true);
        SendRequest(reqHome);
        startCacheReqData(101, System.currentTimeMillis());
    }

    //获取首页数据2
    private void getHomeReqTwo() {
        Request_GetHomeV3_Two reqHome = new Request_GetHomeV3_Two();
        showAndDismissLoadDialog(true);
        SendRequest(reqHome);
        startCacheReqData(102, System.currentTimeMillis());
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        showAndDismissLoadDialog(false);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetHome://首页数据1
                startOneTime = -1;
                if (response_comm.succeed()) {
                    // On success the parsed entity is shown and the raw data string is saved, so
                    // the next cache read returns this latest answer.
                    initHomeOne(response_comm.getDataToObj(Entity_HomeNewOne.class));
                    saveHomeDataOne(response_comm.getResultsByString("data"));
                } else {
                    Toa(response_comm.getErrMsg());
                }
                // Only request one ends the refresh animation; request two's outcome does not
                // affect it.
                gcXRefreshViewUtil.completeRefresh();
                break;


            case RequestInfo.mRequestType.GetHomeTwo://首页数据2
                startTwoTime = -1;
                if (response_comm.succeed()) {
                    initHomeTwo(response_comm.getDataToObj(Entity_HomeV3Two.class));
                    saveHomeDataTwo(response_comm.getResultsByString("data"));
                } else {
                    Toa(response_comm.getErrMsg());
                }

                break;
        }
    }


    //初始化首页数据1
    private void initHomeOne(Entity_HomeNewOne entity) {
        // Null input, as from a failed parse, leaves every view unchanged. Otherwise the banner,
        // the new-lessons list, the two texts and the free-gift card are all replaced from this
        // entity.
        if (entity == null) {
            return;
        }
        this.entityHome = entity;

        try {
            banner.update(entity.getSlide_list());
            // The banner hides when the slide list is null or empty; errors while updating it are
            // only logged.
            banner.setVisibility(entity.getSlide_list() != null && entity.getSlide_list().size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            MLog.e("aaaaa", "加载轮播图异常=" + e.getMessage());
        }

        //初始化刚刚更新课程
        adapterNewClass.setList(entity.getNew_lessons_list());
        initAdapterPlayPos();
        tv_UpdateClassName.setText(entity.getDay_nums_intro());
        tv_NewClassDate.setText(entity.getNew_desc());

        if (entity.getDay_list() != null) {
            int dayNum = entity.getDay_list().size();
        }

        if (entity.getModallist() != null) {
            int modallist = entity.getModallist().size();
        }


        // A null gift block hides the whole card and leaves toGiveLession with nothing to open.
        giveLessionInfo = entity.getGroup_give_lessons();
        if (giveLessionInfo == null) {
            fl_TimeFree.setVisibility(View.GONE);
        } else {
            fl_TimeFree.setVisibility(View.VISIBLE);
            AppUtil.setImgByUrl(rri_JoinFreePic, giveLessionInfo.getGroup_picture_img());
            // Example: a count of 25 shows as "25人已领取".
            tv_JoinFreeNum.setText(giveLessionInfo.getGroup_give_lessons_nums() + "人已领取");

            initJoinFreeHeads(giveLessionInfo.getGroup_give_lessons_mem_img());

            long endTimeSeconds = giveLessionInfo.getCount_down_time();

            // A zero or negative countdown shows the ended text at once, and no tick is posted.
            if (endTimeSeconds <= 0) {
                tv_FreeTimer.setText("已结束");
            } else {
                // Any earlier chain is cleared so a refresh restarts from the new value; the first
                // tick appears one second after this call.
                cacheHandler.removeMessages(103);
                cacheHandler.sendMessageDelayed(cacheHandler.obtainMessage(103, endTimeSeconds), 1000);
            }
        }


    }

    //初始化首页数据2
    private void initHomeTwo(Entity_HomeV3Two entity) {
        // Null input changes nothing. Lists are replaced directly from the entity. The strict item
        // is wrapped in a one-item list only when present, so when it is absent that list keeps
        // its previous content.
        if (entity != null) {
            this.homeV3Two = entity;

            adapterRecommendMaster.setList(entity.getRecommend_lessons_list());

            adapterOfflineClass.setList(entity.getXia_shixiu_list());
            adapterHomePointVideo.setList(entity.getHighlightlist());

            if (entity.getStrict_data() != null) {
                List<Entity_Class> yanXuanList = new ArrayList<>();
                yanXuanList.add(entity.getStrict_data());
                adapterHomeYanXuan.setList(yanXuanList);
            }

            Entity_JiaoNang entity_jiaoNang_buyVip = entity.getCapsule_list_top();
            Entity_JiaoNang entity_jiaoNang_center = entity.getCapsule_list_center();
            // Each capsule image is shown only when its entity exists. Its height then follows the
            // downloaded image's aspect ratio through setupImageByNetSize.
            if (entity_jiaoNang_buyVip != null) {
                riv_BuyVipBanner.setVisibility(View.VISIBLE);
                setupImageByNetSize(riv_BuyVipBanner, entity_jiaoNang_buyVip.getVip_cover_img());
            } else {
                riv_BuyVipBanner.setVisibility(View.GONE);
            }
            if (entity_jiaoNang_center != null) {
                iv_CenterTab.setVisibility(View.VISIBLE);
                setupImageByNetSize(iv_CenterTab, entity_jiaoNang_center.getVip_cover_img());
            } else {
                iv_CenterTab.setVisibility(View.GONE);
            }

            tv_YanXuanNum.setText(entity.getStrict_total_nums_exp());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode gcXRefreshMode, int page, int total) {
        getHomeReq();
        getHomeReqTwo();
        SendPrent(AppCommInfo.EventCode.getHomeActivityInfo);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (banner != null)
            banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        cacheHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Home);
        openStatus(true);
    }


    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event == null) {
            return;
        }

        switch (event.getStatus()) {

            case EventUpdate.LoginOtherDevice:
            case EventUpdate.LoginOutTime:
            case EventUpdate.LoginOut:
                tv_MsgCircle.setVisibility(View.INVISIBLE);
                // ShortcutBadger clears the count on the launcher icon.
                ShortcutBadger.removeCount(getContext());
                //继续向下执行
            case EventUpdate.LoginSussceful:
                IsShowPop = true;
                //继续向下执行
            case 10011://刷新首页
                gcXRefreshViewUtil.startRefresh();
                break;

            case EventUpdate.FlashUserInfo://刷新首页消息
                if (!UserComm.IsOnLine()) {
                    return;
                }
                int msgNum = UserComm.userInfo.getNo_read_message_nums();
                tv_MsgCircle.setText("" + msgNum);
                // Zero unread messages hides the dot with GONE, whereas the logout path above uses
                // INVISIBLE and keeps the dot's space.
                tv_MsgCircle.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
                if (msgNum > 0) {
                    ShortcutBadger.applyCount(getContext(), msgNum);
                } else {
                    ShortcutBadger.removeCount(getContext());
                }
                break;


        }
    }


    @Override
    public void OnBannerClick(int position) {
        Object obj_slide = banner.getImageUrls().get(position);
        if (obj_slide == null) {
            return;
        }
        Entity_Slide slide = (Entity_Slide) obj_slide;
        BannerClick.bannerClick(getFragmentActivity(), slide.getTarget_type(), slide.getSlide_title(), slide.getTarget_url(), slide.getTarget_id(), slide.getShare_info(), slide.getIs_share());
    }

    @Override
    public Object onEvent(int what, Object objs) {

        switch (what) {
            case AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus:
                initAdapterPlayPos();
                break;

        }


        return super.onEvent(what, objs);
    }


    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event == null) {
            return;
        }

        switch (event.getCode()) {
            case 202://来自音频播放器的事件

                playAndPauseMusic(event.getObj().toString());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Jzvd pauses the active video player when the fragment leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onAnnualMemberListener(PopWindowForAnnualMember popWindow, Entity_ModelList entity_moduelList) {
        BannerClick.bannerClick(getFragmentActivity(), entity_moduelList.getTarget_type(), entity_moduelList.getTitle(), entity_moduelList.getTarget_url(), entity_moduelList.getTarget_id(), entity_moduelList.getEntity_shareInfo(), entity_moduelList.getIs_share());
    }

    @Override
    public void onDismissListener(Activity act, Entity_ModelList entity) {
        if (entity.getTarget_type() != 11) {
            SendRequest(new Request_UpdateModal());
        }
    }


    private void playAndPauseMusic(String obj) {
    }

    private void setupDayClass(String content) {
    }

    private void initAdapterPlayPos() {
    }


    private void initBannerVisible() {
    }


    @Override
    public String getFragmentTag() {
        return "首页";
    }


    //设置沉浸式状态栏
    private void openStatus(boolean isDarkText) {
        try {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(isDarkText).init();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 给View添加阴影
     */
    private void addShadow(View view) {
        try {
            new CrazyShadow.Builder()
                    .setContext(getContext())
                    .setDirection(8)//阴影的方向
                    .setBaseShadowColor(Color.parseColor("#F6F6F6"))//设置阴影颜色
                    .setShadowRadius(DisplayUtil.dip2px(getContext(), 1))//阴影圆角的大小
                    .setCorner(DisplayUtil.dip2px(getContext(), 4))//阴影延伸的Padding（在这个范围的Padding内，渐渐渐变阴影）
                    .setBackground(Color.parseColor("#00ffffff"))//设置被添加view的背景颜色
                    .setImpl("drawer")//DRAWER方式添加阴影
                    .action(view);//添加阴影的View
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //初始化领取者头像
    private void initJoinFreeHeads(List<Entity_Class_Heads> imgs) {
        fl_JoinFreeHeads.removeAllViews();
        if (imgs == null || imgs.size() == 0 || getContext() == null) {
            return;
        }

        int imgSize = DisplayUtil.dip2px(getContext(), 32);
        float borderSize = DisplayUtil.dip2px(getContext(), 1.5f);
        int offsetSize = DisplayUtil.dip2px(getContext(), 12);

        for (int i = 0; i < imgs.size(); i++) {

            RoundedImageView view = new RoundedImageView(getContext());
            view.setBorderColor(Color.WHITE);//白色
            view.setOval(true);//圆形
            view.setBorderWidth(borderSize);//边缘大小
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中裁剪
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgSize, imgSize);
            // Each avatar is 32 dp wide but starts only 12 dp after the previous one, so
            // neighbours overlap by 20 dp; the third avatar (i = 2) starts at 24 dp.
            layoutParams.setMarginStart(offsetSize * i);
            fl_JoinFreeHeads.addView(view, layoutParams);

            AppUtil.setImgByUrl(view, imgs.get(i).getImg());
        }
    }

    //前往限时免费列表
    private void toGiveLession() {
        if (giveLessionInfo == null) {
            return;
        }
         Activity_PinTuan.open(getActivity(),giveLessionInfo.getGroup_give_lessons_h5(),giveLessionInfo.getShare_info());
    }


    /**
     * Loads the image as a bitmap so its pixel size is known, then gives the view the banner's
     * width and a height in the same proportion.
     */
    private void setupImageByNetSize(ImageView imageView, String url) {
        try {
            Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The height below divides by the bitmap width, so a zero-width bitmap is
                    // skipped.
                    if (resource == null || resource.getWidth() == 0) {
                        return;
                    }
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(), 16 + 16);//减去两侧各16dp的边距
                    // Integer math truncates: for width 984 and a 750 x 200 bitmap, 984 * 200 /
                    // 750 = 262.4 gives 262.
                    params.height = params.width * resource.getHeight() / resource.getWidth();
                    try {
                        imageView.setLayoutParams(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imageView.setImageBitmap(resource);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //记录请求开始时间，3秒后若请求仍未返回则读取缓存
    private void startCacheReqData(int requestCode, long startTime) {
        if (!openCache) {
            return;
        }
        switch (requestCode) {
            case 101://首页数据1
                startOneTime = startTime;
                break;
            case 102://首页数据2
                startTwoTime = startTime;
                break;
        }

        // The handler maps code 101 to readHomeDataOne and 102 to readHomeDataTwo.
        cacheHandler.sendEmptyMessageDelayed(requestCode, 3 * 1000L);

    }


    //保存首页数据1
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

    //保存首页数据2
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

    //由缓存读取首页数据1
    private void readHomeDataOne() {
        if (!openCache) {
            return;
        }
        if (startOneTime <= 0) {
            return;
        }
        try {
            MLog.e("aaaaa", "使用了缓存1的数据");
            String value = SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyOne, "");
            if (!TextUtils.isEmpty(value)) {
                // The parsed copy goes through initHomeOne just like a network result before the
                // refresh and dialog are closed; a later real response still replaces it.
                initHomeOne(GsonUtil.getInstance().jsonToObj(value, Entity_HomeNewOne.class));
                gcXRefreshViewUtil.completeRefresh();
                showAndDismissLoadDialog(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //由缓存读取首页数据2
    private void readHomeDataTwo() {
        if (!openCache) {
            return;
        }
        if (startTwoTime <= 0) {
            return;
        }
        try {
            MLog.e("aaaaa", "使用了缓存2的数据");

            String value = SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyTwo, "");
            if (!TextUtils.isEmpty(value)) {
                initHomeTwo(GsonUtil.getInstance().jsonToObj(value, Entity_HomeV3Two.class));
                gcXRefreshViewUtil.completeRefresh();
                showAndDismissLoadDialog(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Goes on only when a user is online and the user id equals one of the three listed values,
     * and only when the time is 3 or more. It then sends a report holding the API name, time, user
     * id, phone model and system version.
     */
    private void sendLJCeShi(String time, String ApiName) {
        try {
            if (UserComm.IsOnLine() && ("10948".equals(UserComm.getUid()) || "1461".equals(UserComm.getUid()) || "3104".equals(UserComm.getUid()))) {
            } else {
                return;
            }

            if (TextUtils.isEmpty(time)) {
                // An empty time becomes "0", which then fails the threshold below.
                time = "0";
            }

            // Example: "2.5" stops here and "3.1" goes on; a non-numeric time makes Float.valueOf
            // throw, and the empty catch ends the method with no report.
            if (!(Float.valueOf(time) >= 3)) {
                return;
            }
            String content = "接口名称：" + ApiName + "   @请求时间：" + time;
            content += "    @UID=" + UserComm.getUid();
            Request_CeShi reqDet = new Request_CeShi(33, AppUtil.getPhoneModel(), AppUtil.getSystemVersion(), content);
            SendRequest(reqDet);
        } catch (Exception e) {
        }
    }
}
