/*
 * Shows a paged two-column grid of live items whose kind depends on the integer "type" argument,
 * either live rooms (Type_Live) or notices (Type_Notice). The paging helper built in DataInit
 * drives loading: onBind calls startRefresh, the helper calls back onRefreshLoad with a page
 * number, getBroadListReq sends the request, and onResponseOk feeds the parsed page back into the
 * helper. The type field is shared by requests, the adapter and click handling, so it must be read
 * from the arguments before the adapter is created. An empty-view tap or an event bus code of 104
 * restarts the refresh.
 */
package com.evlevex.client.ui.fragment.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_Live;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_LiveList;
import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.request.live.Request_getBroadList;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * @description:全部直播分页
 */

@Deprecated
public class Fragment_AllLivePage extends BaseFragment implements OnRefreshViewLintener, OnRItemClick, View.OnClickListener {

    @ViewInject(R.id.rvLiveList)
    public RecyclerView rvLiveList;

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;


    /**
     * Paging helper bound to the refresh view and the adapter; it calls onRefreshLoad with a page
     * number and takes each returned page through addList.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_Live adapterLive;

    /**
     * Read from the "type" argument in DataInit and defaults to Type_Live; it is sent with every
     * list request, passed to the adapter, and chooses what an item click does.
     */
    protected int type = 0;


    public static final int Type_Live = 0;
    public static final int Type_Notice = 1;

    /**
     * Stores type under the key "type", which both DataInit and getFragmentTag read back.
     */
    public static Fragment_AllLivePage newInstance(int type) {
        Fragment_AllLivePage fragment = new Fragment_AllLivePage();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", Type_Live);
        }

        // The adapter starts with an empty list and is created before the helper, because the
        // helper is built around it.
        rvLiveList.setLayoutManager(new GridLayoutManager(getFragmentActivity(), 2));
        adapterLive = new Adapter_Live(getFragmentActivity(), new ArrayList<>(), type);
        rvLiveList.setAdapter(adapterLive);


        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myRefreshView, getContext(), adapterLive);
        // Registers this fragment as the empty view's click listener, so tapping an empty or error
        // view reaches onClick and retries the load.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        // The listener is attached before startRefresh so the first load already reaches
        // onRefreshLoad and sends a request.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterLive.setRClick(this);
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public String getFragmentTag() {
        // Also writes the argument value back into type. Type_Live gives "直播预告" and Type_Notice
        // gives "预告"; any other value, or no arguments at all, falls through to "直播".
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", Type_Live);
            if (type == Type_Live) {
                return "直播预告";
            }
            if (type == Type_Notice) {
                return "预告";
            }
        }
        return "直播";
    }


    @Override
    public boolean getEventBusState() {
        // Returning true opts this fragment into event bus delivery, which the @Subscribe method
        // below relies on.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_live_page;
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int page, int pageSize) {
        // Only the page number is forwarded; pageSize from the helper is not passed to the
        // request.
        getBroadListReq(page);
    }

    private void getBroadListReq(int page) {
        Request_getBroadList requestRecommendListM = new Request_getBroadList(page, type);
        SendRequest(requestRecommendListM);
    }


    @Override
    public void onResponseOk(BaseHttpResponse responseInfo) {
        super.onResponseOk(responseInfo);
        MLog.d("eeeee", "请求结果-" + responseInfo.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(responseInfo);

        // Only the getBroadList request type is handled. On success the page's data list and the
        // whole parsed object go to addList, and a null parse adds nothing. On failure the server
        // message is shown. In every case completeRefresh and setEmptyStr run, so the refresh
        // indicator stops even when no rows were added.
        switch (responseInfo.getRequestTypeId()) {
            case RequestInfo.mRequestType.getBroadList:
                if (response_comm.succeed()) {
                    Entity_LiveList obj = response_comm.getDataToObj(Entity_LiveList.class);
                    if (obj != null) {
                        gcXRefreshViewUtil.addList(obj.getData(), obj);
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse responseError) {
        // On a network error the indicator is stopped and the helper is switched to its error
        // text, so a tap on the empty view can retry.
        super.onResponseError(responseError);
        showAndDismissLoadDialog(false);
        Toa(responseError.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // For Type_Live an offline user is sent to login and nothing else happens. An online user
        // whose uid matches the item's agent_uid asks for a push URL to host the room, and any
        // other user asks for a play URL for that item. For Type_Notice the notice screen opens
        // with the item's id.
        switch (type) {
            case Type_Live:
                if(!UserComm.IsOnLine()){
                    Activity_Login.open(getContext());
                    return;
                }
                Entity_Live item = adapterLive.getItem(position);

                if (UserComm.getUid().equals(item.getAgent_uid())) {
                    //是该讲师,创建直播间
                    RequestQiNiuLive.getInstance().sendGetPushUrl();
                } else {
                    //观看直播
                    RequestQiNiuLive.getInstance().sendGetPlayRtmpUrl(adapterLive.getItem(position));
                }
                break;
            case Type_Notice:
                Activity_LiveNotice.open(getContext(),adapterLive.getItem(position).getId());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }


    @Subscribe
    public void eventBus(Event_LSYJ eventLsyj) {
        // Null events are ignored, and of all codes only 104 restarts the list load.
        if (eventLsyj == null) {
            return;
        }
        switch (eventLsyj.getCode()) {
            case 104:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    @Override
    public void onTopStack() {
        // Each time this fragment becomes the top of the stack it hands its RecyclerView to the
        // parent under the SendScrollView code.
        super.onTopStack();
        SendPrent(AppCommInfo.EventCode.SendScrollView, rvLiveList);
    }
}
