/*
 * Builds a home screen with a banner and several course, video and news lists. Content comes from
 * two network requests sent together, and if a request has not come back within three seconds the
 * screen falls back to that request's last saved response. DataInit creates the layout managers
 * and adapters, and onBind wires the listeners and starts a pull-down refresh. onRefreshLoad sends
 * both requests, and onResponseOk routes each reply to initHomeOne or initHomeTwo and stores its
 * raw data JSON. cacheHandler shares startOneTime and startTwoTime with the request methods to
 * decide whether cached data is shown, and it also drives a one-second countdown for the
 * free-lesson section.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_HomeBottomLike;
import com.evlevex.client.adapter.home.main.Adapter_HomeBottomNews;
import com.evlevex.client.adapter.home.main.Adapter_HomePointVideo_V3;
import com.evlevex.client.adapter.home.main.Adapter_HomeRenctlyStudy;
import com.evlevex.client.adapter.home.main.Adapter_HomeTab;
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
import com.evlevex.client.request.home.Request_GetHomeV3_One;
import com.evlevex.client.request.home.Request_GetHomeV3_Two;
import com.evlevex.client.request.other.Request_CeShi;
import com.evlevex.client.request.userInfo.Request_UpdateModal;
import com.evlevex.client.ui.activity.home.Activity_MySelectTag;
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
import com.evlevex.client.ui.activity.userCenter.Acitivity_ActivityH5;
import com.evlevex.client.ui.activity.userCenter.Activity_ActivitiesInfo;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageList;
import com.evlevex.client.ui.popwindow.PopWindowForAnnualMember;
import com.evlevex.client.ui.popwindow.Pop_CloseHomeNews;
import com.evlevex.client.util.BannerClick;
import com.evlevex.client.view.RatioRoundImage;
import com.evlevex.client.view.RoundImageLoader;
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
 * The fragment passes itself as the listener for list item clicks, pull-refresh loads, banner taps
 * and the member popup's click and dismiss callbacks, so all of those callbacks end up in the
 * methods of this class.
 */
public class Fragment_HomePage_V5  extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, OnBannerListener, PopWindowForAnnualMember.OnClickListener, PopWindowForAnnualMember.OnDismissListener{

    public static Fragment_HomePage_V5 newInstance() {
        return new Fragment_HomePage_V5();
    }
    @ViewInject(R.id.rv_Tab)
    public RecyclerView rv_Tab;
    protected Adapter_HomeTab adapterHomeTab;
    @ViewInject(R.id.rv_RecentlyStudy)
    public RecyclerView rv_RecentlyStudy;
    protected Adapter_HomeRenctlyStudy adapterHomeRenctlyStudy;
    @ViewInject(R.id.mrv_NewClass)
    public MyRecyclerView mrv_NewClass;
    protected Adapter_RecommendClass_V3 adapterNewClass;
    @ViewInject(R.id.tv_UpdateClassName)
    public TextView tv_UpdateClassName;
    @ViewInject(R.id.tv_NewClassDate)
    public TextView tv_NewClassDate;
    @ViewInject(R.id.mrv_YanXuan)
    public MyRecyclerView mrv_YanXuan;
    protected Adapter_HomeYanXuan adapterHomeYanXuan;
    @ViewInject(R.id.tv_YanXuanNum)
    public TextView tv_YanXuanNum;
    @ViewInject(R.id.mrv_OfflineClass)
    public MyRecyclerView mrv_OfflineClass;
    protected Adapter_OfflineRequireClass adapterOfflineClass;
    @ViewInject(R.id.mrv_OfflineElectiveClass)
    public MyRecyclerView mrv_OfflineElectiveClass;
    protected Adapter_OfflineElectiveLession adapterOfflineElectiveLession;
    @ViewInject(R.id.mrv_HomePointVideo)
    public MyRecyclerView mrv_HomePointVideo;
    protected Adapter_HomePointVideo_V3 adapterHomePointVideo;
    @ViewInject(R.id.mrv_LikeList)
    public MyRecyclerView mrv_LikeList;
    protected Adapter_HomeBottomLike adapterHomeBottomLike;
    @ViewInject(R.id.mrv_RecommentMaster)
    public MyRecyclerView mrv_RecommentMaster;
    protected Adapter_RecommendMasterV3 adapterRecommendMaster;

    @ViewInject(R.id.banner)
    public MyBanner banner;
    @ViewInject(R.id.mxrv_Home)
    public MyXRefreshView mxrv_Home;
    /**
     * Created in DataInit in TopRefresh mode, so it handles pull-down only; onRefreshLoad ignores
     * the page index and page size it is given.
     */
    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;

    @ViewInject(R.id.mxsv_Home)
    public MyXScrollView mxsv_Home;
    @Override
    public String getFragmentTag() {
        return "首页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_v5;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Dark status bar text over a transparent bar; onTopStack applies it again when the
        // fragment returns to the top.
        openStatus(true);
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        // Five columns, so the five placeholder entries fill exactly one row; vertical scrolling
        // is turned off so vertical drags stay with the enclosing scroll view.
        rv_Tab.setLayoutManager(new GridLayoutManager(getContext(),5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The tab row is seeded with five blank entities and never refilled from the network, so
        // its item count is fixed at five.
        List<Entity_Class>list=new ArrayList<>();
        list.add(new Entity_Class());
        list.add(new Entity_Class());
        list.add(new Entity_Class());
        list.add(new Entity_Class());
        list.add(new Entity_Class());
        adapterHomeTab=new Adapter_HomeTab(getContext(),list,false);
        rv_Tab.setAdapter(adapterHomeTab);
        rv_RecentlyStudy.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Eight blank entities give the horizontal recent-study row a fixed length of eight; no
        // response handler replaces this list.
        List<Entity_Class>listRecent=new ArrayList<>();
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        listRecent.add(new Entity_Class());
        adapterHomeRenctlyStudy=new Adapter_HomeRenctlyStudy(getContext(),listRecent);
        rv_RecentlyStudy.setAdapter(adapterHomeRenctlyStudy);
        // These adapters start empty and are filled later with setList by initHomeOne (new
        // lessons) and initHomeTwo (the rest).
        mrv_NewClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterNewClass=new Adapter_RecommendClass_V3(getContext(),new ArrayList<>());
        mrv_NewClass.setAdapter(adapterNewClass);
        mrv_YanXuan.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterHomeYanXuan=new Adapter_HomeYanXuan(getContext(),new ArrayList<>());
        mrv_YanXuan.setAdapter(adapterHomeYanXuan);
        mrv_OfflineClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterOfflineClass=new Adapter_OfflineRequireClass(getContext(),new ArrayList<>());
        mrv_OfflineClass.setAdapter(adapterOfflineClass);

        mrv_OfflineElectiveClass.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterOfflineElectiveLession=new Adapter_OfflineElectiveLession(getContext(),new ArrayList<>());
        mrv_OfflineElectiveClass.setAdapter(adapterOfflineElectiveLession);
        mrv_HomePointVideo.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterHomePointVideo=new Adapter_HomePointVideo_V3(getContext(),new ArrayList<>());
        mrv_HomePointVideo.setAdapter(adapterHomePointVideo);
        mrv_LikeList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterHomeBottomLike=new Adapter_HomeBottomLike(getContext(),new ArrayList<>());
        mrv_LikeList.setAdapter(adapterHomeBottomLike);
        // Two-column grid, so recommended items show in pairs.
        mrv_RecommentMaster.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapterRecommendMaster=new Adapter_RecommendMasterV3(getContext(),new ArrayList<>());
        mrv_RecommentMaster.setAdapter(adapterRecommendMaster);
        gcXRefreshViewUtil=new GcNoListRefreshViewUtil(mxrv_Home, GcXRefreshMode.TopRefresh,getContext());
        banner.initBanner(new RoundImageLoader());

        mrv_NewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Six blank entities seed the news list, which no response handler refills.
        List<Entity_Class> list_news=new ArrayList<>();
        list_news.add(new Entity_Class());
        list_news.add(new Entity_Class());
        list_news.add(new Entity_Class());
        list_news.add(new Entity_Class());
        list_news.add(new Entity_Class());
        list_news.add(new Entity_Class());
        adapterHomeBottomNews=new Adapter_HomeBottomNews(getContext(),list_news);
        mrv_NewsList.setAdapter(adapterHomeBottomNews);
    }

    @Override
    public void onBind() {
        super.onBind();
        // Calls the subscriber method directly rather than posting through EventBus, so the
        // unread-message badge is set once right away.
        eventBus(new EventUpdate(EventUpdate.FlashUserInfo));
        bannerViewPager = banner.getViewPager();

        // The banner is sized in a pre-draw pass. For example, on a 1080 px wide screen at density
        // 3, the 16 dp margin is 48 px, so the width is 1032 and the height is (int)(1032 /
        // 2.2889) = 450.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first; otherwise it would stay registered and run again
                // on every later draw, including the one triggered by setLayoutParams below.
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                //屏幕宽度
                ViewGroup.LayoutParams params = bannerViewPager.getLayoutParams();
                params.width = DisplayUtil.getScreenWidthPixels(getFragmentActivity())- DisplayUtil.dip2px(getContext(),16);
                params.height = (int) (params.width / 2.2889);
                MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());
                bannerViewPager.setLayoutParams(params);

                // Returning true lets the current frame draw with the old size, and the new params
                // apply on the next layout.
                return true;
            }
        });

        // Every adapter registered here reports to OnRItemClick, which tells them apart by adapter
        // id.
        banner.setOnBannerListener(this);
        adapterHomeTab.setRClick(this);
        adapterNewClass.setRClick(this);
        adapterHomeYanXuan.setRClick(this);
        adapterHomeBottomNews.setRClick(this);
        adapterOfflineClass.setRClick(this);
        adapterHomePointVideo.setRClick(this);
        adapterOfflineElectiveLession.setRClick(this);
        adapterRecommendMaster.setRClick(this);


        // The listener is set before startRefresh so that the refresh it begins can reach
        // onRefreshLoad and send the two requests.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
        // Passes the scroll view up to the host; onTopStack sends it again whenever the fragment
        // comes back to the top.
        SendPrent(AppCommInfo.EventCode.SendScrollView,mxsv_Home);
    }

    private void setupDayClass(String dayname) {
    }

    /**
     * The switch maps each clicked view id to a destination, and several ids open the same screen.
     * Message list and search need a logged-in user and otherwise open the login screen.
     */
    @ClickEvent({2131299111, 2131298319, 2131296553, 2131298649, 2131298513, 2131298654, 2131298657, 2131299050,
            2131298410, 2131297860, 2131298656, 2131298653, 2131298695, 2131296740, 2131298658, 2131298655, 2131298659,
            2131298945, 2131296896, 2131297184, 2131298861})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cv_Offline:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.fl_UserMsg:
                if(!UserComm.IsOnLine()){
                    Activity_Login.open(getContext());
                }else{
                    Activity_MessageList.open(getContext());
                }
                break;
            // Only works after initHomeTwo has stored homeV3Two and the top capsule exists; before
            // that, a click does nothing.
            case R.id.riv_BuyVipBanner:
                if (homeV3Two != null && homeV3Two.getCapsule_list_top()!=null){
                    Entity_JiaoNang info = homeV3Two.getCapsule_list_top();
                    BannerClick.bannerClick(getFragmentActivity(),info.getType(),info.getSlide_title(),info.getTarget_url(),info.getTarget_id(),info.getShare_info(),info.getIs_share());
                }
                break;
            case R.id.iv_CenterTab:
                if (homeV3Two != null && homeV3Two.getCapsule_list_center()!=null){
                    Entity_JiaoNang info = homeV3Two.getCapsule_list_center();
                    BannerClick.bannerClick(getFragmentActivity(),info.getType(),info.getSlide_title(),info.getTarget_url(),info.getTarget_id(),info.getShare_info(),info.getIs_share());
                }
                break;
            // A guest is sent to login for a result with request code 11002 instead of to tag
            // selection.
            case R.id.tv_SetMyTab:
                if(UserComm.IsOnLine()){
                    Activity_MySelectTag.open(getContext());
                }else {
                    Activity_Login.openForResult(getFragmentActivity(),11002);
                }
                break;
            case R.id.tv_CardList:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.tv_MorePointVideo:
                Activity_PointVideoList.open(getContext(),-1);
                break;
            case R.id.tv_MoreRecommendMaster:
                Activity_ClassList.open(getActivity());
                break;
            case R.id.tv_MoreRecommendClass:
                Activity_ClassList.open(getActivity());
                break;
            case R.id.tv_MoreOfflineElectiveClass:
                Activity_ElectiveLessonList.open(getContext());
                break;
            case R.id.tv_MoreOfflineClass:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.tv_MoreDayExercise:
                Activity_DayClassList.open(getFragmentActivity(),false,null);
                break;
            case R.id.tv_search:
                if(!UserComm.IsOnLine()){
                    Activity_Login.open(getContext());
                }else{
                    Activity_Home_Search.open(getActivity());
                }
                break;
            case R.id.tv_24class:
                Activity_ClassList.open(getActivity());
                break;
            case R.id.tv_DayClass:
                Activity_DayClassList.open(getFragmentActivity(),false,null);
                break;
            case R.id.tv_MoreNewClass:
                Activity_ClassList.open(getContext());
                break;
            // Both ids only tell the parent to switch position, passing 3 with HomeChangePosTo; no
            // screen is opened here.
            case R.id.tv_MoreYanXuan:
            case R.id.tv_YanXuan:
                SendPrent(AppCommInfo.EventCode.HomeChangePosTo, 3);
                break;
            case R.id.tv_NewClassDate:
                Activity_ClassList.open(getContext());
                break;
            // Does nothing until initHomeOne has stored a give-lesson entry.
            case R.id.tv_ToJoinFree:
                toGiveLession();
                break;
        }
    }

    private void initAdapterPlayPos(){

    }
    /**
     * Dispatches item clicks by the adapter's id, compared against the list view ids. Class and
     * elective ids are turned into strings with +"", while the point-video id is passed as is;
     * onClick passes -1 to that same screen for the full list.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        switch (adapter.getId()){
            case R.id.mrv_OfflineClass:
                Activity_OfflineLessonHomePageNew.Companion.open(getContext());
                break;
            case R.id.mrv_NewClass:
                Activity_ClassDetailV3.open(getContext(),adapterNewClass.getItem(position).getId()+"");
                break;
            case R.id.mrv_OfflineElectiveClass:
                Activity_ElectiveLessonDetail.open(getContext(),adapterOfflineElectiveLession.getItem(position).getId()+"");
                break;
            case R.id.mrv_HomePointVideo:
                Activity_PointVideoList.open(getContext(),adapterHomePointVideo.getItem(position).getId());
                break;
            // For the news list only the close view is checked, and it only logs its position.
            case R.id.mrv_NewsList:
                switch (view.getId()){
                    case R.id.tv_CloseNews:
                        MLog.e("ggggg","x="+view.getX()+"@x="+view.getScrollX()+"@x="+view.getPivotX()+"@x="+view.getPaddingTop());
                        break;
                }
                break;
            case R.id.mrv_RecommentMaster:
                Activity_ClassDetailV3.open(getContext(),adapterRecommendMaster.getItem(position).getId()+"");
                break;
            case R.id.mrv_YanXuan:
                Activity_ClassDetailV3.open(getContext(),adapterHomeYanXuan.getItem(position).getId()+"");
                break;
        }
    }
    protected  Pop_CloseHomeNews pop_closeHomeNews;
    /**
     * Created lazily on the first popup and then reused for later ones, keeping its listeners.
     */
    protected PopWindowForAnnualMember popWindowForAnnualMember;

    //--------------------------------Request---------------------------------------------------------
    private final String ReqHomeDataKeyOne="ReqHomeDataKey_One";
    /**
     * SharedPreferences keys under which the raw data JSON of each request is saved and read back.
     */
    private final String ReqHomeDataKeyTwo="ReqHomeDataKey_Two";
    /**
     * Shows the loading dialog, sends request one and arms a cache fallback under message 101 with
     * the current time.
     */
    private void getHomeReq() {
        Request_GetHomeV3_One request_getHome = new Request_GetHomeV3_One();
        showAndDismissLoadDialog(true);
        SendRequest(request_getHome);
        startCacheReqData(101,System.currentTimeMillis());
    }
    private void getHomeReqTwo(){
        Request_GetHomeV3_Two request_getHome = new Request_GetHomeV3_Two();
        showAndDismissLoadDialog(true);
        SendRequest(request_getHome);
        // Same as getHomeReq for request two, under message 102.
        startCacheReqData(102,System.currentTimeMillis());
    }

    /**
     * Every successful reply dismisses the loading dialog; the request type id then selects which
     * section is rendered.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm responseComm=new Response_Comm(response);
        MLog.e("eeeee","请求的时间："+responseComm.getReqTime()+"@接口："+response.getRequestTypeId());
        MLog.e("eeeee","请求的接口："+response.getDataByString());
        showAndDismissLoadDialog(false);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetHome:
                sendLJCeShi(responseComm.getReqTime(),"20008");
                // Clearing the start time before handling the reply makes the pending 101 message
                // find -1 and skip the cache. For example, with a send at 0 s and a reply at 1.2
                // s, nothing is read at 3 s. With a reply at 5 s, cached data shows at 3 s and the
                // reply replaces it at 5 s. This also holds when the reply reports failure.
                startOneTime=-1;
                if (responseComm.succeed()) {
                    initHomeOne(responseComm.getDataToObj(Entity_HomeNewOne.class));
                    // Stores the raw data field, which readHomeDataOne later parses into the same
                    // Entity_HomeNewOne type.
                    saveHomeDataOne(responseComm.getResultsByString("data"));
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Only request one ends the pull-refresh animation; the reply to request two
                // leaves it to request one.
                gcXRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.GetHomeTwo:
                sendLJCeShi(responseComm.getReqTime(),"20040");
                // Same reset for request two, so message 102 skips the cache once this reply has
                // arrived.
                startTwoTime=-1;
                if (responseComm.succeed()) {
                    initHomeTwo(responseComm.getDataToObj(Entity_HomeV3Two.class));
                    saveHomeDataTwo(responseComm.getResultsByString("data"));
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;

        }
    }
    /**
     * Last data rendered by each section; homeV3Two is read again by onClick for the capsule
     * targets.
     */
    protected Entity_HomeNewOne entityHome;
    protected Entity_HomeV3Two homeV3Two;
    /**
     * Renders request one. It is called both with network data and with parsed cache data, so
     * rendering twice just overwrites the views. A null entity leaves the screen unchanged.
     */
    private void initHomeOne(Entity_HomeNewOne entityHome) {
        if (entityHome != null) {
            this.entityHome=entityHome;
            //Banner
            try{
                banner.update(entityHome.getSlide_list());
            }catch (Exception ex){
                MLog.e("aaaaa","加载轮播图异常="+ex.getMessage());
            }
           //新课
            adapterNewClass.setList(entityHome.getNew_lessons_list());
            initAdapterPlayPos();
            tv_UpdateClassName.setText(entityHome.getDay_nums_intro());
            tv_NewClassDate.setText(entityHome.getNew_desc());
            if(entityHome.getDay_list()!=null){
                entityHome.getDay_list().size();
            }
            // The popup shows the first entry of the modal list, and only while IsShowPop is true.
            if (entityHome.getModallist() != null) {
                if (entityHome.getModallist().size() > 0) {
                    if (IsShowPop) {
                        if(popWindowForAnnualMember == null){
                            popWindowForAnnualMember = new PopWindowForAnnualMember(getFragmentActivity());
                            popWindowForAnnualMember.setOnDismissListener(this);
                            popWindowForAnnualMember.setOnAnnualMemberListener(this);
                        }
                        // show is called before setData, so the popup is already visible when it
                        // gets its content.
                        popWindowForAnnualMember.show();
                        popWindowForAnnualMember.setData(entityHome.getModallist().get(0));
                        // Blocks the popup on later refreshes and cache renders until a login or
                        // logout event sets IsShowPop again.
                        IsShowPop = false;
                    }
                }
            }
            giveLessionInfo=entityHome.getGroup_give_lessons();
            if(giveLessionInfo!=null){
                ll_TimeFree.setVisibility(View.VISIBLE);
                AppUtil.setImgByUrl(rri_JoinFreePic,giveLessionInfo.getMaster_cover_img());
                tv_FreeLessionName.setText(giveLessionInfo.getLesson_name());
                tv_FreeLessionInfo.setText(giveLessionInfo.getIntro());
                tv_JoinFreeNum.setText(giveLessionInfo.getGroup_give_lessons_nums()+"人已领取");
                // The countdown value is in seconds; the handler multiplies it by 1000 before
                // formatting. A value of 0 or less shows the ended text with no countdown.
                long timer=giveLessionInfo.getCount_down_time();
                if(timer<=0){
                    tv_FreeTimer.setText("已结束");
                }else{
                    // Any running countdown is removed before a new one is queued, so rendering
                    // twice (cache, then network) never runs two timers on the same TextView.
                    cacheHandler.removeMessages(103);
                    cacheHandler.sendMessageDelayed(cacheHandler.obtainMessage(103,timer),1000);
                }
            }else{
                ll_TimeFree.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Renders request two the same way as initHomeOne: null input is ignored, and a cache render
     * followed by a network render just overwrites.
     */
    private void initHomeTwo(Entity_HomeV3Two homeV3Two){
        if(homeV3Two!=null){
            this.homeV3Two=homeV3Two;
                adapterRecommendMaster.setList(homeV3Two.getRecommend_lessons_list());
                adapterOfflineClass.setList(homeV3Two.getXia_shixiu_list());
                adapterHomePointVideo.setList(homeV3Two.getHighlightlist());
                // The single strict item is wrapped in a one-element list for the adapter. When it
                // is missing, the list keeps its previous contents.
                if(homeV3Two.getStrict_data()!=null) {
                    List<Entity_Class> list = new ArrayList<>();
                    list.add(homeV3Two.getStrict_data());
                    adapterHomeYanXuan.setList(list);
                }
                Entity_JiaoNang topJiaoNang = homeV3Two.getCapsule_list_top();
                // A missing capsule hides its image, and a present one is resized to its image's
                // aspect ratio once loaded.
                if(topJiaoNang!=null){
                    riv_BuyVipBanner.setVisibility(View.VISIBLE);
                    setupImageByNetSize(riv_BuyVipBanner,topJiaoNang.getVip_cover_img());
                }else{
                    riv_BuyVipBanner.setVisibility(View.GONE);
                }
                Entity_JiaoNang centerJiaoNang = homeV3Two.getCapsule_list_center();
                if(centerJiaoNang!=null){
                    iv_CenterTab.setVisibility(View.VISIBLE);
                    setupImageByNetSize(iv_CenterTab,centerJiaoNang.getVip_cover_img());
                }else{
                    iv_CenterTab.setVisibility(View.GONE);
                }
            tv_YanXuanNum.setText(homeV3Two.getStrict_total_nums_exp());
        }
    }
    /**
     * Failure also ends the refresh animation, but the start time is not cleared, so the 3-second
     * cache read still runs and shows the saved data for that request.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }

    /**
     * Sends both requests at once, each with its own cache timer, and asks the host for activity
     * info.
     */
    @Override
    public void onRefreshLoad(XRefreshView refreshView,GcXRefreshMode mode, int pageIndex, int pageSize) {
        getHomeReq();
        getHomeReqTwo();
        SendPrent(AppCommInfo.EventCode.getHomeActivityInfo);
    }


    /**
     * The banner is null-checked because these callbacks can run before the views are injected.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(banner!=null){
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(banner!=null){
            banner.stopAutoPlay();
        }
    }

    /**
     * Clears both cache reads and the countdown, so no queued message touches the views after
     * destroy.
     */
    @Override
    public void onDestroy() {
        cacheHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends the top-of-stack notice and the scroll view to the host again and reapplies the status
     * bar style.
     */
    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView,mxsv_Home);
        openStatus(true);
    }

    /**
     * Login and every logout-type status set IsShowPop again and restart the refresh, so the popup
     * can show once more for the new session.
     */
    @Subscribe
    public void eventBus(EventUpdate event){
        if(event!=null) {
            switch (event.getStatus()){
                case EventUpdate.LoginSussceful:
                    IsShowPop = true;
                    gcXRefreshViewUtil.startRefresh();
                    break;
                case EventUpdate.FlashUserInfo:
                    if(UserComm.IsOnLine()){
                        // The unread count drives both the in-app circle and the launcher badge; a
                        // count of 0 hides the circle and removes the badge. When no user is
                        // logged in, nothing changes here.
                        int msgCircles=UserComm.userInfo.getNo_read_message_nums();
                        tv_MsgCircle.setText(msgCircles+"");
                        tv_MsgCircle.setVisibility(msgCircles>0?View.VISIBLE:View.GONE);
                        if (msgCircles > 0) {
                            ShortcutBadger.applyCount(getContext(), msgCircles);
                        } else {
                            ShortcutBadger.removeCount(getContext());
                        }
                    }
                    break;
                // Status 10011 only restarts the refresh.
                case 10011:
                    gcXRefreshViewUtil.startRefresh();
                    break;
                case EventUpdate.LoginOtherDevice:
                case EventUpdate.LoginOutTime:
                case EventUpdate.LoginOut:
                    ShortcutBadger.removeCount(getContext());
                    IsShowPop = true;
                    gcXRefreshViewUtil.startRefresh();
                    break;

            }
        }
    }




    /**
     * The banner's stored items are cast back to Entity_Slide. Slides use getTarget_type, while
     * capsules pass getType to the same BannerClick call.
     */
    @Override
    public void OnBannerClick(int position) {
        Entity_Slide info = (Entity_Slide) banner.getImageUrls().get(position);
        if (info == null) {
            return;
        }
        BannerClick.bannerClick(getFragmentActivity(),info.getTarget_type(),info.getSlide_title(),info.getTarget_url(),info.getTarget_id(),info.getShare_info(),info.getIs_share());
    }

    @ViewInject(R.id.tv_MoreNewClass)
    public TextView tv_MoreNewClass;
    @ViewInject(R.id.tv_MoreYanXuan)
    public TextView tv_MoreYanXuan;
    @ViewInject(R.id.tv_MsgCircle)
    public TextView tv_MsgCircle;
    @ViewInject(R.id.tv_search)
    public TextView tv_search;

    @ViewInject(R.id.riv_BuyVipBanner)
    public ImageView riv_BuyVipBanner;

    @ViewInject(R.id.tv_CardList)
    public TextView tv_CardList;
    @ViewInject(R.id.iv_CenterTab)
    public ImageView iv_CenterTab;


    private void playAndPauseMusic(String url){

    }
    @Override
    public Object onEvent(int msgTag, Object msgContent) {
        if(msgTag== AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus){
            initAdapterPlayPos();
        }
        return super.onEvent(msgTag, msgContent);
    }


    @Subscribe
    public void eventBus(final Event_LSYJ event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 202:
                playAndPauseMusic(event.getObj().toString());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the Jzvd video player when the fragment pauses.
        Jzvd.goOnPlayOnPause();
    }

    @ViewInject(R.id.mrv_NewsList)
    public MyRecyclerView mrv_NewsList;
    protected Adapter_HomeBottomNews adapterHomeBottomNews;

    /**
     * Starts true, so the first request-one render with modal entries shows the popup.
     */
    protected boolean IsShowPop = true;

    /**
     * Target type 11 opens activities info and 13 opens the target URL in a web page; 0 does
     * nothing. Any other type opens the member centre for a logged-in user and the login screen
     * for a guest.
     */
    @Override
    public void onAnnualMemberListener(PopWindowForAnnualMember popWindow,Entity_ModelList entity_class) {
        int type = entity_class.getTarget_type();
        switch (type) {
            case 11:
                Activity_ActivitiesInfo.Companion.open(getContext());
                break;
            case 13:
                if (entity_class != null) {
                    Acitivity_ActivityH5.open(getContext(), null, entity_class.getTarget_url());
                }
                break;
            case 0:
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
     * On dismiss, every target type except 11 sends Request_UpdateModal.
     */
    @Override
    public void onDismissListener( Activity activity ,final Entity_ModelList entity_class) {
        if (entity_class.getTarget_type()!=11) {
            SendRequest(new Request_UpdateModal());
        }
    }
    /**
     * Loads the image as a bitmap so its real size is known before the view is sized. Load errors
     * are caught and only printed.
     */
    private void setupImageByNetSize(final ImageView iv_img, final String url) {
        try {
            Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // A missing bitmap or zero width returns early, which also keeps the height
                    // division below from dividing by zero.
                    if(resource==null||resource.getWidth()==0){
                        return;
                    }
                    ViewGroup.LayoutParams params = iv_img.getLayoutParams();

                    //屏幕宽度
                    params.width= DisplayUtil.getScreenWidthPixels(getFragmentActivity())-DisplayUtil.dip2px(getContext(),32);
                    // Integer math truncates. For example, with a 1080 px screen at density 3 the
                    // width is 1080 − 96 = 984, and a 750×200 image gives 984*200/750 = 262.
                    params.height= params.width*resource.getHeight()/resource.getWidth();
                    try{
                         iv_img.setLayoutParams(params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    iv_img.setImageBitmap(resource);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------------------------缓存

    private void startCacheReqData(int msgWhat,long time){
        // Records when the request started and queues a cache read 3000 ms later under the same
        // message id (101 or 102). With openCache false, no fallback is armed.
        if(openCache){
            switch (msgWhat){
                case 101:
                    startOneTime=time;
                    break;
                case 102:
                    startTwoTime=time;
                    break;
            }
            cacheHandler.sendEmptyMessageDelayed(msgWhat,1000*3);
        }
    }
    /**
     * Only runs after a successful reply; an exception during the save is printed and ignored.
     */
    private void saveHomeDataOne(String res){
        if(openCache){
            try{
               SpfUtils.getInstance(getFragmentActivity()).Save(ReqHomeDataKeyOne,res);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    private void saveHomeDataTwo(String res){
        if(openCache){
            try{
                SpfUtils.getInstance(getFragmentActivity()).Save(ReqHomeDataKeyTwo,res);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Runs from message 101 and proceeds only while startOneTime is still positive, that is, while
     * request one has not replied.
     */
    private void readHomeDataOne(){
        if(!openCache){
            return;
        }
        if(startOneTime<=0){
            return;
        }
        try{
            MLog.e("aaaaa","使用了缓存1的数据");
            // The default "" means nothing is rendered and the refresh keeps spinning until a
            // reply arrives, when no copy has been saved yet.
            String data=SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyOne,"");
            if(!TextUtils.isEmpty(data)){
               // The cached copy is shown with the same method as live data, and the refresh and
               // loading dialog end early.
               initHomeOne(GsonUtil.getInstance().jsonToObj(data, Entity_HomeNewOne.class));
                gcXRefreshViewUtil.completeRefresh();
                showAndDismissLoadDialog(false);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Mirror of readHomeDataOne for request two, keyed on startTwoTime and message 102.
     */
    private void readHomeDataTwo(){
        if(!openCache){
            return;
        }
        if(startTwoTime<=0){
            return;
        }
        try{
            MLog.e("aaaaa","使用了缓存2的数据");
            String data=SpfUtils.getInstance(getFragmentActivity()).Read(ReqHomeDataKeyTwo,"");
            if(!TextUtils.isEmpty(data)){
                initHomeTwo(GsonUtil.getInstance().jsonToObj(data, Entity_HomeV3Two.class));
                gcXRefreshViewUtil.completeRefresh();
                showAndDismissLoadDialog(false);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Created at field initialisation on the constructing thread's looper. It handles both the
     * cache reads and the free-lesson countdown.
     */
    protected Handler cacheHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
                    readHomeDataOne();
                    break;
                case 102:
                    readHomeDataTwo();
                    break;
                case 103:
                    try{
                        // The message carries the remaining seconds as a boxed Long; a bad cast or
                        // missing text view is caught and printed.
                        long timers=(long)msg.obj;
                        cacheHandler.removeMessages(103);
                        // Counts down once per second through 0. For example, starting at 2 it
                        // shows 2 s, 1 s and 0 s, then at -1 it shows the ended text and stops.
                        if(timers>-1){
                            String timerStr= DateUtil.getTimeByDayStr(timers*1000);
                            tv_FreeTimer.setText(timerStr);
                            cacheHandler.sendMessageDelayed(cacheHandler.obtainMessage(103,timers-1),1000);
                        }else{
                            tv_FreeTimer.setText("已结束");
                            // When the countdown ends, request one is sent again so the
                            // give-lesson section can refresh.
                            getHomeReq();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    //控制时间
    protected boolean openCache=true;
    /**
     * Start time of the pending request, or -1 once its reply has arrived; a positive value is
     * what lets the delayed cache read render.
     */
    protected long startOneTime=-1;
    protected long startTwoTime=-1;
    @ViewInject(R.id.tv_FreeLessionInfo)
    public  TextView tv_FreeLessionInfo;
    @ViewInject(R.id.rri_JoinFreePic)
    public RatioRoundImage rri_JoinFreePic;
    @ViewInject(R.id.tv_FreeLessionName)
    public TextView tv_FreeLessionName;
    @ViewInject(R.id.tv_JoinFreeNum)
    public TextView tv_JoinFreeNum;
    @ViewInject(R.id.tv_FreeTimer)
    public TextView tv_FreeTimer;
    @ViewInject(R.id.ll_TimeFree)
    public LinearLayout ll_TimeFree;

    /**
     * Taken from the banner in onBind and resized once in its pre-draw callback.
     */
    protected BannerViewPager bannerViewPager;
    /**
     * Any exception from the status bar setup is swallowed, and the screen keeps its current
     * style.
     */
    private void openStatus(boolean IsDarkFont) {
        try {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(IsDarkFont)
                    .init();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Set by every initHomeOne call and read by toGiveLession; null when the reply has no
     * give-lesson entry.
     */
    protected Entity_Class giveLessionInfo;
    private void toGiveLession(){
        if(giveLessionInfo!=null){
            Activity_PinTuan.open(getActivity(),giveLessionInfo.getGroup_give_lessons_h5(),giveLessionInfo.getShare_info());
        }
    }
    /**
     * Called with each reply's request time. It sends a report only for a logged-in user whose uid
     * is one of the three listed strings and whose time parses to at least 3. An empty time
     * becomes "0" and is dropped, "3.5" is reported, and a non-numeric time throws into the empty
     * catch.
     */
    private void sendLJCeShi(String consume,String interFaceName){
        try {
            if(!UserComm.IsOnLine()){
                return;
            }
            if(!("10948".equals(UserComm.getUid())||"1461".equals(UserComm.getUid())||"3104".equals(UserComm.getUid()))){
                return;
            }
            if(TextUtils.isEmpty(consume)){
                consume="0";
            }
            if(Float.valueOf(consume)<3){
                return;
            }
            String msg="接口名称："+interFaceName+"   @请求时间："+consume+"    @UID="+UserComm.getUid();
            SendRequest(new Request_CeShi(33,
                    AppUtil.getPhoneModel(),AppUtil.getSystemVersion(),msg ));
        } catch (Exception ex) {
        }
    }
}
