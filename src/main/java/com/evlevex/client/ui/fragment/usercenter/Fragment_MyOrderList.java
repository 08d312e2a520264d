/*
 * Shows the user's orders of one type as a paged, pull-to-refresh list, and opens a detail screen
 * when an order is tapped. newInstance puts the type into the arguments, and DataInit reads it
 * back and builds the RecyclerView, adapter and GcPagedXRefreshViewUtil. onBind registers the
 * listeners and starts a refresh, which calls onRefreshLoad with a page number, and that sends a
 * request for that page and type. onResponseOk appends the page and ends the refresh, while
 * onResponseError ends it with the error text.
 */
package com.evlevex.client.ui.fragment.usercenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_OrderList;
import com.evlevex.client.model.userCenter.order.Entity_MyOrder;
import com.evlevex.client.model.userCenter.order.Entity_MyOrderList;
import com.evlevex.client.request.userInfo.Request_myOrderList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OpenGroupOrder;
import com.evlevex.client.ui.activity.userCenter.Activity_OfflineLessonCoupon;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

public class Fragment_MyOrderList extends BaseFragment implements  OnRItemClick,OnRefreshViewLintener, View.OnClickListener {

    @ViewInject(R.id.rvOrderList)
    public RecyclerView rvOrderList;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;


    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_OrderList adapterOrderList;
    protected int type;

    /**
     * The fragment must be built here, because DataInit and getFragmentTag read the type back from
     * these arguments.
     */
    public static Fragment_MyOrderList newInstance(int type)
    {
        Fragment_MyOrderList fragment = new Fragment_MyOrderList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        // Falls back to 0 when the key is absent.
        type = getArguments().getInt("type", 0);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        MLog.e("qqqqq","type="+type);
        adapterOrderList = new Adapter_OrderList(getContext(),new ArrayList<>());
        rvOrderList.setAdapter(adapterOrderList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myRefreshView, getContext(), adapterOrderList);
        // Passing this fragment makes onClick the empty view's handler, so tapping the empty or
        // error view starts the refresh again.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorderlist;
    }

    @Override
    public String getFragmentTag() {
        // Reads the type from the arguments rather than using the field, so the tag does not
        // depend on DataInit having run.
        type = getArguments().getInt("type", 0);
        return "我的订单"+ type;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Both listeners are set before startRefresh so that the first load reaches onRefreshLoad
        // and later taps reach OnRItemClick.
        adapterOrderList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }


    private void getOrderListReq(int page){
        Request_myOrderList request = new Request_myOrderList(page,type);
        // Sets the refresh view's loading text before the request goes out.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse responsea) {
        super.onResponseOk(responsea);
        showAndDismissLoadDialog(false);
        MLog.e("aaaaa","我的订单="+responsea.getDataByString());
        Response_Comm response = new Response_Comm(responsea);
        switch (responsea.getRequestTypeId()) {
            // Only replies with request type id 20132 are handled, and any other id is ignored.
            case 20132:
                if (response.succeed())
                {
                    Entity_MyOrderList orderList = response.getDataToObj(Entity_MyOrderList.class);
                    // Hands the util this page's items together with the whole list entity.
                    gcXRefreshViewUtil.addList(orderList.getData(), orderList);
                }
                else {
                    Toa(response.getErrMsg());
                }
                // Runs after both success and failure, so the refresh indicator stops and the
                // empty text is set even when the server reports an error.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse mbaseResponse) {
        super.onResponseError(mbaseResponse);
        showAndDismissLoadDialog(false);
        // A failed request also ends the refresh, but shows the error text instead of the empty
        // text.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
        Toa(mbaseResponse.getErrorMsg());
    }




    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        Entity_MyOrder myOrder = adapterOrderList.getItem(position);

        // Types 1 and 2 both open the class detail by lessons id. Type 4 opens it by the order's
        // own id. Type 3 depends on which child view was tapped. Any other type does nothing.
        int dataType = myOrder.getType();
        switch (dataType)
        {
            case 1:
                Activity_ClassDetailV3.open(getContext(), myOrder.getLessons_id() + "");
                break;
            case 2:
                Activity_ClassDetailV3.open(getContext(), myOrder.getLessons_id() + "");
                break;
            case 3:
                // For offline orders the clicked view id picks the target: the detail row opens
                // the group order, the coupon view opens the coupons for the order id, and
                // anything else opens the offline lesson detail.
                int itemID = view.getId();
                switch (itemID) {
                    case R.id.liDetail:
                        boolean isOutGroup = false;
                        Activity_OpenGroupOrder.Companion.open(getContext(), myOrder.getOrder_group_id(), isOutGroup);
                        break;
                    case R.id.tv_Coupon:
                        Activity_OfflineLessonCoupon.open(getContext(), myOrder.getOrder_id());
                        break;
                    default:
                        Activity_OfflineLessonDetailNew.Companion.open(getContext(), myOrder.getLessons_id());
                        break;
                }
                break;

            case 4:
                Activity_ClassDetailV3.open(getContext(), myOrder.getId() + "");
                break;
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        // Only the page number is used; mode and pageSize are not forwarded.
        getOrderListReq(page);
    }


    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }
}
