/*
 * Plays a video stream in a PLVideoView and keeps a prompt label and a co-host panel in step with
 * player and room events. DataInit reads the Entity_NoLiveVideoData that newInstance stored in the
 * arguments, sets the player options and starts playback from its pull URL. onBind then registers
 * this fragment as the player's error and info listener. Events from onEvent, player errors and
 * player info all change the prompt through the handler: message 0 shows it, 1 hides it, 2 shows a
 * fixed text, and 1001 fills the co-host panel. The lifecycle methods pause and restart playback,
 * and onDestroy stops playback and drops the handler.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_MsgExtra;
import com.evlevex.client.model.live.nolive.Entity_CloseLiveResult;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLiveEnd;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

/**
 * @Description :
 * 回放
 */
public class Fragment_PlayNoLive extends BaseFragment implements  PLOnErrorListener, PLOnInfoListener {


    public final String TAG = "Fragment_PlayNoLive";

    @ViewInject(R.id.meettingPLVideoView)
    public PLVideoView meettingPLVideoView;
    @ViewInject(R.id.tvPrompt) public TextView tvPrompt;

    /**
     * Co-host panel, shown or hidden by event 1074 in onEvent and by handler message 1001.
     */
    @ViewInject(R.id.ll_ConnectLiveRoot) public LinearLayout ll_ConnectLiveRoot;
    @ViewInject(R.id.iv_ConnectUserHead) public MyCircleImageView iv_ConnectUserHead;
    @ViewInject(R.id.tv_ConnectUserName) public TextView tv_ConnectUserName;

    /**
     * Read back from the arguments in DataInit; while it is null no path is ever given to the
     * player, so onResume also skips start().
     */
    protected Entity_NoLiveVideoData noLiveVideoData;
    /**
     * Set to true by every onError call and reset to false only by info code 10002.
     */
    protected boolean openLiveFail;

    /**
     * The key "noLiveVideoData" must match the one DataInit reads; a fragment built without this
     * factory has no arguments, and the cast in DataInit would then fail on null.
     */
    public static Fragment_PlayNoLive newInstance( Entity_NoLiveVideoData noLiveVideoData) {
        Fragment_PlayNoLive fragment = new Fragment_PlayNoLive();
        Bundle bundle = new Bundle();
        bundle.putSerializable("noLiveVideoData", noLiveVideoData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlive;
    }

    @Override
    public String getFragmentTag() {
        return "直播拉流";
    }

    @Override
    protected void DataInit() {
        noLiveVideoData = (Entity_NoLiveVideoData) getArguments().getSerializable("noLiveVideoData");
        super.DataInit();
        //初始化播放器，设置option参数
        AVOptions avOptions = new AVOptions();
        // Options are applied before setVideoPath/start below, so the first open of the stream
        // already uses the retry count and timeout.
        avOptions.setInteger("open-retry-times", 5);//设置打开连接的重试次数
        avOptions.setInteger("log-level", -1);
        avOptions.setInteger("timeout", 10000);//设置超时时间
        meettingPLVideoView.setAVOptions(avOptions);
        //设置metting播放链接，启动连接
        if (noLiveVideoData != null) {
            meettingPLVideoView.setVideoPath(noLiveVideoData.getPull_url());
            //开始播放
            meettingPLVideoView.start();
        }
        meettingPLVideoView.setDisplayAspectRatio(1);
    }
    @Override
    public void onBind() {
        super.onBind();
        //设置video通知监听
        meettingPLVideoView.setOnErrorListener(this);
        meettingPLVideoView.setOnInfoListener(this);
        //视频尺寸更改监听
        meettingPLVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
    }

    /**
     * Every branch falls through to super.onEvent except the pause toggle, which returns false
     * after pausing and true after starting.
     */
    @Override
    public Object onEvent(int id, Object obj) {
        if (id == AppCommInfo.EventCode.Live_PauseLive) {
            //点击播放器
            if (meettingPLVideoView.isPlaying()) {
                meettingPLVideoView.pause();
                return false;
            } else {
                meettingPLVideoView.start();
                return true;
            }
        }else if( id == AppCommInfo.EventCode.Live_SendMainPauseLive){

            // The text is set directly, and the label is then made visible through handler message
            // 0.
            tvPrompt.setText("主播暂时离开直播间~" );
            handler.sendEmptyMessage(0);

        }else if( id == AppCommInfo.EventCode.Live_SendMainRetartLive ){
            handler.sendEmptyMessage(1);
        }else if( id == 1074 ){

            /**
             * 连麦
             */
           boolean open = (Boolean)obj;
           ll_ConnectLiveRoot.setVisibility(open == true ? View.VISIBLE : View.GONE);
        }else if( id == AppCommInfo.EventCode.Live_CloseLive){

            //关播
            Entity_CloseLiveResult closeLiveResult= GsonUtil.getInstance().jsonToObj(obj.toString(), Entity_CloseLiveResult.class);
            if (closeLiveResult != null) {
                Activity_NoLiveEnd.open(getFragmentActivity(), closeLiveResult, false);
            }
            // Any exception from getFragmentActivity() or finish() is printed and swallowed,
            // unlike the leave-room branch below.
            try {
                getFragmentActivity().finish();
            }catch (Exception e){
                e.printStackTrace();
            }

        }else if(id == AppCommInfo.EventCode.Live_MasterLeaveRoom){
            getFragmentActivity().finish();
        }
        return super.onEvent(id, obj);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback only if a path could have been set in DataInit.
        if (meettingPLVideoView != null && noLiveVideoData != null ) {
            meettingPLVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (meettingPLVideoView != null) {
            meettingPLVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the handler is cleared; queued messages 0, 1 and 2 are
        // removed so they don't toggle the prompt afterwards.
        if (meettingPLVideoView != null) {
            meettingPLVideoView.stopPlayback();
        }
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
    }

    /***
     * 播放器的错误监听
     *
     */
    @Override
    public boolean onError(int errorCode) {
        // Code -3 queues "show" and every other code queues "hide". For -2 the trace is: message 1
        // is queued here, text is set on the next line, and case -2 queues message 0, so the label
        // ends up visible with the failure text.
        handler.sendEmptyMessage(-3 == errorCode ? 0 : 1);
        // Only -2 gets a message; any other code clears the text, so for -3 the label is shown
        // empty.
        tvPrompt.setText(-2 == errorCode ? "该直播打开失败\n主播可能暂时离开了~" : "");
        MLog.e("Fragment_PlayNoLive", "-------onError==" + errorCode);
        switch (errorCode) {
            case -2:
                //重新打开当前流
                if (noLiveVideoData != null) {
                    meettingPLVideoView.setVideoPath(noLiveVideoData.getPull_url());
                    meettingPLVideoView.start();
                }
                handler.sendEmptyMessage(0);
                MLog.e("Fragment_PlayNoLive", "播放器打开失败，请确认是否在推流！");
                break;
            case -3:
                MLog.e("Fragment_PlayNoLive", "网络异常");
                break;
            default:
                MLog.e("Fragment_PlayNoLive", "PlayerError Code: " + errorCode);
                break;
        }
        openLiveFail = true;
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Logs every info code except the six listed ones.
        if (what != 10004 && what != 10005 && what != 20001 && what != 20002 && what != 20003 && what != 20004) {
            MLog.e("Fragment_PlayNoLive", this.getClass().getSimpleName() + "-------onInfo==" + what + "-----@EXTRA=" + extra);
        }
        switch (what) {
            case 10002:
                openLiveFail = false;
                break;
            // Info 340 hides the prompt label.
            case 340:
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }



    /**
     * A handler built with the no-arg constructor is bound to the Looper of the thread that
     * creates the fragment, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tvPrompt.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvPrompt.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    tvPrompt.setText("回放正在生成中，请稍后再试");
                    tvPrompt.setVisibility(View.VISIBLE);
                    break;
                case 1001://连麦主播信息
                    // Any other obj, including null, hides the panel instead of filling it.
                    if( msg.obj instanceof  Entity_MsgExtra){
                        ll_ConnectLiveRoot.setVisibility(View.VISIBLE);
                        Entity_MsgExtra extra = (Entity_MsgExtra) msg.obj;
                        AppUtil.setImgByUrl(iv_ConnectUserHead , extra.getHeadUrl());
                        MLog.e("chrmKVNotiMsg", "头像=" + extra.getHeadUrl());
                        tv_ConnectUserName.setText(extra.getNickName());
                    }else{
                        ll_ConnectLiveRoot.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };

}
