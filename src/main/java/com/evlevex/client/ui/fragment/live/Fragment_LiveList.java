/*
 * A deprecated fragment that shows either live broadcasts or notices in a two-column paged grid,
 * picked by the "type" argument. GcPagedXRefreshViewUtil drives the paging. onBind starts a
 * refresh, the util calls onRefreshLoad with a page number, that sends Request_getBroadList, and
 * the reply appends the page and ends the refresh. Item clicks branch on the same type: a live
 * item fetches a push or play address, and a notice item opens its notice page. A click on this
 * fragment's onClick or event code 104 starts the refresh again.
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
 * 使用已经是过时代码
 */
@Deprecated
public class Fragment_LiveList extends BaseFragment implements OnRefreshViewLintener, OnRItemClick, View.OnClickListener {

    /**
     * Stored under the "type" bundle key. Any value other than these two makes item clicks do
     * nothing, while the tag falls back to "直播".
     */
    public static final int Type_Live = 0;
    public static final int Type_Notice = 1;

    protected GcPagedXRefreshViewUtil<Entity_Live> gcXRefreshViewUtil;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.rvLiveList)
    public RecyclerView rvLiveList;
    protected Adapter_Live adapterLive;
    protected int type = Type_Live;

    /**
     * Puts the type into the arguments, so a re-created fragment reads the same type back in
     * DataInit.
     */
    public static Fragment_LiveList newInstance(int type) {
        Fragment_LiveList fragment_liveList = new Fragment_LiveList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment_liveList.setArguments(bundle);
        return fragment_liveList;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no "type" key, the fragment falls back to Type_Live.
            type = bundle.getInt("type", Type_Live);
        }

        rvLiveList.setLayoutManager(new GridLayoutManager(getFragmentActivity(), 2));
        // The adapter also gets the type, so the same adapter can show either kind of entry.
        adapterLive = new Adapter_Live(getFragmentActivity(), new ArrayList<>(), type);
        rvLiveList.setAdapter(adapterLive);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<Entity_Live>(myRefreshView, getContext(), adapterLive);
        // Passes this fragment, whose onClick restarts the refresh.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        // The listener is set before startRefresh, so the first load reaches onRefreshLoad.
        // adapterLive and gcXRefreshViewUtil come from DataInit and must exist by now.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterLive.setRClick(this);
        //请求数据
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Also writes the type field as a side effect, with the same Type_Live fallback as
            // DataInit.
            type = bundle.getInt("type", Type_Live);
            if (type == Type_Notice) {
                return "预告";
            } else {
                return "直播";
            }
        }
        return "直播";
    }

    //数据刷新回调
    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int currentPage, int itemCount) {
        // Only the page number is used. mode and itemCount are ignored, and the page and type
        // together pick what the server returns.
        getBroadListReq(currentPage);
    }

    private void getBroadListReq(int currentPage) {
        Request_getBroadList request_getBroadList = new Request_getBroadList(currentPage, type);
        SendRequest(request_getBroadList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        MLog.d("eeeee", "请求结果-" + baseHttpResponse.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getBroadList:
                if (comm.succeed()) {
                    Entity_LiveList liveList = comm.getDataToObj(Entity_LiveList.class);
                    // A null body leaves the list as it is, but the refresh is still completed
                    // below.
                    if (liveList != null) {
                        //刷新xRefreshViewUtil信息
                        gcXRefreshViewUtil.addList(liveList.getData(), liveList);
                    }
                } else {
                    Toa(comm.getErrMsg());
                }
                // This runs on both success and failure, so the refresh spinner always stops and
                // the empty-state text is reset.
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
        gcXRefreshViewUtil.completeRefresh();
        // A network error stops the refresh and shows the error text in place of the empty text.
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        //用户点击后跳转到直播间
        //判断是否登录
        switch (type) {
            case Type_Live:
                // Only live items need a login. Notice items open without one.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                Entity_Live entity_live = adapterLive.getItem(position);
                // If the current user id equals the item's agent_uid, it is the user's own
                // broadcast and a push address is requested. Any other user gets a play address
                // for that item.
                if (UserComm.getUid().equals(entity_live.getAgent_uid())) {
                    //代表是本人
                    RequestQiNiuLive.getInstance().sendGetPushUrl();
                } else {
                    RequestQiNiuLive.getInstance().sendGetPlayRtmpUrl(adapterLive.getItem(position));
                }
                break;
            case Type_Notice:
                //点击后跳转到预告的页面
                Activity_LiveNotice.open(getContext(), adapterLive.getItem(position).getId());
                break;
        }


    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Subscribe
    public void eventBus(Event_LSYJ eventUpdate){
        if(eventUpdate!=null){
            // Only code 104 triggers a reload. Other Event_LSYJ codes are ignored.
            if(eventUpdate.getCode()==104){
                gcXRefreshViewUtil.startRefresh();
            }

        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Sends the RecyclerView to the parent with SendScrollView when this fragment reaches the
        // top of the stack.
        SendPrent(AppCommInfo.EventCode.SendScrollView, rvLiveList);
    }
}
