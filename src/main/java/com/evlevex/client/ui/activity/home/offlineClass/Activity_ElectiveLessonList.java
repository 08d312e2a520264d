/*
 * Lists the offline elective lessons the user has reserved, page by page, inside a scroll view
 * with a banner. Only logged-in users reach it; others are sent to the login screen. DataInit
 * wires the RecyclerView, its adapter and a GcPagedXRefreshViewUtil. onBind registers the
 * listeners and starts the first refresh, and each load becomes a Request_GetMyOfflineCourse for
 * the requested page. Tapping a row opens either the group order or the lesson detail, depending
 * on which view inside the row was tapped.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_ElectiveLession;
import com.evlevex.client.model.offlinelesson.Entity_MyPurchasedOfflineLesson;
import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.evlevex.client.request.other.Request_GetMyOfflineCourse;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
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
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.banner.MyBanner;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

/**
 * 课堂--已预约课程界面 选修课列表
 */
public class Activity_ElectiveLessonList extends Activity_BaseLSYJ
        implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    /**
     * Login gate: a user who is not online goes to the login screen instead of this list.
     */
    public static void open(Context ctx) {
        if (UserComm.IsOnLine()) {
            ctx.startActivity(new Intent(ctx, Activity_ElectiveLessonList.class));
        } else {
            Activity_Login.open(ctx);
        }
    }

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myXRefreshView;

    @ViewInject(R.id.mxsv)
    public MyXScrollView mxsv;

    @ViewInject(R.id.banner)
    public MyBanner banner;

    @ViewInject(R.id.rvPurchasedCourses)
    public MyRecyclerView rvPurchasedCourses;

    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    /**
     * Both helpers are created in DataInit; onBind, the response handlers and OnRItemClick all
     * depend on them being non-null.
     */
    protected Adapter_ElectiveLession adapterElectiveLession;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electivelession;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The whole page scrolls through mxsv, which is handed to the base activity's
        // bindScrollView.
        bindScrollView(mxsv);
        rvPurchasedCourses.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty Entity_PurchasedLesson list; pages are appended through
        // the util.
        adapterElectiveLession = new Adapter_ElectiveLession(this, new ArrayList<Entity_PurchasedLesson>());
        rvPurchasedCourses.setAdapter(adapterElectiveLession);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myXRefreshView, this, adapterElectiveLession);
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        // This screen sets up its empty view here with initEmptyView(this), instead of calling
        // setEmptyViewClick in onBind as the other lists do.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        topBar.setOnToolBarListener(this);
        adapterElectiveLession.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The first load starts only after the refresh listener is registered.
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Hides the loading dialog first, so it closes on every reply.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        if (comm.succeed()) {
            Entity_MyPurchasedOfflineLesson entity = comm.getDataToObj(Entity_MyPurchasedOfflineLesson.class);
            // A null entity skips addList, so the list keeps the rows it already had.
            if (entity != null) {
                gcXRefreshViewUtil.addList(entity.getDataset(), entity.getPageInfo());
            }
        } else {
            // On a server failure only the message is shown; no rows are added.
            Toa(comm.getErrMsg());
        }
        // Reached on success and on server failure, so the refresh indicator always stops and the
        // normal empty text is set.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // A transport failure shows the response's error message and switches the empty view to
        // error text.
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }

    @Override
    public void onLeftEvent(View v) {
        // The left toolbar button closes the screen; the right button is ignored.
        finish();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Uses the adapter's item at the tapped position; every branch below uses this entity
        // except tv_Coupon.
        Entity_PurchasedLesson entity = adapterElectiveLession.getItem(position);
        // The branch depends on which child view was tapped. For example, a tap on item 3 whose
        // view id is neither liDetail nor tv_Coupon falls to the default case and opens the lesson
        // detail for item 3's lesson_id.
        switch (view.getId()) {
            case R.id.liDetail:
                // The liDetail area opens the group order screen for this row's order_group_id,
                // passing false as the flag.
                Activity_OpenGroupOrder.Companion.open(this, entity.getOrder_group_id(), false);
                break;
            case R.id.tv_Coupon:
                // Coupon taps are caught here so they do not fall through to the lesson detail.
                break;
            default:
                Activity_OfflineLessonDetailNew.Companion.open(this, entity.getLesson_id());
                break;
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        // The util's page number is the only value sent; mode and pageSize are not forwarded.
        SendRequest(new Request_GetMyOfflineCourse(page));
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty view starts a new refresh through the util.
        gcXRefreshViewUtil.startRefresh();
    }
}
