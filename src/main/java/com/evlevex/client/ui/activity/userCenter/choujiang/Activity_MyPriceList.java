/*
 * Shows the user's prizes as a paged pull-to-refresh RecyclerView. DataInit wires the list, its
 * adapter and a GcPagedXRefreshViewUtil together. onBind registers this activity as the refresh
 * listener and starts a refresh, which calls back onRefreshLoad with a page index that getCustomer
 * turns into a Request_prizeList. onResponseOk appends the parsed page through the util, and
 * onResponseError marks the list as failed; both end the refresh. Event bus messages and clicks
 * restart the refresh, and a button opens Activity_AddMyAddress.
 */
package com.evlevex.client.ui.activity.userCenter.choujiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_MyPrizeList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.choujiang.Entity_PrizeList;
import com.evlevex.client.request.userInfo.choujiang.Request_prizeList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的奖品列表
 */
public class Activity_MyPriceList extends Activity_BaseLSYJ implements OnToolBarListener, View.OnClickListener,
        OnRefreshViewLintener {

    @ViewInject(2131298170)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_PrizeList)
    public MyXRefreshView mxrv_PrizeList;

    @ViewInject(R.id.rv_PrizeList)
    public RecyclerView rv_PrizeList;

    /**
     * The adapter starts empty; in this class, rows arrive only through
     * gcXRefreshViewUtil.addList, never through direct adapter calls.
     */
    protected Adapter_MyPrizeList adapterMyPrizeList;

    /**
     * Holds the paging state: it supplies the page index passed to onRefreshLoad and takes each
     * loaded page back through addList.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_MyPriceList.class);
        context.startActivity(intent);
    }

    public static void openByNewTask(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyPriceList.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_PrizeList.setLayoutManager(new LinearLayoutManager(this));
        adapterMyPrizeList = new Adapter_MyPrizeList(this, new ArrayList());
        rv_PrizeList.setAdapter(adapterMyPrizeList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_PrizeList, this, adapterMyPrizeList);
        // initEmptyView receives this activity, which implements View.OnClickListener, and that
        // onClick restarts the refresh.
        gcXRefreshViewUtil.initEmptyView(this);
        bindRecyclerViewForFloatBtn(rv_PrizeList);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // This must come after setOnRefreshViewLintener; otherwise the first load would have no
        // listener on which to call onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View imgLeft) {
        finish();
    }

    @Override
    public void onRightEvent(View imgRight, ToolBarType barType) {

    }

    private void getCustomer(int pageIndex) {
        Request_prizeList request = new Request_prizeList(pageIndex);
        // Every page load, whatever triggered it, shows the loading dialog, and both response
        // callbacks hide it again.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee", "请求结果-" + response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm mResponseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.prizeList:
                if (mResponseComm.succeed()) {
                    Entity_PrizeList entityPrizeList = mResponseComm.getDataToObj(Entity_PrizeList.class);
                    // A successful response that parses to null adds nothing, but the refresh is
                    // still completed below. Otherwise the util gets the page's items together
                    // with the whole parsed entity.
                    if (entityPrizeList != null) {
                        gcXRefreshViewUtil.addList(entityPrizeList.getData(), entityPrizeList);
                    }
                } else {
                    Toa(mResponseComm.getErrMsg());
                }
                // completeRefresh and setEmptyStr run after both success and a server-reported
                // failure, so the refresh indicator always stops after a prizeList response.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // A request error also stops the refresh, but it calls setErrorStr instead of setEmptyStr.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageIndex, int pageIndexStepEd) {
        getCustomer(pageIndex);
    }

    @Override
    public boolean getEventBusState() {
        // Returns true in every case; the two Subscribe handlers below receive events only while
        // the activity is registered with the event bus.
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event != null) {
            // Only code 105 triggers a reload; other Event_LSYJ codes and null events are ignored.
            if (event.getCode() == 105) {
                gcXRefreshViewUtil.startRefresh();
            }
        }
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        // Likewise, only status 10011 reloads the list; any other status does nothing here.
        if (event != null)
            if (event.getStatus() == 10011)
                gcXRefreshViewUtil.startRefresh();
    }

    @ClickEvent(value = {R.id.tv_AddAddress})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_AddAddress:
                // Opens the address form through plain open(), which applies no transition
                // animation.
                Activity_AddMyAddress.open(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myprizelist;
    }
}
