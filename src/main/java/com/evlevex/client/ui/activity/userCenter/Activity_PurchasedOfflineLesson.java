/*
 * Lists the signed-in user's purchased offline lessons in a paged, pull-to-refresh list.
 * GcPagedXRefreshViewUtil drives the paging: it calls onRefreshLoad with a page number, the
 * request goes out, and onResponseOk hands the returned dataset and page info back through addList
 * before ending the refresh. Item taps branch on the tapped view: the QR code opens a zoom popup,
 * the detail area opens the group order, and anything else opens the lesson detail. onClick
 * restarts the refresh.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_PurchasedOfflineLesson;
import com.evlevex.client.model.offlinelesson.Entity_MyPurchasedOfflineLesson;
import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.evlevex.client.request.other.Request_GetMyOfflineCourse;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OpenGroupOrder;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

/**
 * Description :  已购买课程
 */

public class Activity_PurchasedOfflineLesson extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    @ViewInject(R.id.toolbar)
    public ToolCommBar topBar;
    @ViewInject(R.id.rvPurchasedCourses)
    public RecyclerView rvPurchasedCourses;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myXRefreshView;
    protected Adapter_PurchasedOfflineLesson adapterPurchasedOfflineLesson;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected PopWindowImage popWindowImage;

    /**
     * Opens the list only while UserComm reports the user online; otherwise the login screen
     * opens.
     */
    public static void open(Context context) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_PurchasedOfflineLesson.class);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rvPurchasedCourses.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through gcXRefreshViewUtil.addList.
        adapterPurchasedOfflineLesson = new Adapter_PurchasedOfflineLesson(this, new ArrayList());
        rvPurchasedCourses.setAdapter(adapterPurchasedOfflineLesson);
        // Built from the refresh view, this screen as the page loader, and the adapter it fills.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(myXRefreshView, this, adapterPurchasedOfflineLesson);
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        // This screen is passed in as the empty view's click listener; its onClick starts a new
        // refresh.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        topBar.setOnToolBarListener(this);
        adapterPurchasedOfflineLesson.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The first page load starts here, after the refresh listener has been set, so the util
        // can reach onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseResponse) {
        super.onResponseOk(baseResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseResponse);
        // A failed response still ends the refresh and sets the empty text below. A null dataset
        // adds nothing.
        if (response_comm.succeed()) {
            Entity_MyPurchasedOfflineLesson myCoupon = response_comm.getDataToObj(Entity_MyPurchasedOfflineLesson.class);
            if (myCoupon != null) {
                gcXRefreshViewUtil.addList(myCoupon.getDataset(), myCoupon.getPageInfo());
            }
        } else {
            Toa(response_comm.getErrMsg());
        }
        // Runs after both success and server-side failure, so the refresh indicator stops in
        // either case.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse baseResponse) {
        super.onResponseError(baseResponse);
        showAndDismissLoadDialog(false);
        Toa(baseResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // Sets the error text instead of the empty text, to mark a failed request.
        gcXRefreshViewUtil.setErrorStr();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchasedofflinecourses;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType ToolBarType) {

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter parent, View v, int position) {
        // The item is looked up before branching because every branch uses it.
        Entity_PurchasedLesson purchasedLesson = adapterPurchasedOfflineLesson.getItem(position);
        switch (v.getId()) {
            case R.id.iv_QrCode:
                // The popup is created once and reused. It is shown before its image URL is set.
                if (popWindowImage == null) {
                    popWindowImage = new PopWindowImage(this, AppUtil.getRootView(this), false);
                }
                popWindowImage.show();
                popWindowImage.setImgByUrl(purchasedLesson.getQrcode_img(), true);
                break;
            case R.id.liDetail:
                Activity_OpenGroupOrder.Companion.open(this,purchasedLesson.getOrder_group_id(),false);
                break;
            default:
                // Any other clicked view id opens the lesson detail by the item's lesson id.
                Activity_OfflineLessonDetailNew.Companion.open(this, purchasedLesson.getLesson_id());
                break;
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int page, int limit) {
        // Only the page number is sent; the limit supplied by the util is not passed on.
        Request_GetMyOfflineCourse request = new Request_GetMyOfflineCourse(page);
        SendRequest(request);
    }

    @Override
    public void onClick(View v) {
        // Restarts paging with a fresh refresh.
        gcXRefreshViewUtil.startRefresh();
    }
}
