/*
 * Shows a recorded, non-live broadcast by fetching its detail from the server and hosting chat,
 * info and player fragments. Each open overload finishes any running instance and passes either a
 * full data object or just an id. DataInit resolves the id, onBind sends the detail request, and
 * onResponseOk either builds the fragments or follows broad_id to fetch another detail. Later
 * detail responses, including refreshes triggered by certain event-bus statuses, are pushed into
 * the existing fragments by tag instead of rebuilding them. While fragments exist, back presses go
 * to the UI fragment.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.request.live.nolive.Request_videoShortDetail;
import com.evlevex.client.ui.fragment.live.no_live_broadcast.home.Fragment_NoLiveChat;
import com.evlevex.client.ui.fragment.live.no_live_broadcast.home.Fragment_NoLiveInfo;
import com.evlevex.client.ui.fragment.live.no_live_broadcast.home.Fragment_PlayNoLive;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import org.greenrobot.eventbus.Subscribe;

public class Activity_NoLivePlayer extends BaseFragmentActivity {

    @ViewInject(value = R.id.bgView)
    public View bgView;

    /**
     * This is the id whose detail is requested. Each follow-up through broad_id overwrites it, so
     * a later refresh asks for the last id followed.
     */
    long liveId;
    /**
     * Only passed through to the chat fragment when it is created.
     */
    boolean fromWx;
    protected Entity_NoLiveVideoData noLiveVideoData ;
    protected Fragment_NoLiveInfo fragmentLiveInfo;
    protected Fragment_PlayNoLive fragmentPlayLive;
    protected Fragment_NoLiveChat fragment_chat;

    /**
     * Created on the thread that builds the activity. Every message it receives, whatever its what
     * value, triggers another detail request.
     */
    Handler myReqHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getBoardDetail();
        }
    };

    /**
     * Each overload closes an already open player first, so a new open replaces the existing
     * screen instead of stacking a second one. This overload hands over the data object, but
     * DataInit only takes the id from it and the detail is fetched again.
     */
    public  static void open(Activity activity , Entity_NoLiveVideoData entity_neLiveVideoData) {
        if (activity != null) {
            if (ActivityManageUtil.getInstance().isHasActivity(Activity_NoLivePlayer.class)){
                ActivityManageUtil.getInstance().finishActivity(Activity_NoLivePlayer.class);
            }
            Intent i = new Intent(activity , Activity_NoLivePlayer.class);
            if (activity instanceof Activity) {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            i.putExtra("noLiveVideoData" , entity_neLiveVideoData);
            i.putExtra("fromWX" , false);
            activity.startActivity(i);
        }
    }

    public  static void open(Activity activity , long liveId) {
        if (activity != null) {
            if (ActivityManageUtil.getInstance().isHasActivity(Activity_NoLivePlayer.class)){
                ActivityManageUtil.getInstance().finishActivity(Activity_NoLivePlayer.class);
            }
            Intent i = new Intent(activity , Activity_NoLivePlayer.class);
            if (activity instanceof Activity) {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            i.putExtra("liveId" , liveId);
            i.putExtra("fromWX", false);
            activity.startActivity(i);
        }
    }

    /**
     * fromWX is carried on to the chat fragment, while the other overloads always send false.
     */
    public  static void open(Activity activity , long liveId , boolean isFromWx) {
        if (activity != null) {
            if (ActivityManageUtil.getInstance().isHasActivity(Activity_NoLivePlayer.class)){
                ActivityManageUtil.getInstance().finishActivity(Activity_NoLivePlayer.class);
            }
            Intent i = new Intent(activity , Activity_NoLivePlayer.class);
            if (activity instanceof Activity) {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            i.putExtra("liveId" , liveId);
            i.putExtra("fromWX", isFromWx);
            activity.startActivity(i);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // A liveId extra, checked next, overrides the id taken from the data object.
        if (getIntent().hasExtra("noLiveVideoData")){
            noLiveVideoData = (Entity_NoLiveVideoData) getIntent().getSerializableExtra("noLiveVideoData");
            liveId=noLiveVideoData.getId();
        }
        if (getIntent().hasExtra("liveId")) {
            liveId= getIntent().getLongExtra("liveId", -1);
        }
        // Only a negative id ends the screen here, for example open(activity, -1). With neither
        // extra present, the id stays at the field default of 0 and the request goes ahead.
        if (liveId < 0) {
            finish();
            return;
        }
        fromWx =  getIntent().getBooleanExtra("fromWX", false);
    }
    @Override
    protected void onBind() {
        super.onBind();
        // The detail is requested now and, through myReqHandler, once more one second later. Each
        // response goes through onResponseOk.
        getBoardDetail();
        myReqHandler.sendEmptyMessageDelayed(100 , 1000);
        MLog.d("RongUtil", getClass().getSimpleName()+ "启动-----------");
    }

    /**
     * Runs once, because fragment_chat is set when the fragments are added. Later calls return at
     * once, and updates go through SendDataByTag instead.
     */
    private void initFragment() {
        if (fragment_chat == null) {
            long b_room_id;
            // The chat room is the broadcast's own id when from_type is 1 or when there is no
            // broad_id; otherwise it is the linked broad_id.
            if(noLiveVideoData.getFrom_type()==1||noLiveVideoData.getBroad_id()==null){
                b_room_id= noLiveVideoData.getId();
            }else{
                b_room_id=noLiveVideoData.getBroad_id();
            }
            // 2 marks the viewer as the owner of the video, and 0 marks anyone else.
            int uid_type ;
            if(noLiveVideoData!=null){
                if(noLiveVideoData.getUid().equals(UserComm.getUid())){
                    uid_type=2;
                }else{
                    uid_type=0;
                }
            }else{
                uid_type=0;
            }
            // Falls back to empty strings when there is no data object.
            String master_cover=noLiveVideoData!=null?noLiveVideoData.getMaster_cover_img():"";
            String chat_end_time=noLiveVideoData!=null?noLiveVideoData.getCreate_time():"";
            // Each fragment gets its own container, added in the order chat, info, player. The
            // info and player fragments receive the same data object.
            AddFragment(R.id.fl_Chat, fragment_chat = Fragment_NoLiveChat.newInstance("roomname", b_room_id, uid_type, master_cover, chat_end_time,fromWx), true);
            AddFragment(R.id.fl_UserInfo, fragmentLiveInfo = Fragment_NoLiveInfo.newInstance(noLiveVideoData), true);
            AddFragment(R.id.fl_QiNiuLive, fragmentPlayLive = Fragment_PlayNoLive.newInstance(noLiveVideoData), true);
        }
    }

    /**
     * Besides keeping the screen on, the window flags let the player show above the lock screen,
     * dismiss the keyguard and turn the screen on.
     */
    @Override
    protected void classInit() {
        super.classInit();
        //行保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key. While any fragment is registered, back is consumed and
        // event 1004 is sent to the UI fragment, which then decides what happens. With no
        // fragments, the default back behaviour applies.
        if(event!=null&&event.getKeyCode()==4){
            if(_map_fragment!=null&&_map_fragment.size()!=0){
                SendDataByTag("直播间UI", 1004, null);
                return  true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventId, Object object) {
        return null;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Shows the loading dialog before sending. onResponseOk and onResponseError both dismiss it,
     * so each answered request ends with the dialog hidden.
     */
    protected void getBoardDetail() {
        Request_videoShortDetail request = new Request_videoShortDetail(liveId);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm request = new Response_Comm(response);
        showAndDismissLoadDialog(false);
        switch (response.getRequestTypeId()){
            // Request type 20210 is the detail request. When from_type is 1 or there is no
            // broad_id, the fragments are built or updated. Any other type re-requests with
            // broad_id as the new liveId, which
            // repeats for as long as the server keeps answering with a from_type other than 1.
            case RequestInfo.mRequestType.videoShortDetail:
                MLog.e("vavava", "---直播详情="+response.getDataByString());
                if (request.succeed()){
                    // Replaces the previous data on every successful detail, including each
                    // broad_id hop.
                    noLiveVideoData = request.getDataToObj(Entity_NoLiveVideoData.class);
                    if(noLiveVideoData.getFrom_type()==1||noLiveVideoData.getBroad_id()==null){
                        initFragment();
                        // These are sent on every qualifying response, so refreshes reach the
                        // fragments that initFragment already added.
                        SendDataByTag("聊天室", 1077, noLiveVideoData);
                        SendDataByTag("直播间UI", 1081, noLiveVideoData);
                    }else{ //改用关联的直播间 id 重新获取详情
                        liveId=noLiveVideoData.getFrom_type()==1?noLiveVideoData.getId():noLiveVideoData.getBroad_id();
                        getBoardDetail();
                    }
                }else{
                    // A failed detail only shows the server's message, and nothing is retried.
                    Toa(request.getErrMsg());
                }
                break;
        }
    }

    /**
     * A transport failure closes the loading dialog and shows the message, with no retry.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Statuses 7, 20, 26 and 27 refresh the detail using the current liveId. Other statuses and
     * null events are ignored.
     */
    @Subscribe
    public void eventBus(EventUpdate eventBus) {
        if (eventBus != null) {
            int status = eventBus.getStatus();
            if (status == 7
                    ||status == 20
                    ||status == 26
                    ||status == 27
                    ) {
                getBoardDetail();
            }
        }
    }
}
