/*
 * Shows the user's score history as a paged, pull-to-refresh list. DataInit creates the adapter
 * and a paging helper around the refresh view, and onBind registers listeners and starts the first
 * refresh. The helper asks for each page through onRefreshLoad, which sends a CgetUserScore
 * request. onResponseOk appends the parsed rows with their page info, and both response callbacks
 * end the refresh.
 */
package com.evlevex.client.ui.activity.userCenter.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_Integral_Detail;
import com.evlevex.client.model.userCenter.integral.Entity_IntegralList;
import com.evlevex.client.request.userInfo.Request_CgetUserScore;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_IntegralDetail extends Activity_BaseLSYJ
        implements View.OnClickListener, OnRefreshViewLintener, OnToolBarListener {

    /**
     * Returns without starting anything when context is null. The transition animation is set only
     * for an Activity caller.
     */
    public static void open(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_IntegralDetail.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_IntegralList)
    public MyXRefreshView mxrv_IntegralList;

    @ViewInject(R.id.rv_IntegralList)
    public RecyclerView rv_IntegralList;

    /**
     * Holds the rows shown in the list; the paging helper appends each fetched page to it.
     */
    protected Adapter_Integral_Detail adapter_integral_detail;
    /**
     * Shared by the request and response methods. It supplies page numbers to onRefreshLoad and
     * receives rows, page info, and loading, empty or error states from the callbacks.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        bindRecyclerViewForFloatBtn(rv_IntegralList);

        rv_IntegralList.setLayoutManager(new LinearLayoutManager(this));
        adapter_integral_detail = new Adapter_Integral_Detail(this, new ArrayList<>());
        rv_IntegralList.setAdapter(adapter_integral_detail);

        // Given the same adapter the recycler view uses, so pages added through the helper appear
        // in the visible list.
        gcXRefreshViewUtil=new GcPagedXRefreshViewUtil<>(mxrv_IntegralList,this,adapter_integral_detail);
        gcXRefreshViewUtil.initEmptyView(this);


    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }



    /**
     * Marks the list as loading and shows the dialog before sending. onResponseOk later replaces
     * the loading text with the empty text, and onResponseError replaces it with the error text.
     */
    private void getIntegralReq(int page){
        Request_CgetUserScore request_cgetUserScore=new Request_CgetUserScore(page);
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_cgetUserScore);
    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // The dialog is closed before the request type is checked, so it also goes away for
        // replies this switch ignores.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()){
            case RequestInfo.mRequestType.CgetUserScore:
                if (response_comm.succeed()){
                    Entity_IntegralList entity_integralList=response_comm.getDataToObj(Entity_IntegralList.class);
                    // A reply that succeeds but does not parse adds nothing, yet the refresh is
                    // still completed below.
                    if (entity_integralList!=null){
                        gcXRefreshViewUtil.addList(entity_integralList.getDataset(),entity_integralList.getPageInfo());
                    }
                }
                else
                    Toa(response_comm.getErrMsg());
                // Reached after success and after a business error, so the indicator stops either
                // way. A failed reply shows its message as a toast first.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        // As on the success path, the refresh ends, so the pull indicator stops.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();

    }

    @Override
    public void onClick(View view) {
        // Any click routed to this activity restarts the list through startRefresh.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int i, int i1) {
        getIntegralReq(i);
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }
}
