/*
 * Shows a teacher profile screen. onBind requests the detail, and when the base class delivers it,
 * initDetail fills the header texts, the online and offline class lists, the two tabbed fragments
 * and the recommended-teacher pager. FragmentInit builds the tabs and fragments together in one
 * order, so a tab position indexes fragmentList directly. The toolbar's right button starts a
 * share request, and its result opens a reusable share popup. A successful share then requests a
 * score update. The screen also listens on EventBus and reloads the detail when a matching update
 * status arrives.
 */
package com.evlevex.client.ui.activity.home.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_Evaluate;
import com.evlevex.client.adapter.home.teacher.Adapter_RecommendTeacher;
import com.evlevex.client.adapter.teacher.Adapter_OfflineClass;
import com.evlevex.client.adapter.teacher.Adapter_OnlineClass;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.fragment.home.Fragment_Classtable;
import com.evlevex.client.ui.fragment.home.Fragment_MasterDesc;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.tablayout.CommonTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.TabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.viewpager.CustPagerTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_MasterDetail extends Activity_BaseMasterDetail implements OnTabSelectListener, OnShareListener, OnRItemClick, OnToolBarListener {
    protected PopWindowForShareOld popWindowForShare;
    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;
    protected Adapter_Evaluate adapter_evaluate;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    protected Adapter_RecommendTeacher adapterRecommendTeacher;
    @ViewInject(R.id.vp_RecommentTeacher)
    public ViewPager vp_RecommentTeacher;
    @ViewInject(R.id.iv_MasterBg)
    public ImageView iv_MasterBg;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.tv_MasterSkill)
    public TextView tv_MasterSkill;
    @ViewInject(R.id.mrv_OnlineClass)
    public MyRecyclerView mrv_OnlineClass;
    protected Adapter_OnlineClass adapterOnlineClass;
    @ViewInject(R.id.mrv_OfflineClass)
    public MyRecyclerView mrv_OfflineClass;
    protected Adapter_OfflineClass adapterOfflineClass;


    @ViewInject(R.id.stl_Tab)
    public CommonTabLayout stl_Tab;
    protected ArrayList<CustomTabEntity> tabList;
    protected ArrayList<BaseFragment> fragmentList;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;
    @ViewInject(R.id.vp_evaluate)
    public ViewPager vp_evaluate;

    @ViewInject(R.id.ll_Comment)
    public LinearLayout ll_Comment;
    @ViewInject(R.id.ll_Online)
    public LinearLayout ll_Online;
    @ViewInject(R.id.ll_Offline)
    public LinearLayout ll_Offline;


    @ViewInject(R.id.ll_RecommendTeacher)
    public LinearLayout ll_RecommendTeacher;
    @ViewInject(R.id.tv_brightPoint)
    public TextView tv_brightPoint;

    /**
     * A null context starts nothing; the open animation is set only when the context is an
     * Activity, and DataInit reads the teacherId extra back.
     */
    public static void open(Context context, String teacherId) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MasterDetail.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("teacherId", teacherId);
            context.startActivity(intent);
        }
    }

    /**
     * Same as open but adds FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is
     * not an Activity.
     */
    public static void openByNewTask(Context context, String teacherId) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MasterDetail.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("teacherId", teacherId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterdetail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        initFloatView(fl_FloatBtn);

        // Read here so it is set before onBind calls getMasterReq.
        teacherId = getIntent().getStringExtra("teacherId");
        vp_RecommentTeacher.setPageTransformer(false, new CustPagerTransformer(this));

        mrv_OnlineClass.setLayoutManager(new LinearLayoutManager(this));
        // Adapters start with empty lists so onBind can attach click listeners before any data
        // exists; initDetail later replaces their contents.
        adapterOnlineClass = new Adapter_OnlineClass(this, new ArrayList<>());
        mrv_OnlineClass.setAdapter(adapterOnlineClass);


        mrv_OfflineClass.setLayoutManager(new LinearLayoutManager(this));
        adapterOfflineClass = new Adapter_OfflineClass(this, new ArrayList<>());
        mrv_OfflineClass.setAdapter(adapterOfflineClass);

        vp_evaluate.setPageTransformer(false, new CustPagerTransformer(this));

        // Must run after the views are injected, since it fills stl_Tab and uses the fragment
        // container.
        FragmentInit();


        bindScrollView(msvx);

    }


    @Override
    protected void onBind() {
        super.onBind();
        stl_Tab.setOnTabSelectListener(this);
        adapterOfflineClass.setRClick(this);
        adapterOnlineClass.setRClick(this);
        topBar.setOnToolBarListener(this);

        getMasterReq();

    }

    /**
     * Tab i is created from fragment i in the same loop, using the fragment's tag as its title, so
     * tab positions and fragmentList indexes match. Every fragment is added in one transaction,
     * which is committed after the tab data is set; one fragment is then shown by tag without
     * animation.
     */
    public void FragmentInit() {
        fragmentList = new ArrayList<>();

        fragmentList.add(Fragment_MasterDesc.newInstance());
        fragmentList.add(Fragment_Classtable.newInstance());


        tabList = new ArrayList<>();
        FragmentTransaction transaction = getFM().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {

            BaseFragment fragment = fragmentList.get(i);
            String fragmentTag = fragment.getFragmentTag();

            tabList.add(new TabEntity(fragmentTag));

            AddFragment(transaction, R.id.fl_Container, fragment, false);

        }
        stl_Tab.setTabData(tabList);
        transaction.commit();
        ShowFragmentUnAnimation("大师介绍");


    }

    @Override
    protected void initDetail() {
        if (entityTeacher != null) {

            AppUtil.setImgByUrl(iv_MasterBg, entityTeacher.getCover_img());
            tv_MasterName.setText(entityTeacher.getMaster_name());
            tv_MasterSkill.setText(entityTeacher.getSkill_area());


            // A null list from the server becomes empty so setList still works; the section is
            // hidden when its adapter reports zero items.
            List<Entity_Class> categoryList = entityTeacher.getCatagory_list();
            if (categoryList == null)
                categoryList = new ArrayList<>();
            adapterOnlineClass.setList(categoryList);
            ll_Online.setVisibility(adapterOnlineClass.getItemCount() == 0 ? View.GONE : View.VISIBLE);


            List<Entity_Class> offlineList = entityTeacher.getLine_xia_list();
            if (offlineList == null)
                offlineList = new ArrayList<>();
            adapterOfflineClass.setList(offlineList);


            ll_Offline.setVisibility(adapterOfflineClass.getItemCount() == 0 ? View.GONE : View.VISIBLE);

            // The size check matches the two fragments built in FragmentInit. Index 0 receives the
            // description text, and index 1 receives both the whole teacher and its chapter list,
            // each addressed by fragment tag.
            if (fragmentList != null && fragmentList.size() == 2) {
                SendDataByTag(fragmentList.get(0).getFragmentTag(), AppCommInfo.EventCode.SendData_MasterDesc, entityTeacher.getMaster_desc());

                SendDataByTag(fragmentList.get(1).getFragmentTag(), AppCommInfo.EventCode.SendData_MasterDetail, entityTeacher);
                SendDataByTag(fragmentList.get(1).getFragmentTag(), AppCommInfo.EventCode.SendData_MasterList, entityTeacher.getChapter_list());
            }

            List<Entity_Teacher> recommend_master_list = entityTeacher.getRecommend_master_list();
            if (recommend_master_list == null)
                recommend_master_list = new ArrayList<>();
            // A new adapter is built on every detail load, so a reload replaces the pager contents
            // instead of appending to them.
            adapterRecommendTeacher = new Adapter_RecommendTeacher(getContext(), recommend_master_list);
            vp_RecommentTeacher.setAdapter(adapterRecommendTeacher);
            ll_RecommendTeacher.setVisibility(recommend_master_list.size() == 0 ? View.GONE : View.VISIBLE);


            // Set last and not hidden when empty, unlike the list sections above.
            tv_brightPoint.setText(entityTeacher.getBright_point());

        }
    }


    @Override
    protected void initShareInfo(Entity_ShareInfo entity_shareInfo) {
        // Null share info shows nothing. The popup is created once, and its listener is attached
        // only then; later responses just swap the share info and show it again.
        if (entity_shareInfo != null) {
            if (popWindowForShare == null) {
                popWindowForShare = new PopWindowForShareOld(this);
                popWindowForShare.setOnShareListener(this);
            }
            popWindowForShare.setShareInfo(entity_shareInfo);
            popWindowForShare.showAndMiss();
        }
    }


    @Override
    public void onTabSelect(int position) {

        // Ignores positions past the fragment list, so a tab without a matching fragment changes
        // nothing.
        if (fragmentList != null && position < fragmentList.size()) {
            ShowFragmentUnAnimation(fragmentList.get(position).getFragmentTag());
        }


    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * No child fragment command is handled here; every event gets null back.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int command, Object data) {
        return null;
    }

    @Override
    public void onShareResult(boolean succeed, Object data) {
        // The update event is posted whether or not the share succeeded; only a successful share
        // goes on to request the score.
        EventBus.getDefault().post(new EventUpdate(10001));
        if (succeed) {
            getShareReq();
        }
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int pos) {

        // The adapter id is compared with the RecyclerView ids, so each list opens its own detail
        // screen. An online class id is turned into a String, while an offline id is passed as it
        // is.
        switch (adapter.getId()) {
            case R.id.mrv_OnlineClass:

                Activity_ClassDetailV3.open(this, adapterOnlineClass.getItem(pos).getId() + "");

                break;


            case R.id.mrv_OfflineClass:

                Activity_OfflineLessonDetailNew.Companion.open(this, adapterOfflineClass.getItem(pos).getId());

                break;

        }

    }


    @Override
    public void onLeftEvent(View v) {
        // The left toolbar button simply closes this screen.
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType rtype) {
        // Passes through the base class login check, so a logged-out user lands on the login
        // screen instead of sharing.
        getMasterShareReq();
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        // reload the master detail on this update status
        if (event != null && event.getStatus() == 10011) {
            // Reloading shows the loading dialog again, and its success path reruns initDetail
            // over the existing views.
            getMasterReq();
        }
    }
    @Override
    public boolean getEventBusState() {
        return true;
    }


}
