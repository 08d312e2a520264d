/*
 * Shows a paged list of the users that the profile owner follows, and lets the viewer follow a
 * listed user. DataInit reads the owner id from the arguments and builds the adapter and a paging
 * helper around the refresh view. onBind then wires the listeners and starts the first load. Each
 * page the helper asks for reaches onRefreshLoad, which sends one list request. Replies come back
 * through onResponseOk and onResponseError, which route them by request type into the helper. A
 * successful follow reloads the list and posts an EventUpdate asking for user info to be fetched
 * again.
 */
package com.evlevex.client.ui.fragment.usercenter.userpage;

import android.os.Bundle;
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
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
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

import org.greenrobot.eventbus.EventBus;

public class Fragment_MyAttentionList extends BaseFragment implements OnRItemClick, View.OnClickListener, OnRefreshViewLintener {

    @ViewInject(R.id.rv_List)
    public RecyclerView rv_List;

    @ViewInject(R.id.mxrv_List)
    public MyXRefreshView mxrv_List;

    protected Adapter_MyFansList adapterMyFansList;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Id of the profile whose followed users are listed; read from the arguments in DataInit and
     * sent with every page request.
     */
    protected String userId;
    /**
     * True only when a user is logged in and their uid equals userId; passed to the adapter when
     * it is built.
     */
    protected boolean isMySelf;

    /**
     * Stores userId in the arguments bundle, which is where DataInit reads it back from.
     */
    public static Fragment_MyAttentionList newInstance(String userId) {
        Fragment_MyAttentionList fragment = new Fragment_MyAttentionList();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        userId = getArguments().getString("userId");
        // IsOnLine is tested first, so getUid is only called for a logged-in user; a null userId
        // makes equals return false.
        isMySelf = (UserComm.IsOnLine() && UserComm.getUid().equals(userId));
        rv_List.setLayoutManager(new LinearLayoutManager(getContext()));
        // The shared adapter receives true as its third argument here, where the fans list passes
        // false.
        adapterMyFansList = new Adapter_MyFansList(getContext(), new ArrayList(), true, isMySelf);
        rv_List.setAdapter(adapterMyFansList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_List, getContext(), adapterMyFansList);
        // Passing this makes onClick the handler for the helper's empty view, so tapping that view
        // retries the load.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        // Uses the adapter and helper created in DataInit, so it has to run after that method;
        // startRefresh leads to onRefreshLoad and the first request.
        super.onBind();
        adapterMyFansList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Only the page number and uid go into the request; the helper's pageSize is not sent.
     */
    private void getMyAttentionReq(int page) {
        Request_attentionMemList request_myfans = new Request_attentionMemList(page);
        request_myfans.uid = userId;
        SendRequest(request_myfans);
    }

    /**
     * A logged-out viewer is sent to the login screen and no request goes out. Otherwise the row
     * position rides on the request tag, and a loading dialog stays up until a reply arrives.
     */
    protected void addAttentionReq(String friendId, int pos) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }
        Request_attentionMem request_myfans = new Request_attentionMem(friendId, 1);
        request_myfans.tag = pos;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_myfans);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Closed before the switch, so the dialog opened by addAttentionReq goes away whichever
        // request replied.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.attentionMemList:
                if (responseComm.succeed()) {
                    Entity_UserList data = responseComm.getDataToObj(Entity_UserList.class);
                    if (data != null) {
                        // The helper gets the page's rows plus the whole parsed entity; a null
                        // body adds nothing but still reaches completeRefresh below.
                        gcXRefreshViewUtil.addList(data.getData(), data);
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Runs after a server-side failure as well as after success, so the refresh
                // indicator is stopped either way.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            case RequestInfo.mRequestType.attentionMem://关注
                MLog.e("aaaaa", "关注=" + response.getDataByString());
                // The server's message is toasted whether or not the follow succeeded.
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {
                    // The whole list is reloaded rather than the tapped row being patched.
                    gcXRefreshViewUtil.startRefresh();
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Only list failures touch the helper; a failed follow just closes the dialog and shows
        // the toast.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.attentionMemList:
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setErrorStr();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int page, int pageSize) {
        getMyAttentionReq(page);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // A tap on the follow button sends a follow for that row's user; a tap on any other view
        // in the row opens that user's info page.
        switch (view.getId()) {
            case R.id.tv_Attention:
                addAttentionReq(adapterMyFansList.getItem(position).getId(), position);
                break;
            default:
                Activity_MyNewInfoPage.open(getContext(), adapterMyFansList.getItem(position).getId());
                break;
        }
    }

    @Override
    public String getFragmentTag() {
        return "关注";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo_list;
    }
}
