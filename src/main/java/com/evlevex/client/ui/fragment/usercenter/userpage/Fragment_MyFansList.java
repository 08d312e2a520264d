/*
 * Shows a paged list of the users who follow the profile owner, and lets the viewer follow one
 * back from the list. DataInit reads the owner id and builds the adapter and a paging helper.
 * onBind registers the listeners and starts the first load, after which the helper drives
 * onRefreshLoad once per page and getMyFansReq sends the request. Unlike the followed-users list,
 * a successful follow here updates only the tapped row, using the position carried on the request
 * tag. It also posts an EventUpdate asking for user info to be fetched again.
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
import com.evlevex.client.request.userInfo.Request_myfans;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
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

public class Fragment_MyFansList extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    @ViewInject(R.id.rv_List)
    public RecyclerView rv_List;

    @ViewInject(R.id.mxrv_List)
    public MyXRefreshView mxrv_List;

    protected Adapter_MyFansList adapterMyFansList;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Profile owner whose fans are listed; taken from the arguments and attached to every page
     * request.
     */
    protected String userId;
    /**
     * True only for a logged-in viewer whose uid matches userId; handed to the adapter.
     */
    protected boolean isMySelf;

    /**
     * Puts userId into the arguments bundle that DataInit reads, so the fragment expects to be
     * created this way.
     */
    public static Fragment_MyFansList newInstance(String userId) {
        Fragment_MyFansList fragment = new Fragment_MyFansList();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        userId = getArguments().getString("userId");
        // The online check comes first, so getUid is only read for a logged-in user.
        isMySelf = (UserComm.IsOnLine() && UserComm.getUid().equals(userId));
        LinearLayoutManager layoutManager;
        rv_List.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        // The third adapter argument is false here, where the followed-users list passes true.
        adapterMyFansList = new Adapter_MyFansList(getContext(), new ArrayList(), false, isMySelf);
        rv_List.setAdapter(adapterMyFansList);

        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_List, getContext(), adapterMyFansList);
        // Registers this fragment as the empty view's click listener; onClick then restarts the
        // load.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        // Relies on DataInit having created the adapter and helper; startRefresh triggers
        // onRefreshLoad for the first page.
        super.onBind();
        adapterMyFansList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Sends the page number and owner uid only; page size stays with the helper.
     */
    private void getMyFansReq(int page) {
        Request_myfans request_myfans = new Request_myfans(page);
        request_myfans.uid = userId;
        SendRequest(request_myfans);
    }

    /**
     * Logged-out viewers go to login and nothing is sent. The row position is stored as the
     * request tag, so the reply can find the row to update.
     */
    protected void addAttentionReq(String friendId, int pos) {//粉丝用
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
        // Dismissed first for every reply, which closes the dialog that addAttentionReq opened.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.myfans:
                if (responseComm.succeed()) {
                    Entity_UserList data = responseComm.getDataToObj(Entity_UserList.class);
                    if (data != null) {
                        // A null parsed body skips the append but still stops the refresh below.
                        gcXRefreshViewUtil.addList(data.getData(), data);
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Reached on both success and server failure, so the refresh indicator always
                // stops for list replies.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            case RequestInfo.mRequestType.attentionMem://关注
                MLog.e("aaaaa", "关注=" + response.getDataByString());
                // The server message is shown for both outcomes.
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {
                    // The row is updated in place. tag is read from the server results and stored
                    // as that row's is_fans value. pos is the position set as the request tag in
                    // addAttentionReq, unboxed by the cast. For example, tapping the follow button
                    // on row 3 stores 3, so only row 3 is changed and redrawn.
                    int tag = responseComm.getResultsByInt("tag");
                    int pos = (int) response.requestTag;
                    adapterMyFansList.getItem(pos).setIs_fans(tag);
                    adapterMyFansList.notifyItemChanged(pos);
                    MLog.e("aaaaa", "关注tag=" + tag);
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
        // Only list failures reach the helper; a failed follow ends with the dialog closed and the
        // toast shown.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.myfans:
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
        getMyFansReq(page);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The follow button sends a follow for that row's user; any other tap opens that user's
        // dynamic page with their id.
        switch (view.getId()) {
            case R.id.tv_Attention:
                addAttentionReq(adapterMyFansList.getItem(position).getId(), position);
                break;
            default:
                Activity_DynamicPage.open(getContext(), adapterMyFansList.getItem(position).getId());
                break;
        }
    }

    @Override
    public String getFragmentTag() {
        return "粉丝";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo_list;
    }
}
