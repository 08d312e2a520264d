/*
 * Builds a task hub screen from one lightSchoolFirstList request: a banner, a list of tasks with a
 * done count, and tabs that each hold a Fragment_HeGuangTongChen. onBind registers listeners and
 * sends the request; onResponseOk fills the banner, task list and count on every response but
 * builds the tabs only once, guarded by tabLoadSucess. Tapping a task routes by its jump_type to a
 * detail, invite, H5, card or lottery page, and an EventBus code 307 reloads the whole screen.
 * onAppBarStateChanged moves the scroll binding between the app bar and the current tab's scroll
 * view as the app bar collapses and returns, using bingFloatBtnIsAppBarLayout to track which one
 * is bound.
 */
package com.evlevex.client.ui.activity.userCenter.heguangtongchen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.appbar.AppBarLayout;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.heguang.Adapter_HeGuangList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.teacher.skill.Entity_SkillType;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HeGuangMain;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_lightSchoolFirstList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.home.Acitivity_AllActivityH5;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.activity.userCenter.Activity_HeGuangTask;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.evlevex.client.ui.fragment.usercenter.heguangtongchen.Fragment_HeGuangTongChen;
import com.evlevex.client.util.BannerClick;
import com.evlevex.client.view.RoundImageLoader;
import com.evlevex.client.view.sheetview.float_view.MySheetAppBarLayout;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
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

public class Activity_HeGuangClassList extends Activity_BaseLSYJ_F implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnBannerListener, OnRItemClick, MySheetAppBarLayout.OnAppBarLayoutStateListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.mrv_MyTask)
    public MyRecyclerView mrv_MyTask;
    @ViewInject(R.id.stl_HGTC)
    public SlidingTabLayout stl_HGTC;
    @ViewInject(R.id.vp_HGTC)
    public ViewPager vp_HGTC;
    /**
     * Filled by InitTab in tab order, so index i matches ViewPager page i; stays null until tabs
     * are built.
     */
    protected ArrayList<Fragment> fragmentList;
    protected Adapter_HeGuangList adapter_heGuangList;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;
    /**
     * Set only after InitTab builds the tabs, so later reloads refresh data without rebuilding the
     * tabs; a null type list leaves it false and the next response tries again.
     */
    protected boolean tabLoadSucess;

    @ViewInject(R.id.tv_TaskState)
    public TextView tv_TaskState;
    @ViewInject(R.id.banner_YanXuan)
    public MyBanner banner_YanXuan;
    /**
     * The banner's inner ViewPager, resized once in DataInit.
     */
    protected BannerViewPager bannerViewPager;
    @ViewInject(R.id.appBarLayout)
    public MySheetAppBarLayout appBarLayout;
    @ViewInject(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    /**
     * True while the app bar is the view bound through bindIScrollChange, false after the binding
     * moved to a tab's scroll view on collapse.
     */
    protected boolean bingFloatBtnIsAppBarLayout = true;

    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_HeGuangClassList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    public static void openByNewTask(Context context) {
        // A null context returns at once without starting anything.
        if(context==null)return;
        Intent intent = new Intent(context, Activity_HeGuangClassList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        // NEW_TASK lets a non-Activity context start this screen, which Android requires outside
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        initFloatView(fl_FloatBtn);
        mrv_MyTask.setLayoutManager(new LinearLayoutManager(this));
        adapter_heGuangList = new Adapter_HeGuangList(this, new ArrayList<Entity_SysMsg>());
        mrv_MyTask.setAdapter(adapter_heGuangList);
        banner_YanXuan.initBanner(new RoundImageLoader(0));
        bannerViewPager = banner_YanXuan.getViewPager();
        // The size is set on the first pre-draw, then the listener removes itself so it runs once;
        // returning true lets that frame draw.
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
                // Width is screen width minus 24 dp, height is width divided by 3.15; for example
                // a 1080 px screen with dip2px giving 72 yields 1008 by 320.
                layoutParams.width = DisplayUtil.getScreenWidthPixels(Activity_HeGuangClassList.this) - DisplayUtil.dip2px(getContext(), 24);
                layoutParams.height = (int) (layoutParams.width / 3.15);
                MLog.d("aaaaa", "width:" + bannerViewPager.getWidth());
                bannerViewPager.setLayoutParams(layoutParams);
                return true;
            }
        });
        initFloatView(fl_FloatBtn);
    }

    @Override
    protected void onBind() {
        super.onBind();
        banner_YanXuan.setOnBannerListener(this);
        adapter_heGuangList.setRClick(this);
        topBar.setOnToolBarListener(this);
        appBarLayout.setOnAppBarLayoutStateListener(this);
        bindIScrollChange(appBarLayout);
        // The first screen data load is sent only from here, after the listeners are in place.
        lightLessonsReq();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_heguang_classlist;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    private void InitTab(List<Entity_SkillType> list) {
        if (list == null) {
            return;
        }
        // Tab titles and fragments are filled in the same order, so title i labels fragment i.
        String[] tabs = new String[list.size()];
        fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < list.size(); i++) {
            tabs[i] = list.get(i).getType_name();
            fragmentList.add(Fragment_HeGuangTongChen.newInstance(list.get(i)));
        }
        stl_HGTC.setViewPager(vp_HGTC, tabs, this, fragmentList);
        // Setting the limit to the tab count keeps every tab's fragment alive, which
        // onAppBarStateChanged relies on when it reads the current fragment's scroll view.
        vp_HGTC.setOffscreenPageLimit(tabs.length);
        stl_HGTC.setCurrentTab(0);
        tabLoadSucess = true;
    }


    @Override
    public void onLeftEvent(View view) {
        finish();
    }


    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 方法描述：轻课首页
     */
    private void lightLessonsReq() {
        Request_lightSchoolFirstList requestData = new Request_lightSchoolFirstList();
        showAndDismissLoadDialog(true);
        SendRequest(requestData);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm mResponse = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.lightSchoolFirstList: {
                if (mResponse.succeed()) {
                    Entity_HeGuangMain entity_heGuangMain = mResponse.getDataToObj(Entity_HeGuangMain.class);
                    if (entity_heGuangMain != null) {
                        try {
                            // A banner failure is logged and caught so the task list, count and
                            // tabs still load.
                            banner_YanXuan.update(entity_heGuangMain.getSlide_list());
                        } catch (Exception e) {
                            MLog.e("aaaaa", "加载轮播图异常=" + e.getMessage());
                        }
                        adapter_heGuangList.setList(entity_heGuangMain.getMission_list());
                        // Shows done and total tasks, for example 2 of 5 gives "(今日已完成 2/5)".
                        tv_TaskState.setText("(今日已完成 " + entity_heGuangMain.getIs_deal_nums() + "/" + entity_heGuangMain.getMission_nums() + ")");
                        if (!tabLoadSucess)//只加载一次
                        {
                            InitTab(entity_heGuangMain.getType_list());
                        }
                    }
                } else
                    Toa(mResponse.getErrMsg());
                break;
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode currentPageMode, int currentPage, int pageSize) {
        // The whole first list is re-requested; currentPage and pageSize are not used.
        lightLessonsReq();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner's list entries are cast to Entity_Slide, so the list given to update must
        // hold Entity_Slide items.
        Entity_Slide slide = (Entity_Slide) banner_YanXuan.getImageUrls().get(position);
        if (slide == null) {
            return;
        }
        // Target type, url, id and share data of the slide decide where BannerClick goes.
        BannerClick.bannerClick(this, slide.getTarget_type(), slide.getSlide_title(), slide.getTarget_url(),
                slide.getTarget_id(), slide.getShare_info(), slide.getIs_share());
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventCode, Object obj) {
        return null;
    }

    @ClickEvent({R.id.ll_OpenTask, R.id.tv_NewUserIntro, R.id.tv_TaskCenter, R.id.tv_CompanyNews, R.id.tv_SucessDemo})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_OpenTask: {
                // ll_OpenTask and tv_TaskCenter open the same task page.
                Activity_HeGuangTask.open(this);
                break;
            }
            case R.id.tv_NewUserIntro: {
                Activity_NewsIntro.open(this);
                break;
            }
            case R.id.tv_TaskCenter: {
                Activity_HeGuangTask.open(this);
                break;
            }
            case R.id.tv_CompanyNews: {
                // Types 1 and 3 match the fixed titles that Activity_CompanyNewsList sets for
                // these two lists.
                Activity_CompanyNewsList.open(this, 1);
                break;
            }
            case R.id.tv_SucessDemo: {
                Activity_CompanyNewsList.open(this, 3);
                break;
            }
        }
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        Entity_SysMsg item = adapter_heGuangList.getItem(position);

        // A task with is_deal 1 is already done, so the tap does nothing.
        if (item.getIs_deal() == 1) {
            return;  //已经学习的不跳
        }

        // Types 1 and 6 both open the class detail with jump_param, 6 passing an extra true flag;
        // any other type is ignored.
        switch (item.getJump_type()) {
            case 1: {
                Activity_ClassDetailV3.open(this, item.getJump_param(), item);
                break;
            }
            case 2: {
                Activity_Mine_EditInvitePicV2.open(this, item);
                break;
            }
            case 3: {
                // The H5 page gets the title, url, task, a fixed 1 and the jump type.
                Acitivity_AllActivityH5.open(this, item.getTitle(), item.getJump_url(), item, 1, item.getJump_type());
                break;
            }
            case 4: {
                Activity_MyCardList.open(this, item);
                break;
            }
            case 5: {
                Acitivity_ChouJiangH5.open(this, item);
                break;
            }
            case 6: {
                Activity_ClassDetailV3.open(this, item.getJump_param(), true, item);
                break;
            }
        }
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj == null) return;
        // Code 307 reloads the screen so the done count and each task's is_deal reflect the
        // finished task; other codes are ignored.
        switch (event_lsyj.getCode()) {
            case 307://完成任务成功
            {
                lightLessonsReq();
                break;
            }
        }
    }


    @Override
    public void onAppBarStateChanged(AppBarLayout layout, MySheetAppBarLayout.State state) {

        // Expanding only sets the flag; it does not rebind the app bar.
        if (state == MySheetAppBarLayout.State.EXPANDED) {
            bingFloatBtnIsAppBarLayout = true;
        } else if (state == MySheetAppBarLayout.State.COLLAPSED) {
            bingFloatBtnIsAppBarLayout = false;
            // The bounds check guards a null or empty tab list and a page index past its end, so
            // the cast only runs on a built tab.
            int currentItem = vp_HGTC.getCurrentItem();
            if (fragmentList != null && fragmentList.size() > 0 && currentItem < fragmentList.size()) {
                Fragment_HeGuangTongChen fragment = (Fragment_HeGuangTongChen) fragmentList.get(currentItem);
                bindIScrollChange(fragment.scHGTC);
            }
        } else if (state == MySheetAppBarLayout.State.IDLE) {
            // IDLE rebinds the app bar only when the binding had moved to a tab on collapse, so
            // repeated IDLE states do not rebind.
            if (!bingFloatBtnIsAppBarLayout) {
                bindIScrollChange(appBarLayout);
                bingFloatBtnIsAppBarLayout = true;
            }
        }
    }
}
