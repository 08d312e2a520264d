/*
 * Backs a vertically paged short-video feed: a RecyclerView snaps to one video per screen, loads
 * pages from the server on pull-to-refresh and near the end of the list, and starts the player of
 * whichever item the user settles on. isAttentionPage has to be set before initRecyclerVIew runs,
 * because that method reads it. List requests go through getVideoListReq and come back in
 * onResponseOk, which replaces the rows on page "1" and appends otherwise, then advances page and
 * canLoadMore. Item clicks are routed by view id to share, follow, comment, collect, delete and
 * navigation actions; each action sends a request tagged with the row position or video id, so the
 * response handler can update that row. Delayed messages on mFragmentHandler start playback or
 * refresh popups once layout has settled, and a deleted video is removed through the EventBus code
 * 702 handled in eventBUs.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.evlevex.client.request.live.nolive.Request_CollectNoLiveDetail;
import com.evlevex.client.request.live.nolive.Request_DelNoLiveComment;
import com.evlevex.client.request.live.nolive.Request_addVideoJuBao;
import com.evlevex.client.request.live.nolive.Request_addVideoShortComment;
import com.evlevex.client.request.live.nolive.Request_delVideoShort;
import com.evlevex.client.request.live.nolive.Request_videoCommentShortList;
import com.evlevex.client.request.live.nolive.Request_videoShortList;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLivePlayer;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForDelLiveVideo;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForLiveVideoCommentList;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForShareNoLive;
import com.evlevex.client.view.live.Love2;
import com.evlevex.client.view.live.MyPLVideoView;
import com.cyretro.musicdemo.config.AppCache;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The adapter reports item clicks and love clicks back to this instance, and the refresh util
 * reports pull and load events; all three are wired at the end of initRecyclerVIew.
 */
public abstract class Fragment_BaseNoLive extends BaseFragment implements OnRItemClick, OnRefreshViewLintener, Adapter_NoLiveBroadcast.OnLoveClickListener {


    /**
     * Chooses from_type 1 rather than 0 for list requests. After a successful follow, it also
     * makes the whole list reload instead of posting event 310.
     */
    boolean isAttentionPage;
    RecyclerView rv_LiveList;
    Adapter_NoLiveBroadcast adapterNoLiveBroadcast;
    GcNoListRefreshViewUtil gcXRefreshViewUtil;
    LinearLayoutManager layoutManager;
    MyPLVideoView myPLVideoView;
    PopWindowForLiveVideoCommentList popWindowForLiveVideoCommentList;
    PopWindowForShareNoLive popWindowForShareLive;
    PopWindowForDelLiveVideo popWindowForDelLiveVideo;
    /**
     * Stays false until a list response arrives, then takes the value of hasOtherPage, so the
     * scroll listener never requests more before the first page has loaded.
     */
    boolean canLoadMore=false;
    /**
     * Set by getVideoListReq and cleared by both the success and the error handler for
     * videoShortList, so settling near the end while a request is in flight does not send a second
     * one.
     */
    boolean isCurrentLoadind=false;
    /**
     * Next page number to request. A top refresh resets it to 1, and each successful load sets it
     * to page_now + 1; for example, a response with page_now "2" leaves 3 here.
     */
    int page=1;
    /**
     * Set from outside through setThisPageIsOnTop. It gates autoplay of the first item after a
     * first-page load, and the scroll-and-play step after a deletion.
     */
    boolean thisPageIsOnTop;


    protected void initRecyclerVIew(RecyclerView rv_LiveList, MyXRefreshView gcXRefreshView) {


        this.rv_LiveList=rv_LiveList;
        // Keeps three off-screen item views bound, so the videos just above and below the current
        // one are not rebound on every swipe.
        this.rv_LiveList.setItemViewCacheSize(3);
        // Snapping leaves exactly one item fully visible after a fling, which is why
        // findFirstCompletelyVisibleItemPosition is used throughout as "the current video".
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this.rv_LiveList);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        this.rv_LiveList.setLayoutManager(layoutManager);


        // Starts empty; rows arrive only through onResponseOk.
        adapterNoLiveBroadcast = new Adapter_NoLiveBroadcast(getContext(), new ArrayList<>());

        adapterNoLiveBroadcast.setFromRecomend(!isAttentionPage);
        this.rv_LiveList.setAdapter(adapterNoLiveBroadcast);

        // Top-refresh mode on the outer refresh view; its callback is onRefreshLoad in this class.
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(gcXRefreshView, GcXRefreshMode.TopRefresh, getContext());

        //监听滑动
        this.rv_LiveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollVertically = rv_LiveList.canScrollVertically(1);
                canScrollVertically = rv_LiveList.canScrollVertically(-1);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                //停止滑动时，接近列表末尾则加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The value read here is not used by the condition below, which depends only
                    // on the item count and the current position.
                    boolean  canScrollVertically = rv_LiveList.canScrollVertically(1);
                    int currentItem = getCurrentItem();

                    // Load-more threshold: with 10 items and the current item at 7, 10 - 7 = 3, so
                    // the next page is requested while three items remain.
                    if((adapterNoLiveBroadcast.getItemCount()-currentItem)<=3){
                        if(!isCurrentLoadind&&canLoadMore){
                            // The list type is 1 on the attention page and 0 otherwise, the same
                            // mapping that onRefreshLoad uses.
                            getVideoListReq(page,isAttentionPage==true?1:0);
                        }
                    }

                }


                // The second idle block starts playback of the snapped item. The item view's
                // hashCode is the key the adapter uses to tie a view to its player, so it is
                // recorded with setCurrentVisibleIndex before playVideoByHashcode is called.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动=空闲状态
                    // findViewByPosition can return null for a position that is not laid out; the
                    // catch keeps a null view from breaking the scroll callback.
                    try {
                        int currentItem = getCurrentItem();
                        // The position is -1 when no item is fully visible, and then nothing is
                        // started.
                        if(currentItem>-1){


                            View viewByPosition = rv_LiveList.getLayoutManager().findViewByPosition(currentItem);
                            int hashCode = viewByPosition.hashCode();
                            adapterNoLiveBroadcast.setCurrentVisibleIndex(currentItem,hashCode);

                            adapterNoLiveBroadcast.playVideoByHashcode(hashCode,adapterNoLiveBroadcast.getItem(currentItem).getFrom_type(),getClass().getSimpleName()+"_scrollListener", true);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        adapterNoLiveBroadcast.setRClick(this);
        adapterNoLiveBroadcast.setOnLoveClickListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
    }


    /**
     * Returns the index of the first fully visible item, or -1 when none is fully visible. Because
     * of the snap helper, this is the video on screen once scrolling stops.
     */
    protected int getCurrentItem() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_LiveList.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position;
    }












    //接口-----------------------------------------------------------------------------------------------------------------------

    protected void getVideoListReq(int pageNum,int from_type){
        // The flag is raised before sending and is lowered only when the response or error for
        // this request type arrives.
        isCurrentLoadind=true;
        SendRequest(new Request_videoShortList(pageNum,from_type,null));
    }

    /**
     * Maps from_type 0 to 1 and any other value to 2. tag carries the video and tag1 the adapter
     * position, which onResponseOk reads back to update that row's comment count. The boolean only
     * decides whether the loading dialog is shown; the popup's own paging passes false.
     */
    protected void getVideoCommentListReq(int pageNum,Entity_NoLiveVideoData mTag,int dataPos,boolean tag){
        Request_videoCommentShortList req=new Request_videoCommentShortList(pageNum,mTag.getId(),mTag.getFrom_type()==0?1:2);
        if(tag)showAndDismissLoadDialog(true);
        req.tag=mTag;
        req.tag1=dataPos;
        SendRequest(req);
    }

    /**
     * Offline users are sent to login and nothing is sent. The video id rides along as the request
     * tag, so the success handler can post it in event 702.
     */
    protected void delVideoReq(long vid){
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getFragmentActivity());
            return;
        }

        Request_delVideoShort req=new Request_delVideoShort(vid);
        showAndDismissLoadDialog(true);
        req.tag=vid;
        SendRequest(req);

    }


    /**
     * commentType is 10 for a top-level comment, 11 for a reply to a comment and 12 for a reply to
     * a reply, as chosen by the popup listener below. The row position goes in tag, and
     * commentType goes in tag1, which the response uses to decide which popup state to reset.
     */
    protected void commentVideoReq(long vid, String content, int commentType,
                                   String commentId, String replyId, String fromType,int dataPos){
        Request_addVideoShortComment req=new Request_addVideoShortComment(vid,content,commentType,commentId,replyId,fromType);
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getFragmentActivity());
            return;
        }
        showAndDismissLoadDialog(true);
        req.tag=dataPos;
        req.tag1=commentType;
        SendRequest(req);

    }




    /**
     * type is chosen by the caller: 30 for from_type 0, otherwise 31. The position tag lets the
     * response update that row's collect state and count.
     */
    protected void collectNoLiveDetailReq(String id,int type,int position){
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getFragmentActivity());
            return;
        }

        Request_CollectNoLiveDetail req=new Request_CollectNoLiveDetail(id,type);
        showAndDismissLoadDialog(true,"\u6b63\u5728\u63d0\u4ea4...");
        req.tag=position;
        SendRequest(req);

    }

    //删除视频的评论
    protected void delNoLiveDetailReq(long id){
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getFragmentActivity());
            return;
        }

        // No tag is attached, because a successful delete reloads the whole comment popup instead
        // of editing a single row.
        Request_DelNoLiveComment req=new Request_DelNoLiveComment(id);
        showAndDismissLoadDialog(true,"\u6b63\u5728\u5220\u9664...");
        SendRequest(req);

    }

    /**
     * The second constructor argument is always 1 here. The position tag lets the success handler
     * find the uploader's uid in the adapter.
     */
    protected void addAttentionReq(String uId,int position){
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getFragmentActivity());
            return;
        }

        Request_attentionMem req=new Request_attentionMem(uId,1);
        showAndDismissLoadDialog(true,"\u6b63\u5728\u63d0\u4ea4...");
        req.tag=position;
        SendRequest(req);

    }

    /**
     * Called from the comment popup with a comment's id as the first argument; on success the
     * report popup is dismissed.
     */
    protected void jubaoVideoReq(long vid,String content){
        Request_addVideoJuBao req=new Request_addVideoJuBao(vid,content);
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getContext());
            return;
        }
        showAndDismissLoadDialog(true);
        SendRequest(req);

    }



    /**
     * Event 1005 hands over the player view, which is stored in myPLVideoView. Every id, including
     * 1005, is still passed on to the base class.
     */
    @Override
    public Object onEvent(int id, Object data) {
        if(id==1005){
            myPLVideoView= (MyPLVideoView) data;
        }

        return super.onEvent(id, data);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);

        // The response is wrapped once; each branch below checks succeed() on it separately.
        Response_Comm rc=new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoShortList://视频列表
                MLog.e("mmkji","\u89c6\u9891\u5217\u8868="+baseHttpResponse.getDataByString());
                try {
                    if(rc.succeed()){
                        Entity_NoliveAllData nolivedata=rc.getDataToObj(Entity_NoliveAllData.class);
                        if(nolivedata!=null) {
                            // page_now is compared as text. Page "1" replaces the list, and any
                            // other page appends to it.
                            boolean isFirstPage= "1".equals(nolivedata.getPage_now());
                            if(isFirstPage){
                                // Players are paused before the rows are cleared, so videos bound
                                // to the old rows stop before their data is dropped.
                                adapterNoLiveBroadcast.pauseAllVideo(false);
                                adapterNoLiveBroadcast.clear();

                            }
                            adapterNoLiveBroadcast.addAll(nolivedata.getData());


                            // Autoplay happens only on a first page while this page is on top. The
                            // 500 ms delay on message 101 lets the RecyclerView lay out the new
                            // rows before their views are looked up.
                            if(isFirstPage&&isThisPageIsOnTop()){
                                if(adapterNoLiveBroadcast.getItemCount()>0){
                                    mFragmentHandler.sendEmptyMessageDelayed(101,500);
                                }


                            }
                            // A non-numeric page_now throws here; the catch below then leaves page
                            // and canLoadMore unchanged.
                            page = Integer.parseInt(nolivedata.getPage_now()) + 1;
                            canLoadMore=nolivedata.hasOtherPage();

                            // For appended pages, message 111 later re-checks all players against
                            // the hashCode of the fully visible item view.
                            if(!isFirstPage){
                                mFragmentHandler.sendEmptyMessageDelayed(111,500);
                            }


                        }
                    }else{
                        Toa(rc.getErrMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }


                 // Runs after the try block whether or not parsing succeeded, so the subclass
                 // hook, the loading flag and the refresh spinner are always reset.
                 initVideoListSucess();
                isCurrentLoadind=false;
                gcXRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.videoCommentShortList://视频评论列表
                 showAndDismissLoadDialog(false);

                Entity_NoLiveAllCommentList allcommentdata=rc.getDataToObj(Entity_NoLiveAllCommentList.class);
                // allcommentdata is read before rc.succeed() is checked, so a response with no
                // body gives a null comment list here.
                Entity_NoLiveList commentdata=allcommentdata!=null?allcommentdata.getList():null;
                if(rc.succeed()){
                    if(commentdata!=null){
                        if(popWindowForLiveVideoCommentList!=null){
                            popWindowForLiveVideoCommentList.addCommentList(commentdata,allcommentdata.getTotal());
                        }
                    }
                    if(allcommentdata==null){
                        break;
                    }
                    // tag1 is the adapter position set in getVideoCommentListReq; the stored
                    // comment count of that row takes the server total.
                    int pos= (Integer)baseHttpResponse.requestTag1;
                    adapterNoLiveBroadcast.getItem(pos).setComments_nums(allcommentdata.getTotal());
                    try {
                        // The display text is replaced only if it parses as an integer.
                        // Non-numeric text makes parseInt throw, so the text is kept and the
                        // visible TextView is left alone.
                        Integer.parseInt(adapterNoLiveBroadcast.getItem(pos).getComments_nums_exp());
                        adapterNoLiveBroadcast.getItem(pos).setComments_nums_exp(""+allcommentdata.getTotal());
                        // The total is written straight into the fully visible item's comment
                        // TextView, without notifying the adapter.
                        int currentItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if(currentItem>-1){
                          View itemView=  layoutManager.findViewByPosition(currentItem);
                          TextView  tv_NoLiveCommentList=(TextView)itemView.findViewById(R.id.tv_NoLiveCommentList);
                          tv_NoLiveCommentList.setText(""+allcommentdata.getTotal());
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                    }



                }else{
                    Toa(rc.getErrMsg());
                }



                break;
            case RequestInfo.mRequestType.addVideoShortComment:
                 showAndDismissLoadDialog(false);
                MLog.e("mijnn", "\u8bc4\u8bba\u89c6\u9891-==" + rc.getDataByString());

                // On success the comment popup reloads. A top-level comment (type 10) only clears
                // the input, while replies close the reply popup; the server message is shown in
                // every case.
                if(rc.succeed()){

                   if(popWindowForLiveVideoCommentList!=null){
                       popWindowForLiveVideoCommentList.startRefresh();
                       int commentType= (Integer) baseHttpResponse.requestTag1;
                       if(commentType!=10){
                           popWindowForLiveVideoCommentList.dismissAddReplyPop();
                       }else{
                           popWindowForLiveVideoCommentList.clearInput();
                       }

                   }
                }

                Toa(rc.getErrMsg());





                break;
            case RequestInfo.mRequestType.delVideoShort:
                 showAndDismissLoadDialog(false);
                MLog.e("mijnn", "\u5220\u9664\u89c6\u9891-==" + rc.getDataByString());

                // The deleted id from the request tag is broadcast as event 702. eventBUs removes
                // the row, so removal happens there rather than here.
                if(rc.succeed()){


                   if(popWindowForDelLiveVideo!=null)popWindowForDelLiveVideo.dismiss();

                    EventBus.getDefault().post(new Event_LSYJ(702, baseHttpResponse.requestTag));
                }

                Toa(rc.getErrMsg());


                break;
            case RequestInfo.mRequestType.addVideoJuBao:
                 showAndDismissLoadDialog(false);
                MLog.e("mijnn", "\u4e3e\u62a5-==" + rc.getDataByString());

                Toa(rc.getErrMsg());
                // The message is shown first; the report popup closes only on success.
                if(rc.succeed()){
                  if(popWindowForLiveVideoCommentList!=null) popWindowForLiveVideoCommentList.dismissJuBaoPop();
                }


                break;
            case RequestInfo.mRequestType.DelNoLiveComment:
                 showAndDismissLoadDialog(false);
                MLog.e("mijnn", "\u5220\u9664\u8bc4\u8bba-==" + rc.getDataByString());



                // A successful comment delete closes the action popup and reloads the comment list
                // from the start.
                if(rc.succeed()){
                    if(popWindowForLiveVideoCommentList!=null){
                        popWindowForLiveVideoCommentList.dismissHandlePop();
                        popWindowForLiveVideoCommentList.startRefresh();
                    }

                }

                Toa(rc.getErrMsg());

                break;
            case RequestInfo.mRequestType.attentionMem:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "\u5173\u6ce8=" + rc.getDataByString());

                Toa(rc.getErrMsg());
                // On the attention page the whole list reloads. Elsewhere, event 310 carries the
                // uploader's uid and the "tag" value from the results.
                if(rc.succeed()){
                    if(isAttentionPage){
                        gcXRefreshViewUtil.startRefresh();
                    }else{
                        int adapterPosition= (Integer) baseHttpResponse.requestTag;
                        int tag= rc.getResultsByInt("tag");
                        String uid=adapterNoLiveBroadcast.getItem(adapterPosition).getUid();
                        MLog.e("aaaaa","\u5173\u6ce8tag="+tag);
                        EventBus.getDefault().post(new Event_LSYJ(310,uid,tag));
                    }

                }
                break;
            case RequestInfo.mRequestType.CollectNoLiveDetail:
                showAndDismissLoadDialog(false);
                MLog.e("mijnn", "\u6536\u85cf\u89c6\u9891-==" + rc.getDataByString());


                if(rc.succeed()){
                    // The position comes from the request tag set in collectNoLiveDetailReq.
                    int adapterPosition= (Integer) baseHttpResponse.requestTag;
                    Entity_CollectResult collectResult=rc.getDataToObj(Entity_CollectResult.class);
                    // Event 316 is posted on any success, even when the result body is null.
                    EventBus.getDefault().post(new Event_LSYJ(316));
                    if(collectResult!=null){
                        adapterNoLiveBroadcast.getItem(adapterPosition).setIs_shou(collectResult.getTag());
                        adapterNoLiveBroadcast.getItem(adapterPosition).setShou_nums(collectResult.getShou_nums());

                        try {
                            // Same rule as for comments: the display count is overwritten only
                            // when it is plain numeric text.
                            Integer.parseInt(adapterNoLiveBroadcast.getItem(adapterPosition).getShou_nums_exp());
                            adapterNoLiveBroadcast.getItem(adapterPosition).setShou_nums_exp(""+collectResult.getShou_nums());
                        }catch (Exception e){
                            e.printStackTrace();

                        }

                        // The whole adapter is refreshed, so the changed row redraws its collect
                        // state.
                        adapterNoLiveBroadcast.notifyDataSetChanged();
                    }
                }

                Toa(rc.getErrMsg());


                break;
            default:
                break;
        }
    }

    /**
     * Empty hook for subclasses, called after every list response, whether it succeeded or failed.
     */
    protected void initVideoListSucess() {

    }

    /**
     * Sets the follow state on every row by the same uploader, since one uid can appear in many
     * rows. An empty uid changes nothing.
     */
    protected void initAttentionStatusList(String uId,int tag){
        if(!TextUtils.isEmpty(uId)){
            for (int i=0;i<adapterNoLiveBroadcast.getItemCount();i++){
                String uid=adapterNoLiveBroadcast.getItem(i).getUid();
                if(uId.equals(uid)){
                    adapterNoLiveBroadcast.getItem(i).setIs_attention(tag);
                }
            }
            adapterNoLiveBroadcast.notifyDataSetChanged();
        }

    }


    /**
     * For every failed request the dialog is closed and the error is shown; only the list and
     * comment-list requests need further cleanup.
     */
    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        MLog.e("mmkji","onResponseError="+baseHttpResponse.getErrorMsg());
        Toa(baseHttpResponse.getErrorMsg());
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoShortList://视频列表
                // Same reset as on success, so the next scroll or pull can request again.
                isCurrentLoadind=false;
                initVideoListSucess();
                gcXRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.videoCommentShortList://视频评论列表
                // Lets the comment popup leave its loading state after a failed page.
                if(popWindowForLiveVideoCommentList!=null)popWindowForLiveVideoCommentList.addCommentListError();
                break;

            default:
                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // Read before the switch; the share listener below captures this row's data.
        Entity_NoLiveVideoData videoDatac = adapterNoLiveBroadcast.getItem(position);
        switch (v.getId()) {
            // Handled explicitly so the play button does not fall into the default play/pause
            // toggle.
            case R.id.iv_PlayBtn:
                break;

            case R.id.iv_NoliveShare://分享
                // Popups are built once and reused. The poster listener is set on each click, so
                // the poster is of the video shared.
                if (popWindowForShareLive == null)
                    popWindowForShareLive = new PopWindowForShareNoLive(getFragmentActivity());
                popWindowForShareLive.setOnSharePosterListener(new PopWindowForShareNoLive.OnSharePosterListener() {
                    @Override
                    public void onSharePoster() {
                        Activity_ShareLivePoster.open(getFragmentActivity(), videoDatac);
                    }
                });
                popWindowForShareLive.show();
                // The share data is set after the popup is shown, on every click.
                popWindowForShareLive.setShareInfo(videoDatac.getShare_info());
                break;

            case R.id.iv_AttentionUser://关注
                addAttentionReq(videoDatac.getUid(),position);
                break;
            // Built once and reused for every row. Its listeners read the video and position from
            // the popup (getNoLiveVideoData, getDataPos) instead of capturing videoDatac, so they
            // follow whichever row last opened it.
            case R.id.tv_NoLiveCommentList://评论
                if (popWindowForLiveVideoCommentList == null) {
                    popWindowForLiveVideoCommentList = new PopWindowForLiveVideoCommentList(getFragmentActivity());
                    popWindowForLiveVideoCommentList.setOnCommentClickListener(new PopWindowForLiveVideoCommentList.OnCommentClickListener() {
                        @Override
                        public void onCommentVideoListener(PopWindowForLiveVideoCommentList pop, int commentType, String content,
                                                           Entity_NoLiveComment parent, Entity_NoLiveComment firstParent, Object tag) {

                            // Type 10 sends no ids. Type 11 uses the parent comment's id as both
                            // commentId and replyId. Type 12 uses the top-level comment as
                            // commentId and the replied comment as replyId. from_type 0 maps to
                            // "1", and anything else maps to "2".
                            switch (commentType){
                                case 10:
                                    if(pop.getNoLiveVideoData()!=null){
                                        Entity_NoLiveVideoData mTag=pop.getNoLiveVideoData();
                                        commentVideoReq(mTag.getId(),content,commentType,null,null,mTag.getFrom_type()==0?"1":"2",pop.getDataPos());
                                    }

                                    break;
                                case 11:
                                    if(parent!=null&& pop.getNoLiveVideoData()!=null){

                                        Entity_NoLiveVideoData mTag=pop.getNoLiveVideoData();
                                        commentVideoReq(mTag.getId(),content,commentType,
                                                parent.getId()+"",
                                                parent.getId()+"",
                                                mTag.getFrom_type()==0?"1":"2",pop.getDataPos());
                                    }

                                    break;
                                case 12://回复子评论“回复@张三 评论”=replyId和commentId不同
                                    if(parent!=null&& firstParent!=null&& pop.getNoLiveVideoData()!=null){

                                        Entity_NoLiveVideoData mTag=pop.getNoLiveVideoData();
                                        commentVideoReq(mTag.getId(),content,commentType,
                                                firstParent.getId()+"",
                                                parent.getId()+"",
                                                mTag.getFrom_type()==0?"1":"2",pop.getDataPos());
                                    }

                                    break;
                                default:

                                    break;
                            }

                        }

                        @Override
                        public void onJuBaoCommentReply(PopWindowForLiveVideoCommentList pop, String content, Entity_NoLiveComment o) {
                            // The report request is given the comment's id.
                            jubaoVideoReq(o.getId(),content);

                        }

                        @Override
                        public void onDelComment(PopWindowForLiveVideoCommentList pop, Entity_NoLiveComment o) {
                            delNoLiveDetailReq(o.getId());
                        }

                        @Override
                        public void onDelCommentReply(PopWindowForLiveVideoCommentList pop, Entity_NoLiveComment o) {

                            // Deleting a reply uses the same request as deleting a comment.
                            delNoLiveDetailReq(o.getId());
                        }


                    });
                    popWindowForLiveVideoCommentList.setOnCommentRefreshListListener(new PopWindowForLiveVideoCommentList.OnCommentRefreshListListener() {
                        @Override
                        public void onRefreshLoad(PopWindowForLiveVideoCommentList pop, XRefreshView xRefreshView, GcXRefreshMode mode, int page, int pageNum) {

                            // Popup paging asks for comments without the loading dialog.
                            getVideoCommentListReq(page,pop.getNoLiveVideoData(),pop.getDataPos(),false);
                        }
                    });
                }
                popWindowForLiveVideoCommentList.show();

                // The row's data and position are set after show(), then the popup state is reset.
                // Message 100 starts the popup's refresh 500 ms later.
                popWindowForLiveVideoCommentList.setNoLiveVideoData(position,videoDatac,videoDatac.getComments_nums());
                popWindowForLiveVideoCommentList.initBaseState();
                mFragmentHandler.sendEmptyMessageDelayed(100, 500);
                break;
            case R.id.tv_NoLiveCollectList://收藏


                // The collect type follows from_type: 30 for 0, otherwise 31.
                collectNoLiveDetailReq(videoDatac.getId()+"",videoDatac.getFrom_type()==0?30:31,position);
                break;


            case R.id.ll_ToNoLiveRoom:
                Activity_NoLivePlayer.open(getFragmentActivity(), adapterNoLiveBroadcast.getItem(position));
                break;

            case R.id.iv_IsOnLive:
                Activity_NoLivePlayer.open(getFragmentActivity(), adapterNoLiveBroadcast.getItem(position));
                break;
            // Built once; the listener reads getDelId at confirm time, so the confirm deletes the
            // id set by the most recent click.
            case R.id.iv_DelVideo:
                if (popWindowForDelLiveVideo == null) {
                    popWindowForDelLiveVideo = new PopWindowForDelLiveVideo(getContext());
                    popWindowForDelLiveVideo.setOnDelClickListener(new PopWindowForDelLiveVideo.OnDelClickListener() {
                        @Override
                        public void onDelVideoListener(PopWindowForDelLiveVideo popWindowForDelLiveVideo) {
                           delVideoReq(popWindowForDelLiveVideo.getDelId());
                        }
                    });

                }
                popWindowForDelLiveVideo.show();
                // The id is assigned after show(), on every click.
                popWindowForDelLiveVideo.setDelId(videoDatac.getId());
                break;
            case R.id.iv_NoliveLessionPic:
            case R.id.tv_LSYJVip:
            case R.id.ll_ToLesssionDetail:
                // Videos of type 0 open the linked lesson only when a lesson id above 0 exists;
                // any other type opens the member centre.
                if(videoDatac.getType()==0){
                    if(videoDatac.getLessons_id()>0){
                        Activity_ClassDetailV3.open(getContext(),videoDatac.getLessons_id()+"");
                    }

                }else{

                    Activity_MemberCentre.Companion.open(getContext());
                }

                break;

            case R.id.iv_PublishHeadUrl://主播头像
                Activity_MyNewInfoPage.open(getFragmentActivity(),videoDatac.getUid());

                break;
            // Any other view in the item toggles play/pause of the first visible video. If
            // AppCache's play service is playing, it is paused as well, so two sources do not play
            // at once.
            default:
                try{
                    int currentItem = layoutManager.findFirstVisibleItemPosition();
                    if(currentItem>-1){
                        View viewByPosition = rv_LiveList.getLayoutManager().findViewByPosition(currentItem);
                        int hashCode = viewByPosition.hashCode();
                        adapterNoLiveBroadcast.playOrPauseVideoByHasCode(hashCode);
                        if(AppCache.getPlayService()!=null){
                            if(AppCache.getPlayService().isPlaying()){
                                AppCache.getPlayService().pause();

                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }

                break;
        }
    }

    /**
     * Code 55555 logs player states. Code 702 removes the deleted video, and only the first row
     * with that id is removed.
     */
    @Subscribe
    public void eventBUs(Event_LSYJ o) {
        if(o.getCode()==55555){
            printAllStatus();
        }else  if(o.getCode()==702){
            // The object is the Long id that delVideoReq stored as the tag.
            long id=(long)o.getObj();
            if(adapterNoLiveBroadcast!=null&&adapterNoLiveBroadcast.getItemCount()>0){
                for (int i=0;i<adapterNoLiveBroadcast.getItemCount();i++){

                    Entity_NoLiveVideoData item=adapterNoLiveBroadcast.getItem(i);
                    if(item.getId()==id){

                        int currentItem=layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Computed before removal, because positions shift once the row is gone.
                        boolean wasCurrent=i==currentItem?true:false;
                        adapterNoLiveBroadcast.getList().remove(i);
                        adapterNoLiveBroadcast.notifyItemRemoved(i);
                        if(wasCurrent){


                            // The host activity's class name is compared with that of the top
                            // activity, so scrolling and replay happen only when the host is in
                            // front and this page is on top.
                            boolean hostOnTop=ActivityManageUtil.getInstance().getTopActivity().getClass().getSimpleName().equals(getFragmentActivity().getClass().getSimpleName());
                            if(hostOnTop&&thisPageIsOnTop){
                                // Deleting row 4 moves to row 3. Deleting row 0 stays at 0, which
                                // now holds the next video.
                                int seePos=i>0?i-1:0;//防止删除到第一个
                                layoutManager.scrollToPosition(seePos);
                                // Message 102 waits 300 ms with the target position, so the scroll
                                // has laid out the view before playback looks it up.
                                mFragmentHandler.sendMessageDelayed(mFragmentHandler.obtainMessage(102,seePos),300);
                            }


                        }


                        break;
                    }
                }

            }










        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * A checked love click does nothing. An unchecked one toggles play/pause at pos and pauses
     * AppCache's play service if it is playing.
     */
    @Override
    public void onLoveClick(Love2 loveView, boolean checked, int pos) {
        if(checked)return;
        if(pos>-1){
            try{
                // Throws on a row that is not laid out; the catch swallows it.
                View viewByPosition = rv_LiveList.getLayoutManager().findViewByPosition(pos);
                int hashCode = viewByPosition.hashCode();
                adapterNoLiveBroadcast.playOrPauseVideoByHasCode(hashCode);
                if(AppCache.getPlayService()!=null){
                    if(AppCache.getPlayService().isPlaying()){
                        AppCache.getPlayService().pause();

                    }
                }
            }catch (Exception e){
                e.printStackTrace();

            }

        }
    }
    /**
     * Logs every player's state, tagged with the concrete class name.
     */
    public void printAllStatus(){
        adapterNoLiveBroadcast.printAllVideoPlayerStatus(getClass().getSimpleName());
    }

    /**
     * Delayed UI steps: 100 refreshes the comment popup, 101 starts the first item after a
     * first-page load, 111 re-checks players after an append, and 102 plays a given position after
     * a deletion.
     */
    Handler mFragmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 100:
                    popWindowForLiveVideoCommentList.startRefresh();
                    break;
                case 101:
                    try {
                        if(adapterNoLiveBroadcast!=null){
                            // Marks the first visible index with the hashCode of the view at
                            // position 0, then replays row 0.
                            adapterNoLiveBroadcast.setCurrentVisibleIndex(layoutManager.findFirstVisibleItemPosition(),rv_LiveList.getLayoutManager().findViewByPosition(0).hashCode());
                            adapterNoLiveBroadcast.replayVideoByPosition(0, true);

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case 111:
                    try {
                        if(adapterNoLiveBroadcast!=null){
                            // Passes the fully visible view's hashCode, which becomes the
                            // reference all players are checked against.
                            adapterNoLiveBroadcast.checkAllPlayerByCurrentHashCode(layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition()).hashCode());

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                //播放指定位置的视频
                case 102:
                    // msg.obj is the boxed position sent from eventBUs. If the view is not laid
                    // out yet, nothing plays.
                    int firstSeeVideoPos= (int) msg.obj;//视频列表用户侧滑首次看到的那个视频的position
                    if (adapterNoLiveBroadcast != null && adapterNoLiveBroadcast.getItemCount() > 0&&firstSeeVideoPos>-1) {

                        try {
                            View viewByPosition = layoutManager.findViewByPosition(firstSeeVideoPos);
                            if(viewByPosition==null){
                                return;
                            }

                            int hashCode = viewByPosition.hashCode();
                            adapterNoLiveBroadcast.setCurrentVisibleIndex(firstSeeVideoPos, hashCode);
                            adapterNoLiveBroadcast.playVideoByHashcode(hashCode, adapterNoLiveBroadcast.getItem(firstSeeVideoPos).getFrom_type(),getClass().getSimpleName()+"_scrollListener", true);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        // Players are released before the base fragment is destroyed.
        if(adapterNoLiveBroadcast!=null)adapterNoLiveBroadcast.realeaseAllVideo();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * No-op if the adapter has not been created yet.
     */
    public void stopAllVideo(){
        if(adapterNoLiveBroadcast!=null) adapterNoLiveBroadcast.stopAllVideo();
    }

    public void restartVideoPlay(int firstSeeVideoHashcode,boolean has){
        if (adapterNoLiveBroadcast != null && adapterNoLiveBroadcast.getItemCount() > 0) {


            // Re-maps players against the fully visible view and its position, then replays that
            // position, passing has on to the adapter.
            adapterNoLiveBroadcast.checkAllMapVideoByHashcode(layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition()).hashCode(),layoutManager.findFirstCompletelyVisibleItemPosition());
            adapterNoLiveBroadcast.replayVideoByPosition(layoutManager.findFirstCompletelyVisibleItemPosition(), has);

        }
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int ref_pageIndex, int ref_pageSize) {
        // A top refresh restarts at page 1, so the response is treated as a first page and
        // replaces the list; other modes request the stored next page.
        if (mode == GcXRefreshMode.TopRefresh) {
            page = 1;
        }

        getVideoListReq(page,isAttentionPage==true?1:0);

    }

    /**
     * Read after a first-page load to decide whether to autoplay.
     */
    public boolean isThisPageIsOnTop() {
        return thisPageIsOnTop;
    }

    public void setThisPageIsOnTop(boolean thisPageIsOnTop) {
        this.thisPageIsOnTop = thisPageIsOnTop;
    }

}
