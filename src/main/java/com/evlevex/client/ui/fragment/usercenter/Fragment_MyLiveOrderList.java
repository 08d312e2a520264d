/*
 * Shows a paged list of the user's orders for one order type taken from the fragment arguments.
 * newInstance stores the type in a Bundle. DataInit reads it back and builds the adapter and
 * GcPagedXRefreshViewUtil, and onBind registers the click and refresh callbacks before starting a
 * refresh. Each onRefreshLoad call sends Request_myOrderList with the page and type. A response
 * with request type id 20132 appends the returned rows, after which the refresh is completed and
 * the empty text is set.
 */
package com.evlevex.client.ui.fragment.usercenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_LiveOrderList;
import com.evlevex.client.model.userCenter.order.Entity_MyOrder;
import com.evlevex.client.model.userCenter.order.Entity_MyOrderList;
import com.evlevex.client.request.userInfo.Request_myOrderList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

public class Fragment_MyLiveOrderList extends BaseFragment implements
        OnRItemClick, OnRefreshViewLintener,
        View.OnClickListener
{
    @ViewInject(R.id.rvOrderList)
    public RecyclerView rvOrderList;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    protected Adapter_LiveOrderList adapterOrderList;
    /**
     * Read from the "type" argument, with 0 when the argument is absent, and sent with every page
     * request.
     */
    protected int type;

    /**
     * Keeping type in the arguments Bundle means it can be read again after Android recreates the
     * fragment, which a constructor parameter would not survive.
     */
    public static Fragment_MyLiveOrderList newInstance(int type) {
        Fragment_MyLiveOrderList newInstance = new Fragment_MyLiveOrderList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorderlist;
    }

    @Override
    public String getFragmentTag() {
        // Reads the argument itself instead of relying on DataInit, so the tag is right whenever
        // it is asked for; for type 2 the tag ends in "2".
        type = getArguments().getInt("type", 0);
        return "我的订单" + type;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        type = getArguments().getInt("type", 0);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        MLog.e("qqqqq","type="+type);
        adapterOrderList = new Adapter_LiveOrderList(getContext(), new ArrayList<>());
        rvOrderList.setAdapter(adapterOrderList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(myRefreshView, getContext(), adapterOrderList);
        // This fragment is the empty view's click listener, so tapping it restarts loading through
        // onClick.
        gcXRefreshViewUtil.initEmptyView(this);
    }


    @Override
    public void onBind() {
        super.onBind();
        adapterOrderList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Callbacks are registered before startRefresh so that the first load reaches
        // onRefreshLoad and row taps have a handler.
        gcXRefreshViewUtil.startRefresh();
    }

    private void getOrderListReq(int page) {
        Request_myOrderList requestOrderList = new Request_myOrderList(page,type);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestOrderList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        MLog.e("aaaaa","我的订单="+baseHttpResponse.getDataByString());
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            // Matched against the response's request type id; any other id leaves the list and
            // refresh state unchanged.
            case 20132:
                if (comm.succeed()) {
                    Entity_MyOrderList entity = comm.getDataToObj(Entity_MyOrderList.class);
                    // The whole list entity is passed as the page information next to its data
                    // list.
                    gcXRefreshViewUtil.addList(entity.getData(), entity);
                } else {
                    Toa(comm.getErrMsg());
                }
                // Runs after both success and server failure, so the refresh indicator stops and
                // the empty text replaces the loading text.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        // Network errors end the refresh and show the error text instead of the empty text.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
        Toa(baseHttpResponse.getErrorMsg());
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        Entity_MyOrder entity = adapterOrderList.getItem(i);
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode pullUpRefreshMode, int page, int pageSize) {
        getOrderListReq(page);
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }


}
