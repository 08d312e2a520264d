/*
 * Builds the home screen from two parallel requests and routes taps to detail or list screens.
 * DataInit attaches each list to an empty adapter, and onBind registers this fragment as every
 * listener and starts a pull-down refresh. onRefreshLoad then sends both requests. The first
 * response fills the banner, day classes, new classes, free image and hot pager. The second fills
 * recommended and offline classes. Day-class play taps and event-bus messages drive the music
 * service held by the host Activity_Home, and its state is mirrored back into the day-class
 * adapter.
 */
package com.evlevex.client.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_HomeDayClass;
import com.evlevex.client.adapter.home.main.Adapter_HomeHotLession;
import com.evlevex.client.adapter.home.main.Adapter_OfflineClass;
import com.evlevex.client.adapter.home.main.Adapter_RecommendClass;
import com.evlevex.client.adapter.userCenter.Adapter_TeacherList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.Entity_HomeNewOne;
import com.evlevex.client.model.home.Entity_HomeNewTwo;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.request.home.Request_GetHomeNew_One;
import com.evlevex.client.request.home.Request_GetHomeNew_Two;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassDetail;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.Activity_Free;
import com.evlevex.client.ui.activity.home.homeClass.Activity_OfflineClass;
import com.evlevex.client.ui.activity.home.homeClass.Activity_OfflineList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetail;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.search.Activity_Home_Search;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.banner.Banner;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;
import com.bradatec.AFiyFrame.view.viewpager.CustPagerTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for item clicks, refresh callbacks, banner clicks and hot-pager page
 * changes, so every callback below reads this fragment's adapters directly.
 */
@Deprecated
public class Fragment_HomePage extends BaseFragment implements OnRItemClick,
        OnRefreshViewLintener, OnBannerListener, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.rv_myteacher)
    public MyRecyclerView rv_myteacher;

    @ViewInject(R.id.mrv_DayClass)
    public MyRecyclerView mrv_DayClass;

    @ViewInject(R.id.mrv_NewClass)
    public MyRecyclerView mrv_NewClass;

    @ViewInject(R.id.banner)
    public Banner banner;
    @ViewInject(R.id.mrv_RecommentClass)
    public MyRecyclerView mrv_RecommentClass;
    @ViewInject(R.id.mrv_OfflineClass)
    public MyRecyclerView mrv_OfflineClass;

    @ViewInject(R.id.iv_Free)
    public RatioImageView iv_Free;
    @ViewInject(R.id.tv_search)
    public TextView tv_search;
    @ViewInject(R.id.vp_Hot)
    public ViewPager vp_Hot;
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @ViewInject(R.id.mxrv_Home)
    public MyXRefreshView mxrv_Home;
    /**
     * Adapter for the teacher list shown in rv_myteacher; its taps open the teacher detail screen.
     */
    protected Adapter_TeacherList adapter_histroy;
    protected Adapter_HomeDayClass adapterDayClass;
    protected Adapter_RecommendClass adapterNewClass;
    protected Adapter_RecommendClass adapterRecommendClass;
    protected Adapter_OfflineClass adapterOfflineClass;
    /**
     * Stays null until the first successful GetHome response, and is replaced by a new instance on
     * each such response.
     */
    protected Adapter_HomeHotLession adapterHomeHotLession;
    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Taken from the banner in onBind; its height is fixed once the first layout pass gives it a
     * width.
     */
    protected BannerViewPager bannerViewPager;

    public static Fragment_HomePage newInstance() {
        return new Fragment_HomePage();
    }

    /**
     * Creates every list adapter except the hot one, each with an empty list. onBind calls
     * setRClick on these adapters, so they must exist before it runs.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        AppUtil.AutoSteepProssByHeight(ll_Steep);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_myteacher.setLayoutManager(manager);
        adapter_histroy = new Adapter_TeacherList(getContext(), new ArrayList<>());
        rv_myteacher.setAdapter(adapter_histroy);

        mrv_DayClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterDayClass = new Adapter_HomeDayClass(getContext(), new ArrayList<>());
        mrv_DayClass.setAdapter(adapterDayClass);

        // New, recommended and offline classes all use two-column grids; teachers and day classes
        // use vertical lists.
        mrv_NewClass.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterNewClass = new Adapter_RecommendClass(getContext(), new ArrayList<>());
        mrv_NewClass.setAdapter(adapterNewClass);

        mrv_RecommentClass.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterRecommendClass = new Adapter_RecommendClass(getContext(), new ArrayList<>());
        mrv_RecommentClass.setAdapter(adapterRecommendClass);

        mrv_OfflineClass.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterOfflineClass = new Adapter_OfflineClass(getContext(), new ArrayList<>());
        mrv_OfflineClass.setAdapter(adapterOfflineClass);


        // Top-refresh mode only, so the page supports pull-down reload but no load-more.
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Home, GcXRefreshMode.TopRefresh, getContext());

        banner.initBanner();

        vp_Hot.setPageTransformer(false, new CustPagerTransformer(getContext()));
    }


    @Override
    public void onBind() {
        super.onBind();


        bannerViewPager = banner.getViewPager();


        // The width is unknown until layout, so the height is set in a one-shot pre-draw callback
        // that removes itself first. Multiplication happens before integer division: a width of
        // 1080 gives a height of 720.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
                layoutParams.height = bannerViewPager.getWidth() * 2 / 3;
                bannerViewPager.setLayoutParams(layoutParams);
                return true;
            }
        });

        banner.setOnBannerListener(this);
        adapterDayClass.setRClick(this);
        adapter_histroy.setRClick(this);
        adapterNewClass.setRClick(this);
        adapterRecommendClass.setRClick(this);
        adapterOfflineClass.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        vp_Hot.addOnPageChangeListener(this);

        // Triggers the first load through the refresh listener registered above; onRefreshLoad
        // then sends both home requests.
        gcXRefreshViewUtil.startRefresh();
    }


    /**
     * Several ids lead to the same screen. The day-class entries share one call that differs only
     * in its boolean flag.
     */
    @ClickEvent({R.id.cv_Offline, R.id.cv_DayClass,
            R.id.tv_MoreRecommendClass, R.id.tv_MoreOfflineClass, R.id.cv_24class,
            R.id.tv_MoreHomeClass, R.id.ll_free, R.id.iv_Free, R.id.tv_MoreDayExercise, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_MoreHomeClass://免费课件
                Activity_Free.open(getActivity());
                break;
            case R.id.iv_Free:
                Activity_Free.open(getActivity());
                break;
            case R.id.tv_search:
                Activity_Home_Search.open(getActivity());
                break;
            case R.id.cv_Offline://线下课
            case R.id.tv_MoreOfflineClass://线下课
                Activity_OfflineList.open(getActivity());
                break;

            case R.id.ll_free:
                Activity_Free.open(getActivity());
                break;

            // No break here, so this card falls through and opens the class list like
            // tv_MoreRecommendClass.
            case R.id.cv_24class://24节气

            case R.id.tv_MoreRecommendClass:
                Activity_ClassList.open(getActivity());
                break;
            case R.id.tv_MoreDayExercise:
            case R.id.cv_DayClass:
                // The flag is true only when the tap came from tv_MoreDayExercise and false for
                // the cv_DayClass card.
                Activity_DayClassList.open(getFragmentActivity(), v.getId() == R.id.tv_MoreDayExercise);
                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int pos) {
        switch (adapter.getId()) {
            case R.id.mrv_OfflineClass:
                Activity_OfflineClass.open(getContext(), adapterOfflineClass.getItem(pos).getId());
                break;
            case R.id.mrv_DayClass://日课
                if (v.getId() == R.id.fl_Play) {
                    // Only the play path checks pos against the item count before toggling audio.
                    if (adapterDayClass != null && pos < adapterDayClass.getItemCount()) {
                        playAndPauseMusic(adapterDayClass.getItem(pos).getId());
                    }
                } else {
                    // Loads the day-class list into the music service before the detail screen
                    // opens.
                    setupDayClass(adapterDayClass.getItem(pos).getId());
                    Activity_DayclassDetailNew.open(getContext(), adapterDayClass.getItem(pos));

                }
                break;
            case R.id.mrv_NewClass://新课
                // Numeric ids are turned into strings by concatenating with an empty string,
                // because this open call takes a String.
                Activity_ClassDetail.open(getContext(), adapterNewClass.getItem(pos).getId() + "");
                break;
            case R.id.mrv_RecommentClass://推荐课
                Activity_ClassDetail.open(getContext(), adapterRecommendClass.getItem(pos).getId() + "");
                break;
            case R.id.rv_myteacher://推荐老师
                Activity_MasterDetail.open(getContext(),adapter_histroy.getItem(pos).getId());
                break;
        }
    }

    /**
     * Each request shows the loading dialog. Both are sent together, and the first response to
     * arrive hides it.
     */
    private void getHomeReq() {
        Request_GetHomeNew_One req = new Request_GetHomeNew_One();
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    private void getHomeReqTwo() {
        Request_GetHomeNew_Two req = new Request_GetHomeNew_Two();
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);

        Response_Comm responseComm = new Response_Comm(response);
        showAndDismissLoadDialog(false);

        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetHome:

                if (responseComm.succeed()) {
                    Entity_HomeNewOne homeData = responseComm.getDataToObj(Entity_HomeNewOne.class);
                    initHomeOne(homeData);
                } else {
                    Toa(responseComm.getErrMsg());
                }

                // Only the GetHome response ends the refresh animation, on success or failure.
                // GetHomeTwo never ends it, though a network error on either request does so in
                // onResponseError.
                gcXRefreshViewUtil.completeRefresh();

                break;
            case RequestInfo.mRequestType.GetHomeTwo:

                if (responseComm.succeed()) {
                    Entity_HomeNewTwo homeData = responseComm.getDataToObj(Entity_HomeNewTwo.class);
                    initHomeTwo(homeData);
                } else {
                    Toa(responseComm.getErrMsg());
                }

                break;
        }
    }

    /**
     * Null data leaves every view as it was. The banner update sits in its own try block, so a bad
     * slide list is logged and the remaining sections still fill.
     */
    private void initHomeOne(Entity_HomeNewOne homeData) {
        if (homeData != null) {
            try {
                banner.update(homeData.getSlide_list());
            } catch (Exception e) {
                MLog.e("aaaaa", "加载轮播图异常=" + e.getMessage());
            }

            //日课
            adapterDayClass.setList(homeData.getDay_list());
            adapterNewClass.setList(homeData.getNew_lessons_list());
            // Runs after the day-class list is replaced, so the play marker is applied to the new
            // items.
            initAdapterPlayPos();
            //免费体验课
            AppUtil.setImgByUrl(iv_Free, homeData.getFee_cover_img());


            //热卖课
            adapterHomeHotLession = new Adapter_HomeHotLession(getFragmentActivity(), homeData.getRe_list());
            // A new hot adapter is built on every load instead of updating the existing list.
            vp_Hot.setAdapter(adapterHomeHotLession);
        }
    }

    /**
     * Fills the recommended and offline grids from the second request. Null data leaves both as
     * they are.
     */
    private void initHomeTwo(Entity_HomeNewTwo homeData) {
        if (homeData != null) {
            //推荐课
            adapterRecommendClass.setList(homeData.getRecommend_lessons_list());
            //线下课
            adapterOfflineClass.setList(homeData.getXia_list());
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView mxrv, GcXRefreshMode refreshMode, int lastPos, int totalPos) {

        getHomeReq();
        getHomeReqTwo();
    }


    /**
     * Banner auto-play runs only between onStart and onStop. The null checks cover calls made
     * before view injection.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) banner.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the Jzvd player whenever the fragment pauses.
        Jzvd.goOnPlayOnPause();

    }

    /**
     * Tells the parent that this page is back on top, using the Fragment_ToTop event code.
     */
    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
    }


    @Override
    public String getFragmentTag() {
        return "首页";
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate ev) {
        if (ev != null)
            switch (ev.getStatus()) {
                case EventUpdate.LoginSussceful:
                case EventUpdate.LoginOtherDevice:
                case EventUpdate.LoginOutTime:
                case EventUpdate.LoginOut:
                    gcXRefreshViewUtil.startRefresh();
                    break;

            }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void OnBannerClick(int pos) {
        Entity_Slide slideData = (Entity_Slide) banner.getImageUrls().get(pos);
        if (slideData == null) return;
        switch (slideData.getTarget_type()) {

            case 1://开通老师
                Activity_MemberCentre.Companion.open(getContext());
                break;
            case 2:
                Activity_ClassDetail.open(getContext(),"" + slideData.getTarget_id());
                break;
            case 3://跳转老师详情
                Activity_MasterDetail.open(getContext(),""+slideData.getTarget_id());
                break;
            case 4:               //内链跳转 webView
                String url = slideData.getSlide_url();

                Activity_H5.open(getmContext(), slideData.getSlide_title(), url, slideData.getShare_info());
                break;
            case 5:
                Activity_OfflineClass.open(getContext(), slideData.getTarget_id());
                break;
            case 6://精品课程
                Activity_ClassList.open(getContext());
                break;
            case 7://线下课
                Activity_OfflineList.open(getContext());
                break;
            case 8://日课
                Activity_DayClassList.open(getFragmentActivity(), false);
                break;
            case 9://我的老師
                Activity_TeacherGetVip.open(getContext());
                break;
            case 10://课程详情
                Activity_DayclassDetail.open(getContext(),slideData.getTarget_id()+"");
                break;
            default:
                break;
        }
    }

    /**
     * Syncs the day-class play marker with the host's music service. If the service is playing,
     * paused or preparing, its current track id and playing flag are passed in; otherwise the
     * marker is cleared with null and false. Any exception, including a failed cast of the host
     * activity, is swallowed and leaves the adapter unchanged.
     */
    private void initAdapterPlayPos() {
        try {
            if (adapterDayClass != null) {

                Activity_Home activityHome = (Activity_Home) getFragmentActivity();
                Service_MusicReq service = activityHome.getServicePlay();

                if (service != null && (service.isPlaying() || service.isPausing() || service.isPreparing())) {
                    adapterDayClass.initPlayStatus(service.getPlayingMusic().getId(), service.isPlaying());
                } else {
                    adapterDayClass.initPlayStatus(null, false);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Object onEvent(int code, Object data) {
        if (code == AppCommInfo.EventCode.SendData_UpdataHomeMusicStatus) {
            initAdapterPlayPos();
        }
        return super.onEvent(code, data);
    }


    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event != null)
            switch (event.getCode()) {
                case 202:
                    playAndPauseMusic(event.getObj().toString());
                    break;


            }
    }

    /**
     * Does nothing without a service or with an empty id. If the requested id is already the
     * service's current track, playPause toggles it. Otherwise the day-class list must be
     * non-empty. If the service's list is empty or is not the day-class list,
     * renewDayClassListAndPlay replaces the list and starts the id. If the day-class list is
     * already loaded, play(pos) jumps within it.
     */
    private void playAndPauseMusic(String id) {
        Activity_Home activityHome = (Activity_Home) getFragmentActivity();
        final Service_MusicReq service = activityHome.getServicePlay();

        if (service != null && !TextUtils.isEmpty(id)) {
            // Computed before the branch, but used only on the play(pos) path, where the service
            // already holds the day-class list.
            int pos = service.findMusicPosById(id);
            adapterDayClass.findMusicPosById(id);

            if (service.getPlayingMusic() != null && service.getPlayingMusic().getId().equals(id)) {
                service.playPause();
            } else {
                if (adapterDayClass == null || adapterDayClass.getList() == null || adapterDayClass.getList().size() == 0)
                    return;
                List<?> musicl = service.getmMusicList();
                if (musicl == null || musicl.size() == 0) {
                    service.renewDayClassListAndPlay(id);
                } else {
                    boolean isMusie = service.isDayClassMusic();
                    if (isMusie == true) {
                        service.play(pos);
                    } else {
                        service.renewDayClassListAndPlay(id);
                    }
                }

            }
        }
    }


    /**
     * Ensures the service holds the day-class list without starting playback. The list is reloaded
     * when the service has no list or holds a different kind, and nothing happens without a
     * service or when the adapter has no day classes.
     */
    private void setupDayClass(String oneClassId) {
        Activity_Home activityHome = (Activity_Home) getFragmentActivity();
        Service_MusicReq service = activityHome.getServicePlay();

        if (service != null) {
            if (adapterDayClass == null || adapterDayClass.getList() == null || adapterDayClass.getList().size() <= 0) {
                return;
            }
            if (!service.hasMusicList()) {
                service.renewDayClassList();
            } else {
                boolean isMusie = service.isDayClassMusic();
                if (isMusie == false) {
                    service.renewDayClassList();
                }
            }

        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (JZUtils.isWifiConnected(getContext())) {
            adapterHomeHotLession.setPlayingPos(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
