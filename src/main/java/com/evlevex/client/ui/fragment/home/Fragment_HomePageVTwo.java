/*
 * The home screen fragment fetches its content in two independent requests, renders them into a
 * banner, a hot-lesson pager and five recycler lists, and routes taps to other screens. A
 * pull-to-refresh fires both requests. Each request also posts a 3-second delayed message that
 * shows the last saved JSON for that half if the live response has not come back. onResponseOk
 * resets the matching start time to -1, which makes that delayed cache read return without effect,
 * and saves the fresh raw JSON for next time. Login-state and message-count events arrive over
 * EventBus, and the day-class list stays in step with the music service held by Activity_Home.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_HomeDayClass;
import com.evlevex.client.adapter.home.main.Adapter_HomeHotLession;
import com.evlevex.client.adapter.home.main.Adapter_HomePointVideo;
import com.evlevex.client.adapter.home.main.Adapter_OfflineClass;
import com.evlevex.client.adapter.home.main.Adapter_RecommendClass;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.Entity_HomeNewOne;
import com.evlevex.client.model.home.Entity_HomeNewTwo;
import com.evlevex.client.model.home.Entity_JiaoNang;
import com.evlevex.client.model.home.Entity_ModelList;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.request.home.Request_GetHomeNew_One;
import com.evlevex.client.request.home.Request_GetHomeNew_Two;
import com.evlevex.client.request.other.Request_CeShi;
import com.evlevex.client.request.userInfo.Request_UpdateModal;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassDetail;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.Activity_Free;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.pointVideo.Activity_PointVideoList;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.home.search.Activity_Home_Search;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ActivityH5;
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
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.viewpager.CustPagerTransformerNew;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment passes itself as the listener to its adapters, banner, hot pager, refresh helper
 * and popup, so all those callbacks are handled in this class.
 */
public class Fragment_HomePageVTwo extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, OnBannerListener, ViewPager.OnPageChangeListener, PopWindowForAnnualMember.OnClickListener, PopWindowForAnnualMember.OnDismissListener {
    @ViewInject(R.id.mrv_DayClass)
    public MyRecyclerView mrv_DayClass;
    /**
     * Created with an empty list in DataInit and refilled by initHomeOne; the music-control
     * methods also read its items by id.
     */
    protected Adapter_HomeDayClass adapterDayClass;
    @ViewInject(R.id.banner)
    public MyBanner banner;

    @ViewInject(R.id.mrv_NewClass)
    public MyRecyclerView mrv_NewClass;
    protected Adapter_RecommendClass adapterNewClass;

    /**
     * Holds the last rendered first-half data. The buy-VIP banner click reads its capsule entry,
     * so that click does nothing until a first response or cache read has been rendered.
     */
    protected Entity_HomeNewOne entityHome;
    /**
     * Drives pull-to-refresh on mxrv_Home; its refresh callback is onRefreshLoad, and
     * completeRefresh must be called to stop the indicator.
     */
    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;
    @ViewInject(R.id.mrv_RecommentClass)
    public MyRecyclerView mrv_RecommentClass;
    protected Adapter_RecommendClass adapterRecommendClass;
    @ViewInject(R.id.vp_Hot)
    public ViewPager vp_Hot;
    protected Adapter_HomeHotLession adapterHomeHotLession;
    /**
     * Taken from the banner in onBind and resized once it has been measured.
     */
    protected BannerViewPager bannerViewPager;
    @ViewInject(R.id.mrv_OfflineClass)
    public MyRecyclerView mrv_OfflineClass;

    @ViewInject(R.id.riv_BuyVipBanner)
    public ImageView riv_BuyVipBanner;
    protected Adapter_OfflineClass adapterOfflineClass;
    @ViewInject(R.id.tv_CardList)
    public TextView tv_CardList;
    @ViewInject(R.id.tv_BottomOfflineTitle)
    public TextView tv_BottomOfflineTitle;
    @ViewInject(R.id.tv_EndTime)
    public TextView tv_EndTime;
    @ViewInject(R.id.tv_StartTime)
    public TextView tv_StartTime;
    @ViewInject(R.id.mrv_HomePointVideo)
    public MyRecyclerView mrv_HomePointVideo;
    protected Adapter_HomePointVideo adapterHomePointVideo;

    @ViewInject(R.id.tv_UpdateClassName)
    public TextView tv_UpdateClassName;
    @ViewInject(R.id.tv_NewClassDate)
    public TextView tv_NewClassDate;
    @ViewInject(R.id.tv_MoreNewClass)
    public TextView tv_MoreNewClass;
    @ViewInject(R.id.iv_ShiXiu)
    public ImageView iv_ShiXiu;
    /**
     * Created lazily on the first modal to show and then reused, with this fragment as both its
     * click and dismiss listener.
     */
    protected PopWindowForAnnualMember popWindowForAnnualMember;
    /**
     * One-shot gate for the modal popup: initHomeOne clears it after showing, and the login,
     * logout and session-expiry events set it again so the next load may show a modal.
     */
    protected boolean IsShowPop = true;

    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle;

    @ViewInject(R.id.mxsv_Home)
    public MyXScrollView mxsv_Home;
    @ViewInject(R.id.mxrv_Home)
    public MyXRefreshView mxrv_Home;
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;
    @ViewInject(R.id.tv_search)
    public TextView tv_search;

    public static Fragment_HomePageVTwo newInstance() {
        return new Fragment_HomePageVTwo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_v_two;
    }

    /**
     * Builds every adapter with an empty list. onBind attaches listeners to these adapters, so
     * this must have run first.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        LinearLayoutManager l1 = new LinearLayoutManager(getActivity());
        mrv_DayClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterDayClass = new Adapter_HomeDayClass(getContext(), new ArrayList<>());
        mrv_DayClass.setAdapter(adapterDayClass);

        // Two-column grids for the new and recommended lessons; both use the same adapter type.
        mrv_NewClass.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterNewClass = new Adapter_RecommendClass(getContext(), new ArrayList<>());
        mrv_NewClass.setAdapter(adapterNewClass);

        mrv_RecommentClass.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterRecommendClass = new Adapter_RecommendClass(getContext(), new ArrayList<>());
        mrv_RecommentClass.setAdapter(adapterRecommendClass);

        mrv_OfflineClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterOfflineClass = new Adapter_OfflineClass(getContext(), new ArrayList<>());
        mrv_OfflineClass.setAdapter(adapterOfflineClass);

        mrv_HomePointVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterHomePointVideo = new Adapter_HomePointVideo(getContext(), new ArrayList<>());
        mrv_HomePointVideo.setAdapter(adapterHomePointVideo);

        // Top-only refresh mode, so pulling down reloads and there is no load-more.
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Home, GcXRefreshMode.TopRefresh, getContext());

        banner.initBanner(new RoundImageLoader());
        vp_Hot.setPageTransformer(false, new CustPagerTransformerNew(getContext()));
        initVPHotHeight();
    }

    /**
     * Fixes the hot pager height as the adapter's video height plus 33dp and 24dp, all in pixels
     * despite the variable name. For example, a 400px video on a density-3 screen gives 400 + 99 +
     * 72 = 571px. The existing params object is edited in place.
     */
    private void initVPHotHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp_Hot.getLayoutParams();

        int heightDp = Adapter_HomeHotLession.getVideoHeight(getFragmentActivity());
        heightDp += DisplayUtil.dip2px(getFragmentActivity(), 33);
        heightDp += DisplayUtil.dip2px(getFragmentActivity(), 24);
        lp.height = heightDp;
    }

    /**
     * Runs after DataInit: it wires every listener first and only then starts the first refresh.
     */
    @Override
    public void onBind() {
        super.onBind();
        // Calls the subscriber method directly, not through the bus, so the unread badge is set
        // immediately from the cached user info.
        eventBus(new EventUpdate(EventUpdate.FlashUserInfo));
        bannerViewPager = banner.getViewPager();
        ViewTreeObserver vto = bannerViewPager.getViewTreeObserver();
        // The banner size depends on the screen width, so it is set just before the first draw.
        // The listener removes itself first so the resize runs only once.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);

                ViewGroup.LayoutParams vlp = bannerViewPager.getLayoutParams();
                // Width is the screen width less 32dp and height keeps a 2.317 ratio: on a 1080px,
                // density-3 screen, 1080 - 96 = 984px wide and 984 / 2.317 = 424.6, truncated to
                // 424px high.
                vlp.width = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(), 32);
                vlp.height = (int) (vlp.width / 2.317);

                MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());

                bannerViewPager.setLayoutParams(vlp);
                return true;
            }
        });
        banner.setOnBannerListener(this);
        adapterDayClass.setRClick(this);
        adapterNewClass.setRClick(this);
        adapterRecommendClass.setRClick(this);
        adapterOfflineClass.setRClick(this);
        adapterHomePointVideo.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        vp_Hot.addOnPageChangeListener(this);
        // The refresh callback was registered on the line above, so this first refresh reaches
        // onRefreshLoad and loads both halves.
        gcXRefreshViewUtil.startRefresh();
        // Hands the scroll view to the host through SendPrent with the SendScrollView code;
        // onTopStack sends it again.
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Home);

    }

    /**
     * Bound by the ClickEvent annotation to every id listed. Each branch returns after opening one
     * screen, and several ids deliberately lead to the same screen.
     */
    @ClickEvent({R.id.cv_Offline, R.id.ll_free, R.id.riv_BuyVipBanner, R.id.tv_24class, R.id.tv_MoreRecommendClass, R.id.tv_CardList,
            R.id.tv_DayClass, R.id.tv_FreeExperience, R.id.tv_MoreHomeClass, R.id.tv_MoreDayExercise, R.id.fl_UserMsg,
            R.id.tv_MoreNewClass, R.id.tv_NewClassDate, R.id.tv_MoreOfflineClass, R.id.tv_MorePointVideo, R.id.tv_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cv_Offline) {
            Activity_OfflineLessonHomePageNew.Companion.open(getContext());
            return;
        }
        if (id == R.id.ll_free) {
            Activity_Free.open(getActivity());
            return;
        }
        if (id == R.id.tv_CardList) {
            Activity_OfflineLessonHomePageNew.Companion.open(getContext());
            return;
        }

        if (id == R.id.tv_24class) {
            Activity_ClassList.open(getActivity());
            return;
        }


        if (id == R.id.tv_MoreRecommendClass) {
            Activity_ClassList.open(getActivity());
            return;
        }
        if (id == R.id.tv_DayClass) {
            Activity_DayClassList.open(getFragmentActivity(),false,null);
            return;
        }
        if (id == R.id.tv_MoreDayExercise) {
            Activity_DayClassList.open(getFragmentActivity(),false,null);
            return;
        }
        if (id == R.id.tv_FreeExperience) {
            Activity_Free.open(getActivity());
            return;
        }
        if (id == R.id.tv_MoreHomeClass) {
            Activity_Free.open(getActivity());
            return;
        }


        // The message list and search both require a signed-in user; otherwise the login screen
        // opens instead.
        if (id == R.id.fl_UserMsg) {
            if (!UserComm.IsOnLine()) {
                Activity_Login.open(getContext());
                return;
            }
            Activity_MessageList.open(getContext());
            return;
        }
        if (id == R.id.tv_MoreNewClass) {
            Activity_ClassList.open(getContext());
            return;
        }
        if (id == R.id.tv_NewClassDate) {
            Activity_ClassList.open(getContext());
            return;
        }
        if (id == R.id.tv_MoreOfflineClass) {//实修课更多
            Activity_OfflineLessonHomePageNew.Companion.open(getContext());
            return;
        }
        if (id == R.id.riv_BuyVipBanner) {//会员购买入口
            // The capsule entry comes from the last first-half data. Before it loads, or when the
            // server omits it, the tap is ignored.
            if (entityHome == null || entityHome.getCapsule_list() == null) return;
            Entity_JiaoNang slide = entityHome.getCapsule_list();
            bannerClick(slide.getType(), slide.getSlide_title(), slide.getTarget_url(), slide.getTarget_id(), slide.getShare_info());
            return;
        }
        if (id == R.id.tv_MorePointVideo) {//视听入门  更多
            Activity_PointVideoList.open(getContext(), -1);
            return;
        }
        if (id == R.id.tv_search) {
            if (!UserComm.IsOnLine()) {
                Activity_Login.open(getContext());
                return;
            }
            Activity_Home_Search.open(getActivity());
            return;
        }

    }


    /**
     * Dispatches on the adapter's id, which is compared against the recycler view ids, then reads
     * the tapped item from the matching adapter.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View itemView, int pos) {
        switch (adapter.getId()) {
            case R.id.mrv_DayClass:
                // Prepares the music service's list before opening the day-class screen. The
                // second open argument is true only when the tapped child is the play button
                // fl_Play.
                setupDayClass(adapterDayClass.getItem(pos).getId());
                Activity_DayClassList.open(getFragmentActivity(), itemView.getId()==R.id.fl_Play,adapterDayClass.getItem(pos).getId());
                break;
            case R.id.mrv_NewClass:
                Activity_ClassDetail.open(getContext(), adapterNewClass.getItem(pos).getId() + "");
                break;
            case R.id.mrv_RecommentClass:
                Activity_ClassDetail.open(getContext(), adapterRecommendClass.getItem(pos).getId() + "");
                break;
            // Offline items ignore the position and always open the offline home page.
            case R.id.mrv_OfflineClass://实修课推荐
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.mrv_HomePointVideo:
                Activity_PointVideoList.open(getContext(), adapterHomePointVideo.getItem(pos).getId());
                break;

        }
    }

    /**
     * Shows the loader, sends the first-half request and schedules the cache fallback under
     * message 101.
     */
    private void getHomeReq() {
        Request_GetHomeNew_One req = new Request_GetHomeNew_One();
        showAndDismissLoadDialog(true);
        SendRequest(req);
        setceshiDate("20008", tv_StartTime);
        // If no response has reset startOneTime within 3 seconds, readHomeDataOne fills the screen
        // from the saved copy.
        startCacheReqData(101, System.currentTimeMillis());

    }

    private void getHomeReqTwo() {
        Request_GetHomeNew_Two req = new Request_GetHomeNew_Two();
        showAndDismissLoadDialog(true);
        SendRequest(req);
        setceshiDate("20040", tv_StartTime);
        startCacheReqData(102, System.currentTimeMillis());
    }

    private void setceshiDate(String tag, TextView tv) {
        String beforeDate = tv.getText().toString();
        String lastData = DateUtil.getCurrTime("HH:mm:ss");

    }

    /**
     * Hides the loader for any response type, then branches on which of the two home requests
     * answered.
     */
    @Override
    public void onResponseOk(BaseHttpResponse r) {
        super.onResponseOk(r);
        Response_Comm s = new Response_Comm(r);
        MLog.e("eeeee", "请求的时间：" + s.getReqTime() + "@接口：" + r.getRequestTypeId());
        setceshiDate(r.getRequestTypeId() + "，请求的时间：" + s.getReqTime(), tv_EndTime);
        showAndDismissLoadDialog(false);
        switch (r.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetHome:
                sendLJCeShi(s.getReqTime(),"20008");
                // Resetting to -1 cancels the pending cache read for this half, because
                // readHomeDataOne returns when the time is not positive.
                startOneTime = -1;
                if (s.succeed()) {
                    initHomeOne(s.getDataToObj(Entity_HomeNewOne.class));
                    // Stores the raw data JSON rather than the parsed object, and readHomeDataOne
                    // parses it back with Gson.
                    saveHomeDataOne(s.getResultsByString("data"));
                } else {
                    Toa(s.getErrMsg());
                }
                // Only the first-half response ends the refresh indicator; the second-half branch
                // leaves it alone.
                gcXRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.GetHomeTwo:
                sendLJCeShi(s.getReqTime(),"20040");
                startTwoTime = -1;
                if (s.succeed()) {
                    initHomeTwo(s.getDataToObj(Entity_HomeNewTwo.class));
                    saveHomeDataTwo(s.getResultsByString("data"));
                } else {
                    Toa(s.getErrMsg());
                }
                break;
        }
    }

    /**
     * Renders the first half. A null result is ignored and the previous content stays on screen.
     * The method is reached from both the network response and the cache read.
     */
    private void initHomeOne(Entity_HomeNewOne data) {
        if (data == null) return;
        entityHome = data;
        tv_CardList.setText("实修课");
        tv_BottomOfflineTitle.setText("实修课程");
        try {
            // A failure while updating the banner is logged and rendering continues with the lists
            // below.
            banner.update(data.getSlide_list());
        } catch (Exception e) {
            MLog.e("aaaaa", "加载轮播图异常=" + e.getMessage());
        }
        adapterDayClass.setList(data.getDay_list());
        adapterNewClass.setList(data.getNew_lessons_list());
        adapterHomePointVideo.setList(data.getHighlightlist());
        // Refreshes the play or pause marks right after the day list is replaced, so the row that
        // is playing stays highlighted.
        initAdapterPlayPos();
        // The capsule cover image is preferred; when there is no capsule, the entity's own
        // vip_cover_img is used.
        if (data != null && data.getCapsule_list() != null) {
            Entity_JiaoNang jiao = data.getCapsule_list();
            setupImageByNetSize(riv_BuyVipBanner, jiao.getVip_cover_img());
        } else {
            setupImageByNetSize(riv_BuyVipBanner, data.getVip_cover_img());
        }
        int pdp = DisplayUtil.dip2px(getContext(), 30);
        // The logo is hidden when its URL is empty and is loaded only when visible, with 30dp in
        // pixels passed as maxWidth.
        iv_ShiXiu.setVisibility(TextUtils.isEmpty(data.getShixiu_logo())?View.GONE:View.VISIBLE);
        if(iv_ShiXiu.getVisibility()==View.VISIBLE){
            setupImageByNetSize(iv_ShiXiu, data.getShixiu_logo(), pdp);
        }

        // A new pager adapter is built on every render, so onPageSelected can only reach it after
        // the first load.
        adapterHomeHotLession = new Adapter_HomeHotLession(getFragmentActivity(), data.getRe_list());
        vp_Hot.setAdapter(adapterHomeHotLession);


        tv_UpdateClassName.setText(data.getDay_nums_intro());
        tv_NewClassDate.setText(data.getMax_create_time_exp());
        tv_MoreNewClass.setText(data.getNew_intro());


        if(data.getDay_list()!=null&&data.getDay_list().size()>0){
            // Sends the first day-class id to the host with the CheckServiceMusic code, but only
            // when the list is non-empty.
            SendPrent(AppCommInfo.EventCode.CheckServiceMusic,adapterDayClass.getItem(0).getId());
        }




        // Only the first modal entry is shown, and only while IsShowPop is true. The popup is
        // shown before its data is set.
        if (data.getModallist() != null && data.getModallist().size() > 0 && IsShowPop) {
            if (popWindowForAnnualMember == null) {
                popWindowForAnnualMember = new PopWindowForAnnualMember(getFragmentActivity());
                popWindowForAnnualMember.setOnDismissListener(this);
                popWindowForAnnualMember.setOnAnnualMemberListener(this);
            }
            popWindowForAnnualMember.show();
            popWindowForAnnualMember.setData(data.getModallist().get(0));
            IsShowPop = false;
        }

    }

    /**
     * Renders the second half. A null result is ignored, and it sets the same fixed titles as
     * initHomeOne, so whichever half arrives first shows them.
     */
    private void initHomeTwo(Entity_HomeNewTwo data) {
        if (data == null) return;
        tv_CardList.setText("实修课");
        tv_BottomOfflineTitle.setText("实修课程");
        adapterRecommendClass.setList(data.getRecommend_lessons_list());
        adapterOfflineClass.setList(data.getXia_shixiu_list());
    }

    /**
     * The start times are not reset here, so a cache read already pending for that request still
     * runs at the 3-second mark.
     */
    @Override
    public void onResponseError(BaseHttpResponse r) {
        super.onResponseError(r);
        showAndDismissLoadDialog(false);
        Toa(r.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }

    /**
     * Mode and page arguments are ignored; every refresh reloads both halves.
     */
    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int PageFlag, int pageNo) {
        getHomeReq();
        getHomeReqTwo();
    }


    /**
     * Returns true, the flag the base fragment reads for its event-bus handling of the two
     * Subscribe methods.
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Banner auto-scroll follows the visible lifecycle; the null checks cover a call before the
     * views are injected.
     */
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

    /**
     * When this fragment returns to the top, it tells the host and hands over its scroll view
     * again.
     */
    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Home);
    }

    /**
     * Handles user-state events. FlashUserInfo only acts for an online user and otherwise leaves
     * the badge untouched.
     */
    @Subscribe
    public void eventBus(EventUpdate e) {
        if (e == null) return;
        switch (e.getStatus()) {
            case EventUpdate.FlashUserInfo:
                if (UserComm.IsOnLine()) {
                    int fxcircleNum = UserComm.userInfo.getNo_read_message_nums();
                    tv_MsgCircle.setText(fxcircleNum + "");
                    // The in-app dot is hidden at zero. The launcher badge is set to the same
                    // count, or removed at zero.
                    tv_MsgCircle.setVisibility(fxcircleNum > 0 ? View.VISIBLE : View.GONE);
                    if (fxcircleNum > 0) {
                        ShortcutBadger.applyCount(getContext(), fxcircleNum);
                    } else {
                        ShortcutBadger.removeCount(getContext());
                    }
                }
                break;
            // Session loss, logout and login all re-arm the modal and reload; the two session-loss
            // cases and logout also clear the launcher badge.
            case EventUpdate.LoginOtherDevice:
            case EventUpdate.LoginOutTime:
                ShortcutBadger.removeCount(getContext());
                IsShowPop = true;
                gcXRefreshViewUtil.startRefresh();
                break;
            case EventUpdate.LoginOut:
                ShortcutBadger.removeCount(getContext());
                IsShowPop = true;
                gcXRefreshViewUtil.startRefresh();
                break;
            case EventUpdate.LoginSussceful:
                IsShowPop = true;
                gcXRefreshViewUtil.startRefresh();
                break;
            case 10011:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    /**
     * The banner's image list holds the slide entities themselves, so item i is cast back to
     * Entity_Slide to get its target.
     */
    @Override
    public void OnBannerClick(int i) {
        Entity_Slide slide = (Entity_Slide) banner.getImageUrls().get(i);
        if (slide == null) return;
        bannerClick(slide.getTarget_type(), slide.getSlide_title(), slide.getTarget_url(), slide.getTarget_id(), slide.getShare_info());
    }

    /**
     * Maps a numeric target type to a screen. The id is passed as a string to some screens and as
     * an int to others, and unknown types do nothing.
     */
    private void bannerClick(int type, String title, String url, int id, Entity_ShareInfo bean) {
        switch (type) {
            case 1:
                Activity_MemberCentre.Companion.open(getContext());
                return;
            case 2://录播课详情
                Activity_ClassDetail.open(getContext(), id + "");//课程id
                return;
            case 3://万物详情
                Activity_MasterDetail.open(getContext(), id + "");//万物大师id
                return;
            case 4://h5页面
                Activity_H5.open(getmContext(), title, url, bean);
                return;
            case 5:
                Activity_OfflineLessonDetailNew.Companion.open(getContext(), id);
                return;
            case 6:
                Activity_ClassList.open(getContext());
                return;

            case 9:
                Activity_TeacherGetVip.open(getContext());
                return;
            case 7:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                return;
            case 8:
                Activity_DayClassList.open(getFragmentActivity(), false, null);
                return;
            case 10:
                Activity_DayclassDetailNew.open(getContext(), id + "");//日签课详情
                return;
            case 11:
                Activity_ActivitiesInfo.Companion.open(getContext());
                return;
            case 12:
                Activity_OfflineLessonDetailNew.Companion.open(getContext(), id);
                return;
            case 13:
                Acitivity_ActivityH5.open(getContext(), title, url);
                return;
            case 14:
                Acitivity_JoinUsH5.open(getContext());//加入我们
                return;
            // Card-list access has three outcomes: a paid user (is_pay 1) gets the card list, an
            // online unpaid user gets the member centre, and an offline user gets the login
            // screen.
            case 15://我的卡包
                if (UserComm.IsOnLine()) {
                    if (UserComm.userInfo.getIs_pay() == 1) {
                        Activity_MyCardList.open(getContext());
                    } else {
                        Activity_MemberCentre.Companion.open(getContext());
                    }
                } else {
                    Activity_Login.open(getContext());
                }
                return;
            default:
                return;
        }

    }

    /**
     * Marks the day-class row that the host's music service is playing, pausing or preparing,
     * passing whether it is actually playing; otherwise it clears the mark. It casts the host to
     * Activity_Home, and any exception, including a failed cast, is swallowed.
     */
    private void initAdapterPlayPos() {
        try {
            if (adapterDayClass != null) {

                Service_MusicReq service_musicReq = ((Activity_Home) getFragmentActivity()).getServicePlay();
                if (service_musicReq != null && (service_musicReq.isPlaying() || service_musicReq.isPausing() || service_musicReq.isPreparing())) {
                    adapterDayClass.initPlayStatus(service_musicReq.getPlayingMusic().getId(), service_musicReq.isPlaying());
                } else {
                    adapterDayClass.initPlayStatus(null, false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Re-syncs the play marks when the host signals a music-status change, then defers to the base
     * class for the return value.
     */
    @Override
    public Object onEvent(int eventCode, Object obj) {
        switch (eventCode) {
            case AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus:
                initAdapterPlayPos();
                break;
        }
        return super.onEvent(eventCode, obj);
    }

    /**
     * Only code 202 is handled; its object is converted to a string and used as a music id.
     */
    @Subscribe
    public void eventBus(Event_LSYJ L) {
        if (L == null) return;
        switch (L.getCode()) {
            case 202:
                playAndPauseMusic(L.getObj().toString());
                break;
        }
    }

    /**
     * Tapping the current track toggles play and pause. Any other id starts playback only when the
     * day list is loaded: the service list is rebuilt from the day classes if it is empty or holds
     * another list, and otherwise the track is played by its position in the current list.
     */
    private void playAndPauseMusic(String id) {
        Service_MusicReq servicePlay = ((Activity_Home) getFragmentActivity()).getServicePlay();
        if (servicePlay == null || TextUtils.isEmpty(id)) return;
        int pos = servicePlay.findMusicPosById(id);
        adapterDayClass.findMusicPosById(id);
        if (servicePlay.getPlayingMusic() != null && servicePlay.getPlayingMusic().getId().equals(id)) {
            servicePlay.playPause();
        } else {
            if (adapterDayClass != null && adapterDayClass.getList() != null && adapterDayClass.getList().size() != 0) {//播放每日一课数据
                List musicList = servicePlay.getmMusicList();
                if (musicList == null || musicList.size() == 0) {//空
                    servicePlay.renewDayClassListAndPlay(id);
                    return;
                }
                if (!servicePlay.isDayClassMusic()) {//非本列表
                    servicePlay.renewDayClassListAndPlay(id);
                } else {//当前列表
                    servicePlay.play(pos);
                }
            }
        }
    }

    /**
     * Makes sure the music service holds the day-class list before the list screen opens, without
     * starting playback. Nothing happens without a service or with an empty day list.
     */
    private void setupDayClass(String id) {
        Service_MusicReq servicePlay = ((Activity_Home) getFragmentActivity()).getServicePlay();
        if (servicePlay == null)
            return;
        if (adapterDayClass == null || adapterDayClass.getList() == null || adapterDayClass.getList().size() <= 0)
            return;
        if (!servicePlay.hasMusicList()) {
            servicePlay.renewDayClassList();
            return;
        }
        if (!servicePlay.isDayClassMusic()) {//非本列表
            servicePlay.renewDayClassList();
            return;
        }
        return;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * A newly selected hot lesson is marked for playback only on Wi-Fi, so mobile data does not
     * start video.
     */
    @Override
    public void onPageSelected(int position) {
        if (JZUtils.isWifiConnected(getContext())) {
            adapterHomeHotLession.setPlayingPos(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPause() {
        super.onPause();
        // Lets the video player library pause the current video while the fragment is paused.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the hot pager's pages on resume so the video views reflect the current state.
        if (adapterHomeHotLession != null) {
            adapterHomeHotLession.notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap inside the modal by its target type: 0 does nothing, 11 and 13 open activity
     * pages, and any other type goes to the member centre or to login.
     */
    @Override
    public void onAnnualMemberListener(PopWindowForAnnualMember popWindowForAnnualMember, Entity_ModelList bean) {
        switch (bean.getTarget_type()) {
            case 0:
                break;
            case 11:
                Activity_ActivitiesInfo.Companion.open(getContext());
                break;
            case 13:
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
     * Closing the modal reports it to the server, except for target type 11.
     */
    @Override
    public void onDismissListener(Activity activity, Entity_ModelList beanz) {
        if (beanz.getTarget_type() != 11) {
            Request_UpdateModal req = new Request_UpdateModal();
            SendRequest(req);
            setceshiDate("20085", tv_StartTime);
        }
    }

    /**
     * Master switch for the cache: when false, nothing is saved, scheduled or read.
     */
    protected boolean openCache = true;
    private final String ReqHomeDataKeyOne = "ReqHomeDataKey_One";
    private final String ReqHomeDataKeyTwo = "ReqHomeDataKey_Two";
    /**
     * Send time of the pending request for each half. -1 means no cache read is pending, and any
     * positive value lets the delayed read run.
     */
    protected long startOneTime = -1;
    protected long startTwoTime = -1;
    /**
     * Runs the delayed cache reads: message 101 reads the first half and 102 the second.
     */
    protected Handler cacheHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 102:
                    readHomeDataTwo();
                    break;
                case 101:
                    readHomeDataOne();
                    break;
            }
        }
    };

    /**
     * Sizes the view to the screen width less 32dp and scales the height to the bitmap's aspect
     * ratio. A 750x200 bitmap on a 1080px, density-3 screen gives 984 wide and 984 * 200 / 750 =
     * 262 high. Zero-width bitmaps are skipped so the division cannot fail.
     */
    private void setupImageByNetSize(ImageView vi, String url) {
        try {
            Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource == null || resource.getWidth() == 0)
                        return;
                    ViewGroup.LayoutParams lp = vi.getLayoutParams();

                    lp.width = DisplayUtil.getScreenWidthPixels(getFragmentActivity());
                    lp.width -= DisplayUtil.dip2px(getContext(), 32);

                    lp.height = lp.width * resource.getHeight() / resource.getWidth();
                    try {
                        vi.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    vi.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the view to the bitmap's own pixel width and height before showing it.
     */
    private void setupImageByNetSize(ImageView vi, String url, int maxWidth) {


        try {
            Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource == null || resource.getWidth() == 0)
                        return;
                    ViewGroup.LayoutParams lp = vi.getLayoutParams();
                    int bitmapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();

                    int setWidth = bitmapWidth;
                    int setHeight = bitmapHeight;
                    MLog.e("aaaaa", "bitmapWidth=" + bitmapWidth + "@setWidth=" + setWidth + "@maxWidth=" + maxWidth);
                    lp.width = setWidth;

                    lp.height = setHeight;
                    try {
                        vi.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    vi.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the send time for the given half and posts that message number after 3000 ms.
     */
    private void startCacheReqData(int index, long time) {
        if (!openCache)
            return;
        switch (index) {
            case 101:
                startOneTime = time;
                break;
            case 102:
                startTwoTime = time;
                break;
        }
        cacheHandler.sendEmptyMessageDelayed(index, 3000);
    }

    /**
     * Overwrites the stored copy for the first half with the raw data string from the latest
     * successful response.
     */
    private void saveHomeDataOne(String rs) {
        if (!openCache)
            return;
        try {
            SpfUtils.getInstance(getFragmentActivity()).Save(ReqHomeDataKeyOne, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveHomeDataTwo(String rs) {
        if (!openCache)
            return;
        try {
            SpfUtils.getInstance(getFragmentActivity()).Save(ReqHomeDataKeyTwo, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs 3 seconds after sending. It does nothing if the response already reset startOneTime or
     * if nothing was saved. Otherwise it renders the saved copy, ends the refresh and hides the
     * loader, and a later live response renders over it.
     */
    private void readHomeDataOne() {
        if (!openCache)
            return;
        if (startOneTime <= 0)
            return;

        try {
            MLog.e("aaaaa", "使用了缓存1的数据");
            String rs = SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyOne, "");
            if (TextUtils.isEmpty(rs))
                return;
            initHomeOne(GsonUtil.getInstance().jsonToObj(rs, Entity_HomeNewOne.class));
            gcXRefreshViewUtil.completeRefresh();
            showAndDismissLoadDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as readHomeDataOne for the second half, keyed by startTwoTime and ReqHomeDataKeyTwo; it
     * also ends the refresh indicator.
     */
    private void readHomeDataTwo() {
        if (!openCache)
            return;
        if (startTwoTime <= 0)
            return;
        try {
            MLog.e("aaaaa", "使用了缓存2的数据");
            String rs = SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyTwo, "");
            if (TextUtils.isEmpty(rs))
                return;
            initHomeTwo(GsonUtil.getInstance().jsonToObj(rs, Entity_HomeNewTwo.class));
            gcXRefreshViewUtil.completeRefresh();
            showAndDismissLoadDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed tag string for the base fragment.
     */
    @Override
    public String getFragmentTag() {
        return "首页";
    }

    //指定用户的接口耗时测试日志
    private void sendLJCeShi(String timeLog,String interName) {
        try {
            // Only runs for an online user whose uid is one of the three listed.
            if (!UserComm.IsOnLine())
                return;
            if(!"10948".equals(UserComm.getUid())&&!"1461".equals(UserComm.getUid())&&!"3104".equals(UserComm.getUid()))
                return;
            // An empty time is treated as "0" and so falls below the threshold. A non-numeric time
            // makes Float.valueOf throw, and the catch below swallows it.
            if(TextUtils.isEmpty(timeLog))
                timeLog="0";
            // Only times of 3 or more are reported: "4.2" is sent and "2.9" returns here.
            if(Float.valueOf(timeLog)<3)
                return;
            String name =  "接口名称：" + interName + "   @请求时间：" + timeLog+ "    @UID="+UserComm.getUid();
                // Sends type code 33 with the phone model, system version and a line naming the
                // request tag, its time and the uid.
                SendRequest(new Request_CeShi(33, AppUtil.getPhoneModel(), AppUtil.getSystemVersion(), name));
        } catch (Exception e) {

        }

    }

}
