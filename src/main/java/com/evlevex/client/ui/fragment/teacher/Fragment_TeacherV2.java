/*
 * Deprecated master screen that shows paged master lessons grouped by skill under an image banner,
 * with an open-membership button. Refreshes flow from the paged helper through onRefreshLoad and
 * getTeacherList, and onResponseOk appends each page to the list and reloads the banner from the
 * same response. The membership button's visibility is recomputed by eventBus, which onResume and
 * onTopStack call directly with status 10, and which also receives posted updates. The banner's
 * auto-play follows onStart and onStop.
 */
package com.evlevex.client.ui.fragment.teacher;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.teacher.Adapter_HomeTeacherSkillRoot;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.teacher.skill.Entity_TeacherSkill;
import com.evlevex.client.request.home.Request_GetNewMasterLessonsList;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.util.BannerClick;
import com.evlevex.client.view.RoundImageLoader;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * @Describe 大师列表
 */
@Deprecated
public class Fragment_TeacherV2 extends BaseLoadFragment implements OnRefreshViewLintener, OnBannerListener {

    @ViewInject(R.id.mxsv_Master)
    public MyXScrollView mxsv_Master;

    @ViewInject(R.id.mxrv_Master)
    public MyXRefreshView mxrv_Master;

    @ViewInject(R.id.rv_TeacherList)
    public MyRecyclerView rv_TeacherList;

    @ViewInject(R.id.banner_master)
    public MyBanner banner_master;

    @ViewInject(R.id.iv_OpenVip)
    public ImageView iv_OpenVip;


    protected BannerViewPager bannerViewPager;
    protected Adapter_HomeTeacherSkillRoot adapterHomeTeacherSkillRoot;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    public static Fragment_TeacherV2 newInstance() {
        return new Fragment_TeacherV2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_v2;
    }

    protected void DataInit() {
        super.DataInit();
        rv_TeacherList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterHomeTeacherSkillRoot = new Adapter_HomeTeacherSkillRoot(getContext(), new ArrayList<>());
        rv_TeacherList.setAdapter(adapterHomeTeacherSkillRoot);

        banner_master.initBanner(new RoundImageLoader());
        bannerViewPager = banner_master.getViewPager();
        // The banner size needs the screen width, so it is set once just before the first draw,
        // and the listener removes itself so it runs only one time.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = bannerViewPager.getLayoutParams();
                // The banner spans the screen width minus 24 dp, with a width-to-height ratio of
                // 2.27; for example, at 1080 px and density 3, width = 1080 - 72 = 1008 and height
                // = (int)(1008 / 2.27) = 444.
                int width = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(), 24);
                params.width = width;
                params.height = (int) (width / 2.27);
                MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());
                bannerViewPager.setLayoutParams(params);
                // Returning true lets the current frame draw with the new layout params.
                return true;
            }
        });

        // The paged helper is bound to adapterHomeTeacherSkillRoot, so the pages passed to addList
        // are shown in rv_TeacherList.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Master, getContext(), adapterHomeTeacherSkillRoot);
    }

    @Override
    public void onBind() {
        super.onBind();
        banner_master.setOnBannerListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
    }

    @Override
    public void loadOnceTopStackData() {
        super.loadOnceTopStackData();
        if (gcXRefreshViewUtil != null)
            gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the membership button on each resume, for example after returning from login
        // or the member centre.
        EventUpdate eventUpdate = new EventUpdate(10);
        eventBus(eventUpdate);
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        EventUpdate eventUpdate = new EventUpdate(10);
        eventBus(eventUpdate);
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Master);
        try {
            // Sets a transparent status bar with light icons while this page is on top; any
            // failure is swallowed so the page still shows.
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int page, int pageSize) {
        getTeacherList(page);
    }

    /****
     * 获取大师列表
     *
     * @param page
     */
    @SuppressWarnings("unchecked")
    private void getTeacherList(int page) {
        Request_GetNewMasterLessonsList request = new Request_GetNewMasterLessonsList(page);
        // The loading dialog appears only while isFirstToTop is set; later refreshes and page
        // loads send the request without one.
        if (isFirstToTop)
            showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);
        // Only the lessons-list response is handled; other request types just close the dialog.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.getNewMasterLessonsList) {
            if (response_comm.succeed()) {
                Entity_TeacherSkill teacherSkill = response_comm.getDataToObj(Entity_TeacherSkill.class);
                if (teacherSkill != null && teacherSkill.getDataset() != null) {
                    // Appends the page together with its paging info to the helper, which fills
                    // the adapter given at construction.
                    gcXRefreshViewUtil.addList(teacherSkill.getDataset()
                            , teacherSkill.getPageInfo());

                    // A failing banner update is caught and logged, so the list is kept and
                    // completeRefresh below still runs.
                    try {
                        banner_master.update(teacherSkill.getSlide_list());
                    } catch (Exception w) {
                        MLog.e("aaaaa", "加载轮播图异常=" + w.getMessage());
                    }

                }
            } else
                Toa(response_comm.getErrMsg());
            // Ends the refresh on both success and an error message for this request type.
            gcXRefreshViewUtil.completeRefresh();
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
    public void onStart() {
        super.onStart();
        if (banner_master != null)
            banner_master.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner_master != null)
            banner_master.stopAutoPlay();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner's list holds the Entity_Slide objects passed to update, so the clicked
        // position maps straight to its slide; a null slide is ignored.
        Entity_Slide entity_slide = (Entity_Slide) banner_master.getImageUrls().get(position);
        if (entity_slide == null)
            return;
        // Passes the slide's target type, title, URL, id and share fields to BannerClick, which
        // decides where the tap leads.
        BannerClick.bannerClick(getFragmentActivity(), entity_slide.getTarget_type(), entity_slide.getSlide_title(), entity_slide.getTarget_url(), entity_slide.getTarget_id(), entity_slide.getShare_info(), entity_slide.getIs_share());
    }


    @ClickEvent({R.id.iv_OpenVip})
    public void click(View view) {
        int _id = view.getId();
        if (_id == R.id.iv_OpenVip) {
            // A logged-in user goes to the member centre; anyone else is sent to login for a
            // result with request code 11001.
            if (UserComm.IsOnLine())
                Activity_MemberCentre.Companion.open(getContext());
            else
                Activity_Login.openForResult(getFragmentActivity(), 11001);
        }
    }


    @Override
    public String getFragmentTag() {
        return "大师";
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate eventCode) {
        if (eventCode != null) {
            int status = eventCode.getStatus();
            // Statuses 10, 20, 26 and 27 trigger a recheck; any other status leaves the button
            // unchanged.
            if (status == 10
                    || status == 20
                    || status == 26
                    || status == 27) {
                // The button shows unless the user is online and getIs_buy() returns 1; for
                // example, an online user with is_buy 0 sees it. Because of short-circuiting,
                // userInfo is read only when online.
                if (!UserComm.IsOnLine() || UserComm.userInfo.getIs_buy() != 1)
                    iv_OpenVip.setVisibility(View.VISIBLE);
                else
                    iv_OpenVip.setVisibility(View.GONE);
            }
        }
    }
}
