/*
 * A browsing-history list that pages through records using a pull-to-refresh helper. The helper
 * calls onRefreshLoad with a page number, and getHistoryReq sends that page's request.
 * onResponseOk passes the returned data and page info back to the helper, which fills the adapter,
 * and then ends the refresh and sets the empty text; errors set the error text instead. A reload
 * restarts from startRefresh in three cases: on entry, on a tap on the empty view, or when an
 * EventBus event with code 103 arrives. Tapping a row opens the class detail screen.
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
import com.evlevex.client.adapter.userCenter.Adapter_History;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_CollectList;
import com.evlevex.client.request.userInfo.Request_GetHistoryList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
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

/**
 * 浏览历史
 */
public class Activity_Histroy extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, View.OnClickListener, OnRefreshViewLintener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.mxrv_histroy)
    public MyXRefreshView mxrv_histroy;
    @ViewInject(R.id.rv_histroy)
    public RecyclerView   rv_histroy;
    protected GcPagedXRefreshViewUtil     gcXRefreshViewUtil;
    protected com.evlevex.client.adapter.userCenter.Adapter_History adapterHistroy;

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Histroy.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setOnToolBarListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rv_histroy.setLayoutManager(lm);
        adapterHistroy = new com.evlevex.client.adapter.userCenter.Adapter_History(getContext(), new ArrayList<>());
        rv_histroy.setAdapter(adapterHistroy);
        // The helper holds the refresh view, this activity as the refresh listener, and the
        // adapter, and it appends each loaded page to that adapter.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_histroy, this, adapterHistroy);
        // Passing this as the View.OnClickListener makes taps handled by the empty view land in
        // onClick below, which starts a new load.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_histroy;
    }

    @Override
    protected void onBind() {
        super.onBind();
        adapterHistroy.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The refresh listener is set on the line above before the first load starts, so the first
        // page request reaches onRefreshLoad in this activity.
        gcXRefreshViewUtil.startRefresh();
        bindRecyclerViewForFloatBtn(rv_histroy);

    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int position) {
        // When is_end is 1, only the lesson id is passed. Otherwise the chapter id is passed as
        // well, so the detail screen receives the chapter. The "" prefix turns the lesson id into
        // a String.
        if (adapterHistroy.getItem(position).getIs_end() == 1) {
            Activity_ClassDetailV3.open(this, "" + adapterHistroy.getItem(position).getLessons_id());
        } else {
            Activity_ClassDetailV3.open(this, "" + adapterHistroy.getItem(position).getLessons_id(), adapterHistroy.getItem(position).getChapter_id());
        }
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int page, int pageSize) {
        getHistoryReq(page);
    }

    private void getHistoryReq(int page) {
        Request_GetHistoryList req = new Request_GetHistoryList(page);
        showAndDismissLoadDialog(true);
        // The placeholder text is switched to the loading state before the request goes out. A
        // response later replaces it with the empty or error text.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        showAndDismissLoadDialog(false);
        Response_Comm re = new Response_Comm(result);
        if (result.getRequestTypeId() == RequestInfo.mRequestType.GetHistoryList) {
            if (re.succeed()) {
                Entity_CollectList colla = re.getDataToObj(Entity_CollectList.class);
                // If the data cannot be parsed, nothing is appended, but the refresh is still
                // completed below so the list does not stay stuck in the loading state.
                if (colla != null)
                    gcXRefreshViewUtil.addList(colla.getData(), colla.getPageInfo());
            } else {
                Toa(re.getErrMsg());
            }
            // These calls run on both the success and failure paths, so every history response
            // ends the pull or load-more animation.
            gcXRefreshViewUtil.completeRefresh();
            gcXRefreshViewUtil.setEmptyStr();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        super.onResponseError(result);
        showAndDismissLoadDialog(false);
        Toa(result.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // A network error ends the refresh and shows the error text. A tap on the empty view can
        // then retry through onClick.
        gcXRefreshViewUtil.setErrorStr();

    }

    @Override
    public boolean getEventBusState() {
        // Returning true turns on the EventBus registration that delivers events to the @Subscribe
        // method below.
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event != null) {
            // Code 103 reloads the list from the start. Null events and other codes are ignored.
            switch (event.getCode()) {
                case 103:
                    gcXRefreshViewUtil.startRefresh();
                    break;
                default:
                    break;
            }
        }
    }
}
