package com.evlevex.client.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * 短视频/直播播放器：a PLVideoView with the video's cover (shown until the first frame) and a centred
 * play button, built in code. The list position given with the path is kept as its current
 * position, so a list can tell which row a player belongs to.
 */
public class MyPLVideoView extends FrameLayout {

    protected PLVideoView plVideoView;
    protected ImageView ivCover;
    protected ImageView ivPlayBtn;
    protected String myVideoUrl;
    protected int currentPosition = -1;
    protected OnSizeListener onSizeListener;

    public MyPLVideoView(Context context) {
        super(context);
        init();
    }

    public MyPLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        plVideoView = new PLVideoView(getContext());
        addView(plVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivCover = new ImageView(getContext());
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivCover.setVisibility(GONE);
        addView(ivCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivPlayBtn = new ImageView(getContext());
        ivPlayBtn.setImageResource(R.mipmap.ic_white_play_big);
        ivPlayBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPlayBtn.setVisibility(GONE);
        int btnWh = DisplayUtil.dip2px(getContext(), 60);
        addView(ivPlayBtn, new LayoutParams(btnWh, btnWh, Gravity.CENTER));

        plVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what == MEDIA_INFO_VIDEO_RENDERING_START || what == MEDIA_INFO_AUDIO_RENDERING_START) {
                    ivCover.setVisibility(GONE);
                }
            }
        });
        plVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (onSizeListener != null) {
                    onSizeListener.onVideoSizeChanged(MyPLVideoView.this, width, height);
                }
            }
        });
    }

    /**
     * Live streams retry opening and wait longer; recorded videos fail at the first error.
     */
    public void initAVOptions(boolean isLive) {
        AVOptions options = new AVOptions();
        options.setInteger("live-streaming", isLive ? 1 : 0);
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, isLive ? 5 : 0);
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, isLive ? 20 * 1000 : 10 * 1000);
        setAVOptions(options);
    }

    public void setAVOptions(AVOptions options) {
        plVideoView.setAVOptions(options);
    }

    /**
     * Sets the video (not yet started), its cover and the list position it is shown at.
     */
    public void setVideoPath(String url, String coverUrl, int position) {
        myVideoUrl = url;
        currentPosition = position;
        plVideoView.setVideoPath(url);
        if (TextUtils.isEmpty(coverUrl)) {
            ivCover.setVisibility(GONE);
        } else {
            ivCover.setVisibility(VISIBLE);
            AppUtil.setImgByUrl(ivCover, coverUrl);
        }
    }

    /**
     * Forgets the video, so the next bind sets it again.
     */
    public void clearVideoPath() {
        plVideoView.stopPlayback();
        myVideoUrl = null;
        currentPosition = -1;
    }

    /**
     * The player here (Android's MediaPlayer behind PLVideoView) keeps no IO cache of its own, so
     * there is nothing to add or delete.
     */
    public void addIOCache(String url) {
    }

    public void delIOCache(String url) {
    }

    /**
     * Plays; isReOpen opens the video again first (from its start), e.g. for a player stuck while
     * preparing or to replay.
     */
    public void start(boolean isReOpen) {
        if (isReOpen && !TextUtils.isEmpty(myVideoUrl)) {
            plVideoView.setVideoPath(myVideoUrl);
        }
        plVideoView.start();
    }

    public void pause() {
        plVideoView.pause();
    }

    public void stopPlayback() {
        plVideoView.stopPlayback();
    }

    public void seekTo(long position) {
        plVideoView.seekTo(position);
    }

    public void setLooping(boolean looping) {
        plVideoView.setLooping(looping);
    }

    public void setDisplayAspectRatio(int ratio) {
        plVideoView.setDisplayAspectRatio(ratio);
    }

    public boolean isPlaying() {
        return plVideoView.isPlaying();
    }

    public PlayerState getPlayerState() {
        return plVideoView.getPlayerState();
    }

    /**
     * The list position given with setVideoPath (-1 without one).
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getMyVideoUrl() {
        return myVideoUrl;
    }

    public ImageView getIvPlayBtn() {
        return ivPlayBtn;
    }

    public void setPlayBtnVisible(boolean visible) {
        ivPlayBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSizeListener(OnSizeListener onSizeListener) {
        this.onSizeListener = onSizeListener;
    }

    public interface OnSizeListener {
        void onVideoSizeChanged(MyPLVideoView view, int width, int height);
    }
}
