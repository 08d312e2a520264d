/*
 * Shows the "following" tab of the replay home page: the inherited video feed plus a horizontal
 * row of followed users. DataInit flags the page as the following page, builds the user row, hands
 * the video list and refresh view to the base class, and starts a refresh. Every refresh callback
 * also requests the followed-user list, but only while a user is logged in. onResponseOk fills the
 * row and the "live now" count label. Event-bus codes 310 and status 7 trigger a reload, and the
 * empty-state layout follows the video list, not the user row.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLiveAttentionUser;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_NoLive_AllAttentionLiving;
import com.evlevex.client.model.live.nolive.Entity_NoLive_AttentionLiving;
import com.evlevex.client.request.live.nolive.Request_broadMemberlist;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLivePlayer;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *  回放->首页->直播（关注）
 */
public class Fragemnt_NoLiveAttention extends Fragment_BaseNoLive implements OnRItemClick {

    /**
     * 实例化
     */
    public static Fragemnt_NoLiveAttention newInstance() {
        return new Fragemnt_NoLiveAttention();
    }

    //关注用户
    @ViewInject(R.id.rv_MyAttentionUser)
    public RecyclerView rv_MyAttentionUser;

    //关注直播
    @ViewInject(R.id.rv_MyAttentionLiving)
    public RecyclerView rv_MyAttentionLiving;

    @ViewInject(R.id.tv_AttentionLivingNum)
    public TextView tv_AttentionLivingNum;

    @ViewInject(R.id.mxrv_Attention)
    public MyXRefreshView mxrv_Attention;

    @ViewInject(R.id.layout_novalues)
    public LinearLayout layout_novalues;

    @ViewInject(R.id.layout_novalue_title)
    public TextView tv_NoValueTitle;

    @ViewInject(R.id.fl_AttentionSteep)
    public FrameLayout fl_AttentionSteep;

    Adapter_NoLiveAttentionUser adapterNoLiveAttentionUser;


    @Override
    protected void DataInit() {
        // Set before calling super so the base initialisation already reads it as true.
        isAttentionPage = true;
        super.DataInit();
        // Hidden until the first video list result arrives; initVideoListSucess shows or hides it
        // from then on.
        layout_novalues.setVisibility(View.GONE);
        tv_NoValueTitle.setTextColor(Color.parseColor("#ffffff"));
        tv_NoValueTitle.setText(getString(R.string.str_NoValue));
        AppUtil.AutoSteepProssByHeight(fl_AttentionSteep);
        rv_MyAttentionUser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; each successful followed-list response replaces the contents through
        // setList.
        adapterNoLiveAttentionUser = new Adapter_NoLiveAttentionUser(getContext(), new ArrayList<>());
        rv_MyAttentionUser.setAdapter(adapterNoLiveAttentionUser);


        mxrv_Attention.changeToWhite();


        initRecyclerVIew(rv_MyAttentionLiving, mxrv_Attention);
        // Starts the first refresh only after both lists are wired, so the callback finds its
        // adapters in place.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onBind() {
        super.onBind();
        adapterNoLiveAttentionUser.setRClick(new OnRItemClick() {
            @Override
            public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
                // Opens the player with the id of the tapped followed user's item.
                Activity_NoLivePlayer.open(getFragmentActivity(), adapterNoLiveAttentionUser.getItem(position).getId());
            }
        });
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int onePageDataNum, int loadMoreNum) {
        super.onRefreshLoad(view, mode, onePageDataNum, loadMoreNum);
        // Runs on every refresh callback, including load-more, after the base handling, so the
        // user row is re-requested each time.
        getAttentionListReq();
    }

    /**
     * 获取（关注）接口
     */
    private void getAttentionListReq() {
        // Logged-out users send nothing, so the row keeps its last list (empty at start).
        if (UserComm.IsOnLine())
            SendRequest(new Request_broadMemberlist());
    }


    @ClickEvent({R.id.tv_AttentionLivingNum})
    public void click(View view) {
        // Tapping the count label only asks the video adapter to print its players' status under
        // this label's tag.
        adapterNoLiveBroadcast.printAllVideoPlayerStatus("tv_AttentionLivingNum");
    }


    @Override
    public Object onEvent(int type, Object Obj) {
        // Event type 69658 prints the player status and is then still passed on to the base class.
        if (type == 69658) {
            adapterNoLiveBroadcast.printAllVideoPlayerStatus("69658");
        }
        return super.onEvent(type, Obj);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        // Super runs first so the base class handles its own responses; this method only acts on
        // broadMemberlist.
        super.onResponseOk(response);

        Response_Comm res = new Response_Comm(response);
        if (response.getRequestTypeId() == RequestInfo.mRequestType.broadMemberlist) {
            MLog.e("aaxzcvv", "关注列表=" + res.getDataByString());
            if (res.succeed()) {
                Entity_NoLive_AllAttentionLiving entity = res.getDataToObj(Entity_NoLive_AllAttentionLiving.class);
                if (entity != null) {
                    List<Entity_NoLive_AttentionLiving> list = entity.getList();
                    // A null list becomes empty so setList clears the row instead of getting null.
                    if (list == null)
                        list = new ArrayList<>();
                    // The label shows the server's total_count, not the list size; a total of 3
                    // gives "正在直播（3）".
                    tv_AttentionLivingNum.setText("正在直播（" + (entity.getTotal_count()) + "）");
                    adapterNoLiveAttentionUser.setList(list);
                }
            } else {
                // A failed response only shows the server error as a toast, and the row keeps its
                // old contents.
                Toa(res.getErrMsg());
            }
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        super.OnRItemClick(adapter, view, position);
    }

    /**
     * 视频列表无数据时候判定
     */
    @Override
    protected void initVideoListSucess() {
        super.initVideoListSucess();
        // Guards against the video adapter not being created yet.
        if (adapterNoLiveBroadcast != null) {
            // The empty-state layout depends on the video list being empty, not on the
            // followed-user row.
            layout_novalues.setVisibility(adapterNoLiveBroadcast.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            if (adapterNoLiveBroadcast.getItemCount() == 0) {
                // With an empty feed, all video players are released, so none keep running behind
                // the empty-state layout.
                adapterNoLiveBroadcast.realeaseAllVideo();
            }
        }
    }


    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            if (event_lsyj.getCode() == 310) {
                // Resets to the first page and reloads the videos and the user row directly,
                // without going through the refresh view.
                page = 1;
                getVideoListReq(page, 1);
                getAttentionListReq();
            }
        }
    }

    @Override
    public boolean getEventBusState() {
        // Returns true to opt this fragment into the event bus that the @Subscribe handlers rely
        // on.
        return true;
    }


    @Subscribe
    public void eventBusLogin(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            if (eventUpdate.getStatus() == 7) {
                // Status 7 restarts the pull-to-refresh and also requests the followed list
                // directly.
                gcXRefreshViewUtil.startRefresh();
                getAttentionListReq();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_nolive_home_attention;
    }

    @Override
    public String getFragmentTag() {
        // Tag shown for this page among the home tabs.
        return "关注";
    }
}
