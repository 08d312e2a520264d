/*
 * Shows the user's collected videos in a two-column grid that loads page by page. The refresh
 * helper calls onRefreshLoad with a page number, which requests collected videos with rows of
 * PageSize. Each successful reply is appended and the total page count is kept. Tapping an item
 * opens a player list holding just that item's page of loaded videos. Events 316 and 702 start a
 * full refresh. The add button is shown only to online broadcasters, and it opens the publish
 * screen through a permission request.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLiveCollectUser;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.model.live.nolive.Entity_NoliveAllData;
import com.evlevex.client.model.live.nolive.Entity_SendCollectVideoList;
import com.evlevex.client.request.live.nolive.Request_videoShortList;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_MyCommonCollectVideoList;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_PublishNoLiveBroadcast;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_NoLiveCollect extends BaseFragment implements OnRefreshViewLintener, View.OnClickListener, OnRItemClick {

    /**
     * Total page count from the latest successful reply. It stays 0 until one arrives, and item
     * clicks use it to flag the last page.
     */
    int AllPageCount;
    /**
     * Used as the request's list_rows, as the helper's page size, and for slicing pages on item
     * click. These three must agree, or the slices will not match the pages loaded.
     */
    public static final int PageSize = 20;

    @ViewInject(R.id.rv_MyCollect)
    public RecyclerView rv_MyCollect;
    @ViewInject(R.id.iv_AddNewVideo)
    public ImageView iv_AddNewVideo;
    @ViewInject(R.id.mxrv_CollectPage)
    public MyXRefreshView mxrv_CollectPage;
    Adapter_NoLiveCollectUser adapterNoLiveCollectUser;
    GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    @ViewInject(R.id.fl_CollectSteep)
    public FrameLayout fl_CollectSteep;

    public static Fragment_NoLiveCollect newInstance() {
        return new Fragment_NoLiveCollect();
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_CollectSteep);
        // The add button is visible only when the user is online and getIs_broad() is 1. It is
        // hidden in every other case.
        if (UserComm.IsOnLine() && UserComm.userInfo.getIs_broad() == 1) {
            iv_AddNewVideo.setVisibility(View.VISIBLE);
        } else {
            iv_AddNewVideo.setVisibility(View.GONE);
        }
        rv_MyCollect.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapterNoLiveCollectUser = new Adapter_NoLiveCollectUser(getContext(), new ArrayList<>());
        rv_MyCollect.setAdapter(adapterNoLiveCollectUser);
        mxrv_CollectPage.changeToCommon();
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_CollectPage, getContext(), adapterNoLiveCollectUser);
        gcXRefreshViewUtil.setPageSize(PageSize);
        // Passes this as the empty view's listener, and onClick then restarts the refresh.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        adapterNoLiveCollectUser.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The listener is set before startRefresh, so the first load reaches onRefreshLoad and
        // sends a request.
        gcXRefreshViewUtil.startRefresh();
    }

    protected void getVideoListReq(int page, int StudyState) {
        // The second argument picks the list kind (2 for collected videos, per onRefreshLoad), and
        // the third is left null.
        Request_videoShortList request_courseShortList = new Request_videoShortList(page, StudyState, null);
        request_courseShortList.list_rows = PageSize;
        SendRequest(request_courseShortList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm response_comm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoShortList://视频列表
                MLog.e("mmkji","列表="   +response.getDataByString());
                if (response_comm.succeed()) {
                    Entity_NoliveAllData entity_all = response_comm.getDataToObj(Entity_NoliveAllData.class);
                    if (entity_all != null) {
                        // Both the page's items and the whole reply go to the helper. Only a
                        // non-null parse updates the list and the page count.
                        gcXRefreshViewUtil.addList(entity_all.getData(),entity_all);
                        gcXRefreshViewUtil.setEmptyStr();
                        AllPageCount = entity_all.getPage_count();
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                    // On failure the refresh is ended by hand, since no list is added.
                    gcXRefreshViewUtil.completeRefresh();
                    gcXRefreshViewUtil.setEmptyStr();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // This fragment never shows the dialog itself, but dismissing it costs nothing if none is
        // showing.
        showAndDismissLoadDialog(false);
        MLog.e("mmkji","onResponseError="+response.getErrorMsg());
        Toa(response.getErrorMsg());
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoShortList:
                // Ends the spinner and shows the error state, so a failed page is not left
                // loading.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setErrorStr();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nolive_home_collect;
    }

    @Override
    public String getFragmentTag() {
        return "收藏";
    }

    @ClickEvent({R.id.iv_AddNewVideo})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.iv_AddNewVideo:
                openVideoPage();
                break;
        }
    }

    private void openVideoPage() {
        // The callback ignores code. Whenever it is called, it prepares the app files and then
        // opens the publish screen.
        PermissUtils.applyMorePermiss(getContext(), "您拒绝了部分权限，该功能暂时无法使用！", PermissUtils.getStorageCameraAudioPermissList(), 0, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object code) {
                AFiyFrame.initFile();
                Activity_PublishNoLiveBroadcast.open(getContext());
            }
        });
    }

    @Subscribe
    public void eventBus(Event_LSYJ str) {
        if (str == null) {
            return;
        }

        switch (str.getCode()) {
            // Posted by Fragment_NoLiveChatReq after a collect or uncollect succeeds, so the grid
            // reloads to match.
            case 316://收藏回调
                gcXRefreshViewUtil.startRefresh();
                break;
            case 702:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    /**
     * Mode and pageSize are ignored: each call asks for collected videos with the helper's page
     * number, and the size comes from PageSize.
     */
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode xRefreshMode, int page, int pageSize) {
        // 2: 收藏的视频
        getVideoListReq(page, 2);
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // Example: a tap at position 45 gives pageNow 2, startSub 40 and endPos 60. With 50 items
        // loaded, subList(40, 50) gives 10 videos, and the tapped one is index 5 within them. The
        // player gets page 3, marked last when 3 >= AllPageCount.
        int pageNow =  position/PageSize;
        int startSub = pageNow*PageSize;
        int dataCount = adapterNoLiveCollectUser.getItemCount();
        List list = new ArrayList();
        List<Entity_NoLiveVideoData> allList = adapterNoLiveCollectUser.getList();
        int endPos = startSub + PageSize;
        // Math.min stops the slice at the loaded count when the last page is only partly filled.
        list.addAll(allList.subList(startSub,Math.min(endPos,dataCount)));
        // Errors while building or opening the player list are only printed, so a bad tap does
        // nothing visible.
        try {
            MLog.e("xzczxvvv","startSub="+startSub +"   dataCount="+dataCount
                    +"   subsize="+list.size()+"   endpos="+Math.min(endPos,dataCount)
            +"  gcXRefreshViewUtil.getPageNow()="+gcXRefreshViewUtil.getPageNow());
            Activity_MyCommonCollectVideoList.open(getContext(), new Entity_SendCollectVideoList(pageNow + 1, list, position - startSub, PageSize, true, (pageNow + 1) >= AllPageCount ,UserComm.getUid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
