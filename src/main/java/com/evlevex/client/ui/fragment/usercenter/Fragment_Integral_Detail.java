/*
 * Loads the user's score records page by page into a RecyclerView wrapped in a pull-to-refresh
 * view. onBind registers this fragment with GcPagedXRefreshViewUtil and starts a refresh. The
 * helper's onRefreshLoad callback then sends Request_CgetUserScore for its page. onResponseOk
 * appends the returned dataset with its page info, and both response paths end the refresh and set
 * the matching empty or error text. An optional OnIntegraDetailListener receives this fragment and
 * its RecyclerView when onBind runs.
 */
package com.evlevex.client.ui.fragment.usercenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_Integral_Detail;
import com.evlevex.client.model.userCenter.integral.Entity_IntegralList;
import com.evlevex.client.request.userInfo.Request_CgetUserScore;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

/**
 * 积分 => 已获积分
 */

public class Fragment_Integral_Detail extends BaseFragment implements View.OnClickListener, OnRefreshViewLintener {

    @ViewInject(R.id.rv_detail)
    public RecyclerView rv_detail;
    @ViewInject(R.id.mxrv_detail)
    public MyXRefreshView mxrv_detail;

    public static Fragment_Integral_Detail newInstance() {
        return new Fragment_Integral_Detail();
    }

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_Integral_Detail adapter_integral_detail;
    /**
     * Optional, and read only in onBind, so it must be set through setOnIntegraDetailListener
     * before then to be called.
     */
    protected OnIntegraDetailListener onIntegraDetailListener;


    @Override
    protected void DataInit() {
        super.DataInit();

        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        rv_detail.setLayoutManager(manager);

        adapter_integral_detail=new Adapter_Integral_Detail(getContext(),new ArrayList<>());
        rv_detail.setAdapter(adapter_integral_detail);
        gcXRefreshViewUtil=new GcPagedXRefreshViewUtil<>(mxrv_detail,getContext(),adapter_integral_detail);
        // Passes this fragment as the empty view's View.OnClickListener, so a tap there reaches
        // onClick and restarts loading.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        if(onIntegraDetailListener!=null){
            // The listener is called before the refresh starts, while the adapter still holds the
            // empty list from DataInit.
            onIntegraDetailListener.onIntegraDetail(this,rv_detail);
        }
        // Registered before startRefresh so that the refresh it starts can reach onRefreshLoad.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onClick(View view) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_detail;
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode pullUpRefreshMode, int page, int pageSize) {
        getIntegralReq(page);
    }


    private void getIntegralReq(int page){
        Request_CgetUserScore request=new Request_CgetUserScore(page);
        // The loading dialog opened here is closed at the top of both onResponseOk and
        // onResponseError.
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request);
    }

    public RecyclerView getRv_detail() {
        return rv_detail;
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm comm=new Response_Comm(baseHttpResponse);
        // Only CgetUserScore responses are handled here; any other request type skips both the
        // list update and the refresh-ending calls.
        switch (baseHttpResponse.getRequestTypeId()){
            case RequestInfo.mRequestType.CgetUserScore:
                if(comm.succeed()){
                    Entity_IntegralList entity_integralList=comm.getDataToObj(Entity_IntegralList.class);
                    if(entity_integralList!=null){
                        // Hands the page's dataset and its page info to the helper. When
                        // getDataToObj yields null, this call and SendPrent are skipped, but
                        // completeRefresh below still runs.
                        gcXRefreshViewUtil.addList(entity_integralList.getDataset(),entity_integralList.getPageInfo());
                        // Sends the score intro text through SendPrent under code 1005 on each
                        // successful page.
                        SendPrent(1005,entity_integralList.getScore_intro());
                    }
                }
                else{
                    Toa(comm.getErrMsg());
                }
                // Runs on both server success and server failure, so the pull indicator stops and
                // the empty text replaces the loading text set in getIntegralReq.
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
        // Refresh is completed before the error state is shown, as on the success path.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();

    }

    public void setOnIntegraDetailListener(OnIntegraDetailListener onIntegraDetailListener) {
        this.onIntegraDetailListener = onIntegraDetailListener;
    }

    @Override
    public String getFragmentTag() {
        return "已获积分";
    }

    /**
     * Lets a host get hold of the fragment and its list view at bind time.
     */
    public interface OnIntegraDetailListener{
        void onIntegraDetail(Fragment_Integral_Detail fragment_integral_detail,RecyclerView rv_detail);
    }
}
