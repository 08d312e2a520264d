/*
 * Wraps a media player surface in a frame layout and lays a debug overlay on it: a text log, a
 * centred time label, a button that empties the log, and a play icon that starts hidden. Every
 * constructor runs initListener, which builds the children and sets up the player:
 * hardware-priority decoding, normal seeking, speed 1, automatic ratio, starting in the playing
 * state, plus listeners. startPlayUrl attaches the view to a parent, remembers a cover image and
 * plays a one-element media model. The first rendered frame hides that cover, and stop shows it
 * again, detaches the view and stops the player. pause, stop and resumeStart also append
 * timestamped lines to the log through addTextStr.
 */
package com.evlevex.client.view.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.qiniu.qmedia.component.player.QIPlayerBufferingListener;
import com.qiniu.qmedia.component.player.QIPlayerMediaNetworkListener;
import com.qiniu.qmedia.component.player.QIPlayerProgressListener;
import com.qiniu.qmedia.component.player.QIPlayerRenderListener;
import com.qiniu.qmedia.component.player.QIPlayerStateChangeListener;
import com.qiniu.qmedia.component.player.QMediaModelBuilder;
import com.qiniu.qmedia.component.player.QPlayerControlHandler;
import com.qiniu.qmedia.component.player.QPlayerRenderHandler;
import com.qiniu.qmedia.component.player.QPlayerSetting;
import com.qiniu.qmedia.component.player.QPlayerState;
import com.qiniu.qmedia.component.player.QURLType;
import com.qiniu.qmedia.component.player.QVideoRenderType;
import com.qiniu.qmedia.ui.QSurfacePlayerView;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

public class MyPLVideoView2 extends FrameLayout {

    /**
     * Log tag used by every MLog call here except the two calls that use their own literal tag.
     */
    final String TAG = "MyPLVideoView2TAG";
    TextView tvVideoInfo;
    Button button;
    TextView tvVideoTime;
    /**
     * The player surface; both the control handler and the render handler are taken from it in
     * initListener.
     */
    QSurfacePlayerView plVideoView;
    QPlayerControlHandler mQPlayerControlHandler;
    QPlayerRenderHandler mQPlayerRenderHandler;
    OnSizeListener onSizeListener;
    String myVideoUrl;
    ImageView ivPlayBtn;
    /**
     * Cover image handed in by startPlayUrl: it is hidden when the first frame renders and made
     * visible again by stop; when it is null neither step does anything.
     */
    ImageView ivFirstVideoPic;

    public MyPLVideoView2(Context context) {

        super(context);
        initListener();
    }

    public MyPLVideoView2(Context context, AttributeSet attrs) {

        super(context, attrs);
        initListener();

    }

    public MyPLVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initListener();

    }

    /**
     * Builds the whole child tree and configures the player. It runs once per construction, so the
     * handler fields are set before any public method can be called.
     */
    private void initListener() {

        removeAllViews();
        // The surface, and later the control handler's init, get the activity that
        // ActivityManageUtil reports as top, not this view's own context.
        plVideoView = new QSurfacePlayerView(ActivityManageUtil.getInstance().getTopActivity());

        addView(plVideoView);
        tvVideoInfo = new TextView(getContext());
        // A 100dp top padding pushes the log text down from the top edge. The time label below
        // uses the same padding.
        tvVideoInfo.setPadding(0, DisplayUtil.dip2px(AFiyFrame.$(), 100), 0, 0);
        addView(tvVideoInfo);
        tvVideoTime = new TextView(getContext());
        tvVideoTime.setTextColor(Color.parseColor("#ff4400"));
        tvVideoTime.setTextSize(25);
        tvVideoTime.setPadding(0, DisplayUtil.dip2px(AFiyFrame.$(), 100), 0, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(tvVideoTime, lp);


        button = new Button(getContext());
        button.setText("清空");
        button.setTextColor(Color.parseColor("#ff4400"));
        button.setTextSize(25);

        LayoutParams lpDebug = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpDebug.gravity = Gravity.END;
        // This margin is 200 raw pixels, not converted with dip2px like the paddings, so its
        // on-screen size changes with screen density.
        lpDebug.topMargin = 200;
        addView(button, lpDebug);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the log that addTextStr builds up, so later entries start again from a
                // blank text.
                tvVideoInfo.setText("");
            }
        });
        ivPlayBtn = new ImageView(getContext());
        int btnWh = DisplayUtil.dip2px(AFiyFrame.$(), 60);
        LayoutParams playBtnParams = new LayoutParams(btnWh, btnWh);
        playBtnParams.gravity = Gravity.CENTER;
        ivPlayBtn.setImageResource(R.mipmap.ic_white_play_big);
        ivPlayBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The play icon takes no space until setPlayBtnVisible(true) is called.
        ivPlayBtn.setVisibility(View.GONE);
        addView(ivPlayBtn, playBtnParams);
        tvVideoInfo.setTextColor(Color.parseColor("#ffffff"));
        tvVideoInfo.setTextSize(12);
        mQPlayerControlHandler = plVideoView.getPlayerControlHandler();
        mQPlayerControlHandler.init(ActivityManageUtil.getInstance().getTopActivity());

        mQPlayerControlHandler.setDecodeType(QPlayerSetting.QPlayerDecoder.QPLAYER_DECODER_SETTING_HARDWARE_PRIORITY);
        mQPlayerControlHandler.setSeekMode(QPlayerSetting.QPlayerSeek.QPLAYER_SEEK_SETTING_NORMAL);
        mQPlayerControlHandler.setSpeed(1.0f);

        mQPlayerRenderHandler = plVideoView.getPlayerRenderHandler();
        mQPlayerRenderHandler.setRenderRatio(QPlayerSetting.QPlayerRenderRatio.QPLAYER_RATIO_SETTING_AUTO);


        // With this start action, the model passed to playMediaModel in startPlayUrl begins
        // playing at once, without a separate resume call.
        mQPlayerControlHandler.setStartAction(QPlayerSetting.QPlayerStart.QPLAYER_START_SETTING_PLAYING);
        mQPlayerRenderHandler.addPlayerRenderListener(new QIPlayerRenderListener() {
            @Override
            public void onFirstFrameRendered(long time) {
                MLog.e(TAG, "onFirstFrameRendered=" + time);

                MLog.e("zxczcccc", "onFirstFrameRendered=" + time+"  ivFirstVideoPic="+(ivFirstVideoPic==null));
                // The cover stays over the surface until the first frame is rendered, so no blank
                // surface shows while loading.
                if (ivFirstVideoPic != null) {
                    ivFirstVideoPic.setVisibility(GONE);

                }
            }
        });
        mQPlayerControlHandler.addPlayerBufferingChangeListener(new QIPlayerBufferingListener() {
            @Override
            public void onBufferingStart() {
                MLog.d(TAG, "-------------------onBufferingStart-");
            }

            @Override
            public void onBufferingEnd() {
                MLog.d(TAG, "-------------------onBufferingEnd-");
            }
        });
        mQPlayerControlHandler.addPlayerProgressChangeListener(new QIPlayerProgressListener() {
            @Override
            public void onProgressChanged(long positionL, long durationL) {
            }
        });

        mQPlayerControlHandler.addPlayerStateChangeListener(new QIPlayerStateChangeListener() {
            @Override
            public void onStateChanged(QPlayerState qPlayerState) {
                MLog.e(TAG, "qPlayerState=" + qPlayerState);
                if (qPlayerState == QPlayerState.COMPLETED) {
                    // restart from the beginning when playback completes
                    mQPlayerControlHandler.seek(0);
                }
            }
        });
        // Reconnect and open failures are only logged; no state or view changes when they happen.
        mQPlayerControlHandler.addPlayerMediaNetworkListener(new QIPlayerMediaNetworkListener() {
            @Override
            public void onReconnectStart(String name, QURLType qurlType, String url, int retry) {
                MLog.e(TAG, "onReconnectStart=" + name);
            }

            @Override
            public void onReconnectEnd(String name, QURLType qurlType, String url, int retry, QIPlayerMediaNetworkListener.OpenError openError) {
                MLog.e(TAG, "onReconnectEnd=" + name);
            }

            @Override
            public void onOpenFailed(String name, QURLType qurlType, String url, QIPlayerMediaNetworkListener.OpenError openError) {
                MLog.e(TAG, "onOpenFailed=" + name);
            }
        });


    }

    /**
     * Replaces the AUTO ratio set in initListener with STRETCH. Without a render handler, nothing
     * changes.
     */
    public void setDisplayAspectRatio(int type) {
        if (mQPlayerRenderHandler != null) {
            mQPlayerRenderHandler.setRenderRatio(QPlayerSetting.QPlayerRenderRatio.QPLAYER_RATIO_SETTING_STRETCH);
        }
    }

    public QPlayerState getPlayerState() {
        if (mQPlayerControlHandler != null) {
            return mQPlayerControlHandler.getCurrentPlayerState();
        }
        // NONE stands in for the state when no control handler exists.
        return QPlayerState.NONE;
    }

    public boolean isPlaying() {
        if (mQPlayerControlHandler != null) {
            return mQPlayerControlHandler.getCurrentPlayerState() == QPlayerState.PLAYING;
        }
        return false;
    }

    /**
     * Passing -1, -1 to addView gives MATCH_PARENT for both width and height. ViewGroup.addView
     * rejects a child that already has a parent, so stop, which detaches the view, must run before
     * attaching it to another parent.
     */
    public void startPlayUrl(String playUrl, boolean isLoop, ViewGroup parent, ImageView ivFirstVideoPic) {
        this.ivFirstVideoPic = ivFirstVideoPic;
        MLog.d("zxczcccc", "startPlayUrl=" + (ivFirstVideoPic == null));
        if (parent != null) {
            parent.addView(MyPLVideoView2.this, -1, -1);
        }
        if (mQPlayerControlHandler != null) {
            QMediaModelBuilder qMediaModelBuilder = new QMediaModelBuilder();
            // A model with a single audio-and-video element for playUrl. build(isLoop) carries the
            // loop flag, and playback starts at position 0.
            qMediaModelBuilder.addElement("", QURLType.QAUDIO_AND_VIDEO, 720, playUrl, true, "", "", QVideoRenderType.NONE);
            mQPlayerControlHandler.playMediaModel(qMediaModelBuilder.build(isLoop), 0);

        }
    }

    /**
     * Pauses rendering only and logs one line before and one after the call, so the log shows
     * whether the call returned.
     */
    public void pause() {
        if (mQPlayerControlHandler != null) {
            addTextStr("调用pause方法--1");
            mQPlayerControlHandler.pauseRender();
            addTextStr("调用pause方法--2");
        }
    }

    /**
     * Order: restore the cover, detach from the parent, then stop the player. The first two steps
     * run even when there is no control handler.
     */
    public void stop() {
        if (ivFirstVideoPic != null) {
            ivFirstVideoPic.setVisibility(VISIBLE);
        }
        if (getParent() != null) {

            ((ViewGroup) getParent()).removeView(MyPLVideoView2.this);
        }
        if (mQPlayerControlHandler != null) {
            addTextStr("调用stop方法--1");
            mQPlayerControlHandler.stop();
            addTextStr("调用stop方法--2");
        }

    }

    public void resumeStart() {
        if (mQPlayerControlHandler != null) {
            // Logs the player state as it was before resuming, which helps show what state
            // resumeRender was called from.
            addTextStr("调用start方法-" + mQPlayerControlHandler.getCurrentPlayerState() + "  ");
            mQPlayerControlHandler.resumeRender();
        }
    }

    public void seekTo(int millisecond) {
        if (mQPlayerControlHandler != null) {
            mQPlayerControlHandler.seek(millisecond);
        }
    }


    /**
     * Releases through the surface's own handler, the same object stored in
     * mQPlayerControlHandler.
     */
    public void release() {
        if (plVideoView != null) {
            plVideoView.getPlayerControlHandler().release();
        }
    }

    /*
     * Event listeners
     * */

    public interface OnSizeListener {
        void onVideoSizeChanged(MyPLVideoView2 plv, int width, int height);
    }

    public OnSizeListener getOnSizeListener() {
        return onSizeListener;
    }

    public void setOnSizeListener(OnSizeListener onSizeListener) {
        this.onSizeListener = onSizeListener;
    }

    public String getMyVideoUrl() {
        return myVideoUrl;
    }

    public ImageView getIvPlayBtn() {
        return ivPlayBtn;
    }

    public void setIvPlayBtn(ImageView ivPlayBtn) {
        this.ivPlayBtn = ivPlayBtn;
    }

    /**
     * false uses GONE, not INVISIBLE, so the hidden icon takes no layout space.
     */
    public void setPlayBtnVisible(boolean isVisble) {
        if (ivPlayBtn != null) {

            ivPlayBtn.setVisibility(isVisble ? VISIBLE : GONE);
        }
    }


    /**
     * Appends text, "--", the current time and a newline. For example, pause adds its first
     * message followed by "--14:05:09" and a line break. The log only grows until the clear button
     * empties it.
     */
    private void addTextStr(String text) {
        if (tvVideoInfo != null) {
            tvVideoInfo.setText(tvVideoInfo.getText().toString() + text + "--" + DateUtil.getCurrTime("HH:mm:ss") + "\n");
        }
    }
}
