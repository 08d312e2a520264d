/*
 * Hosts the live list screen: a banner above a two-page tab pager whose pages are
 * Fragment_LiveListV2 instances created with types 1 and 2. DataInit builds the tabs and sizes the
 * banner. onBind wires the banner and search listeners and requests a notice list, and a non-empty
 * result is shown in a popup. Each page fragment reports its slides back through onSlideList,
 * which feeds the shared banner, and a search typed in the box goes to whichever page is current.
 * The start-live button asks for permissions and then, through the handler, calls sendGetPushUrl.
 */
package com.evlevex.client.ui.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.request.live.Request_getBroadListMessage;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.fragment.live.Fragment_LiveListV2;
import com.evlevex.client.ui.fragment.live.ISlideListener;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveNoticeList;
import com.evlevex.client.util.BannerClick;
import com.evlevex.client.view.RoundImageLoader;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.banner.MyBanner;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

//直播列表
public class Activity_LiveListV2 extends Activity_BaseLSYJ_F implements ISlideListener, OnBannerListener, TextView.OnEditorActionListener {

    @ViewInject(R.id.et_SearchLive)
    public ClearEditText et_SearchLive;
    @ViewInject(R.id.tv_StartLive)
    public TextView tv_StartLive;
    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.liveBanner)
    public MyBanner liveBanner;//直播轮播图
    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    @ViewInject(R.id.vp_LiveList)
    public ViewPager vp_LiveList;

    /**
     * Pages of vp_LiveList in tab order; initSearch indexes it with the pager's current item, so
     * its order must match the titles passed to the tab layout.
     */
    protected ArrayList<Fragment> fragmentList;

    /**
     * Inner pager of liveBanner, kept so the pre-draw listener can resize it.
     */
    protected BannerViewPager bannerViewPager;

    /**
     * Created on the first non-empty notice list and reused for later responses.
     */
    protected PopWindowForLiveNoticeList popWindowForLiveNoticeList;

    /**
     * Starts the screen with no extras, since nothing is read from the intent.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_LiveListV2.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list_v2;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        liveBanner.initBanner(new RoundImageLoader());
        InitTab();
        bannerViewPager = liveBanner.getViewPager();
        // The listener removes itself on its first call, so the resize happens once, before the
        // first frame, when layout params already exist.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
                // Width is the screen width less 32dp, and height keeps a 2.255 ratio: on a 1080px
                // screen at density 3, 1080 - 96 = 984, and 984 / 2.255 gives 436px after the int
                // cast.
                layoutParams.width = DisplayUtil.getScreenWidthPixels(Activity_LiveListV2.this) - DisplayUtil.dip2px(getContext(), 32);
                layoutParams.height = (int) (layoutParams.width / 2.255);
                bannerViewPager.setLayoutParams(layoutParams);
                // Returning true lets the current frame go on drawing.
                return true;
            }
        });

        // Set only here, from the login state and is_broad flag at setup time; the button is shown
        // only when the user is online and is_broad is 1.
        tv_StartLive.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_broad() == 1 ? View.VISIBLE : View.GONE);
    }


    @ClickEvent({R.id.iv_Back, R.id.tv_StartLive})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.tv_StartLive:
                // A logged-out user is sent to login, and the permission request is skipped.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this);
                    return;
                }
                MLog.e("vavava", "111111线程=" + Thread.currentThread().getName());
                // Requests storage, camera and audio permissions, with a message shown on refusal.
                // The callback posts message 100 with a 100 ms delay, so sendGetPushUrl runs on
                // the handler's thread rather than on the callback's.
                PermissUtils.applyMorePermiss(getContext(), "您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getStorageCameraAudioPermissList(), 0, new PermissUtils.OnPermissListener() {
                    @Override
                    public void onPermissResult(Object whereFlag) {
                        MLog.e("vavava", "线程=" + Thread.currentThread().getName());
                        handler.sendEmptyMessageDelayed(100, 100);
                    }
                });
                break;
        }
    }


    @Override
    protected void onBind() {
        super.onBind();
        liveBanner.setOnBannerListener(this);
        et_SearchLive.setOnEditorActionListener(this);

        // The notice list is fetched on bind, and its answer arrives in onResponseOk.
        getLiveNoticeList();

    }


    private void InitTab() {

        // Titles pair by position with fragmentList: index 0 gets type 1 and index 1 gets type 2.
        String[] titlesList = new String[]{"直播预告", "直播回放"};
        fragmentList = new ArrayList<>();
        for (int index = 0; index < 2; index++) {
            fragmentList.add(index, Fragment_LiveListV2.newInstance(index + 1));
            Fragment_LiveListV2 fragment = (Fragment_LiveListV2) fragmentList.get(index);
            // Each page reports its slides back through onSlideList, so both pages feed the one
            // banner.
            fragment.setiSlideListener(this);
        }
        stl_Tab.setViewPager(vp_LiveList, titlesList, this, fragmentList);
        // With two pages, a limit of 2 keeps both page fragments retained by the pager.
        vp_LiveList.setOffscreenPageLimit(2);
    }

    @Override
    public void onSlideList(List<Entity_Slide> list) {

        // A null or empty list hides the banner. update runs only with at least one slide, and its
        // exceptions are caught so a bad slide list doesn't crash the screen.
        liveBanner.setVisibility(list != null && list.size() != 0 ? View.VISIBLE : View.GONE);

        if (list != null && list.size() > 0) {
            try {
                liveBanner.update(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void OnBannerClick(int position) {

        // The cast relies on the banner's image list holding the Entity_Slide items given to
        // update in onSlideList; a null slide ends the click.
        Entity_Slide slide = ((Entity_Slide) liveBanner.getImageUrls().get(position));
        if (slide == null) return;
        BannerClick.bannerClick(this, slide.getTarget_type(), slide.getSlide_title(), slide.getTarget_url(), slide.getTarget_id(), slide.getShare_info(),slide.getIs_share());

    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventType, Object obj) {
        // No child events are handled, and every event returns null.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs between onStart and onStop, so the banner stops scrolling while the
        // screen is hidden.
        if (liveBanner != null) liveBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveBanner != null) liveBanner.stopAutoPlay();
    }

    private void getLiveNoticeList() {
        Request_getBroadListMessage request_getBroadListMessage = new Request_getBroadListMessage();
        SendRequest(request_getBroadListMessage);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        Response_Comm response = new Response_Comm(baseHttpResponse);
        // Only the notice list request is handled; other request types fall through the switch.
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getBroadListMessage:

                // On failure, the response's error message is toasted instead.
                if (response.succeed()) {
                    List<Entity_Live> mList = response.getDataToList(Entity_Live[].class);
                    // Nothing is shown for a null or empty list. Otherwise the popup is created on
                    // first use, shown, and then given the list.
                    if (mList != null && mList.size() > 0) {

                        if (popWindowForLiveNoticeList == null) {
                            popWindowForLiveNoticeList = new PopWindowForLiveNoticeList(this);
                        }
                        popWindowForLiveNoticeList.show()
                        ;
                        popWindowForLiveNoticeList.setLiveNotice(mList);
                    }
                } else
                    this.Toa(response.getErrMsg());
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // Network errors hide any loading dialog and toast the error text.
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnter = false;
        // The search key sends a null event, which is handled at once. A hardware Enter arrives as
        // a down and an up event: only the down runs the search, and the up is consumed by
        // returning true, so one press searches once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//回车键的处理
            if (event == null) {
                initSearch(v);
            } else {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                initSearch(v);
            }
        }
        // After a search or for any other action, false is returned, leaving the editor's default
        // handling in place.
        return isEnter;
    }

    private void initSearch(TextView v) {
        String find = v.getText().toString();
        // The keyboard is hidden before the page reloads.
        AppUtil.hideSofeInputMethod(this, et_SearchLive);

        // The bound check guards the pager index. An empty box is passed to initSearchRefresh as
        // null, not as an empty string.
        if (fragmentList != null && (vp_LiveList.getCurrentItem() < fragmentList.size())) {
            ((Fragment_LiveListV2) fragmentList.get(vp_LiveList.getCurrentItem())).initSearchRefresh(TextUtils.isEmpty(find) ? null : find);
        }
    }

    /**
     * Created during activity construction on the main thread, so queued messages run there; every
     * message, whatever its what value, triggers sendGetPushUrl.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RequestQiNiuLive.getInstance().sendGetPushUrl();
        }
    };

}
