/*
 * Plays a live stream in a PLVideoView from the URL in the Entity_LiveTokenInfo argument and shows
 * prompts about the host's state. DataInit configures and starts the player, the lifecycle methods
 * pause, resume and stop it, and onEvent reacts to room event codes. UI changes from events and
 * player callbacks go through one Handler, whose messages 0, 1, 2 and 1001 show the prompt, hide
 * it, show a replay-not-ready text, or fill the connected-user panel. onError and onInfo keep
 * openLiveFail and the prompt in line with the player's state.
 */
package com.evlevex.client.ui.fragment.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_LiveTokenInfo;
import com.evlevex.client.model.live.Entity_MsgExtra;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

public class Fragment_PlayLive extends BaseFragment implements PLOnErrorListener, PLOnInfoListener {
    public final String TAG = "Fragment_PlayLive";

    public static Fragment_PlayLive newInstance(Entity_LiveTokenInfo entity_liveTokenInfo) {
        Fragment_PlayLive fragment_playLive = new Fragment_PlayLive();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveTokenInfo", entity_liveTokenInfo);
        fragment_playLive.setArguments(bundle);
        return fragment_playLive;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlive;
    }

    @ViewInject(R.id.meettingPLVideoView)
    public PLVideoView meettingPLVideoView;
    @ViewInject(R.id.tvPrompt)
    public TextView tvPrompt;
    protected Entity_LiveTokenInfo liveTokenInfo;
    protected boolean openLiveFail;

    @Override
    protected void DataInit() {
        // The token info is read before super.DataInit; a null entity or an empty URL leaves the
        // player configured but not started.
        liveTokenInfo = (Entity_LiveTokenInfo) getArguments().getSerializable("liveTokenInfo");

        super.DataInit();
        AVOptions options = new AVOptions();

        // 重试次数
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", -1);

        // The timeout is given in milliseconds: 10 * 1000 = 10 seconds.
        options.setInteger("timeout", 10 * 1000);

        meettingPLVideoView.setAVOptions(options);
        if (liveTokenInfo != null && !TextUtils.isEmpty(liveTokenInfo.getUrl())) {
            meettingPLVideoView.setVideoPath(liveTokenInfo.getUrl());
            meettingPLVideoView.start();
        }

        meettingPLVideoView.setDisplayAspectRatio(2);


    }

    @Override
    public void onBind() {
        super.onBind();
        meettingPLVideoView.setOnErrorListener(this);
        meettingPLVideoView.setOnInfoListener(this);
    }

    @Override
    public Object onEvent(int msgType, Object param) {

        // Each handled code ends by falling through to super.onEvent, except Live_PauseLive, which
        // returns the new playing state itself: false after pausing, true after resuming.
        switch (msgType) {
            case AppCommInfo.EventCode.Live_MasterLeaveRoom:
                getFragmentActivity().finish();

                break;
            case AppCommInfo.EventCode.Live_MasterStartRoom:
                // Reloads the same stored URL; nothing happens when the token info has no URL.
                if (liveTokenInfo != null && !TextUtils.isEmpty(liveTokenInfo.getUrl())) {
                    meettingPLVideoView.setVideoPath(liveTokenInfo.getUrl());
                    MLog.d(TAG, "加载了直播网址：" + liveTokenInfo.getUrl());
                    meettingPLVideoView.start();
                }
                break;
            case 1074:
                // param must be a Boolean here: true shows the connected-user panel, false hides
                // it.
                ll_ConnectLiveRoot.setVisibility(((Boolean) param) ? View.VISIBLE : View.GONE);
                break;
            case AppCommInfo.EventCode.Live_PauseLive:
                if (meettingPLVideoView.isPlaying()) {
                    meettingPLVideoView.pause();
                    return false;
                } else {
                    meettingPLVideoView.start();
                    return true;
                }
            // Posting message 1 hides the prompt.
            case AppCommInfo.EventCode.Live_SendMainRetartLive:
                handler.sendEmptyMessage(1);
                break;
            case AppCommInfo.EventCode.Live_PlayLiveConnectMasterInfo:

                // The payload is checked on the handler: an Entity_MsgExtra fills the panel with
                // avatar and nickname, and anything else, including null, hides it.
                handler.sendMessage(handler.obtainMessage(1001, param));
                MLog.e("chrmKVNotiMsg", "头像=" + (param == null));
                break;
            case AppCommInfo.EventCode.Live_SendMainPauseLive:
                // The text is set at once, while showing the prompt goes through message 0.
                tvPrompt.setText("主播暂时离开直播间~");
                handler.sendEmptyMessage(0);//主播离开直播间
                break;
        }
        return super.onEvent(msgType, param);

    }

    @ViewInject(R.id.iv_ConnectUserHead)
    public MyCircleImageView iv_ConnectUserHead;
    @ViewInject(R.id.tv_ConnectUserName)
    public TextView tv_ConnectUserName;
    @ViewInject(R.id.ll_ConnectLiveRoot)
    public LinearLayout ll_ConnectLiveRoot;

    /**
     * Messages are handled in the order they were posted, so a hide followed by a show, as in
     * onError, leaves the prompt visible.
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
                case 1001:
                    if (msg.obj instanceof Entity_MsgExtra) {
                        ll_ConnectLiveRoot.setVisibility(View.VISIBLE);
                        Entity_MsgExtra entity_msgExtra = (Entity_MsgExtra) msg.obj;
                        AppUtil.setImgByUrl(iv_ConnectUserHead, entity_msgExtra.getHeadUrl());
                        MLog.e("chrmKVNotiMsg", "头像=" + entity_msgExtra.getHeadUrl());
                        tv_ConnectUserName.setText(entity_msgExtra.getNickName());

                    } else
                        ll_ConnectLiveRoot.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public String getFragmentTag() {
        return "直播拉流";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when a playable URL exists, matching the checks in DataInit.
        if (meettingPLVideoView != null && liveTokenInfo != null && !TextUtils.isEmpty(liveTokenInfo.getUrl())) {
            meettingPLVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (meettingPLVideoView != null)
            meettingPLVideoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (meettingPLVideoView != null)
            meettingPLVideoView.stopPlayback();
        // Pending prompt messages 0, 1 and 2 are dropped before the handler field is cleared.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;

        }
    }

    @Override
    public boolean onError(int errorCode) {
        // Trace for -2: message 1 (hide) is posted first, the text is set, the URL is reopened,
        // then message 0 (show) follows, so the prompt ends visible with the failure text; for -3
        // only message 0 is posted and the text is cleared; other codes hide it.
        handler.sendEmptyMessage(-3 == errorCode ? 0 : 1);

        tvPrompt.setText(-2 == errorCode ? "该直播打开失败\n主播可能暂时离开了~" : "");

        MLog.e(TAG, "-------onError==" + errorCode);
        // Every error path, including the retry for -2, leaves openLiveFail true until onInfo sees
        // 10002.
        switch (errorCode) {

            case -3:
                MLog.e(TAG, "网络异常");
                break;
            //该直播主播还没推流  或 掉线   打开失败
            case -2: {

                if (liveTokenInfo != null && !TextUtils.isEmpty(liveTokenInfo.getUrl())) {
                    meettingPLVideoView.setVideoPath(liveTokenInfo.getUrl());
                    meettingPLVideoView.start();
                }
                handler.sendEmptyMessage(0);
                MLog.e(TAG, "播放器打开失败，请确认是否在推流！");
                break;
            }
            default:
                MLog.e(TAG, "PlayerError Code: " + errorCode);
                break;
        }
        openLiveFail = true;
        return false;
    }

    @Override
    public void onInfo(int code, int i) {
        // 频繁出现的状态码不打印日志
        if (code != 10004
                && code != 10005
                && code != 20001
                && code != 20002
                && code != 20003
                && code != 20004
        )
            MLog.e("Fragment_PlayLive", getClass().getSimpleName() + "-------onInfo==" + code + "-----@EXTRA=" + i);
        // 10002 clears openLiveFail and 340 hides the prompt; other codes are only logged.
        switch (code) {
            case 10002:
                openLiveFail = false;
                break;
            case 340:
                handler.sendEmptyMessage(1);
                break;
        }

    }


}
