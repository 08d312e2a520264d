/*
 * Lists the ways to earn score and lets the user claim one by tapping its status view. onBind
 * registers the refresh callback and item clicks, then calls getIntegralReq, which sends
 * Request_getScoreWay. onResponseOk fills the adapter from getScore_way_list and reports
 * getCustomer_score_total to the optional OnScoreListener. Tapping tv_Status sends
 * Request_addUserScore for that row's id, and a successful reply triggers a new getScoreWay
 * request so that the list and total are reloaded.
 */
package com.evlevex.client.ui.fragment.usercenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_Integral_Huoqu;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWay;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWayList;
import com.evlevex.client.request.userInfo.Request_addUserScore;
import com.evlevex.client.request.userInfo.Request_getScoreWay;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分 => 积分规则
 */

public class Fragment_Integral_Huoqu extends BaseFragment implements OnRefreshViewLintener, OnRItemClick {
    public static Fragment_Integral_Huoqu newInstance() {
        return new Fragment_Integral_Huoqu();
    }

    @ViewInject(R.id.rv_huo)
    public RecyclerView rv_huo;
    @ViewInject(R.id.mxrv_GetIntegral)
    public MyXRefreshView mxrv_GetIntegral;
    /**
     * Built in TopRefresh mode and without the adapter, so rows are replaced directly through
     * setList rather than appended page by page.
     */
    protected GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    protected Adapter_Integral_Huoqu adapter_integral_huoqu;

    /**
     * Optional, and it receives the customer's total score after each successful score-way load.
     */
    protected OnScoreListener onScoreListener;

    @Override
    protected void DataInit() {
        super.DataInit();

        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        rv_huo.setLayoutManager(manager);
        adapter_integral_huoqu=new Adapter_Integral_Huoqu(getContext(),new ArrayList<>());
        rv_huo.setAdapter(adapter_integral_huoqu);
        gcNoListRefreshViewUtil=new GcNoListRefreshViewUtil(mxrv_GetIntegral,GcXRefreshMode.TopRefresh,getContext());
    }

    @Override
    public void onBind() {
        super.onBind();
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(this);
        adapter_integral_huoqu.setRClick(this);
        // The first load is requested directly rather than through a refresh call on the helper.
        getIntegralReq(1);
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_huoqu;
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode pullUpRefreshMode, int page, int pageSize) {
        getIntegralReq(page);
    }

    /**
     * The reply's list replaces the adapter content through setList, so repeated calls do not
     * stack duplicate rows.
     */
    private void getIntegralReq(int page){
        Request_getScoreWay request=new Request_getScoreWay(1);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }
    /**
     * Claims the score way with this id, and the reply is handled in the addUserScore case of
     * onResponseOk.
     */
    private void addUserScore(int id){
        Request_addUserScore applyMasterClass=new Request_addUserScore(id);
        showAndDismissLoadDialog(true);
        SendRequest(applyMasterClass);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm comm=new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()){
            case RequestInfo.mRequestType.addUserScore:
                // The server message is shown whether the claim succeeded or not.
                Toa(comm.getErrMsg());
                if(comm.succeed()){
                    // Reloads the list after a successful claim so the rows and the total passed
                    // to OnScoreListener are fetched again; this second request opens its own
                    // loading dialog.
                    getIntegralReq(1);
                }
                break;
            case RequestInfo.mRequestType.getScoreWay:

                if(comm.succeed()){
                    Entity_ScoreWayList entity_scoreWayList=comm.getDataToObj(Entity_ScoreWayList.class);
                    if(entity_scoreWayList!=null){
                        List<Entity_ScoreWay> mlist=entity_scoreWayList.getScore_way_list();
                        // A missing list becomes an empty one so setList is never given null.
                        if(mlist==null){
                            mlist=new ArrayList<>();
                        }
                        adapter_integral_huoqu.setList(mlist);
                        if(onScoreListener!=null){
                            onScoreListener.onScore(entity_scoreWayList.getCustomer_score_total());
                        }
                    }
                }
                else{
                    Toa(comm.getErrMsg());
                }
                // Stops the pull indicator whether the load succeeded or failed.
                gcNoListRefreshViewUtil.completeRefresh();
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        // Unlike onResponseOk, this runs for either request type, so a failed claim also stops the
        // refresh indicator.
        gcNoListRefreshViewUtil.completeRefresh();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        Entity_ScoreWay entity_scoreWay=adapter_integral_huoqu.getItem(i);
        // Only a tap on tv_Status acts; clicks on other views reach the switch and do nothing.
        switch (view.getId()){
            case R.id.tv_Status://去集分
                addUserScore(entity_scoreWay.getId());
                break;
        }
    }

    public RecyclerView getRv_huo() {
        return rv_huo;
    }

    public void setOnScoreListener(OnScoreListener onScoreListener) {
        this.onScoreListener = onScoreListener;
    }

    /**
     * Lets a host display the total score returned with the score-way list.
     */
    public interface OnScoreListener{
        void onScore(int score);
    }

    @Override
    public String getFragmentTag() {
        return "积分规则";
    }
}
