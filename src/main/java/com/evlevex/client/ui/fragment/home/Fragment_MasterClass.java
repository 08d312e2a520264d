/*
 * Shows a master-class screen with a toolbar, a slide banner and a tab strip over a ViewPager that
 * holds one child fragment per class type. On bind it requests the type list. A good response
 * refreshes the banner and, the first time only, builds the tabs and caches the list; a failed
 * response rebuilds the tabs from that cache. The open-VIP image is shown unless the user is
 * online with is_buy equal to 1, and tapping it opens the member centre or the login screen.
 */
package com.evlevex.client.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.home.master_yanxuan.Entity_ClassType;
import com.evlevex.client.model.home.master_yanxuan.Entity_TypeList;
import com.evlevex.client.request.classlist.Request_getTypeList;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.fragment.home.home_class_item.Fragment_Home_YanClass_Item;
import com.evlevex.client.util.BannerClick;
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
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.banner.MyBanner;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own banner click listener, toolbar listener and refresh listener for every child tab
 * fragment it creates.
 */
public class Fragment_MasterClass extends BaseLoadFragment implements OnBannerListener, OnToolBarListener, Fragment_Home_YanClass_Item.OnItemFragemntListener {

    @ViewInject(R.id.toolbar)
    public ToolCommBar topBar;

    /**
     * Replaced with a new list on each tab build, so it holds only the current tabs' fragments.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @ViewInject(R.id.stl_MasterTab)
    public SlidingTabLayout stl_MasterTab;

    @ViewInject(R.id.vp_MasterLession)
    public ViewPager vp_MasterLession;

    @ViewInject(R.id.banner_MasterList)
    public MyBanner banner_MasterList;

    @ViewInject(R.id.iv_OpenVip)
    public ImageView iv_OpenVip;


    public static Fragment_MasterClass newInstance() {
        return new Fragment_MasterClass();
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setTitle("大师课");
        banner_MasterList.initBanner();
        bannerViewPager = banner_MasterList.getViewPager();
        // Runs once, just before the first draw, and removes itself at once so later layout passes
        // don't resize again. Height follows width at 2.344 : 1; on a 1080 px wide screen that is
        // 1080 / 2.344 ≈ 460.75, cast down to 460 px.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
                int width = DisplayUtil.getScreenWidthPixels(getFragmentActivity());
                layoutParams.width = width;
                layoutParams.height = (int) (width / 2.344);
                MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());
                bannerViewPager.setLayoutParams(layoutParams);
                return true;
            }
        });
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        banner_MasterList.setOnBannerListener(this);
        // The request's result arrives in onResponseOk or onResponseError, where the tabs get
        // built.
        getTypeList();
    }


    private void initFragment(List<Entity_ClassType> list) {
        // Bails out silently if the views or the activity are gone; fragmentLoadOk then stays
        // false, so a later response can still build the tabs.
        if (null == stl_MasterTab || null == vp_MasterLession || null == getFragmentActivity()) return;
        fragmentList = new ArrayList<>();
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Fragment_Home_YanClass_Item fragment_home_yanClass_item = Fragment_Home_YanClass_Item.newInstance(list.get(i), false);
            fragmentList.add(fragment_home_yanClass_item);
            // Tab titles and fragments share index i, so tab i always pages to fragment i.
            titles[i] = list.get(i).getName();
            fragment_home_yanClass_item.setOnItemFragemntListener(this);
        }
        stl_MasterTab.setViewPager(vp_MasterLession, titles, getFragmentActivity(), fragmentList);
        // A limit equal to the page count keeps every tab's fragment alive instead of recreating
        // it on swipe; for an empty list the ViewPager uses its minimum of 1.
        vp_MasterLession.setOffscreenPageLimit(list.size());
        // Set only after setViewPager succeeds; initTypeTab checks it to build the tabs only once.
        fragmentLoadOk = true;
    }

    protected boolean fragmentLoadOk;

    /**
     * 获取分类
     */
    private void getTypeList() {
        // The response is matched in onResponseOk by RequestInfo.mRequestType.getTypeList, not by
        // this object.
        Request_getTypeList request = new Request_getTypeList(0);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        // Responses of other request types pass through with only the dialog dismissed.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.getTypeList) {
            if (responseComm.succeed()) {
                // A null parse result leaves the screen unchanged and shows no message.
                Entity_TypeList entity_typeList = responseComm.getDataToObj(Entity_TypeList.class);
                if (null != entity_typeList) {
                    initTypeTab(entity_typeList, true);
                }
            } else {
                Toa(responseComm.getErrMsg());
            }
        }
    }

    private void initTypeTab(Entity_TypeList typeList, boolean flag) {
        try {
            // Wrapped so that a failure while updating the banner still lets the tab code below
            // run; the cache path sets no slide list, so that path relies on this guard.
            banner_MasterList.update(typeList.getSlide_list());
            banner_MasterList.setVisibility(typeList.getSlide_list() != null && typeList.getSlide_list().size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the tabs exist, later calls such as onItemFresh only refresh the banner.
        if (!fragmentLoadOk) {
            List<Entity_ClassType> tempTypes = new ArrayList<>();
            List<Entity_ClassType> types = typeList.getList();
            // A null list still leads to initFragment with an empty list, which builds zero tabs
            // and sets fragmentLoadOk, so later responses won't add tabs.
            if (null != types) {
                if (flag) {//来自网络时写入缓存
                    SpfUtils.getInstance().Save("home_type_tab", GsonUtil.getInstance().ObjToJson(types));
                }
                tempTypes.addAll(types);
            }
            initFragment(tempTypes);
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Yields null when nothing has been cached yet, and then the screen stays empty after the
        // error toast.
        String type = SpfUtils.getInstance().Read("home_type_tab", null);
        if (!TextUtils.isEmpty(type)) {
            // the cache holds the type list alone (saved in initTypeTab)
            Entity_TypeList typeList = new Entity_TypeList();
            typeList.setList(GsonUtil.getInstance().jsonToList(type, Entity_ClassType[].class));
            // Passes false so the cached list is not written back to the cache.
            initTypeTab(typeList, false);
        }
    }

    @Override
    public String getFragmentTag() {
        return "大师";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_master_class;
    }

    @Override
    public void onLeftEvent(View v) {

    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @Override
    public void loadOnceTopStackData() {
        super.loadOnceTopStackData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // && binds tighter than ||, so this reads (online and is_buy != 1) or offline: the image
        // is hidden only for an online user with is_buy equal to 1.
        iv_OpenVip.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1 || !UserComm.IsOnLine() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        iv_OpenVip.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1 || !UserComm.IsOnLine() ? View.VISIBLE : View.GONE);
        // Sends Fragment_ToTop through SendPrent each time this fragment comes to the top of the
        // stack.
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
    }


    @ClickEvent({R.id.iv_OpenVip})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_OpenVip:
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(getContext());
                } else {
                    // Offline users go to login with request code 11001 rather than to the member
                    // centre.
                    Activity_Login.openForResult(getFragmentActivity(), 11001);
                }
                break;
        }
    }


    /**
     * Assigned in DataInit from the banner; the pre-draw listener there resizes it.
     */
    protected BannerViewPager bannerViewPager;

    @Override
    public void onStart() {
        super.onStart();
        if (banner_MasterList != null) {
            // Auto-play is tied to onStart/onStop so the banner stops cycling while the fragment
            // is not visible.
            banner_MasterList.startAutoPlay();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (banner_MasterList != null) {
            banner_MasterList.stopAutoPlay();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes the list last passed to banner_MasterList.update, whose items are cast
        // to Entity_Slide.
        Entity_Slide data = (Entity_Slide) banner_MasterList.getImageUrls().get(position);
        if (data == null) return;
        BannerClick.bannerClick(getFragmentActivity(), data.getTarget_type(), data.getSlide_title(), data.getTarget_url(), data.getTarget_id(), data.getShare_info(), data.getIs_share());
    }


    @Subscribe
    public void eventBus(EventUpdate event) {
        if (null == event) return;
        int type = event.getStatus();
        switch (type) {
            case 10:
            case 20:
            case 26:
            case 27:
                iv_OpenVip.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onItemFresh() {
        // Re-requests the type list; once fragmentLoadOk is true, only the banner changes as a
        // result.
        getTypeList();
    }
}
