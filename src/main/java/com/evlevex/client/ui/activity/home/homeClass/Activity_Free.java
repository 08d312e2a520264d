/*
 * Shows a list of free lessons with an embedded video player above it. After setup, one request
 * fetches the lesson list; the response fills the adapter, shows the total count and loads the
 * first lesson into the player without starting it. Row taps, player callbacks and completion
 * events keep the shared videoId and the adapter's playing row in step, and completion moves on to
 * the next row while isRecycler is true. A Handler ticking once a second runs an optional timed
 * stop, set from the player's timer menu or from an Event_LSYJ event, and the toolbar's right
 * button opens a share popup for the current lesson.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.Adapter_FreeClassList;
import com.evlevex.client.app.MyApplication;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_ClassList;
import com.evlevex.client.request.teacher.Request_getLessonsList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 免费福利课
 */
public class Activity_Free extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, OnJzvdPlayListener
        , OnShareListener {

    /**
     * Does nothing for a null context; the transition animation is applied only when the caller is
     * an Activity.
     */
    public static void open(Context mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_Free.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as open, but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the caller is not
     * an Activity, such as a service or the application context.
     */
    public static void openByNewTask(Context mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_Free.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * topBar
     **/
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * 视频列表
     **/
    @ViewInject(R.id.rv_free)
    public RecyclerView rv_free;
    /**
     * 适配器
     **/
    protected Adapter_FreeClassList adapterFreeClassList;

    /**
     * 刷新
     **/
    @ViewInject(R.id.mxrv_Free)
    public MyXRefreshView mxrv_Free;

    protected PopWindowForShareOld popWindowForShare;

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    @ViewInject(R.id.tv_ClassNum)
    public TextView tv_ClassNum;
    protected Entity_ClassList entityClassList;
     /*****视频播放*****/
    @ViewInject(R.id.jc_player)
    public JzvdStdLSYJ jcPlayer;

    /**
     * Id of the lesson loaded in the player, or -1 before any is loaded; the adapter uses it to
     * mark the playing row.
     */
    protected int videoId = -1;

    /**
     * Sets up the list, its paged refresh helper (15 rows per page, GcXRefreshMode.None) and the
     * player's chrome; onBind runs after this and relies on the adapter and helper built here.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
         bindRecyclerViewForFloatBtn(rv_free);

        topBar.setOnToolBarListener(this);

        LinearLayoutManager lin = new LinearLayoutManager(this);
        rv_free.setLayoutManager(lin);
        adapterFreeClassList = new Adapter_FreeClassList(getContext(), new ArrayList<Entity_Class>());
        rv_free.setAdapter(adapterFreeClassList);

        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_Free, GcXRefreshMode.None, this, adapterFreeClassList);
        gcXRefreshViewUtil.setPageSize(15);
        // Hides the player's retry layout, top bar and back button, and shrinks the title, to fit
        // the inline layout.
        jcPlayer.readPlayTime = false;
        jcPlayer.mRetryLayout.setVisibility(View.INVISIBLE);
        jcPlayer.topContainer.setVisibility(View.GONE);
        jcPlayer.backButton.setVisibility(View.GONE);
        jcPlayer.titleTextView.setTextSize(12f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free;
    }

    /**
     * Listeners are attached before the first request so the response and player callbacks find
     * them in place.
     */
    @Override
    protected void onBind() {
        super.onBind();
        adapterFreeClassList.setRClick(this);

        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        jcPlayer.setOnJzvdPlayListener(this);

        getLessionReq(1);
    }

      /**
       * Shows the loading dialog, which is closed in both onResponseOk and onResponseError.
       */
      private void getLessionReq(final int page) {
        Request_getLessonsList request = new Request_getLessonsList(1, page);
          showAndDismissLoadDialog(true);

          // list_rows is overwritten after construction with Integer.MAX_VALUE, so this value goes
          // to the request rather than the paging helper's page size of 15.
          request.list_rows = Integer.MAX_VALUE;
        SendRequest(request);
    }

    /**
     * Closes the loading dialog first on every response. On success, a null body leaves the screen
     * unchanged, and an empty list clears the adapter but leaves the player as it was.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm resp = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.getLessonsList:
                if (resp.succeed()) {
                    entityClassList = resp.getDataToObj(Entity_ClassList.class);
                    if (entityClassList != null) {
                        tv_ClassNum.setText("总课程数："+entityClassList.getPageInfo().getTotal());
                        List<Entity_Class> list = entityClassList.getDataset();
                        adapterFreeClassList.setList(list);
                        // Only the first lesson is set up here, with no start-button click, so the
                        // screen opens with a ready but idle player.
                        if (list != null && list.size() > 0) {
                            Entity_Class entity_class = list.get(0);
                            // videoId must be set before initPlay, because initPlay reads the
                            // field rather than taking it as a parameter.
                            videoId = entity_class.getVideo_id();
                            initPlay(entity_class.getVideo_url(), entity_class.getChapter_name(), entity_class.getCover_img());
                        }
                    }

                } else {
                    Toa(resp.getErrMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every request type ends in a toast of the error message.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        switch (response.getRequestTypeId()) {
            default:
                Toa(response.getErrorMsg());
                break;
        }
    }

    /***播放视频****/
    private void initPlay(String uri, String title, String imgUrl) {
        // Builds a data source from the URL and title and sets up the player in normal
        // (non-fullscreen) mode; it does not start playback.
        MyApplication app = MyApplication.instance;
        JZDataSource jzDataSource = new JZDataSource(uri, title);

        jcPlayer.setUp(jzDataSource, Jzvd.SCREEN_WINDOW_NORMAL);
        // The top container is hidden again after setUp, as in DataInit.
        jcPlayer.topContainer.setVisibility(View.GONE);
        // The thumbnail is set only for a non-empty image URL; otherwise the player keeps its
        // current thumbnail.
        if (!TextUtils.isEmpty(imgUrl)) {
            jcPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(jcPlayer.thumbImageView, imgUrl);
        }
        jcPlayer.setVideoInfo(videoId+"",3);

    }

    /**
     * A guest is sent to login first; a logged-in user goes straight to the member centre.
     */
    @ClickEvent({R.id.fl_BuyClass})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fl_BuyClass:
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this);
                } else {
                    Activity_MemberCentre.Companion.open(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any successful-login event opens the member centre, which completes the guest path of the
     * buy button.
     */
    @Subscribe
    public void eventBus(EventUpdate event) {
        switch (event.getStatus()) {
            case EventUpdate.LoginSussceful:
                Activity_MemberCentre.Companion.open(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Releases the player, drops any pending timer tick (what 100) and releases the share SDK's
     * hold on this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jcPlayer != null) {
            try {
                jcPlayer.release();
            } catch (Exception e) {
                return;
            }
        }
        if (handler != null) {
            handler.removeMessages(100);
        }
        UMShareAPI.get(this).release();
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    /**
     * Shares the playing lesson, or the first lesson when nothing is marked as playing; an empty
     * list does nothing.
     */
    @Override
    public void onRightEvent(View v, ToolBarType type) {
        if (adapterFreeClassList != null && adapterFreeClassList.getItemCount() > 0) {
            int playIndex = adapterFreeClassList.getPlayingIndex();
            MLog.d("aaaaa", "playIndex=" + playIndex);
            if (playIndex != -1) {
                shareClass(adapterFreeClassList.getItem(playIndex).getShare_info());
            } else {
                shareClass(adapterFreeClassList.getItem(0).getShare_info());
            }
        }
    }

    /**
     * Tapping the row already marked as playing clicks the player's start button only while it is
     * playing or paused. Any other row loads that lesson into the player and starts it at once.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int position) {
        Entity_Class entity_class = adapterFreeClassList.getItem(position);
        if (adapterFreeClassList.getPlayingIndex() == position) {
            if (jcPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING ||
                    jcPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE)
                jcPlayer.startButton.performClick();
        } else {
            // The player's state is set to auto-complete before the new source is set up and the
            // start button is clicked.
            jcPlayer.currentState = Jzvd.CURRENT_STATE_AUTO_COMPLETE;
            videoId= entity_class.getVideo_id();
            initPlay(entity_class.getVideo_url(), entity_class.getSkill_area(), entity_class.getCover_img());
            jcPlayer.startButton.performClick();
        }
    }

    /**
     * The paging helper reports the page it wants, and the same request path as the first load is
     * used.
     */
    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int page, int pageSize) {
        getLessionReq(page);
    }

    /**
     * The player's resume and pause hooks are wrapped so a player failure is only logged and does
     * not break the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        jcPlayer.onResumeDLNA();
        try {
            Jzvd.goOnPlayOnResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the player handles the back press itself, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            Jzvd.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnJzvdPrepared(Jzvd jzvd) {
    }

    /**
     * Start and pause mark or unmark the row whose lesson id equals videoId, keeping the list in
     * step with the player.
     */
    @Override
    public void OnJzvdStart(Jzvd jzvd) {
        if (adapterFreeClassList != null)
            adapterFreeClassList.initPlayStatus(videoId, true);
    }

    @Override
    public boolean OnJzvdStartBtn(Jzvd jzvd) {
        return false;
    }

    @Override
    public void OnJzvdPause(Jzvd jzvd) {
        if (adapterFreeClassList != null)
            adapterFreeClassList.initPlayStatus(videoId, false);
    }

    @Override
    public void OnJzvdProgress(Jzvd jzvd) {
    }

    @Override
    public void OnScreenChange(Jzvd jzvd) {
    }

    /**
     * Moves to the next row only while isRecycler is true. With three rows, a playing index of 0
     * or 1 plays the next row, and an index of 2 clears the marker via initPlayStatus(-1, false).
     * An index of -1 also passes the check and plays row 0.
     */
    @Override
    public void OnJzvdComplete(Jzvd jzvd) {
        if (adapterFreeClassList != null && isRecycler) {//播放下一个，如果未定时关闭
            int playIndex = adapterFreeClassList.getPlayingIndex();
            if (playIndex < adapterFreeClassList.getItemCount() - 1) {
                Entity_Class entity_class = adapterFreeClassList.getItem(playIndex + 1);
                videoId= entity_class.getVideo_id();
                initPlay(entity_class.getVideo_url(), entity_class.getSkill_area(), entity_class.getCover_img());
                jcPlayer.startButton.performClick();
            } else {
                adapterFreeClassList.initPlayStatus(-1, false);
            }
        }
    }

    /**
     * Timer state: recordEndTime is the stop deadline in epoch milliseconds, recordStartTime the
     * time of the latest tick, and -1 means no timer is running.
     */
    protected long recordStartTime = -1;
    protected long recordEndTime = -1;
    protected int mTaskType = -1;
    protected boolean isRecycler = true; //是否允许循环播放

    /**
     * Each message 100 is one tick: it records the current time and queues the next tick one
     * second later while the deadline lies ahead. Once it has passed, it resets the timer fields
     * and calls taskEnd on the player.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                recordStartTime = System.currentTimeMillis();
                if (recordEndTime > -1 && (recordEndTime - recordStartTime) > 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(100), 1000);
                } else {//播放结束，恢复状态
                    recordStartTime = -1;
                    recordEndTime = -1;
                    mTaskType = -1;
                    if (jcPlayer != null)
                        jcPlayer.taskEnd();
                }
            }
        }
    };

    /**
     * Sets the deadline from the task type: 2 is 10000 ms, 3 is 1800000 ms and 4 is 3600000 ms.
     * Any other value sets the deadline one millisecond in the past, so the first tick ends the
     * task. Example: type 2 started at time T keeps ticking until a tick at about T+10000 finds no
     * time left and calls taskEnd.
     */
    public void startTimerClose(int taskType) {
        mTaskType = taskType;
        isRecycler = true; //是否允许循环播放
        recordStartTime = System.currentTimeMillis();
        switch (mTaskType) {
            case 2://10秒
                recordEndTime = recordStartTime + 10000;
                break;
            case 3://半小时
                recordEndTime = recordStartTime + 1800000;
                break;
            case 4://一个小时
                recordEndTime = recordStartTime + 3600000;
                break;
            default:
                recordEndTime = recordStartTime - 1;
                break;
        }
        // Any earlier timer is cancelled before the new one starts, so only one tick chain runs at
        // a time.
        handler.removeMessages(100);
        handler.sendMessageDelayed(handler.obtainMessage(100), 1000);
    }

    /**
     * Index 1 cancels the timer and stops auto-advance, index 0 cancels the timer and turns
     * auto-advance back on, and indexes 2 to 4 start a timed stop. Any other index is ignored.
     */
    @Override
    public void onStartTimerTask(Jzvd jz, int indexTask) {
        switch (indexTask) {
            case 1://取消定时任务，并停止循环播放
                isRecycler = false;
                handler.removeMessages(100);
                break;
            case 2:
            case 3:
            case 4:
                startTimerClose(indexTask);
                break;
            case 0:
                isRecycler = true; //是否允许循环播放
                handler.removeMessages(100);
                break;
            default:
                break;
        }
    }

    /***
     * 分享
     ****/
    protected void shareClass(Entity_ShareInfo share_info) {
        // A null share info shows nothing; the popup is created on first use, then reused with
        // updated info each time.
        if (null == share_info) return;
        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShareOld(this);
            popWindowForShare.setOnShareListener(this);
        }
        popWindowForShare.setShareInfo(share_info);
        popWindowForShare.showAndMiss();
    }

    /**
     * Calls getShareReq only when the share succeeded.
     */
    @Override
    public void onShareResult(boolean succeed, Object obj) {
        if (succeed) {
            getShareReq();
        }
    }

    protected void getShareReq() {
        UserComm.IsOnLine();
    }

    /**
     * Results and saved state are forwarded to the share SDK so its callbacks reach it through
     * this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onNetUnstable(Jzvd jzvd, boolean isShow) {

    }

    /******
     * 定时关闭通知
     *****/
    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event.getCode() == 200) {
            onStartTimerTask(null, (Integer) event.getObj());
        }
    }


}
