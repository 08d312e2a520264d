/*
 * Shows a paged list of live broadcasts, either the live/preview list or the replay list depending
 * on the "type" argument, and handles taps on its items. DataInit builds the adapter and the
 * paging refresh helper, and onBind attaches the listeners and starts the first load. Each page
 * request made from onRefreshLoad returns through onResponseOk, which feeds the helper and, for
 * the first page only, passes the slide list to an ISlideListener. A tap does one of four things:
 * starts the user's own broadcast, sends an appointment request, fetches details to choose the
 * replay, playback, push or notice screen, or opens a replay directly.
 */
package com.evlevex.client.ui.fragment.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_LiveV2;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_AllLiveList;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.request.live.Request_broadAppoint;
import com.evlevex.client.request.live.Request_getBroadDetails;
import com.evlevex.client.request.live.Request_getBroadListNew;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.evlevex.client.ui.activity.live.Activity_LiveReplay;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_LiveListV2 extends BaseFragment implements  OnRefreshViewLintener, OnRItemClick, View.OnClickListener {

    public static final int Type_Live = 1;
    public static final int Type_Reply = 2;

    /**
     * Stores the type under "type" so DataInit and getFragmentTag can read it back; any value
     * other than Type_Reply gets the preview title.
     */
    public static Fragment_LiveListV2 newInstance(int type) {
        Fragment_LiveListV2 fragment = new Fragment_LiveListV2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;
    @ViewInject(R.id.rvLiveList)
    public RecyclerView rvLiveList;
    protected int type = Type_Live;

    protected Adapter_LiveV2 adapterLive;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Time in milliseconds of the last accepted item tap; the initial -1 lets the first tap
     * through without the 500 ms check.
     */
    protected long clicktime = -1;

    public void setiSlideListener(ISlideListener iSlideListener) {
        this.iSlideListener = iSlideListener;
    }

    /**
     * Optional receiver for the slide list; it is only called when page one arrives, so a listener
     * set later waits until page one is loaded again.
     */
    protected ISlideListener iSlideListener;
    @Override
    protected void DataInit() {
        super.DataInit();

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", Type_Live);
        }
        rvLiveList.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));

        adapterLive = new Adapter_LiveV2(getFragmentActivity(), new ArrayList<>(), type);
        rvLiveList.setAdapter(adapterLive);


        // The helper does the paging over myRefreshView and adapterLive; initEmptyView(this) makes
        // a tap on the empty view call onClick, which reloads.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(myRefreshView, getContext(), adapterLive);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public String getFragmentTag() {
        // Besides choosing the title, this re-reads type from the arguments, so calling it before
        // DataInit already sets the field.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", Type_Live);
            if (type == Type_Reply)
                return "直播回放";
        }
        return "直播预告";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }


    @Override
    public void onBind() {
        super.onBind();
        // Relies on adapterLive and gcXRefreshViewUtil from DataInit; listeners are attached
        // before startRefresh so the first load reaches onRefreshLoad.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterLive.setRClick(this);
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView refView, GcXRefreshMode mode, int pageIndex, int pageSize) {
        getBroadList(pageIndex);
    }

    protected String searchContent;

    /**
     * searchContent is null until initSearchRefresh sets it, so plain loads send no search term;
     * pageIndex comes from the paging helper.
     */
    private void getBroadList(int pageIndex) {
        Request_getBroadListNew request_getBroadList = new Request_getBroadListNew(pageIndex, type, searchContent);
        SendRequest(request_getBroadList);
    }

    private void broadAppoint(long id) {
        Request_broadAppoint broadAppoint = new Request_broadAppoint(id);
        showAndDismissLoadDialog(true);
        SendRequest(broadAppoint);
    }

    /**
     * Sent through the network utility directly, so no loading dialog appears; with this fragment
     * as the callback, the reply still lands in onResponseOk under getBroadDetails.
     */
    public void getBoardDetail(long id) {
        Request_getBroadDetails broadDetails = new Request_getBroadDetails(id);
        NetUtilFactory.getInstance().getNetUtil().SendRequest(broadDetails, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        int msgTypeId = baseHttpResponse.getRequestTypeId();
        MLog.d("eeeee", "请求结果-" + baseHttpResponse.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (msgTypeId) {
            case RequestInfo.mRequestType.broadAppoint:
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // A successful appointment reloads the list so the items reflect the server's
                    // new state.
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case RequestInfo.mRequestType.getBroadListNew:
                if (response_comm.succeed()) {
                    Entity_AllLiveList entityBoardList = response_comm.getDataToObj(Entity_AllLiveList.class);
                    if (entityBoardList != null) {
                        if (entityBoardList.getList() != null) {

                            // Page data goes to the paging helper together with its paging entity;
                            // a null list object adds nothing.
                            gcXRefreshViewUtil.addList(entityBoardList.getList().getData(), entityBoardList.getList());
                        }
                    }
                    if (entityBoardList != null) {
                        if (iSlideListener != null&&entityBoardList.getList()!=null) {
                            // page_now is compared as the string "1", so the slide list is
                            // forwarded for a first-page load but not when page 2 arrives.
                            if("1".equals(entityBoardList.getList().getPage_now()))
                            iSlideListener.onSlideList(entityBoardList.getSlide_list());
                        }
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }

                // Runs after a server-side failure as well as after success, so the refresh view
                // always leaves its loading state and the empty text is updated.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            case RequestInfo.mRequestType.getBroadDetails: {

                MLog.e("vavava", "直播详情=" + baseHttpResponse.getDataByString());
                if (response_comm.succeed()) {

                    Entity_Live entityLive = response_comm.getDataToObj(Entity_Live.class);
                    if (entityLive != null) {

                        // Ended broadcasts open the replay; a running one goes to pushing when the
                        // current user is its agent and to playback otherwise; anything else opens
                        // the notice page by id.
                        if (entityLive.getIs_end() == 1) {

                            Activity_LiveReplay.open(getContext(), entityLive);//直播回放
                        } else if (entityLive.getIs_broading() == 1) {//直播已开始

                            if (UserComm.getUid().equals(entityLive.getAgent_uid())) {
                                RequestQiNiuLive.getInstance().sendGetPushUrl();
                            } else {
                                RequestQiNiuLive.getInstance().sendGetPlayRtmpUrl(entityLive);
                            }
                        } else {
                            Activity_LiveNotice.open(getContext(), entityLive.getId());
                        }
                    }
                } else {
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), response_comm.getErrMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        // Only a failed list page needs the refresh view stopped and switched to its error text;
        // other failures just show the message.
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getBroadListNew:
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setErrorStr();
                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Debounce: with a previous tap at t=1000 ms, a tap at 1300 ms gives 300 < 500 and is
        // dropped without updating clicktime, while one at 1600 ms goes through.
        if (clicktime > 0) {
            long click_after = System.currentTimeMillis() - clicktime;
            if (click_after < 500)
                return;
        }
        clicktime = System.currentTimeMillis();
        Entity_Live entityLive = adapterLive.getItem(position);
        // An online user tapping their own broadcast in the live list starts pushing; in the
        // replay list the normal replay path applies instead.
        if (UserComm.IsOnLine() && UserComm.getUid().equals(entityLive.getAgent_uid())&&type != Type_Reply) {
            startLive();
        } else if (view.getId() == R.id.tv_LiveBtn && entityLive.getIs_broad() == 0 && entityLive.getIs_broading() != 1 && entityLive.getIs_end() != 1) {
            broadAppoint(entityLive.getId());
        } else {
            // Live-list taps fetch details first so onResponseOk can route by the server's current
            // state; replay taps open the replay with the listed item.
            switch (type) {
                case Type_Live:
                    getBoardDetail(entityLive.getId());
                    break;
                case Type_Reply:
                    Activity_LiveReplay.open(getContext(), adapterLive.getItem(position));
                    break;
            }
        }
    }

    /**
     * Any message, whatever its what value, requests a push URL; it runs on the looper of the
     * thread that created the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RequestQiNiuLive.getInstance().sendGetPushUrl();
        }
    };

    /**
     * Logged-out users are sent to login and nothing else happens; otherwise storage, camera and
     * audio permissions are requested, with a message shown on refusal.
     */
    protected void startLive() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }
        PermissUtils.applyMorePermiss(getContext(), "您拒绝了部分权限，无法进行直播。", PermissUtils.getStorageCameraAudioPermissList(), 0, new PermissUtils.OnPermissListener() {
                    @Override
                    public void onPermissResult(Object obj) {
                        MLog.e("vavava", "线程=" + Thread.currentThread().getName());
                        // The push-URL request is posted through the handler with a 100 ms delay
                        // rather than sent from inside the permission callback.
                        handler.sendEmptyMessageDelayed(100, 100);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            // Only code 104 is handled, by reloading the list; other codes and a null event are
            // ignored.
            switch (event_lsyj.getCode()) {
                case 104:
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Hands the RecyclerView upward under SendScrollView whenever this fragment becomes the
        // top of the stack.
        SendPrent(AppCommInfo.EventCode.SendScrollView, rvLiveList);
    }

    /**
     * Stores the search term used by every following page request and reloads; passing null drops
     * the filter.
     */
    public void initSearchRefresh(String searchContent) {

        this.searchContent = searchContent;

        gcXRefreshViewUtil.startRefresh();
    }
}
