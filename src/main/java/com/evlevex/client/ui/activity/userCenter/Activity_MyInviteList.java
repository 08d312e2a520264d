/*
 * Shows the current user's invited members as a paged list, with paid and unpaid totals and their
 * descriptions shown above the list. DataInit builds the adapter and the paging helper, and onBind
 * wires the listeners and starts the first load. Each page request goes out from onRefreshLoad,
 * and the getCustomer reply is unpacked in initData, which fills the header counts and hands the
 * member page to the paging helper. An Event_LSYJ with code 105 on the event bus reloads the list.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_VipList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.inviter.Entity_MemberList;
import com.evlevex.client.model.userCenter.inviter.Entity_VipList;
import com.evlevex.client.request.userInfo.Request_getCustomer;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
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

public class Activity_MyInviteList  extends Activity_BaseLSYJ implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener {

    /**
     * Starts the activity with no extras, because the request carries only a page number.
     */
    public static void open(Context cx) {
        Intent intent=new Intent(cx, Activity_MyInviteList.class);
        cx.startActivity(intent);
    }
    /**
     * A null context is ignored, and the transition animation is applied only when the context is
     * an Activity. FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity context.
     */
    public static void openByNewTask(Context context) {
        if(null==context){
            return;
        }
        Intent intent = new Intent(context, Activity_MyInviteList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_AlreadyPay)
    public TextView tv_AlreadyPay;
    @ViewInject(R.id.tv_AlreadyPayDesc)
    public TextView tv_AlreadyPayDesc;
    @ViewInject(R.id.tv_NoPay)
    public TextView tv_NoPay;
    @ViewInject(R.id.tv_NoPayDesc)
    public TextView tv_NoPayDesc;

    @ViewInject(R.id.mxrv_VipList)
    public MyXRefreshView mxrv_VipList;
    @ViewInject(R.id.rv_VipList)
    public RecyclerView rv_VipList;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_VipList adapterVipList;

    protected int getLayoutId() {
        return R.layout.activity_myviplist;
    }

    protected void DataInit() {
        super.DataInit();
        rv_VipList.setLayoutManager(new LinearLayoutManager(this));
        adapterVipList = new Adapter_VipList(this, new ArrayList());
        rv_VipList.setAdapter(adapterVipList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_VipList, this, adapterVipList);
        gcXRefreshViewUtil.initEmptyView(this);
    }


    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // The refresh listener is set before startRefresh, so the first load reaches
        // onRefreshLoad.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
        bindRecyclerViewForFloatBtn(rv_VipList);
    }

    public void onLeftEvent(View v) {
        finish();
    }

    public void onRightEvent(View v, ToolBarType toolBarType) {
    }

    /**
     * The loading dialog is shown for every page, including load-more pages, and is closed in both
     * response callbacks.
     */
    private void getCustomer(int page) {
        Request_getCustomer request_getCustomer = new Request_getCustomer(page);
        showAndDismissLoadDialog(true);
        SendRequest(request_getCustomer);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm respnse = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.getCustomer:
                if (respnse.succeed()) {
                    initData(respnse.getDataToObj(Entity_VipList.class));
                } else {
                    Toa(respnse.getErrMsg());
                }
                // These run whether the reply succeeded or failed, so the refresh indicator always
                // stops.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }
    }

    /**
     * A null entity or a null member list ends the method early, so the header counts keep their
     * old text and no rows are added.
     */
    private void initData(Entity_VipList entity_vipList) {
        if (entity_vipList == null || entity_vipList.getMemebr_list() == null) {
            return;
        }
        // The count is joined with "" to pass a String, because TextView.setText(int) treats an
        // int as a string resource id.
        tv_AlreadyPay.setText(entity_vipList.getFu_nums()+"");
        tv_AlreadyPayDesc.setText(entity_vipList.getLeft_intro());
        tv_NoPay.setText(entity_vipList.getNofu_nums()+"");
        tv_NoPayDesc.setText(entity_vipList.getRight_intro());

        Entity_MemberList entity_memberList = entity_vipList.getMemebr_list();
        // The dataset and its paging info are passed together so the helper can add this page and
        // track the paging state.
        gcXRefreshViewUtil.addList(entity_memberList.getDataset(), entity_memberList.getPageInfo());
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Every failed request resets the refresh view and shows the error state, since
        // getCustomer is the only request this screen sends.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    public void onRefreshLoad(XRefreshView trV, GcXRefreshMode refreshMode, int pageIndex, int pageSize) {
        getCustomer(pageIndex);
    }


    /**
     * Reloads the list when an Event_LSYJ with code 105 arrives; null events and all other codes
     * are ignored.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (null == event) {
            return;
        }
        switch (event.getCode()) {
            case 105:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
