/*
 * Shows a paged list of the users that one user follows, and lets the viewer follow a listed user
 * or open that user's dynamic page. DataInit reads the target user id and builds the adapter and
 * the paging helper. onBind wires the listeners and starts the first load. The helper then calls
 * onRefreshLoad with a page number, which sends the list request; onResponseOk feeds each page
 * back into the helper. A successful follow request reloads the list and posts an EventUpdate on
 * the default EventBus.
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
import com.evlevex.client.request.userInfo.Request_attentionMemList;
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

public class Activity_MyAttentionList extends BaseActivity implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnRItemClick {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.mxrv_CompanyList)
    public MyXRefreshView mxrv_CompanyList;
    @ViewInject(R.id.rv_CompanyList)
    public RecyclerView rv_CompanyList;
    protected Adapter_MyFansList adapterMyFansList;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    /**
     * Id of the user whose followed list is shown, read from the "userId" extra.
     */
    protected String userId;
    /**
     * True only when a user is logged in and the logged-in uid equals userId; the adapter receives
     * it at construction.
     */
    protected boolean isMySelf;

    /**
     * Starts the list for any user id; context must be non-null because it is dereferenced without
     * a check.
     */
    public static void open(Context context, String userId) {
        Intent intent = new Intent(context, Activity_MyAttentionList.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens the list for the logged-in user. A null context returns silently, and the Breathe
     * animation is applied only when the context is an Activity.
     */
    public static void openByNewTask(Context context) {
        if (null == context) return;
        Intent intent = new Intent(context, Activity_MyAttentionList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, so this opener also works from a service or application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", UserComm.getUid());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companynewslist;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        userId = getIntent().getStringExtra("userId");
        // If userId is null, for example because the activity was opened without the extra, equals
        // returns false and isMySelf stays false.
        isMySelf = UserComm.IsOnLine() && UserComm.getUid().equals(userId);
        topBar.setTitle("TA关注的");
        rv_CompanyList.setLayoutManager(new LinearLayoutManager(this));
        adapterMyFansList = new Adapter_MyFansList(this, new ArrayList<>(), true, isMySelf);
        rv_CompanyList.setAdapter(adapterMyFansList);
        // The helper drives pull-to-refresh and paging on mxrv_CompanyList and appends pages into
        // adapterMyFansList; onRefreshLoad below supplies each page.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_CompanyList, this, adapterMyFansList);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        // Uses the adapter and helper created in DataInit, so it must run after DataInit or these
        // calls hit null fields.
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterMyFansList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Registering the refresh listener first matters: startRefresh leads to onRefreshLoad,
        // which must already be set to send page 1's request.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View view) {
        this.finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }
    private void getMyAttentionReq(int pageIndex) {
        Request_attentionMemList request_attentionMemList = new Request_attentionMemList(pageIndex);
        request_attentionMemList.uid = userId;
        SendRequest(request_attentionMemList);
    }

    /**
     * Users who are not logged in are sent to the login screen and no request or loading dialog is
     * made.
     */
    protected void addAttentionReq(String memId, int pos) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_attentionMem request_attentionMem = new Request_attentionMem(memId, 1);
        // The list position travels with the request as its tag.
        request_attentionMem.tag = pos;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_attentionMem);

    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Runs for every response type, including list pages for which no dialog was shown.
        showAndDismissLoadDialog(false);
        Response_Comm res = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.attentionMem:
                MLog.e("aaaaa", "关注=" + response.getDataByString());
                // The server message is toasted whether the follow succeeded or not.
                Toa(res.getErrMsg());
                if (res.succeed()) {
                    // After a successful follow the whole list is reloaded, so follow state comes
                    // from the server again, and other subscribers are told through
                    // EventUpdate(10001).
                    gcXRefreshViewUtil.startRefresh();
                    EventBus.getDefault().post(new EventUpdate(10001));
                }
                break;
            case RequestInfo.mRequestType.attentionMemList:
                if (res.succeed()) {
                    Entity_UserList enity_attentionList = res.getDataToObj(Entity_UserList.class);
                    if (enity_attentionList != null) {
                        // A null entity adds nothing. The entity itself is passed as the second
                        // argument, whereas the exchange list passes getPageInfo().
                        gcXRefreshViewUtil.addList(enity_attentionList.getData(), enity_attentionList);
                    }
                } else {
                    Toa(res.getErrMsg());
                }
                // Completing the refresh and setting the empty text run on success and on server
                // failure alike, so the refresh indicator stops in both cases.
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
        // A failed page request ends the refresh and shows the error text.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.attentionMemList) {
            gcXRefreshViewUtil.completeRefresh();
            gcXRefreshViewUtil.setErrorStr();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click delivered to this listener restarts the load from the helper.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageNo, int pageSize) {
        // Only pageNo is forwarded; mode and pageSize are ignored, so page size is whatever
        // Request_attentionMemList uses.
        getMyAttentionReq(pageNo);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int pos) {
        if (view.getId() == R.id.tv_Attention) {//关注相关
            // The follow request carries the tapped row's user id and position; a tap on any other
            // view of the row opens that user's dynamic page instead.
            addAttentionReq(adapterMyFansList.getItem(pos).getId(), pos);
        } else {
            Activity_DynamicPage.open(this, adapterMyFansList.getItem(pos).getId());
        }
    }
}
