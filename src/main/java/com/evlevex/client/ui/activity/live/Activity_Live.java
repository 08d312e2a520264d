/*
 * Runs the live broadcast room. One of two static open methods starts it: one marks the launch as
 * a broadcaster, the other as an ordinary viewer, and each first finishes any Activity_Live that
 * ActivityManageUtil already tracks. DataInit reads the intent extras and picks the broadcast
 * entity and room name. It adds the chat and info fragments, then either Fragment_QiNiuLive or
 * Fragment_PlayLive depending on the viewer flag. After binding it requests the broadcast details,
 * and a successful reply is passed to the chat fragment by tag.
 */
package com.evlevex.client.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_LiveTokenInfo;
import com.evlevex.client.request.live.Request_getBroadDetails;
import com.evlevex.client.ui.fragment.live.Fragment_Chat;
import com.evlevex.client.ui.fragment.live.Fragment_LiveInfo;
import com.evlevex.client.ui.fragment.live.Fragment_PlayLive;
import com.evlevex.client.ui.fragment.live.Fragment_QiNiuLive;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public class Activity_Live extends BaseFragmentActivity {

    /**
     * Broadcaster launch: it sets isCommonUser to false and passes only the token info, so
     * DataInit takes the broadcast from the token's master broadcast.
     */
    public static void open(Context context,Entity_LiveTokenInfo entity_liveTokenInfo) {
        if (context != null) {
            if (ActivityManageUtil.getInstance().isHasActivity(Activity_Live.class)) {
                ActivityManageUtil.getInstance().finishActivity(Activity_Live.class);
            }
            Intent intent = new Intent(context, Activity_Live.class);
            if (context instanceof Activity) {
                // The transition animation is applied only when the context is an Activity; other
                // contexts start the screen without it.
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("isCommonUser",false);
            intent.putExtra("entity_liveTokenInfo",entity_liveTokenInfo);
            context.startActivity(intent);
        }
    }

    // 普通用户观看
    public static void open(Activity activity,Entity_LiveTokenInfo entity_liveTokenInfo, Entity_Live mentity_live) {
        if (activity != null) {
            if (ActivityManageUtil.getInstance().isHasActivity(Activity_Live.class)) {
                ActivityManageUtil.getInstance().finishActivity(Activity_Live.class);
            }
            MLog.e("vavava", "线程=" + Thread.currentThread().getName());

            Intent intent = new Intent(activity, Activity_Live.class);

            if (activity instanceof Activity) {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }

            intent.putExtra("isCommonUser",true);
            intent.putExtra("entity_liveTokenInfo",entity_liveTokenInfo);

            // When mentity_live is null the extra is left out, so the hasExtra check in DataInit
            // keeps the master broadcast from the token info.
            if(mentity_live!=null)
                intent.putExtra("entityLive",mentity_live);

            activity.startActivity(intent);

        }
    }


    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    protected boolean isCommonUser;
    protected Entity_LiveTokenInfo entity_liveTokenInfo;
    protected Entity_Live entityLive;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        // The fallback is the field's current value, which is false on a fresh instance.
        isCommonUser = getIntent().getBooleanExtra("isCommonUser",isCommonUser);

        entity_liveTokenInfo = (Entity_LiveTokenInfo) getIntent().getSerializableExtra("entity_liveTokenInfo");

        // entityLive starts as the token's master broadcast and is overwritten below only when the
        // explicit entityLive extra is present.
        entityLive = entity_liveTokenInfo.getMaster_broad();

        if(getIntent().hasExtra("entityLive"))
            entityLive = (Entity_Live) getIntent().getSerializableExtra("entityLive");

        String roomName = entity_liveTokenInfo.getRoomName();

        // An empty or null room name from the token info falls back to the one on entityLive.
        if(TextUtils.isEmpty(roomName))
            roomName = entityLive.getRoomName();

        // The chat fragment gets type 0 when the token info is null, and an empty cover string
        // when entityLive is null.
        fragment_chat = Fragment_Chat.newInstance(isCommonUser,roomName,entityLive.getId(),entity_liveTokenInfo==null?0:entity_liveTokenInfo.getType(),entityLive!=null?entityLive.getMaster_cover_img():"");
        AddFragment(R.id.fl_Chat, fragment_chat, true);

        fragmentLiveInfo = Fragment_LiveInfo.newInstance(isCommonUser,entityLive);

        AddFragment(R.id.fl_UserInfo, fragmentLiveInfo, true);



        // Only one of the two branches runs. Both put their fragment into the same fl_QiNiuLive
        // container, so the viewer flag alone decides which player is shown.
        if(!isCommonUser) {//非普通用户

            // The broadcaster fragment is handed an empty Entity_LiveTokenInfo instead of null.
            if(entity_liveTokenInfo==null)
                entity_liveTokenInfo = new Entity_LiveTokenInfo();

            fragmentQiNiuLive = Fragment_QiNiuLive.newInstance(entity_liveTokenInfo);
            AddFragment(R.id.fl_QiNiuLive, fragmentQiNiuLive, true);
        }

        if(isCommonUser) {//普通用户
            fragmentPlayLive = Fragment_PlayLive.newInstance(entity_liveTokenInfo);
            AddFragment(R.id.fl_QiNiuLive, fragmentPlayLive, true);
        }


    }



    @Override
    protected void onBind() {
        super.onBind();
        // The details request is sent only after binding, once DataInit has set entityLive, whose
        // id it uses.
        getBoardDetail();
    }

    @Override
    protected void classInit() {
        super.classInit();
        // These flags keep the screen on, wake it, and let the room show above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                |WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches the default finish. Instead, code 1004
        // is sent to the 直播间UI tag, so the receiver of that tag decides how to leave. The test
        // uses the event's key code, not the keyCode parameter.
        if(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            SendDataByTag("直播间UI", 1004,null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected Fragment_Chat fragment_chat;
    protected Fragment_LiveInfo fragmentLiveInfo;

    protected Fragment_QiNiuLive fragmentQiNiuLive;
    protected Fragment_PlayLive fragmentPlayLive;

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int fragmentCode, Object data) {
        // No child fragment events are handled; each one returns null.
        return null;
    }




    protected void getBoardDetail() {
        SendRequest(new Request_getBroadDetails(entityLive.getId()));
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);

        Response_Comm responseComm = new Response_Comm(response);

        // Only getBroadDetails replies are handled. A failure shows the server's error message; a
        // success parses the data as Entity_Live and sends it with code 1077 to the 聊天室 tag.
        if(response.getRequestTypeId()==RequestInfo.mRequestType.getBroadDetails){
            MLog.e("vavava" ,"---直播详情=" + response.getDataByString());

            if(!responseComm.succeed()){
                Toa(responseComm.getErrMsg());
            }

            else
            SendDataByTag("聊天室",1077,responseComm.getDataToObj(Entity_Live.class));
        }


    }


}
