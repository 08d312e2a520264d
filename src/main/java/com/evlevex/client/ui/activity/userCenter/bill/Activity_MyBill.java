/*
 * Shows the user's bill list as a paged, pull-to-refresh list. DataInit builds the RecyclerView,
 * its Adapter_Bill and a GcPagedXRefreshViewUtil that wraps the refresh view and the adapter.
 * onBind then registers this activity as the util's refresh listener and starts the first refresh.
 * Each refresh or load-more arrives in onRefreshLoad with a page index, which sends a
 * Request_myBill for that page. The reply comes back through onResponseOk or onResponseError,
 * which hand the page to the util and end the refresh state.
 */
package com.evlevex.client.ui.activity.userCenter.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.bill.Adapter_Bill;
import com.evlevex.client.model.userCenter.walt.Entity_BillList_Root;
import com.evlevex.client.request.userInfo.walt.Request_myBill;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_MyBill extends Activity_BaseLSYJ_F implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.tv_LBNum)
    public TextView tv_LBNum;
    @ViewInject(R.id.rv_Bill)
    public RecyclerView rv_Bill;

    @ViewInject(R.id.mxrv_Bill)
    public MyXRefreshView mxrv_Bill;

    protected Adapter_Bill adapterBill;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    /**
     * Returns without doing anything on a null context; the Breathe transition is only set when
     * the context is an Activity, so other contexts start the screen without it.
     */
    public static void open(Context context) {
        if (context == null)
            return;

        Intent intent = new Intent(context, Activity_MyBill.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        initFloatView(fl_FloatBtn);
        rv_Bill.setLayoutManager(new LinearLayoutManager(this));
        adapterBill = new Adapter_Bill(this, new ArrayList<>());
        rv_Bill.setAdapter(adapterBill);
        bindRecyclerViewForFloatBtn(rv_Bill);

        // Created here rather than in onBind because onBind uses it straight away; this activity
        // is also handed to initEmptyView as the click listener.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Bill, getContext(), adapterBill);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The listener is set before the first refresh starts so that the refresh callback reaches
        // this activity.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @Override
    public Object onChildFragmentEvent(BaseFragment f, int viewId, Object obj) {
        return null;
    }

    private void getBillListReq(int pageIndex) {
        Request_myBill request_myBill = new Request_myBill(pageIndex);
        showAndDismissLoadDialog(true);
        // Switches the util to its loading text while the request is in flight; a reply replaces
        // it with the empty text or the error text.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_myBill);
    }

    @Override
    public void onResponseOk(BaseHttpResponse rm) {
        super.onResponseOk(rm);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(rm);
        // Only replies whose request type id is 20159 touch the list, while the dialog is closed
        // for every reply. Inside this branch the refresh is completed and the empty text set
        // whether the call succeeded or not, so the indicator also stops on a server-side failure.
        if (rm.getRequestTypeId() == 20159) {
            if (response_comm.succeed()) {
                Entity_BillList_Root entity_billList_root = response_comm.getDataToObj(Entity_BillList_Root.class);
                if (entity_billList_root != null) {
                    // The inner data list of the parsed root is passed together with the root
                    // itself; a null root adds nothing, but the refresh is still completed below.
                    gcXRefreshViewUtil.addList(entity_billList_root.getData().getData(), entity_billList_root);
                }
            } else {
                Toa(response_comm.getErrMsg());
            }
            gcXRefreshViewUtil.completeRefresh();
            gcXRefreshViewUtil.setEmptyStr();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse rm) {
        // Transport failures end the refresh and switch the util to its error text, whichever
        // request failed.
        super.onResponseError(rm);
        Toa(rm.getErrorMsg());
        showAndDismissLoadDialog(false);
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v) {
        // Any click delivered here restarts the refresh; in this class the listener is only handed
        // to initEmptyView.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int i, int i1) {
        // The first int argument is the page index for Request_myBill; the refresh mode and the
        // second int are ignored, so refresh and load-more differ only in that index.
        getBillListReq(i);
    }
}
