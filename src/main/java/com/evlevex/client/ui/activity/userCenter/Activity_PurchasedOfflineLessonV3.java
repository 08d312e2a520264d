/*
 * Shows a paged, pull-to-refresh list of the user's purchased offline lessons and sends taps on a
 * row to the group order, coupon or lesson detail screen. DataInit builds the RecyclerView, its
 * adapter and a GcPagedXRefreshViewUtil that shares the same adapter. onBind registers the
 * listeners and calls startRefresh, which later calls onRefreshLoad with a page number.
 * onRefreshLoad sends Request_GetMyOfflineCourseV3, and onResponseOk or onResponseError hands rows
 * or an error state back to the util. onBind uses the adapter and util that DataInit creates.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_PurchasedOfflineLessonV3;
import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.evlevex.client.model.userCenter.Entity_MyBuyOfflineLessonList;
import com.evlevex.client.request.other.Request_GetMyOfflineCourseV3;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OpenGroupOrder;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

/**
 * 已购面授课
 */

public class Activity_PurchasedOfflineLessonV3 extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    //region 属性
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.rvPurchasedCourses)
    public RecyclerView rvPurchasedCourses;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myXRefreshView;

    /**
     * Paging helper that ties the refresh view, this activity as refresh listener and the adapter
     * together; its load callbacks arrive in onRefreshLoad with the page to fetch.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_PurchasedOfflineLessonV3 adapterPurchasedOfflineLesson;
    //endregion

    public static void open(Context context) {
        // A logged-out user is sent to the login screen instead, so the list is never opened for
        // them from here.
        if (UserComm.IsOnLine()) {
            context.startActivity(new Intent(context, Activity_PurchasedOfflineLessonV3.class));
        } else {
            Activity_Login.open(context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchasedofflinecourses_v3;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rvPurchasedCourses.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; rows arrive only through
        // gcXRefreshViewUtil.addList.
        adapterPurchasedOfflineLesson = new Adapter_PurchasedOfflineLessonV3(this, new ArrayList<Entity_PurchasedLesson>());
        rvPurchasedCourses.setAdapter(adapterPurchasedOfflineLesson);
        // The util gets the same adapter instance the RecyclerView shows, so pages it appends
        // appear on screen.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myXRefreshView, this, adapterPurchasedOfflineLesson);
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        // This activity is passed in here, and its onClick restarts the refresh.
        gcXRefreshViewUtil.initEmptyView(this);

    }

    @Override
    protected void onBind() {
        super.onBind();
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        topBar.setOnToolBarListener(this);
        adapterPurchasedOfflineLesson.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Starts the first load; the util then asks for a page through onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        // Response_Comm wraps the raw response to give the success flag, error text and typed
        // data.
        Response_Comm comm = new Response_Comm(response);
        if (comm.succeed()) {
            Entity_MyBuyOfflineLessonList data = comm.getDataToObj(Entity_MyBuyOfflineLessonList.class);
            if (data != null) {
                // Appends the rows of this page; if the data is null nothing is added, but the
                // refresh is still completed below.
                gcXRefreshViewUtil.addList(data.getData(), data);
            }
        } else {
            Toa(comm.getErrMsg());
        }
        // Runs after both the success and the failure branch, so the refresh indicator always
        // stops and empty text can show when no rows exist.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // A transport error shows the error text rather than the empty text used after a normal
        // response.
        gcXRefreshViewUtil.setErrorStr();
    }

    //region OnToolBarListener
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }
    //endregion

    //region OnRItemClick
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int position) {
        // The item is read once before the switch; each branch uses a different id from it.
        Entity_PurchasedLesson lesson = adapterPurchasedOfflineLesson.getItem(position);
        // liDetail opens the group order by order_group_id, tv_Coupon opens the coupon list by
        // getId, and any other view, such as the row itself, opens lesson detail by lesson_id.
        switch (view.getId()) {
            case R.id.liDetail:
                Activity_OpenGroupOrder.Companion.open(this, lesson.getOrder_group_id(), false);
                break;
            case R.id.tv_Coupon:
                Activity_OfflineLessonCoupon.open(this, lesson.getId());
                break;
            default:
                Activity_OfflineLessonDetailNew.Companion.open(this, lesson.getLesson_id());
                break;
        }
    }
    //endregion

    //region OnRefreshViewLintener
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int page, int i1) {
        // Only the page number reaches the request; the refresh mode and the last int argument are
        // not used.
        Request_GetMyOfflineCourseV3 request = new Request_GetMyOfflineCourseV3(page);
        SendRequest(request);
    }
    //endregion

    @Override
    public void onClick(View v) {
        // A click reloads the list from the start.
        gcXRefreshViewUtil.startRefresh();
    }
}
