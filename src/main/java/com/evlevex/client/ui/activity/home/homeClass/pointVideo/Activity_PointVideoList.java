/*
 * Lists highlight lecture videos in a paged, pull-to-refresh RecyclerView whose rows play inline
 * through the Jzvd player. onBind starts the first refresh; GcPagedXRefreshViewUtil then calls
 * onRefreshLoad with a page number, and each successful response is appended to the adapter. A
 * delayed handler message then scrolls to and plays the row matching the defaultId extra.
 * isFirstOpenPage gates playback: while it is true scrolling starts nothing, and afterwards each
 * vertical scroll in portrait plays the first fully visible row. Row clicks share, toggle a like
 * for a logged-in user, or open Activity_PointVideoClass, and an Event_LSYJ with code 107 reloads
 * the list.
 */
package com.evlevex.client.ui.activity.home.homeClass.pointVideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.jzvd.Jzvd;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.Adapter_PointVideo;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_ClassList;
import com.evlevex.client.request.teacher.Request_getLessonsList;
import com.evlevex.client.request.teacher.Request_highlightZan;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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

import org.greenrobot.eventbus.Subscribe;

public class Activity_PointVideoList extends BaseActivity
        implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener,
        View.OnClickListener, Adapter_PointVideo.OnJzVideoListener {

    /**
     * 是否第一次进入页面,是则滚动时不触发播放
     */
    protected boolean isFirstOpenPage = true;

    /**
     * Passes defaultId as the id of the row to auto-play; a null context does nothing.
     */
    public static void open(Context ctx, int defaultId) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, Activity_PointVideoList.class);
            if (ctx instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("defaultId", defaultId);
            ctx.startActivity(intent);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called from a
     * context that is not an Activity.
     */
    public static void openByNewTask(Context ctx, int videoId) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, Activity_PointVideoList.class);
            if (ctx instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("defaultId", videoId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.rv_PointVideo)
    public RecyclerView rv_PointVideo;
    @ViewInject(R.id.mxrv_PointVideo)
    public MyXRefreshView mxrv_PointVideo;

    protected Adapter_PointVideo adapterPointVideo;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected PopWindowForShareOld popWindowForShareOld;
    /**
     * Holds -1 when no row should be auto-played.
     */
    protected int defaultId = -1;

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs after every list response but acts only while isFirstOpenPage is set and a
            // defaultId was given. The flag is cleared after this scan whether or not a match is
            // found, so if id 42 is not in the loaded rows nothing plays and later pages are never
            // searched. With defaultId -1 the flag stays true here, and scroll playback waits for
            // onVideoClick.
            if (isFirstOpenPage && defaultId > -1) {
                for (int i = 0; i < adapterPointVideo.getItemCount(); i++) {
                    if (adapterPointVideo.getItem(i).getId() == defaultId) {
                        rv_PointVideo.scrollToPosition(i);
                        adapterPointVideo.toPlayDefaultJcplay();
                        break;
                    }
                }
                isFirstOpenPage = false;
            }
        }
    };

    @Override
    protected void DataInit() {
        super.DataInit();
        defaultId = getIntent().getIntExtra("defaultId", -1);

        ((SimpleItemAnimator) rv_PointVideo.getItemAnimator()).setSupportsChangeAnimations(false);
        topBar.setOnToolBarListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_PointVideo.setLayoutManager(layoutManager);
        adapterPointVideo = new Adapter_PointVideo(getContext(), new ArrayList<>(), this, defaultId);
        rv_PointVideo.setAdapter(adapterPointVideo);

        // The helper owns paging. It calls onRefreshLoad for each page and receives the results
        // through addList.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_PointVideo, this, adapterPointVideo);
        gcXRefreshViewUtil.initEmptyView(this);

        rv_PointVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                MLog.e("eeeee", "onScrolled:dy=" + dy);
                //首次打开页面的默认播放完成前,滚动不触发播放
                if (isScreenOriatationPortrait()) {
                    if (!isFirstOpenPage && dy != 0) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION
                        // (-1) when no row is fully visible, and that value is passed to playVideo
                        // unchanged.
                        int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                        adapterPointVideo.playVideo(firstItemPosition);
                    }
                }
            }
        });

        rv_PointVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Forwards each row attach and detach to Jzvd, giving it the player view id so it
                // can find the player inside the row.
                Jzvd.onChildViewAttachedToWindow(view, R.id.jcPlayer);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd.onChildViewDetachedFromWindow(view);
            }
        });
    }

    public boolean isScreenOriatationPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onBind() {
        super.onBind();
        adapterPointVideo.setOnJzVideoListener(this);
        adapterPointVideo.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pointvideolist;
    }

    private void getLessionReq(int page) {
        // Asks for pages of 10 rows. The first constructor argument is passed as given.
        Request_getLessonsList request = new Request_getLessonsList(5, page);
        request.list_rows = 10;
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request);
    }

    private void highlightZanReq(int id, int pos) {
        Request_highlightZan request = new Request_highlightZan(id);
        // Stores the row position as the request tag so onResponseOk can find the row to update.
        request.tag = pos;
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.highlightZan:

                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {
                    // Reads back the position stored in highlightZanReq. This assumes the list has
                    // not been reloaded in between.
                    int pos = (int) response.requestTag;
                    // Toggles the like locally and rebinds only that row instead of reloading the
                    // list.
                    adapterPointVideo.getItem(pos).changeZan();
                    adapterPointVideo.notifyItemChanged(pos);
                }
                break;
            case RequestInfo.mRequestType.getLessonsList:

                if (responseComm.succeed()) {
                    Entity_ClassList entity_ClassList = responseComm.getDataToObj(Entity_ClassList.class);
                    if (entity_ClassList != null) {
                        gcXRefreshViewUtil.addList(entity_ClassList.getDataset(), entity_ClassList.getPageInfo());
                        // Schedules the default-play check 1000 ms after addList has handed the
                        // rows to the adapter. A null data object skips both steps.
                        handler.sendMessageDelayed(handler.obtainMessage(), 1000);
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Runs on success and failure alike, so the refresh indicator always stops and the
                // empty view gets its text.
                gcXRefreshViewUtil.setEmptyStr();
                gcXRefreshViewUtil.completeRefresh();

                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Only list failures reset the refresh view; failed like requests just toast.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.getLessonsList) {
            gcXRefreshViewUtil.setErrorStr();
            gcXRefreshViewUtil.completeRefresh();
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int posForData) {
        // The clicked view's id decides the action in clickItem.
        clickItem(view.getId(), posForData);
    }

    private void clickItem(int resId, int pos) {
        Entity_Class entity_class = adapterPointVideo.getItem(pos);
        switch (resId) {
            case R.id.tv_ShareVideo:
                // Sharing is skipped silently when the row has no share info.
                if (entity_class.getShare_info() != null) {
                    if (popWindowForShareOld == null) {
                        popWindowForShareOld = new PopWindowForShareOld(this);
                    }
                    popWindowForShareOld.setShareInfo(entity_class.getShare_info());
                    popWindowForShareOld.showAndMiss();
                }
                break;
            case R.id.ll_Zan:
                // Logged-out users go to the login screen, and no like request is sent.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(getContext());
                    return;
                }
                highlightZanReq(entity_class.getId(), pos);
                break;
            // Any other view in the row, including the row itself, opens the detail page for that
            // id.
            default:
                Activity_PointVideoClass.open(this, entity_class.getId());
                break;
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int page, int pageSize) {
        // The helper chooses the page number; this just sends the request for it.
        getLessionReq(page);
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases every Jzvd player. Exceptions are printed so destruction continues.
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示主界面继续操作点赞等数据
        if (adapterPointVideo != null) {
            // Rebinds all rows so data changed while this page was paused is shown. The adapter is
            // then told the activity is active again.
            adapterPointVideo.notifyDataSetChanged();
            adapterPointVideo.setActivityIsPause(false);
        }
        //继续播放
        try {
            // Resumes the playback that goOnPlayOnPause suspended.
            Jzvd.goOnPlayOnResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {

            // Marks the adapter paused before suspending playback.
            adapterPointVideo.setActivityIsPause(true);
            Jzvd.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is first offered to the player, for example to leave fullscreen, before the
        // activity closes.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        // Code 107 is posted by Activity_PointVideoClass after a successful like toggle there.
        // Reloading keeps like counts here in step.
        if (event == null)
            return;
        switch (event.getCode()) {
            case 107:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    @Override
    public void onVideoClick(Adapter_PointVideo adapterPointVideo, boolean isPlay) {
        // A user's video click ends the first-open state, enabling scroll-driven playback from
        // then on.
        isFirstOpenPage = false;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }


    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }
}
