/*
 * Shows a rounded-corner banner above a paged, pull-to-refresh list of teachers, plus a button
 * that leads to membership or login. The paging helper built in DataInit drives loading: on a
 * refresh or load-more it calls onRefreshLoad, which sends one list request for that page.
 * onResponseOk then hands the rows and page info back to the helper, fills the banner from the
 * same response, and ends the refresh. DataInit must run before onBind, because onBind registers
 * listeners on the banner and helper it creates. The first refresh starts in loadOnceTopStackData.
 */
package com.evlevex.client.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.yan_xuan.Adapter_HomeYanXuanRoot;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.teacher.skill.Entity_TeacherSkill;
import com.evlevex.client.request.home.Request_getStrictLessonsList;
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
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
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

@Deprecated
public class Fragment_YanXuan extends BaseLoadFragment implements OnRefreshViewLintener, OnBannerListener {
    @ViewInject(R.id.banner_YanXuan)
    public MyBanner banner_YanXuan;
    @ViewInject(R.id.rv_TeacherList)
    public MyRecyclerView rv_TeacherList;
    @ViewInject(R.id.iv_OpenVip)
    public ImageView iv_OpenVip;

    @ViewInject(R.id.mxrv_YanXuan)
    public MyXRefreshView mxrv_YanXuan;

    @ViewInject(R.id.mxsv_YanXuan)
    public MyXScrollView mxsv_YanXuan;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    protected Adapter_HomeYanXuanRoot adapterHomeYanXuanRoot;


    protected BannerViewPager bannerViewPager;


    public static Fragment_YanXuan newInstance() {
        return new Fragment_YanXuan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yanxuan;
    }

    @Override
    public String getFragmentTag() {
        return "严选";
    }

    /**
     * Builds the adapter before the paging helper, because the helper is given that adapter and
     * appends each page's rows to it.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        rv_TeacherList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterHomeYanXuanRoot = new Adapter_HomeYanXuanRoot(getContext(), new ArrayList());
        rv_TeacherList.setAdapter(adapterHomeYanXuanRoot);

        banner_YanXuan.initBanner(new RoundImageLoader());

        bannerViewPager = banner_YanXuan.getViewPager();
        // Layout params are only meaningful once the view is attached, so the size is set on the
        // first pre-draw. The listener removes itself first so it runs once.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                        ViewGroup.LayoutParams linearParams = bannerViewPager.getLayoutParams();
                        // Width is the screen width minus 24dp and height is width / 2.27. For
                        // example, a 1080px screen at density 3 gives 1080 - 72 = 1008px wide and
                        // (int)(1008 / 2.27) = 444px high.
                        int i = DisplayUtil.getScreenWidthPixels(getFragmentActivity()) - DisplayUtil.dip2px(getContext(), 24);
                        linearParams.width = i;
                        linearParams.height = (int) (i / 2.27);
                        MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());
                        bannerViewPager.setLayoutParams(linearParams);
                        return true;
                    }
                });
        // The helper owns paging state and passes the page and row count to onRefreshLoad. Both
        // views must be injected before this runs.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_YanXuan, getContext(), adapterHomeYanXuanRoot);

    }

    @Override
    public void onBind() {
        super.onBind();
        banner_YanXuan.setOnBannerListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
    }

    @Override
    public void loadOnceTopStackData() {
        // Starts the first refresh through the helper, which calls onRefreshLoad. The null check
        // covers a call made before DataInit has built the helper.
        super.loadOnceTopStackData();
        if (gcXRefreshViewUtil != null) {
            gcXRefreshViewUtil.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button is hidden only for a logged-in user whose purchase flag equals 1. It is shown
        // to logged-out users and to logged-in users with any other value.
        iv_OpenVip.setVisibility(!UserComm.IsOnLine() || (UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        iv_OpenVip.setVisibility(!UserComm.IsOnLine() || (UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1) ? View.VISIBLE : View.GONE);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        // Tells the parent that this page is on top, and passes it the scroll view.
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_YanXuan);
        try {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int page, int rows) {
        getTeacherList(page);
    }

    /**
     * The page number comes from the paging helper. The loading dialog appears only while
     * isFirstToTop is set, so later refreshes rely on the pull-to-refresh indicator.
     */
    private void getTeacherList(int page) {
        Request_getStrictLessonsList request = new Request_getStrictLessonsList(page);
        if (isFirstToTop) {
            showAndDismissLoadDialog(true);
        }
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        // Only the list request is handled here, but the dialog is dismissed after every response
        // type. The refresh ends whether the server reported success or failure.
        if (httpResponse.getRequestTypeId() == RequestInfo.mRequestType.getStrictLessonsList) {
            if (response_comm.succeed()) {
                Entity_TeacherSkill teacherSkill = response_comm.getDataToObj(Entity_TeacherSkill.class);
                if (teacherSkill != null) {
                    if (teacherSkill != null && teacherSkill.getDataset() != null) {
                        // The helper takes the page info along with the rows to decide how to
                        // merge the page and whether more pages remain.
                        gcXRefreshViewUtil.addList(teacherSkill.getDataset(), teacherSkill.getPageInfo());
                        try {
                            // The slide list rides on the same response, so the banner is
                            // refreshed on every page load. Any failure while updating it is
                            // ignored so the list update still stands.
                            banner_YanXuan.update(teacherSkill.getSlide_list());
                        } catch (Exception e) {
                        }

                    }
                }
            } else {
                Toa(response_comm.getErrMsg());
            }
            gcXRefreshViewUtil.completeRefresh();
        }
        showAndDismissLoadDialog(false);
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        // A failed request still ends the refresh, so the pull indicator does not stay spinning.
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }

    @ClickEvent({R.id.iv_OpenVip})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_OpenVip:
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(getContext());
                } else {
                    // Logged-out users are sent to login with request code 11001; logged-in users
                    // go straight to the member centre.
                    Activity_Login.openForResult(getFragmentActivity(), 11001);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning true opts this fragment into the event bus, which is what lets the subscriber
     * below receive updates.
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started; onStop pauses it to match.
        if (null != banner_YanXuan)
            banner_YanXuan.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner_YanXuan)
            banner_YanXuan.stopAutoPlay();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner's image list holds the Entity_Slide objects passed to update, so the clicked
        // position maps straight to its slide and its target fields.
        Entity_Slide slide = (Entity_Slide) banner_YanXuan.getImageUrls().get(position);
        if (slide == null) return;
        BannerClick.bannerClick(getFragmentActivity(), slide.getTarget_type(), slide.getSlide_title(), slide.getTarget_url(), slide.getTarget_id(), slide.getShare_info(), slide.getIs_share());
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            // Only these four status values change the button. Any other status leaves it as it
            // is.
            switch (eventUpdate.getStatus()) {
                case 10:
                case 20:
                case 26:
                case 27:
                    iv_OpenVip.setVisibility(!UserComm.IsOnLine() || (UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1) ? View.VISIBLE : View.GONE);

                    break;
            }
        }
    }

}
