/*
 * Shows one category of the user's saved lessons as a paged, pull-to-refresh list with
 * swipe-to-delete, where the "type" argument picks the category. DataInit reads the type, picks
 * the matching adapter and wraps it in GcPagedXRefreshViewUtil. onBind then wires the listeners
 * and starts the first refresh; it uses the adapter and helper built in DataInit, so it relies on
 * DataInit having run first. Each refresh or page load goes through onRefreshLoad to a typed list
 * request, and onResponseOk feeds the rows back to the helper; a successful removal reloads the
 * list. Taps open a detail screen or the music service depending on type, and EventBus codes
 * reload only the matching category.
 */
package com.evlevex.client.ui.fragment.usercenter.collect;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.collect.Adapter_Collect_24Class;
import com.evlevex.client.adapter.userCenter.collect.Adapter_Collect_Dayclass;
import com.evlevex.client.adapter.userCenter.collect.Adapter_Collect_Offline;
import com.evlevex.client.adapter.userCenter.collect.Adapter_Collect_PointClass;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.evlevex.client.model.userCenter.Entity_CollectList;
import com.evlevex.client.request.teacher.Request_lessonsShou;
import com.evlevex.client.request.userInfo.Request_GetCollectList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.homeClass.pointVideo.Activity_PointVideoClass;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.view.recyclerview.SwipeRecyclerView;
import com.evlevex.client.view.swipeRecyclerView.MySwipeMenuRecyclerView;
import com.evlevex.client.view.swipeRecyclerView.RecyclerDelListener;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏：按类型（24+，点播，一朝一夕，线下课程，严选课，和光同尘）展示收藏列表
 */
public class Fragment_MyCollect extends BaseFragment implements OnRefreshViewLintener,
        OnRItemClick, View.OnClickListener, RecyclerDelListener {

    /**
     * Each constant is sent as the request's type field and also picks the adapter and the screen
     * opened on tap; 4 and 5 share the 24+ adapter but open differently.
     */
    public static final int Type_24Class = 0;//24+大师
    public static final int Type_PointClass = 1;//看点视频
    public static final int Type_DayClass = 2;//一朝一夕
    public static final int Type_OfflineClass = 3;//线下课程
    public static final int Type_YanXuan = 4;//严选课
    public static final int Type_HeGuang = 5;//和光同尘

    @ViewInject(R.id.mxrv_Collect)
    public MyXRefreshView mxrv_Collect;
    @ViewInject(R.id.rv_collect)
    public MySwipeMenuRecyclerView rv_collect;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    protected BaseRecycleAdapter baseRecycleAdapter;

    /**
     * Stays Type_24Class when the fragment has no arguments; both DataInit and getFragmentTag
     * overwrite it from the "type" argument.
     */
    private int type = Type_24Class;

    /**
     * The category is stored in the arguments Bundle under "type" rather than a field, so it is
     * restored when Android recreates the fragment.
     */
    public static Fragment_MyCollect newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Fragment_MyCollect fragment = new Fragment_MyCollect();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_24class;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", Type_24Class);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_collect.setLayoutManager(linearLayoutManager);
        // The 24+, 严选课 and 和光同尘 categories share Adapter_Collect_24Class, so those rows look alike
        // and differ only in what a tap opens.
        switch (type) {
            case Type_PointClass:
                baseRecycleAdapter = new Adapter_Collect_PointClass(getContext(), new ArrayList());
                break;
            case Type_DayClass:
                baseRecycleAdapter = new Adapter_Collect_Dayclass(getContext(), new ArrayList());
                break;
            case Type_OfflineClass:
                baseRecycleAdapter = new Adapter_Collect_Offline(getContext(), new ArrayList());
                break;
            case Type_24Class:
            case Type_YanXuan:
            case Type_HeGuang:
                baseRecycleAdapter = new Adapter_Collect_24Class(getContext(), new ArrayList());
                break;
        }
        rv_collect.setAdapter(baseRecycleAdapter);

        // The helper gets the same adapter the RecyclerView shows, so pages it adds appear in the
        // list; the fragment is handed to initEmptyView, and its onClick restarts the refresh.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Collect, getContext(), baseRecycleAdapter);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();

        rv_collect.setRecyclerDelListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);

        baseRecycleAdapter.setRClick(this);

        // Starts loading at once; the helper calls back into onRefreshLoad with the page to fetch.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public String getFragmentTag() {
        // Re-reads the type from the arguments instead of trusting the field, so the right title
        // comes back even if the tag is asked for before DataInit; a missing or unknown type falls
        // back to the 24+ title.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", Type_24Class);
            if (type == Type_PointClass) {
                return "看点视频";
            } else if (type == Type_DayClass) {
                return "一朝一夕";
            } else if (type == Type_OfflineClass) {
                return "线下课程";
            } else if (type == Type_YanXuan) {
                return "严选课";
            } else if (type == Type_HeGuang) {
                return "和光同尘";
            }
        }
        return "24+大师课";
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int page, int pageSize) {
        // The helper owns paging and supplies the page number; pageSize is not passed on, because
        // Request_GetCollectList takes only the page.
        getCollectReq(page);
    }

    private void getCollectReq(int page) {
        Request_GetCollectList request_getCollectList = new Request_GetCollectList(page);
        // Without the type the request would not name this fragment's category.
        request_getCollectList.type = type;

        // Loading text is shown in the empty area until onResponseOk or onResponseError replaces
        // it.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getCollectList);
    }


    /**
     * Removes one lesson from the user's saved list for this category; the blocking dialog is
     * closed in either response handler.
     */
    protected void cancelCollectReq(String lessonId) {
        Request_lessonsShou shou = new Request_lessonsShou(lessonId);
        shou.type = type;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(shou);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Runs for every reply, including list pages where no dialog was opened.
        showAndDismissLoadDialog(false);

        Response_Comm resp = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetCollectList:
                if (resp.succeed()) {
                    Entity_CollectList result = resp.getDataToObj(Entity_CollectList.class);
                    if (result != null) {
                        // Rows are handed over together with the server's paging info; a null
                        // result adds nothing but still ends the refresh below.
                        gcXRefreshViewUtil.addList(result.getData(), result.getPageInfo());
                    }
                } else {
                    Toa(resp.getErrMsg());
                }

                // Runs on success and on server failure alike, so the spinner always stops and the
                // loading text is swapped for the empty text.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();

                break;
            case RequestInfo.mRequestType.lessonsShou:
                // The server message is shown in both outcomes; only on success is the whole list
                // reloaded, which is how the removed row disappears.
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // Network failures also close the dialog and stop the refresh, but leave error text
        // instead of empty text.
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());

        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Every adapter is expected to hold Entity_Collect rows. For example, a tap on a 和光同尘 row
        // opens Activity_ClassDetailV3 with the extra true flag, while 24+ and 严选课 rows open it
        // without the flag.
        Entity_Collect item = (Entity_Collect) baseRecycleAdapter.getItem(position);
        switch (type){
            case Type_PointClass:
                Activity_PointVideoClass.open(getContext(),item.getLessons_id());
                break;
            case Type_DayClass:
                // Day-class rows play audio in place instead of opening a screen; the id is passed
                // as a String.
                playDayClass(item.getLessons_id()+"");
                break;
            case Type_OfflineClass:
                Activity_OfflineLessonDetailNew.Companion.open(getContext(),item.getLessons_id());
                break;
            case Type_YanXuan:
                Activity_ClassDetailV3.open(getContext(),item.getLessons_id()+"");
                break;
            case Type_HeGuang:
                Activity_ClassDetailV3.open(getContext(),item.getLessons_id()+"", true);
                break;
            case Type_24Class:
                Activity_ClassDetailV3.open(getContext(),item.getLessons_id()+"");
                break;
        }
    }

    private void playDayClass(String musicId) {
        // The cast requires the host to be Activity_Collect; if its play service is null the tap
        // does nothing.
        Activity_Collect activity_collect = (Activity_Collect) getFragmentActivity();
        Service_MusicReq playService = activity_collect.getPlayService();
        if (playService != null) {
            // If the queue is empty or holds other content, the day-class list is reloaded and
            // the tapped id played in it.
            if (!playService.hasMusicList()) {
                playService.renewDayClassListAndPlay(musicId);
            } else {
                // When the queue already holds day-class content, it jumps to the tapped id
                // without rebuilding the list.
                if (playService.isDayClassMusic()) {
                    playService.playMusicByMusicId(musicId);
                } else {
                    playService.renewDayClassListAndPlay(musicId);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onDel(SwipeRecyclerView parent, int position) {
        // Only the removal request is sent here; the row stays in the adapter until the reload
        // that follows a successful reply.
        Entity_Collect item = (Entity_Collect) baseRecycleAdapter.getItem(position);
        cancelCollectReq(item.getLessons_id()+"");
    }

    @Override
    public boolean getEventBusState() {
        // Returning true marks this fragment for the EventBus handling of the base class, which
        // the @Subscribe method below depends on.
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ obj) {
        if (obj == null) {
            return;
        }
        // Codes 108, 109, 110, 111 and 113 reload only the fragment showing the 24+, 看点视频, 一朝一夕,
        // 线下课程 or 严选课 category; no code here reloads 和光同尘, and other codes are ignored.
        switch (obj.getCode()) {
            case 108:
                if (type == Type_24Class) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case 109:
                if (type == Type_PointClass) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case 110:
                if (type == Type_DayClass) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case 111:
                if (type == Type_OfflineClass) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case 113:
                if (type == Type_YanXuan) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
        }
    }


    @Override
    public void onTopStack() {
        super.onTopStack();

        // Each time this fragment becomes the top one, its RecyclerView is sent to the parent
        // under the SendScrollView event code.
        SendPrent(AppCommInfo.EventCode.SendScrollView, rv_collect);
    }
}
