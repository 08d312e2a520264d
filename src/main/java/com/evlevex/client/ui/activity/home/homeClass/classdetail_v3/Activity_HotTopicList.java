/*
 * Lists entries titled as hot topics in a paged pull-to-refresh list. Each page is fetched with
 * Request_GetHistoryList and parsed as Entity_CollectList. DataInit builds the adapter, the paging
 * helper and its empty view, and onBind registers the refresh listener and starts the first load.
 * The helper calls onRefreshLoad for each page, the response passes the items and page info back
 * to addList, and the helper's loading, empty or error text is set around each request. EventBus
 * event code 103 triggers a reload.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_HotTopic;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_Collect;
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

/**
 * 热门话题
 */
public class Activity_HotTopicList extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, View.OnClickListener, OnRefreshViewLintener {


    /**
     * Does nothing when context is null; the animation is applied only when the caller is an
     * Activity.
     */
    public static void open(Context context) {

        if (context != null) {
            Intent intent = new Intent(context, Activity_HotTopicList.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            context.startActivity(intent);
        }

    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * The field is named for hot topics, but it is bound to the history layout's list id.
     */
    @ViewInject(R.id.rv_histroy)
    public RecyclerView rv_HotTopic;
    @ViewInject(R.id.mxrv_histroy)
    public MyXRefreshView mxrv_histroy;
    protected Adapter_HotTopic adapterHotTopic;


    /**
     * Drives paging for adapterHotTopic: it asks for pages through onRefreshLoad and receives them
     * through addList.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    @Override
    protected void DataInit() {
        super.DataInit();

        topBar.setTitle("热门话题");
        topBar.setOnToolBarListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_HotTopic.setLayoutManager(linearLayoutManager);
        adapterHotTopic = new Adapter_HotTopic(getContext(), new ArrayList<>());
        rv_HotTopic.setAdapter(adapterHotTopic);


        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_histroy, this, adapterHotTopic);
        // This activity, which is a View.OnClickListener, is passed in; its onClick below restarts
        // the refresh.
        gcXRefreshViewUtil.initEmptyView(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_histroy;
    }

    @Override
    protected void onBind() {
        super.onBind();

        adapterHotTopic.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);

        // Runs after the listener is set, so the first page request reaches onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();

        bindRecyclerViewForFloatBtn(rv_HotTopic);

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        adapterHotTopic.addEntity(new Entity_Collect());
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postition) {

    }


    @Override
    public void onClick(View v) {

        // Any click routed here reloads the list through the helper.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int curPage, int pageSize) {

        // The helper's page number is sent as is; pageSize is not passed on.
        getHistoryReq(curPage);

    }

    private void getHistoryReq(int page) {

        Request_GetHistoryList request_getHistoryList = new Request_GetHistoryList(page);
        showAndDismissLoadDialog(true);
        // Shows the loading text before the request goes out; success replaces it with the empty
        // text and errors with the error text.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getHistoryList);

    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {

            case RequestInfo.mRequestType.GetHistoryList:

                if (responseComm.succeed()) {

                    Entity_CollectList entity_collectList = responseComm.getDataToObj(Entity_CollectList.class);
                    // When parsing yields null nothing is added, but the refresh is still
                    // completed below.
                    if (entity_collectList != null)
                        gcXRefreshViewUtil.addList(entity_collectList.getData(), entity_collectList.getPageInfo());

                } else {
                    Toa(responseComm.getErrMsg());
                }

                // Runs whether the request succeeded or not, so the indicator always stops.
                gcXRefreshViewUtil.completeRefresh();

                gcXRefreshViewUtil.setEmptyStr();

                break;


        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);

        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // Runs after completeRefresh so the error text is what remains shown.
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj == null)
            return;

        if (event_lsyj.getCode() == 103) {
            gcXRefreshViewUtil.startRefresh();
            return;
        }

    }
}
