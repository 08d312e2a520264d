/*
 * Shows a paged list of the users who follow a given user, and lets the viewer send an attention
 * request for any row. The target user id arrives as the "userId" extra and is read in DataInit,
 * which also builds the adapter and the paging helper. onBind then wires the listeners and starts
 * the first load. Page requests go out from onRefreshLoad, and the myfans reply is fed back into
 * the paging helper in onResponseOk. An attention tap sends an attentionMem request tagged with
 * the row position, and its reply updates that row and posts an update event.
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
import com.evlevex.client.adapter.userCenter.Adapter_MyFansList;
import com.evlevex.client.model.userCenter.Entity_UserList;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.userInfo.Request_myfans;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Activity_MyFansList  extends BaseActivity implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnRItemClick {
    /**
     * Opens the list for any user id; the id is passed unchecked as the "userId" extra that
     * DataInit reads back.
     */
    public static void open(Context cx, String uid) {
        Intent intent = new Intent(cx, Activity_MyFansList.class);
        intent.putExtra("userId", uid);
        cx.startActivity(intent);
    }
    /**
     * Opens the list for the current user's own id; a null context is ignored, and the transition
     * animation is applied only when the context is an Activity.
     */
    public static void openByNewTask(Context context) {
        if(null==context){
            return;
        }
        Intent intent = new Intent(context, Activity_MyFansList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("userId", UserComm.getUid());
        // FLAG_ACTIVITY_NEW_TASK lets Android start the activity from a non-Activity context such
        // as an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_CompanyList)
    public MyXRefreshView mxrv_CompanyList;
    @ViewInject(R.id.rv_CompanyList)
    public RecyclerView rv_CompanyList;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_MyFansList adapterMyFansList;
    protected String userId;
    protected boolean isMySelf;

    protected int getLayoutId() {
        return R.layout.activity_companynewslist;
    }

    protected void DataInit() {
        super.DataInit();
        userId=getIntent().getStringExtra("userId");
        // isMySelf is true only when a user is online and the shown list belongs to that user; the
        // online check runs first, so getUid is not compared while offline.
        isMySelf= UserComm.IsOnLine()&&UserComm.getUid().equals(userId);
        topBar.setTitle("关注TA的");
        rv_CompanyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows are added only through the paging helper once a myfans
        // reply arrives.
        adapterMyFansList = new Adapter_MyFansList(this, new ArrayList(), false,isMySelf);
        rv_CompanyList.setAdapter(adapterMyFansList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_CompanyList, this, adapterMyFansList);
        gcXRefreshViewUtil.initEmptyView(this);
    }


    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterMyFansList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Both listeners are registered before the first refresh starts, so the load callback and
        // row clicks reach this activity from the start.
        gcXRefreshViewUtil.startRefresh();
    }

    public void onLeftEvent(View v) {
        finish();
    }

    public void onRightEvent(View v, ToolBarType toolBarType) {
    }

    private void getMyFansReq(int page) {
        Request_myfans request_myfans = new Request_myfans(page);
        request_myfans.uid=userId;
        SendRequest(request_myfans);
    }

    /**
     * Sends an attention request for one member; pos is stored as the request tag so the reply can
     * find the row to update. While offline it opens the login screen and sends nothing.
     */
    protected void addAttentionReq(String  tMemberId,int pos){
        if(!UserComm.IsOnLine()){
            Activity_Login.open(this);return;
        }
        Request_attentionMem request= new Request_attentionMem(tMemberId,1);
        request.tag=pos;
        this.showAndDismissLoadDialog(true,"正在提交...");
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        // The dialog is dismissed before the switch, so both the list and attention replies close
        // any loading dialog.
        Response_Comm respnse = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.myfans:
                if (respnse.succeed()) {
                    Entity_UserList entity_vipList=respnse.getDataToObj(Entity_UserList.class);
                    if(entity_vipList!=null) {
                        gcXRefreshViewUtil.addList(entity_vipList.getData(),entity_vipList);
                    }
                } else {
                    Toa(respnse.getErrMsg());
                }
                // completeRefresh and setEmptyStr run on both success and failure, so the refresh
                // indicator always stops and an empty list still shows its empty state.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            case RequestInfo.mRequestType.attentionMem:
                MLog.e("aaaaa","关注="+response.getDataByString());
                // The server message is shown for every attention reply, whether it succeeded or
                // not.
                Toa(respnse.getErrMsg());
                if(respnse.succeed()){
                    int tag=respnse.getResultsByInt("tag");
                    // requestTag holds the row position set in addAttentionReq, so only that row
                    // is changed and redrawn.
                    int tPos = (int ) response.requestTag;
                    adapterMyFansList.getItem(tPos).setIs_fans(tag);
                    adapterMyFansList.notifyItemChanged(tPos);
                    MLog.e("aaaaa","关注tag="+tag);
                    EventBus.getDefault().post(new EventUpdate(10001));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Only the list request resets the refresh view here; a failed attention request just
        // closes the dialog and shows the error message.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.myfans:
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setErrorStr();
                break;
        }
    }

    /**
     * This activity is the click listener passed to initEmptyView, so a tap restarts loading.
     */
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Only pageIndex is used; refreshMode and pageSize are ignored, so a pull-down refresh and a
     * load-more differ only in the page number sent.
     */
    public void onRefreshLoad(XRefreshView trV, GcXRefreshMode refreshMode, int pageIndex, int pageSize) {
        getMyFansReq(pageIndex);
    }


    /**
     * A tap on the tv_Attention view sends an attention request for that row; a tap anywhere else
     * opens that member's dynamic page.
     */
    public void OnRItemClick(BaseRecycleAdapter<?> bA, View viewItem, int pos) {
        if(viewItem.getId()==R.id.tv_Attention){
            addAttentionReq(adapterMyFansList.getItem(pos).getId(),pos);
        }else {
            Activity_DynamicPage.open(this, adapterMyFansList.getItem(pos).getId());
        }
    }

}
