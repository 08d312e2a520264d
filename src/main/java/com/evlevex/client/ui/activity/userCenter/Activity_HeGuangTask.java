/*
 * Shows a paged, pull-to-refresh list of tasks and sends each tap to the screen its jump type
 * names. DataInit builds the RecyclerView, an empty Adapter_HeGuangList and the
 * GcPagedXRefreshViewUtil that wraps mxrv_task; onBind uses that util, so DataInit must run first.
 * A refresh calls onRefreshLoad with a page index, which sends Request_lightSchoolMissionList. The
 * response appends rows through addList and ends the refresh. Taps on the empty view, and an
 * event-bus event with code 307, both restart the refresh.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.heguang.Adapter_HeGuangList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_TaskList;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_lightSchoolMissionList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.Acitivity_AllActivityH5;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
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

public class Activity_HeGuangTask extends Activity_BaseLSYJ implements View.OnClickListener, OnToolBarListener, OnRefreshViewLintener, OnRItemClick {

    /**
     * There is no null check here, so the caller must pass a non-null context.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, Activity_HeGuangTask.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heguang_task;
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.rv_task)
    public RecyclerView rv_task;
    @ViewInject(R.id.mxrv_task)
    public MyXRefreshView mxrv_task;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    protected Adapter_HeGuangList adapterHeGuangTaskList;

    @Override
    protected void DataInit() {
        super.DataInit();

        rv_task.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive later through the refresh util.
        adapterHeGuangTaskList = new Adapter_HeGuangList(this, new ArrayList<>());
        rv_task.setAdapter(adapterHeGuangTaskList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_task, this, adapterHeGuangTaskList);
        // This activity is passed in as the empty view's handler, and onClick below restarts the
        // refresh.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // The refresh listener is set before startRefresh so that the first load reaches
        // onRefreshLoad.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
        bindRecyclerViewForFloatBtn(rv_task);

        adapterHeGuangTaskList.setRClick(this);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    private void getLightSchoolMissionList(int page) {
        Request_lightSchoolMissionList request_lightSchoolMissionList = new Request_lightSchoolMissionList(page);
        // The loading dialog shown here is hidden again in both response callbacks.
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_lightSchoolMissionList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        // Responses to any other request type only hide the dialog.
        if (baseHttpResponse.getRequestTypeId() == RequestInfo.mRequestType.lightSchoolMissionList) {
            if (comm.succeed()) {
                Entity_HGTC_TaskList taskList = comm.getDataToObj(Entity_HGTC_TaskList.class);
                // The util receives both the row list and the whole entity it came from.
                gcXRefreshViewUtil.addList(taskList.getData(), taskList);
            } else {
                Toa(comm.getErrMsg());
            }
            // Runs on both success and server failure, so the refresh is completed either way,
            // followed by the empty-list text.
            gcXRefreshViewUtil.completeRefresh();
            gcXRefreshViewUtil.setEmptyStr();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // Sets the error text in place of the empty text used after a normal response.
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode refreshMode, int setPageIndex, int currPageCount) {
        // Only the page index goes into the request; the mode and current count are not used.
        getLightSchoolMissionList(setPageIndex);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        Entity_SysMsg msg = adapterHeGuangTaskList.getItem(position);
        if (msg.getIs_deal() == 1) {//已经完成
            return;
        }
        // Jump types 1 to 5 each open a different screen with the tapped item, and any other value
        // does nothing. For example, type 4 opens Activity_MyCardList.
        int type = msg.getJump_type();
        switch (type) {
            case 1://课程
                Activity_ClassDetailV3.open(this, msg.getJump_param(), msg);
                break;
            case 2://邀请海报
                Activity_Mine_EditInvitePicV2.open(this, msg);
                break;
            case 3://活动
                // Here the last argument is the jump type itself, so the H5 screen receives 3
                // alongside the fixed 1.
                Acitivity_AllActivityH5.open(this, msg.getTitle(), msg.getJump_url(), msg, 1, msg.getJump_type());
                break;
            case 4://卡卷
                Activity_MyCardList.open(this, msg);
                break;
            case 5://抽奖
                Acitivity_ChouJiangH5.open(this, msg);
                break;
        }
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        // Null events and codes other than 307 are ignored.
        if (event != null) {
            switch (event.getCode()) {
                case 307:
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }
        }
    }

}
