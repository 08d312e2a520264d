/*
 * Deprecated screen that lists masters in two switchable layouts: a ViewPager carousel with a name
 * and skill header for the current page, and a vertical RecyclerView. DataInit builds the views,
 * the vertical adapter and the refresh helper, and onBind then attaches listeners to those
 * objects, so DataInit has to have run first. The first time the fragment reaches the top,
 * loadOnceTopStackData starts a refresh, which calls onRefreshLoad and getTeacherList to send one
 * request for every master. onResponseOk fills both layouts from that one list, and tapping a
 * vertical row opens the master's detail screen.
 */
package com.evlevex.client.ui.fragment.teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.teacher.Adapter_HomeTeacher;
import com.evlevex.client.adapter.home.teacher.Adapter_HomeTeacherV;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.model.teacher.Entity_TeacherList;
import com.evlevex.client.request.home.Request_GetMasterList;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.viewpager.CustPagerTransformer;

import java.util.ArrayList;

/**
 * @Describe 已弃用
 */
@Deprecated
public class Fragment_Teacher extends BaseLoadFragment implements OnRefreshViewLintener, RadioGroup.OnCheckedChangeListener, OnRItemClick, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @ViewInject(R.id.fl_teacher)
    public FrameLayout fl_teacher;

    @ViewInject(R.id.rg_teacher)
    public RadioGroup rg_teacher;

    @ViewInject(R.id.mxrv_Teacher)
    public MyXRefreshView mxrv_Teacher;

    @ViewInject(R.id.mxsv_Teacher)
    public MyXScrollView mxsv_Teacher;

    @ViewInject(R.id.rv_TeacherList)
    public MyRecyclerView rv_TeacherList;

    @ViewInject(R.id.vp_Teacher)
    public ViewPager vp_Teacher;

    @ViewInject(R.id.ll_RootView)
    public LinearLayout ll_RootView;

    @ViewInject(R.id.tv_VMasterName)
    public TextView tv_VMasterName;
    @ViewInject(R.id.tv_VSkillName)
    public TextView tv_VSkillName;


    protected Adapter_HomeTeacher adapterHomeTeacher;
    protected Adapter_HomeTeacherV adapterHomeTeacherV;
    protected GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    @ViewInject(R.id.ll_VUserInfo)
    public LinearLayout ll_VUserInfo;

    public static Fragment_Teacher newInstance() {
        return new Fragment_Teacher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher;
    }

    protected void DataInit() {
        super.DataInit();
        // 解决状态栏问题
        AppUtil.AutoSteepProssByHeight(ll_Steep);

        // Pull-to-refresh helper in top-refresh mode over mxrv_Teacher; its callback is registered
        // in onBind and arrives in onRefreshLoad.
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Teacher, GcXRefreshMode.TopRefresh, getContext());

        rv_TeacherList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Gives the carousel its page animation; false keeps the default drawing order of the
        // pages.
        vp_Teacher.setPageTransformer(false, new CustPagerTransformer(getmContext()));

        // 初始化适配器
        adapterHomeTeacherV = new Adapter_HomeTeacherV(getContext(), new ArrayList<>());
        rv_TeacherList.setAdapter(adapterHomeTeacherV);
    }

    /**
     * Sizes the carousel to two thirds of the given root height, multiplying before dividing to
     * keep integer precision; for example, a rootHeight of 900 gives 900 * 2 / 3 = 600 px at full
     * width, and zero or negative heights leave the params untouched.
     */
    private void initViewPagerHeight(int rootHeight) {
        if (rootHeight > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vp_Teacher.getLayoutParams();
            layoutParams.height = rootHeight * 2 / 3;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        vp_Teacher.addOnPageChangeListener(this);
        rg_teacher.setOnCheckedChangeListener(this);
        adapterHomeTeacherV.setRClick(this);
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(this);
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Tells the parent that this fragment is on top and hands it mxsv_Teacher as the current
        // scroll view.
        SendPrent(AppCommInfo.EventCode.Fragment_ToTop);
        SendPrent(AppCommInfo.EventCode.SendScrollView, mxsv_Teacher);
    }

    @Override
    public void loadOnceTopStackData() {
        super.loadOnceTopStackData();
        // The null check covers a call that arrives before DataInit has created the helper.
        if (gcNoListRefreshViewUtil != null)
            gcNoListRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int page, int pageSize) {
        getTeacherList(page);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // rb_heng shows the carousel and its name header, and rb_verity shows the vertical list
        // instead; any other id leaves the visibility unchanged.
        switch (id) {
            case R.id.rb_heng:
                vp_Teacher.setVisibility(View.VISIBLE);
                rv_TeacherList.setVisibility(View.GONE);
                ll_VUserInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_verity:
                vp_Teacher.setVisibility(View.GONE);
                rv_TeacherList.setVisibility(View.VISIBLE);
                ll_VUserInfo.setVisibility(View.GONE);
                break;
        }

    }

    /****
     * 获取大师列表
     *
     * @param page
     */
    @SuppressWarnings("unchecked")
    private void getTeacherList(int page) {
        Request_GetMasterList request = new Request_GetMasterList(page);
        request.list_rows = Integer.MAX_VALUE;// 取所有大师，所以设置无限大
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);
        // Only master-list responses are handled; any other request type just closes the loading
        // dialog.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.getMasterList) {
            if (response_comm.succeed()) {
                Entity_TeacherList entity_teacherList = response_comm.getDataToObj(Entity_TeacherList.class);
                if (entity_teacherList != null && entity_teacherList.getData() != null) {
                    // A new pager adapter is built on every successful response and replaces the
                    // previous one, so the carousel always shows the latest list.
                    adapterHomeTeacher = new Adapter_HomeTeacher(getContext(), entity_teacherList.getData());
                    vp_Teacher.setAdapter(adapterHomeTeacher);

                    // The header is seeded from the first master because onPageSelected only fires
                    // on a page change; an empty list leaves the previous header text in place.
                    if (entity_teacherList.getData() != null && entity_teacherList.getData().size() > 0) {
                        Entity_Teacher teacher = adapterHomeTeacher.getActivityList().get(0);
                        tv_VMasterName.setText(teacher.getMaster_name());
                        tv_VSkillName.setText(teacher.getSkill_area());
                    }

                    // The vertical list gets the same data, so both layouts stay in step whichever
                    // one the radio group shows.
                    adapterHomeTeacherV.setList(entity_teacherList.getData());
                }
            } else
                Toa(response_comm.getErrMsg());
            // Ends the pull indicator after both success and a server error message, so the view
            // never stays stuck refreshing.
            gcNoListRefreshViewUtil.completeRefresh();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Network failures must also end the refresh, otherwise the pull indicator keeps spinning.
        gcNoListRefreshViewUtil.completeRefresh();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The position indexes the vertical adapter, the only adapter given this click listener in
        // onBind, so carousel taps never reach this method.
        Entity_Teacher entity_teacher = adapterHomeTeacherV.getItem(position);
        Activity_MasterDetail.open(getContext(), entity_teacher.getId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step with the carousel by reading the pager adapter created in
        // onResponseOk at the selected index.
        Entity_Teacher teacher = adapterHomeTeacher.getActivityList().get(position);
        tv_VMasterName.setText(teacher.getMaster_name());
        tv_VSkillName.setText(teacher.getSkill_area());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getFragmentTag() {
        return "大师";
    }
}
