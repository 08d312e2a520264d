/*
 * Shows a banner, a membership or login button, and a tab strip whose tabs are built from a type
 * list fetched from the server. onBind sends the request. The response fills the banner and, the
 * first time, builds one child list fragment per type inside the ViewPager. A successful type list
 * is saved to shared preferences. If a later request fails, the saved copy rebuilds the tabs
 * without a banner. Child fragments can ask for a refresh through onItemFresh. Once the tabs
 * exist, such a refresh only updates the banner.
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

public class Fragment_YanXuanV2 extends BaseLoadFragment implements OnBannerListener, OnToolBarListener, Fragment_Home_YanClass_Item.OnItemFragemntListener {
    @ViewInject(R.id.banner_YanXuanList)
    public MyBanner banner_YanXuanList;


    @ViewInject(R.id.iv_OpenVip)
    public ImageView iv_OpenVip;


    @ViewInject(R.id.stl_Tab)
    public SlidingTabLayout stl_Tab;
    @ViewInject(R.id.vp_Lession)
    public ViewPager vp_Lession;

    @ViewInject(R.id.top_bar)
    public ToolCommBar topBar;

    protected BannerViewPager bannerViewPager;

    /**
     * Replaced with a fresh list each time initFragment builds the tabs. It holds one child
     * fragment per type, in tab order.
     */
    private ArrayList<Fragment> fragmentList=new ArrayList<>();



    /**
     * Set once the tabs are built. From then on, initTypeTab skips rebuilding them, so repeated
     * responses leave the existing child fragments in place.
     */
    protected boolean fragmentLoadOk;

    public static Fragment_YanXuanV2 newInstance() {
        return new Fragment_YanXuanV2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yanxuan_v2;
    }

    @Override
    public String getFragmentTag() {
        return "严选";
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        // Full-width banner: width is the screen width and height is width / 2.344. For example,
        // 1080px wide gives (int)(1080 / 2.344) = 460px high. It is applied on the first pre-draw,
        // once the view has layout params, and then the listener removes itself.
        banner_YanXuanList.initBanner();

        bannerViewPager = banner_YanXuanList.getViewPager();
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                        ViewGroup.LayoutParams linearParams = bannerViewPager.getLayoutParams();
                        linearParams.width = DisplayUtil.getScreenWidthPixels(getFragmentActivity());
                        linearParams.height = (int) (linearParams.width / 2.344);
                        bannerViewPager.setLayoutParams(linearParams);
                        return true;
                    }
                });
    }

    @Override
    public void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        banner_YanXuanList.setOnBannerListener(this);
        // The type list is requested as soon as listeners are bound. loadOnceTopStackData adds
        // nothing, so the fetch does not wait for the page to reach the top.
        getTypeList();
    }


    private void initFragment(List<Entity_ClassType> list) {
        // Without an activity the tab layout cannot be attached. Returning here leaves
        // fragmentLoadOk false, so a later response retries the build.
        if (getFragmentActivity() == null) return;
        fragmentList = new ArrayList<>();
        String[] title = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each type gets its own child fragment, and that type's name becomes the tab title at
            // the same index.
            Fragment_Home_YanClass_Item item = Fragment_Home_YanClass_Item.newInstance(list.get(i), true);
            fragmentList.add(item);
            title[i] = list.get(i).getName();

            item.setOnItemFragemntListener(this);
        }
        stl_Tab.setViewPager(vp_Lession, title, getFragmentActivity(), fragmentList);
        // Setting the offscreen limit to the tab count keeps every tab's fragment alive when
        // switching tabs. For example, 5 types give a limit of 5.
        vp_Lession.setOffscreenPageLimit(list.size());
        fragmentLoadOk = true;
    }

    private void getTypeList() {
        Request_getTypeList request_getTypeList = new Request_getTypeList(1);
        SendRequest(request_getTypeList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        // The dialog is dismissed for every response, not only the type-list one.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        if (httpResponse.getRequestTypeId() == RequestInfo.mRequestType.getTypeList) {
            if (response_comm.succeed()) {
                Entity_TypeList entity_typeList = response_comm.getDataToObj(Entity_TypeList.class);
                if (entity_typeList != null) {
                    initTypeTab(entity_typeList, true);
                }
            } else {
                Toa(response_comm.getErrMsg());
            }
        }
    }

    private void initTypeTab(Entity_TypeList entity_typeList, boolean saveToCacheFlag) {
        try {
            // The banner is hidden when the slide list is null or empty. Any exception while
            // updating it is caught so the tabs can still be built.
            banner_YanXuanList.update(entity_typeList.getSlide_list());
            banner_YanXuanList.setVisibility((entity_typeList.getSlide_list() != null && entity_typeList.getSlide_list().size() > 0) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!fragmentLoadOk) {
            List<Entity_ClassType> obj_type_tab = new ArrayList<>();
            List<Entity_ClassType> data = entity_typeList.getList();
            if (data != null) {
                // Only server data is saved. The cache path passes false so it does not rewrite
                // the cache with what it just read.
                if (saveToCacheFlag) {
                    SpfUtils.getInstance().Save("home_type_tab_Yan", GsonUtil.getInstance().ObjToJson(data));
                }
                obj_type_tab.addAll(data);
            }
            // Runs even when the server list is null, in which case it builds zero tabs.
            initFragment(obj_type_tab);
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        // The cache is read with a null default. The fallback runs only when something was saved
        // earlier, so the first launch with no network shows only the error message.
        String type_tab_str = SpfUtils.getInstance().Read("home_type_tab_Yan", null);
        if (!TextUtils.isEmpty(type_tab_str)) {
            // The cache holds only the type list, so the slide list stays unset and hides the
            // banner.
            Entity_TypeList entity_typeList = new Entity_TypeList();
            entity_typeList.setList(GsonUtil.getInstance().jsonToList(type_tab_str, Entity_ClassType[].class));
            initTypeTab(entity_typeList, false);
        }
    }

    @Override
    public void loadOnceTopStackData() {
        super.loadOnceTopStackData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Hidden only for a logged-in user whose purchase flag equals 1. It is shown in every
        // other case.
        iv_OpenVip.setVisibility(!UserComm.IsOnLine() || (UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        iv_OpenVip.setVisibility(!UserComm.IsOnLine() || (UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() != 1) ? View.VISIBLE : View.GONE);
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
    }


    @ClickEvent({R.id.iv_OpenVip})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_OpenVip:
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(getContext());
                } else {
                    Activity_Login.openForResult(getFragmentActivity(), 11001);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != banner_YanXuanList)
            banner_YanXuanList.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner_YanXuanList)
            banner_YanXuanList.stopAutoPlay();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner's image list holds the Entity_Slide objects from the response, so the
        // position indexes the clicked slide directly.
        Entity_Slide slide = (Entity_Slide) banner_YanXuanList.getImageUrls().get(position);
        if (slide == null) return;
        BannerClick.bannerClick(getFragmentActivity(), slide.getTarget_type(), slide.getSlide_title(), slide.getTarget_url(), slide.getTarget_id(), slide.getShare_info(), slide.getIs_share());
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            // These four status values recompute the button's visibility. All other statuses are
            // ignored.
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

    @Override
    public void onItemFresh() {
        getTypeList();
    }

    /**
     * Toolbar button events are received but ignored.
     */
    @Override
    public void onLeftEvent(View view) {

    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }
}
