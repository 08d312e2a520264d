/*
 * Shows the paged exchange history fetched with Request_GetHistoryList, using the same paging
 * helper pattern as the other list screens. DataInit builds the adapter and the helper. onBind
 * starts the first load, and the helper calls onRefreshLoad for each page, which sends the history
 * request. Responses are appended to the helper, and failures end the refresh with error text. The
 * list also reloads when an Event_LSYJ with code 103 arrives on the event bus.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_MyExchangeCouponList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_CollectList;
import com.evlevex.client.request.userInfo.Request_GetHistoryList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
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

import org.greenrobot.eventbus.Subscribe;

public class Activity_MyExchangeCouponList extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, View.OnClickListener, OnRefreshViewLintener {

    @ViewInject(R.id.rv_histroy)
    public RecyclerView rv_histroy;
    @ViewInject(R.id.mxrv_histroy)
    public MyXRefreshView mxrv_histroy;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * A null context returns silently; the Breathe animation is set only when the caller is an
     * Activity.
     */
    public static void open(Context context) {
        if (null == context) return;
        Intent intent = new Intent(context, Activity_MyExchangeCouponList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    protected Adapter_MyExchangeCouponList adapterMyExchangeCouponList;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_histroy;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setTitle("兑换记录");
        // The toolbar listener is attached here in DataInit, unlike the other screens, which
        // attach it in onBind.
        topBar.setOnToolBarListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_histroy.setLayoutManager(layoutManager);
        adapterMyExchangeCouponList = new Adapter_MyExchangeCouponList(getContext(), new ArrayList<>());
        rv_histroy.setAdapter(adapterMyExchangeCouponList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_histroy, this, adapterMyExchangeCouponList);
        gcXRefreshViewUtil.initEmptyView(this);
    }


    @Override
    protected void onBind() {
        super.onBind();
        adapterMyExchangeCouponList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Starts the first load only after the refresh listener is set, so onRefreshLoad is ready
        // to send page 1.
        gcXRefreshViewUtil.startRefresh();
        bindRecyclerViewForFloatBtn(rv_histroy);
    }

    @Override
    public void onLeftEvent(View view) {
        this.finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int pos) {
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageNo, int pageSize) {
        // Only the page number is used; mode and pageSize from the helper are ignored.
        getHistoryReq(pageNo);
    }

    private void getHistoryReq(int pageNo) {
        Request_GetHistoryList request_getHistoryList = new Request_GetHistoryList(pageNo);
        // A blocking dialog and the loading text are shown for every page request, both refreshes
        // and load-more. Each response path dismisses the dialog again.
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getHistoryList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm res = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetHistoryList:
                if (res.succeed()) {
                    Entity_CollectList entity_collectList = res.getDataToObj(Entity_CollectList.class);
                    if (entity_collectList != null) {
                        // A null entity adds nothing to the list, but the refresh is still
                        // completed below.
                        gcXRefreshViewUtil.addList(entity_collectList.getData(), entity_collectList.getPageInfo());
                    }
                } else {
                    Toa(res.getErrMsg());
                }
                // Runs after both success and server failure, so the refresh indicator always
                // stops and the empty text is set.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // No request-type check is needed here, because the history request is the only one this
        // class sends.
        Toa(response.getErrorMsg());
        // The refresh ends and the error text is set.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        // Only code 103 triggers a reload from the helper; null events and all other codes are
        // ignored.
        if (null == event_lsyj) return;
        switch (event_lsyj.getCode()) {

            case 103:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }
}
