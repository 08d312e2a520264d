/*
 * Shows a vertical, one-item-per-swipe feed of short videos that starts from a slice of list data
 * passed in the Intent and grows by fetching more pages from the server. Two counters, upPage and
 * downPage, hold the lowest and highest page already in the adapter. Scrolling near the end (and
 * startup) asks for the page after downPage, and a top pull-refresh asks for the page before
 * upPage. onResponseOk compares the returned page number with both counters to decide whether to
 * append, prepend or replace. isCurrentLoadind keeps a single list request out at a time. Item
 * taps go through OnRItemClick to requests or popups whose responses update items by the adapter
 * position carried in the request tag, and follow changes loop back through the EventBus handler.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLiveBroadcast;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_CollectResult;
import com.evlevex.client.model.live.nolive.Entity_NoLiveAllCommentList;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.evlevex.client.model.live.nolive.Entity_NoLiveList;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.model.live.nolive.Entity_NoliveAllData;
import com.evlevex.client.model.live.nolive.Entity_SendCollectVideoList;
import com.evlevex.client.request.live.nolive.Request_CollectNoLiveDetail;
import com.evlevex.client.request.live.nolive.Request_DelNoLiveComment;
import com.evlevex.client.request.live.nolive.Request_addVideoJuBao;
import com.evlevex.client.request.live.nolive.Request_addVideoShortComment;
import com.evlevex.client.request.live.nolive.Request_delVideoShort;
import com.evlevex.client.request.live.nolive.Request_memVideoShortList;
import com.evlevex.client.request.live.nolive.Request_videoCommentShortList;
import com.evlevex.client.request.live.nolive.Request_videoShortList;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForDelLiveVideo;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForLiveVideoCommentList;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForShareNoLive;
import com.evlevex.client.view.live.Love2;
import com.cyretro.musicdemo.config.AppCache;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the row-tap listener for the adapter (OnRItemClick) and as its love-click listener. The
 * love callback is left empty at the bottom of the class.
 */
public class Activity_MyCommonCollectVideoList extends BaseActivity implements OnRItemClick, Adapter_NoLiveBroadcast.OnLoveClickListener {


    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.rv_CollectList)
    public RecyclerView rv_CollectList;

    /**
     * Refresh container driven through gcNoListRefreshViewUtil in top-refresh mode. Its top-load
     * status is switched on only while upPage is above 1, so pulling down is offered only when
     * earlier pages exist.
     */
    @ViewInject(R.id.mxrv_CollectList)
    public MyXRefreshView mxrv_CollectList;


    /**
     * Part of the empty-state block. The text is set once in DataInit, and checkAdapterData shows
     * or hides layout_novalues.
     */
    @ViewInject(R.id.layout_novalue_title)
    public TextView tv_NoValueTitle;


    @ViewInject(R.id.layout_novalues)
    public LinearLayout layout_novalues;

    /**
     * The three popups are built on first use in OnRItemClick and then reused. Response handlers
     * null-check them because a response may arrive before a popup was ever opened.
     */
    PopWindowForShareNoLive popWindowForShareLive;
    PopWindowForDelLiveVideo popWindowForDelLiveVideo;
    PopWindowForLiveVideoCommentList popWindowForLiveVideoCommentList;
    Adapter_NoLiveBroadcast adapterNoLiveBroadcast;

    GcNoListRefreshViewUtil gcNoListRefreshViewUtil;
    LinearLayoutManager layoutManager;
    final String TAG = "Activity_MyCollectVideoListaaa";
    /**
     * Lowest page number held in the adapter. It drops when a top refresh returns an earlier page.
     */
    int upPage = 1;
    /**
     * Highest page number held in the adapter. It rises when a later page is appended.
     */
    int downPage = 1;
    /**
     * Sent as list_rows on every list request. It is overwritten from the Intent data so new pages
     * match the size of the passed-in pages.
     */
    int PageSize = 10;
    /**
     * Gates the load-more requests. It goes false once downPage reaches the server's page_count,
     * or when a response brings no page beyond downPage.
     */
    boolean canLoadMore = false;
    /**
     * Set while a list request is out, cleared when it answers.
     */
    boolean isCurrentLoadind = false;

    /**
     * Intent payload holding the starting list, page, page size, start position and source flags.
     * Several methods read it later, so it must be set in DataInit before anything else uses it.
     */
    Entity_SendCollectVideoList sendCollectVideoList;

    /**
     * Asks ActivityManageUtil to finish any running instance of this screen before starting a new
     * one. The transition animation is applied only when the caller is an Activity. A null context
     * does nothing.
     */
    public static void open(Context context, Entity_SendCollectVideoList entitySendCollectVideoList) {
        if (context != null) {
            ActivityManageUtil.getInstance().finishActivity(Activity_MyCommonCollectVideoList.class);
            Intent it = new Intent(context, Activity_MyCommonCollectVideoList.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            it.putExtra("sendCollectVideoList", entitySendCollectVideoList);
            context.startActivity(it);
        }
    }

    /**
     * Takes the Intent payload and sets both page counters to its current page. It builds the
     * pager-style list, jumps to the start item, and prefetches the next page when one exists.
     * Example: currentPage 3, endPage false gives upPage = downPage = 3 and top-refresh enabled,
     * and page 4 is requested at once.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        layout_novalues.setVisibility(View.GONE);
        tv_NoValueTitle.setTextColor(Color.parseColor("#ffffff"));
        tv_NoValueTitle.setText(getString(R.string.str_NoValue));
        sendCollectVideoList = (Entity_SendCollectVideoList) getIntent().getSerializableExtra("sendCollectVideoList");
        upPage = sendCollectVideoList.getCurrentPage();
        downPage = sendCollectVideoList.getCurrentPage();
        PageSize = sendCollectVideoList.getPageSize();
        canLoadMore = !sendCollectVideoList.isEndPage();
        mxrv_CollectList.setTopLoadMoreStatus(upPage > 1);
        addScrollListener();
        mxrv_CollectList.changeToWhite();
        // Keeps a few off-screen item views cached, and PagerSnapHelper makes each fling settle on
        // a single full-height item.
        rv_CollectList.setItemViewCacheSize(3);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_CollectList);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_CollectList.setLayoutManager(layoutManager);
        // The adapter gets its own ArrayList filled from the payload list, so adding and removing
        // items works on this list and not on the payload's.
        List<Entity_NoLiveVideoData> list=new ArrayList<>();
        list.addAll(sendCollectVideoList.getList());
        adapterNoLiveBroadcast = new Adapter_NoLiveBroadcast(this, list);
        rv_CollectList.setAdapter(adapterNoLiveBroadcast);
        // getDataPosInPageData is an index into the passed list, which is the adapter's list at
        // this point, so the feed opens on the tapped video.
        layoutManager.scrollToPosition(sendCollectVideoList.getDataPosInPageData());
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_CollectList, GcXRefreshMode.TopRefresh, getContext());
        // Prefetch of the page after downPage. isCurrentLoadind is still false here, so the check
        // only matters if a request had already gone out.
        if (!isCurrentLoadind && canLoadMore) {
            getVideoListReq(downPage + 1, 2);
        }
    }


    /**
     * Wires the adapter and refresh listeners and schedules playback of the start item. It uses
     * the adapter and util created in DataInit and would fail with a null if run before it.
     */
    @Override
    protected void onBind() {
        super.onBind();
        adapterNoLiveBroadcast.setOnLoveClickListener(this);
        adapterNoLiveBroadcast.setRClick(this);
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(new OnRefreshViewLintener() {
            @Override
            public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode gcXRefreshMode, int currentPage, int PageSize) {
                if (gcXRefreshMode == GcXRefreshMode.TopRefresh) {
                    // Requests the page before upPage, never below 1. Example: upPage 3 requests
                    // page 2, which is then prepended. upPage 1 requests page 1 again, which takes
                    // the page-one reload branch in onResponseOk.
                    getVideoListReq(Math.max(upPage - 1, 1), 2);
                }
            }
        });
        // Message 102 carries the start position. The 500 ms delay gives the list time to lay out
        // the scrolled-to item. Before that, findViewByPosition returns null and the handler's
        // catch swallows the resulting exception.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(102, sendCollectVideoList.getDataPosInPageData()), 500);
    }

    /**
     * Adds the scroll listener that drives load-more and autoplay when scrolling stops. It also
     * adds an attach listener whose callbacks do nothing.
     */
    private void addScrollListener() {
        rv_CollectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 while no item is fully visible. In that case the load check below
                    // cannot pass: with 10 items, 10 - (-1) = 11.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Loads the next page when three or fewer items remain from the visible one.
                    // Example: 10 items with position 7 gives 3, so page downPage + 1 is
                    // requested.
                    if (adapterNoLiveBroadcast.getItemCount() - position <= 3 && !isCurrentLoadind && canLoadMore) {
                        getVideoListReq(downPage + 1, 2);
                    }
                    try {
                        // Acts only when the settled item differs from the adapter's current one,
                        // so stopping on the same item does not restart its video.
                        if (position > -1 && adapterNoLiveBroadcast.getCurrentVisibleIndex() != position) {
                            // The item view's hashCode is the key the adapter uses to find the
                            // player. A null view here throws and is caught below.
                            int hasCode = rv_CollectList.getLayoutManager().findViewByPosition(position).hashCode();
                            adapterNoLiveBroadcast.setCurrentVisibleIndex(position, hasCode);
                            adapterNoLiveBroadcast.playVideoByHashcode(hasCode, adapterNoLiveBroadcast.getItem(position).getFrom_type(), getClass().getSimpleName() + "_scrollListener", true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only logs reaching the top or bottom edge. Loading is handled in
            // onScrollStateChanged.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!rv_CollectList.canScrollVertically(1)) {
                    //滑动到底部
                    MLog.d(TAG, "滑动到底部---");
                }
                if (!rv_CollectList.canScrollVertically(-1)) {
                    //滑动到顶部
                    MLog.i(TAG, "滑动到顶部---");
                }
            }
        });
        rv_CollectList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {


            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }


    /**
     * iv_back closes the screen. iv_back1 jumps the list back to its first item.
     */
    @ClickEvent({R.id.iv_back, R.id.iv_back1})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back1:
                layoutManager.scrollToPosition(0);
                break;
        }
    }


    /**
     * Built during field initialisation on the main thread, so it runs messages there. Message 100
     * starts the comment popup's refresh. Messages 101 and 102 replay a video at item 0 or at the
     * position in msg.obj, after marking the first fully visible item as current.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Message 100 is only sent right after the comment popup has been created and
                    // shown, so the popup is non-null here.
                    popWindowForLiveVideoCommentList.startRefresh();
                    break;
                case 101:
                    try {
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (adapterNoLiveBroadcast != null && position > -1) {
                            adapterNoLiveBroadcast.setCurrentVisibleIndex(position, rv_CollectList.getLayoutManager().findViewByPosition(0).hashCode());
                            adapterNoLiveBroadcast.replayVideoByPosition(0, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (adapterNoLiveBroadcast != null && position > -1) {
                            adapterNoLiveBroadcast.setCurrentVisibleIndex(position, rv_CollectList.getLayoutManager().findViewByPosition((Integer) msg.obj).hashCode());
                            adapterNoLiveBroadcast.replayVideoByPosition((Integer) msg.obj, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Single entry point for list pages. It returns without sending while a request is out, and
     * otherwise sets the flag that the list branches of onResponseOk and onResponseError clear.
     * Collect-page data uses the short-video list with listType; otherwise the member list of
     * getAimUid is used and listType is ignored.
     */
    protected void getVideoListReq(int page, int listType) {
        if (isCurrentLoadind) return;
        isCurrentLoadind = true;
        if (sendCollectVideoList.isFromCollectPage()) {
            Request_videoShortList listData = new Request_videoShortList(page, listType, null);
            listData.list_rows = PageSize;
            SendRequest(listData);
        } else {
            Request_memVideoShortList listData = new Request_memVideoShortList(page, sendCollectVideoList.getAimUid());
            listData.list_rows = PageSize;
            SendRequest(listData);
        }
    }

    /**
     * Sends 1 or 2 depending on from_type. The video and its adapter position ride along as tag
     * and tag1; the comment-list response reads tag1 back to update that item's comment count.
     */
    protected void getVideoCommentListReq(int page, Entity_NoLiveVideoData videoData, int datapos, boolean isshow) {
        Request_videoCommentShortList commentLists = new Request_videoCommentShortList(page, videoData.getId(), videoData.getFrom_type() == 0 ? 1 : 2);
        if (isshow) {
            showAndDismissLoadDialog(true);
        }
        commentLists.tag = videoData;
        commentLists.tag1 = datapos;
        SendRequest(commentLists);
    }

    /**
     * Requires login. The video id is stored as the tag (autoboxed to Long) so the delVideoShort
     * response can find and remove the matching item.
     */
    protected void delVideoReq(long videoid) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_delVideoShort delVideoShort = new Request_delVideoShort(videoid);
        delVideoShort.tag = videoid;
        showAndDismissLoadDialog(true);
        SendRequest(delVideoShort);
    }

    /**
     * The request is built before the login check but only sent when online. tag1 carries the
     * comment type, which the response uses to choose between clearing the input and closing the
     * reply popup.
     */
    protected void commentVideoReq(long videoID, String content, int commentType, String parentID, String replyuid, String vodyTpe, int datapos) {
        Request_addVideoShortComment commentVideoShort = new Request_addVideoShortComment(videoID, content, commentType, parentID, replyuid, vodyTpe);
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        showAndDismissLoadDialog(true);
        commentVideoShort.tag = datapos;
        commentVideoShort.tag1 = commentType;
        SendRequest(commentVideoShort);
    }

    /**
     * Requires login. The popup's report dialog is closed in the addVideoJuBao response.
     */
    protected void jubaoVideoReq(long commentID, String contnet) {
        Request_addVideoJuBao juBaoshort = new Request_addVideoJuBao(commentID, contnet);
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        showAndDismissLoadDialog(true);
        SendRequest(juBaoshort);
    }

    /**
     * fromType is chosen by the caller from the video's from_type. datapos goes in the tag so the
     * response updates the collect flag and count of that item.
     */
    protected void collectNoLiveDetailReq(String videoid, int fromType, int datapos) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_CollectNoLiveDetail collectNoLiveDetail = new Request_CollectNoLiveDetail(videoid, fromType);
        showAndDismissLoadDialog(true, "正在提交...");
        collectNoLiveDetail.tag = datapos;
        SendRequest(collectNoLiveDetail);
    }

    /**
     * Called from the comment popup with a comment or reply id. On success, the DelNoLiveComment
     * response reloads the popup's list.
     */
    protected void delNoLiveDetailReq(long videoid, int datapos) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_DelNoLiveComment collectNoLiveDetail = new Request_DelNoLiveComment(videoid);
        collectNoLiveDetail.tag = datapos;
        showAndDismissLoadDialog(true, "正在删除...");
        SendRequest(collectNoLiveDetail);
    }

    //关注取关
    protected void addAttentionReq(String uid, int datapos) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_attentionMem attentionReq = new Request_attentionMem(uid, 1);
        showAndDismissLoadDialog(true, "正在提交...");
        attentionReq.tag = datapos;
        SendRequest(attentionReq);
    }

    /**
     * Routes each answer by request type id. Item updates rely on the position stored in the
     * request tag when the request was sent.
     */
    @Override
    public void onResponseOk(BaseHttpResponse ResponseData) {
        super.onResponseOk(ResponseData);
        Response_Comm response = new Response_Comm(ResponseData);
        switch (ResponseData.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoShortList:
            case RequestInfo.mRequestType.memVideoShortList:
                MLog.e(TAG, "视频列表=" + ResponseData.getDataByString());
                // Cleared before parsing so a parse error cannot leave list loading blocked.
                isCurrentLoadind = false;
                try {
                    if (response.succeed()) {
                        Entity_NoliveAllData noliveAllData = response.getDataToObj(Entity_NoliveAllData.class);
                        if (noliveAllData != null) {
                            // A non-numeric page_now throws NumberFormatException, which is caught
                            // below.
                            int thisPage = Integer.parseInt(noliveAllData.getPage_now());

                            // A page beyond the bottom edge is appended to the end and becomes the
                            // new downPage.
                            if (downPage < thisPage) {
                                //滑动到底部加载更多数据
                                adapterNoLiveBroadcast.addAll(noliveAllData.getData());
                                downPage = thisPage;
                                gcNoListRefreshViewUtil.completeRefresh();
                                // Example: page_count 4 and page 4 appended makes canLoadMore
                                // false, so no more bottom loads are sent.
                                if (downPage >= noliveAllData.getPage_count()) {
                                    canLoadMore = false;
                                }
                                checkAdapterData();
                                return;
                            }

                            // A page below upPage came from a top refresh. It is inserted before
                            // the current items, and top-refresh stays enabled only while pages
                            // remain below.
                            if (upPage > thisPage) {
                                //下拉刷新
                                adapterNoLiveBroadcast.addAllByFrist(noliveAllData.getData());
                                upPage = thisPage;
                                mxrv_CollectList.setTopLoadMoreStatus(upPage > 1 ? true : false);
                                gcNoListRefreshViewUtil.completeRefresh();
                                checkAdapterData();
                                return;
                            }

                            // Reached when a top refresh at page 1 returns page 1 again. The list
                            // is replaced by the fresh first page and both counters reset to 1.
                            if (upPage == 1 && thisPage == 1) {
                                //刷新进入页面后，第一页重新获取
                                upPage = thisPage;
                                downPage = thisPage;
                                adapterNoLiveBroadcast.clear();
                                adapterNoLiveBroadcast.addAll(noliveAllData.getData());
                                mxrv_CollectList.setTopLoadMoreStatus(upPage > 1 ? true : false);
                                // Example: page_count 1 makes canLoadMore false; page_count 5
                                // makes it true.
                                canLoadMore = (downPage >= noliveAllData.getPage_count()) ? false : true;
                                gcNoListRefreshViewUtil.completeRefresh();
                                checkAdapterData();
                                return;
                            }
                            // A page inside the held range, such as a repeated page, means nothing
                            // new lies below, so bottom loading stops.
                            if (downPage >= thisPage) {
                                //滑动到底部无新数据 不再加载
                                canLoadMore = false;
                                gcNoListRefreshViewUtil.completeRefresh();
                                checkAdapterData();
                                return;
                            }
                        }
                    } else {
                        Toa(response.getErrMsg());
                        gcNoListRefreshViewUtil.completeRefresh();
                    }
                } catch (Exception e) {
                    gcNoListRefreshViewUtil.completeRefresh();
                    e.printStackTrace();
                }
                // Reached on a failed response, a null payload, or a parse error.
                checkAdapterData();
                gcNoListRefreshViewUtil.completeRefresh();
                break;
            // Feeds the comment popup and copies the total onto the video item as both a number
            // and its display text.
            case RequestInfo.mRequestType.videoCommentShortList:
                showAndDismissLoadDialog(false);
                Entity_NoLiveAllCommentList allCommentList = null;
                Entity_NoLiveList commentList = null;
                allCommentList = response.getDataToObj(Entity_NoLiveAllCommentList.class);
                // getDataToObj's result may be null when the comment response has no body.
                commentList = allCommentList != null ? allCommentList.getList() : null;
                MLog.e("mijnn", "评论列表-==" + response.getDataByString());
                if (response.succeed()) {
                    if (commentList != null && popWindowForLiveVideoCommentList != null) {
                        // commentList is null whenever allCommentList is null, so this guard also
                        // covers a missing body.
                        popWindowForLiveVideoCommentList.addCommentList(commentList, allCommentList.getTotal());
                    }
                    if (allCommentList == null) {
                        break;
                    }
                    // requestTag1 is the adapter position set in getVideoCommentListReq.
                    int datapos = (Integer) ResponseData.requestTag1;
                    adapterNoLiveBroadcast.getItem(datapos).setComments_nums(allCommentList.getTotal());
                    try {
                        // The parse is a check only. When the current display text is not numeric
                        // it throws, and the text is not replaced and no refresh happens.
                        int count = Integer.parseInt(adapterNoLiveBroadcast.getItem(datapos).getComments_nums_exp());
                        adapterNoLiveBroadcast.getItem(datapos).setComments_nums_exp(allCommentList.getTotal() + "");
                        adapterNoLiveBroadcast.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            // On success, posts event 316 even when the payload is null. The item's collect flag
            // comes from the result's tag, and the count text is replaced only when the old text
            // parses as a number. The server message is toasted on success and failure alike.
            case RequestInfo.mRequestType.CollectNoLiveDetail:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "收藏视频-==" + response.getDataByString());
                if (response.succeed()) {
                    int datapos = (Integer) ResponseData.requestTag;
                    Entity_CollectResult entity_collectResult = response.getDataToObj(Entity_CollectResult.class);
                    // Event 316 is posted from here but is not one of the codes handled by this
                    // screen's eventBus method.
                    EventBus.getDefault().post(new Event_LSYJ(316));
                    if (entity_collectResult != null) {
                        adapterNoLiveBroadcast.getItem(datapos).setIs_shou(entity_collectResult.getTag());
                        adapterNoLiveBroadcast.getItem(datapos).setShou_nums(entity_collectResult.getShou_nums());
                        try {
                            int num2 = Integer.parseInt(adapterNoLiveBroadcast.getItem(datapos).getShou_nums_exp());
                            adapterNoLiveBroadcast.getItem(datapos).setShou_nums_exp(entity_collectResult.getShou_nums() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapterNoLiveBroadcast.notifyDataSetChanged();
                    }
                }
                Toa(response.getErrMsg());
                break;
            // Closes the comment action popup and reloads the comment list from its first state.
            case RequestInfo.mRequestType.DelNoLiveComment:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "删除评论-==" + response.getDataByString());
                if (response.succeed()) {
                    if (popWindowForLiveVideoCommentList != null) {
                        popWindowForLiveVideoCommentList.dismissHandlePop();
                        popWindowForLiveVideoCommentList.startRefresh();
                    }
                }
                Toa(response.getErrMsg());
                break;
            // Removes the first item whose id equals the stored tag and posts event 702 with that
            // id. The empty state is then rechecked, so deleting the last video shows the no-data
            // view.
            case RequestInfo.mRequestType.delVideoShort:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "删除视频-==" + response.getDataByString());
                if (response.succeed()) {
                    try {
                        long delItem = (Long) ResponseData.requestTag;
                        for (int i = 0; i < adapterNoLiveBroadcast.getItemCount(); i++) {
                            if (delItem == adapterNoLiveBroadcast.getList().get(i).getId()) {
                                adapterNoLiveBroadcast.getList().remove(i);
                                adapterNoLiveBroadcast.notifyDataSetChanged();
                                EventBus.getDefault().post(new Event_LSYJ(702, ResponseData.requestTag));
                                break;
                            }
                        }
                        if (popWindowForDelLiveVideo != null) {
                            popWindowForDelLiveVideo.dismiss();
                        }
                    } catch (Exception e) {
                        MLog.e("zcvvvzz", "Responedata.requestTag=" + ResponseData.requestTag + "  e=" + e.getMessage());
                    }
                }
                checkAdapterData();
                Toa(response.getErrMsg());
                break;
            case RequestInfo.mRequestType.addVideoShortComment:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "评论视频-==" + response.getDataByString());
                if (response.succeed()) {
                    if (popWindowForLiveVideoCommentList != null) {
                        popWindowForLiveVideoCommentList.startRefresh();
                        // Type 10 marks a top-level comment, so the input is cleared. Replies (11
                        // and 12) close the reply popup instead.
                        if (((Integer) ResponseData.requestTag1) != 10) {
                            popWindowForLiveVideoCommentList.dismissAddReplyPop();
                        } else {
                            popWindowForLiveVideoCommentList.clearInput();
                        }
                    }
                }
                Toa(response.getErrMsg());
                break;
            case RequestInfo.mRequestType.addVideoJuBao:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "举报-==" + response.getDataByString());
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    if (popWindowForLiveVideoCommentList != null) {
                        popWindowForLiveVideoCommentList.dismissJuBaoPop();
                    }
                }
                break;
            // Does not change the list directly. It posts event 310 with the uploader uid and the
            // returned tag, and the eventBus handler below applies it through
            // initAttentionStatusList.
            case RequestInfo.mRequestType.attentionMem: {
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "关注=" + ResponseData.getDataByString());
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    int datapos = (Integer) ResponseData.requestTag;
                    int istag = response.getResultsByInt("tag");

                    String uidAim = adapterNoLiveBroadcast.getItem(datapos).getUid();
                    MLog.e("aaaaa", "关注tag=" + istag);
                    EventBus.getDefault().post(new Event_LSYJ(310, uidAim, istag));
                }
                break;
            }
        }
    }

    /**
     * Sets the follow flag on every item from the given uploader, so all of that person's videos
     * change together. An empty or null uid does nothing.
     */
    protected void initAttentionStatusList(String uidAim, int isattion) {
        if (!TextUtils.isEmpty(uidAim)) {
            //关注更新列表状态
            for (int i = 0; i < adapterNoLiveBroadcast.getItemCount(); i++) {
                if (uidAim.equals(adapterNoLiveBroadcast.getItem(i).getUid())) {
                    adapterNoLiveBroadcast.getItem(i).setIs_attention(isattion);

                }
            }
            adapterNoLiveBroadcast.notifyDataSetChanged();
        }
    }


    /**
     * Every failure dismisses the loading dialog and toasts the error. A failed list request must
     * also clear isCurrentLoadind, or no further pages could be requested.
     */
    @Override
    public void onResponseError(BaseHttpResponse Responsedata) {
        super.onResponseError(Responsedata);
        showAndDismissLoadDialog(false);
        MLog.e("mmkji", "onResponseError=" + Responsedata.getErrorMsg());
        Toa(Responsedata.getErrorMsg());
        switch (Responsedata.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoCommentShortList:
                if (popWindowForLiveVideoCommentList != null) {
                    popWindowForLiveVideoCommentList.addCommentListError();
                }
                break;
            case RequestInfo.mRequestType.memVideoShortList:
            case RequestInfo.mRequestType.videoShortList:
                isCurrentLoadind = false;
                checkAdapterData();
                gcNoListRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * Shows the empty-state view when no items remain and releases all players at that point.
     */
    private void checkAdapterData() {
        layout_novalues.setVisibility(adapterNoLiveBroadcast.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (adapterNoLiveBroadcast.getItemCount() == 0) {
            adapterNoLiveBroadcast.realeaseAllVideo();
        }
    }

    /**
     * Dispatches on the tapped child view's id. Any id not listed falls to playControl, which
     * toggles play or pause.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapte, View v, int po) {
        Entity_NoLiveVideoData noLiveVideoData = adapterNoLiveBroadcast.getItem(po);
        switch (v.getId()) {
            case R.id.iv_AttentionUser:
                addAttentionReq(noLiveVideoData.getUid(), po);
                break;
            case R.id.iv_IsOnLive:
                Activity_NoLivePlayer.open(this, adapterNoLiveBroadcast.getItem(po));
                break;
            case R.id.ll_ToNoLiveRoom:
                Activity_NoLivePlayer.open(this, adapterNoLiveBroadcast.getItem(po));
                break;
            case R.id.iv_PlayBtn:
                break;
            case R.id.iv_PublishHeadUrl:
                // When the uploader is the user whose list this screen shows, the screen closes
                // instead of opening another profile page.
                if (sendCollectVideoList.getAimUid().equals(noLiveVideoData.getUid())) {
                    finish();
                    return;
                }
                Activity_MyNewInfoPage.open(this, noLiveVideoData.getUid());
                break;
            case R.id.tv_NoLiveCollectList:
                collectNoLiveDetailReq(noLiveVideoData.getId() + "", noLiveVideoData.getFrom_type() == 0 ? 30 : 31, po);
                break;
            case R.id.iv_NoliveLessionPic:
            case R.id.tv_LSYJVip:
            case R.id.ll_ToLesssionDetail:
                // A type 0 video opens its lesson detail only when lessons_id is positive. Any
                // other type opens the member centre.
                if (noLiveVideoData.getType() == 0) {
                    if (noLiveVideoData.getLessons_id() > 0) {
                        Activity_ClassDetailV3.open(getContext(), noLiveVideoData.getLessons_id() + "");
                    }
                } else {
                    Activity_MemberCentre.Companion.open(getContext());
                }
                break;
            case R.id.iv_NoliveShare:
                // The popup is created once; its poster listener is set on each tap, so the
                // poster is of the video shared.
                if (popWindowForShareLive == null)
                    popWindowForShareLive = new PopWindowForShareNoLive(this);
                popWindowForShareLive.setOnSharePosterListener(new PopWindowForShareNoLive.OnSharePosterListener() {
                    @Override
                    public void onSharePoster() {
                        Activity_ShareLivePoster.open(Activity_MyCommonCollectVideoList.this, noLiveVideoData);
                    }
                });
                popWindowForShareLive.show();
                popWindowForShareLive.setShareInfo(noLiveVideoData.getShare_info());
                break;
            case R.id.iv_DelVideo:
                // The delete listener is set once and reads the id from the popup. setDelId stores
                // the id on each tap, so the request deletes the video last tapped.
                if (popWindowForDelLiveVideo == null) {
                    popWindowForDelLiveVideo = new PopWindowForDelLiveVideo(getContext());
                    popWindowForDelLiveVideo.setOnDelClickListener(new PopWindowForDelLiveVideo.OnDelClickListener() {
                        @Override
                        public void onDelVideoListener(PopWindowForDelLiveVideo pop) {
                            //删除视频
                            delVideoReq(pop.getDelId());
                        }
                    });
                }
                popWindowForDelLiveVideo.show();
                popWindowForDelLiveVideo.setDelId(noLiveVideoData.getId());
                break;
            case R.id.tv_NoLiveCommentList:
                // Listeners are attached only on creation. They read the video and position from
                // the popup itself, so reuse across videos sends requests for the current one.
                if (popWindowForLiveVideoCommentList == null) {
                    popWindowForLiveVideoCommentList = new PopWindowForLiveVideoCommentList(this);
                    popWindowForLiveVideoCommentList.setOnCommentClickListener(new PopWindowForLiveVideoCommentList.OnCommentClickListener() {
                        @Override
                        public void onCommentVideoListener(PopWindowForLiveVideoCommentList pop, int type, String contnet, Entity_NoLiveComment oneComment, Entity_NoLiveComment parentComment, Object tag) {
                            Entity_NoLiveVideoData videoData;
                            // Type 10 sends no parent or reply id. Type 11 sends oneComment's id
                            // as both. Type 12 sends parentComment's id as parent and oneComment's
                            // id as reply target. A call missing a needed comment or video sends
                            // nothing.
                            switch (type) {
                                case 10:
                                    if (pop.getNoLiveVideoData() != null) {
                                        videoData = pop.getNoLiveVideoData();
                                        commentVideoReq(videoData.getId(), contnet, type, null, null, videoData.getFrom_type() == 0 ? "1" : "2", pop.getDataPos());
                                    }
                                    break;
                                case 11:
                                    if (oneComment != null && pop.getNoLiveVideoData() != null) {
                                        videoData = pop.getNoLiveVideoData();
                                        commentVideoReq(videoData.getId(), contnet, type, oneComment.getId() + "", oneComment.getId() + "", videoData.getFrom_type() == 0 ? "1" : "2", pop.getDataPos());
                                    }
                                    break;
                                case 12:
                                    if (oneComment != null && parentComment != null && pop.getNoLiveVideoData() != null) {
                                        videoData = pop.getNoLiveVideoData();
                                        commentVideoReq(videoData.getId(), contnet, type, parentComment.getId() + "", oneComment.getId() + "", videoData.getFrom_type() == 0 ? "1" : "2", pop.getDataPos());
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onDelComment(PopWindowForLiveVideoCommentList pop, Entity_NoLiveComment oneComment) {
                            delNoLiveDetailReq(oneComment.getId(), pop.getDataPos());
                        }

                        @Override
                        public void onDelCommentReply(PopWindowForLiveVideoCommentList pop, Entity_NoLiveComment commentReply) {
                            delNoLiveDetailReq(commentReply.getId(), pop.getDataPos());
                        }

                        @Override
                        public void onJuBaoCommentReply(PopWindowForLiveVideoCommentList pop, String jubaoType, Entity_NoLiveComment noLiveComment) {
                            jubaoVideoReq(noLiveComment.getId(), jubaoType);
                        }
                    });
                    popWindowForLiveVideoCommentList.setOnCommentRefreshListListener(new PopWindowForLiveVideoCommentList.OnCommentRefreshListListener() {
                        @Override
                        public void onRefreshLoad(final PopWindowForLiveVideoCommentList pop, XRefreshView refreshView, GcXRefreshMode gcXRefreshMode, int currentPage, int PageSize) {
                            getVideoCommentListReq(currentPage, pop.getNoLiveVideoData(), pop.getDataPos(), false);
                        }
                    });
                }
                popWindowForLiveVideoCommentList.show();
                // Binds the popup to this position and video, resets its state, and lets message
                // 100 trigger the first comment load after 500 ms.
                popWindowForLiveVideoCommentList.setNoLiveVideoData(po, noLiveVideoData, noLiveVideoData.getComments_nums());
                popWindowForLiveVideoCommentList.initBaseState();
                mHandler.sendEmptyMessageDelayed(100, 500);
                break;
            default:
                playControl(noLiveVideoData, po);
                break;
        }
    }

    //播放控制
    protected void playControl(Entity_NoLiveVideoData nldata, int po) {
        try {
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position > -1) {
                int hasCode = rv_CollectList.getLayoutManager().findViewByPosition(position).hashCode();
                adapterNoLiveBroadcast.playOrPauseVideoByHasCode(hasCode);
                if (AppCache.getPlayService() != null && AppCache.getPlayService().isPlaying()) {
                    AppCache.getPlayService().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Players are released before the base class tears down the activity.
     */
    @Override
    public void onDestroy() {
        if (adapterNoLiveBroadcast != null) {
            adapterNoLiveBroadcast.realeaseAllVideo();
            MLog.e("xzczzzz", "onDestroy---realeaseAllVideo");
        }
        super.onDestroy();
    }

    @Override
    protected void classInit() {
        super.classInit();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAllVideo();
    }

    public void stopAllVideo() {
        if (adapterNoLiveBroadcast != null) {
            adapterNoLiveBroadcast.stopAllVideo();
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycollect_videolist;
    }

    /**
     * Code 310 applies a follow change only when the payload types match. Code 700 stops all
     * videos, and code 55555 logs each player's status.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            switch (event_lsyj.getCode()) {
                case 310: {
                    if (event_lsyj.getObj() instanceof String && event_lsyj.getObj1() instanceof Integer) {
                        String uidAdd = event_lsyj.getObj().toString();
                        int isattion = (Integer) event_lsyj.getObj1();
                        initAttentionStatusList(uidAdd, isattion);
                    }
                }
                break;
                case 700: {
                    stopAllVideo();
                }
                break;
                case 55555:
                    adapterNoLiveBroadcast.printAllVideoPlayerStatus(getClass().getSimpleName());
                    break;
            }
        }
    }

    /**
     * Left empty, so love taps from the adapter cause no request here.
     */
    @Override
    public void onLoveClick(Love2 loveView, boolean islove, int position) {
    }
}
