/*
 * Shows the profile owner's short videos in a three-column grid, loaded 20 per page, and opens a
 * tapped video inside a one-page slice of the loaded list. DataInit sets up the grid, spacing,
 * adapter and paging helper. onBind starts the first load, and each page the helper asks for goes
 * out through getVideoListReq. A successful page is appended, its page count is kept for the tap
 * handler, and its total is reported to the host activity. The empty-state text is toggled by
 * whether anything is loaded. Event_LSYJ posts with code 310 or 702 reload the list.
 */
package com.evlevex.client.ui.fragment.usercenter.userpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLive_MyVideo;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.model.live.nolive.Entity_NoliveAllData;
import com.evlevex.client.model.live.nolive.Entity_SendCollectVideoList;
import com.evlevex.client.request.live.nolive.Request_memVideoShortList;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_MyCommonCollectVideoList;
import com.evlevex.client.view.RecyclerViewItemDecoration;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_MyNoLiveVideo extends BaseFragment implements OnRItemClick, View.OnClickListener, OnRefreshViewLintener {
    @ViewInject(R.id.rv_List)
    public RecyclerView rv_List;

    @ViewInject(R.id.mxrv_List)
    public MyXRefreshView mxrv_List;

    @ViewInject(R.id.tv_AppLive)
    public TextView tv_AppLive;
    protected Adapter_NoLive_MyVideo adapterNoLiveMyVideo;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Owner of the videos; read from the arguments and sent with each page request and with a
     * tapped-video launch.
     */
    protected String userId;
    protected boolean isMySelf;
    /**
     * Total page count from the latest successful reply, used by OnRItemClick to flag whether the
     * tapped slice is the last page; it stays 0 until a page arrives.
     */
    int allPageCount;

    /**
     * Saves userId into the arguments bundle that DataInit reads back.
     */
    public static Fragment_MyNoLiveVideo newInstance(String userId) {
        Fragment_MyNoLiveVideo fragment = new Fragment_MyNoLiveVideo();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        userId = getArguments().getString("userId");
        // The online check runs first, so getUid is only consulted for a logged-in user.
        isMySelf = (UserComm.IsOnLine() && UserComm.getUid().equals(userId));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_List.setLayoutManager(gridLayoutManager);
        adapterNoLiveMyVideo = new Adapter_NoLive_MyVideo(getContext(), new ArrayList<>());
        rv_List.setAdapter(adapterNoLiveMyVideo);
        rv_List.addItemDecoration(new RecyclerViewItemDecoration(1, 2));//空余间隔
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_List, getContext(), adapterNoLiveMyVideo);
        gcXRefreshViewUtil.initEmptyView(this);
        // The page size of 20 has to match defPageSize in OnRItemClick, which cuts the loaded list
        // into slices of the same size.
        gcXRefreshViewUtil.setPageSize(20);
    }

    @Override
    public void onBind() {
        // Needs the adapter and helper from DataInit; startRefresh leads to onRefreshLoad and the
        // first request.
        super.onBind();
        adapterNoLiveMyVideo.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    protected void getVideoListReq(int page) {
        Request_memVideoShortList request = new Request_memVideoShortList(page, userId);
        // Shows the helper's loading text while the request is in flight.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.memVideoShortList:
                if (responseComm.succeed()) {
                    Entity_NoliveAllData dataToObj = responseComm.getDataToObj(Entity_NoliveAllData.class);

                    if (dataToObj != null) {
                        gcXRefreshViewUtil.addList(dataToObj.getData(), dataToObj);
                        // Overwritten on every successful page, so it reflects the newest reply.
                        allPageCount = dataToObj.getPage_count();
                        // Any exception while notifying the host is printed and swallowed, so the
                        // visibility update and refresh completion below still run.
                        try {
                            getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_MyShortVideoNumber, dataToObj.getTotal());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Checked after addList, so the text shows only when nothing at all has
                        // been loaded.
                        tv_AppLive.setVisibility(adapterNoLiveMyVideo.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Runs after success and after a server failure, so the refresh indicator always
                // stops.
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
        // There is no request-type switch here; every failed request stops the refresh and shows
        // the error text.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @ClickEvent({R.id.tv_AppLive})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_AppLive:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int page, int pageSize) {
        // Only page is passed on; pageSize from the helper is not used.
        getVideoListReq(page);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Slices the 20-item page that holds the tap. For example, position 45 gives delRow 2 and
        // startSub 40, so endPos is 60. With 53 items loaded, subList(40, 53) yields 13 videos,
        // and the tapped index within the slice is 5. The page number sent is 3, and the last-page
        // flag is 3 >= allPageCount.
        int defPageSize = 20;
        int delRow = position / defPageSize;//前面的页数
        int startSub = delRow * defPageSize;//前面的条数
        int dataCount = adapterNoLiveMyVideo.getItemCount();
        List resultHelpList = new ArrayList<>();
        List<Entity_NoLiveVideoData> dataList = adapterNoLiveMyVideo.getList();
        int endPos = startSub + defPageSize;
        // Math.min keeps the end inside the loaded list when the last page is short.
        resultHelpList.addAll(dataList.subList(startSub, Math.min(endPos, dataCount)));
        try {
            MLog.e("xzczxvvv", "startSub=" + startSub + "   dataCount=" + dataCount + "   subsize=" + resultHelpList.size()
                    + "   endpos=" + Math.min(endPos, dataCount) + "  gcXRefreshViewUtil.getPageNow()=" + gcXRefreshViewUtil.getPageNow());
            // Passes the 1-based page number, the slice, the tapped index inside it, the page
            // size, a false flag, the last-page test and userId; any failure to open is printed
            // and ignored.
            Activity_MyCommonCollectVideoList.open(getContext(), new Entity_SendCollectVideoList(delRow + 1, resultHelpList, position - startSub, defPageSize, false, ((delRow + 1) >= allPageCount), userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentTag() {
        return "视频";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo_list;
    }


    @Override
    public boolean getEventBusState() {
        // Returns true for this fragment, which has the eventBus subscriber below.
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        // A null event or any code other than 310 or 702 is ignored; either of those two codes
        // reloads the list.
        if (event != null) {
            switch (event.getCode()) {
                case 310:
                case 702:
                    //刷新列表
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }
        }
    }
}
