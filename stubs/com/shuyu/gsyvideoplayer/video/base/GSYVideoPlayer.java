/*
 * Plays one URL through Android's MediaPlayer into a TextureView, under a centred start button and
 * a bottom bar showing the elapsed time, a seek bar and the length. setUp stores the URL, and
 * startPlayLogic builds a fresh player and prepares it asynchronously. setState moves through the
 * CURRENT_STATE values and posts a tick every 200 ms, only while playing, to refresh the bar.
 * onMeasure sizes the picture to the aspect GSYVideoType chooses, and the texture's Surface is
 * handed to the player whenever both exist.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * Replacement for GSYVideoPlayer's base player, handing on to Android's MediaPlayer: plays one url
 * into a picture shaped by GSYVideoType, with a start button in the middle and a bottom bar
 * (time, progress, length). The start button starts, pauses and resumes.
 */
public class GSYVideoPlayer extends RelativeLayout implements View.OnClickListener, TextureView.SurfaceTextureListener,
        SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 200;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected long mSeekOnStart;
    protected boolean mIsTouchWiget = true;
    protected MediaPlayer mediaPlayer;

    protected final TextureView textureView;
    protected final RelativeLayout thumbContainer;
    protected final ImageView startButton;
    protected final LinearLayout bottomContainer;
    protected final SeekBar progressBar;
    protected final TextView currentTimeTextView;
    protected final TextView totalTimeTextView;

    private Surface surface;
    private int videoWidth, videoHeight;
    private boolean trackingTouch;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || mCurrentState != CURRENT_STATE_PLAYING) return;
            onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(this);
        LayoutParams center = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        addView(textureView, center);

        thumbContainer = new RelativeLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setBackgroundColor(0x66000000);
        bottomContainer.setGravity(android.view.Gravity.CENTER_VERTICAL);
        currentTimeTextView = timeText(context);
        totalTimeTextView = timeText(context);
        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.addView(currentTimeTextView);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomContainer.addView(totalTimeTextView);
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40));
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomContainer, bottom);

        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        LayoutParams start = new LayoutParams(dp(56), dp(56));
        start.addRule(CENTER_IN_PARENT);
        addView(startButton, start);
        updateStartImage();
    }

    private TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setText(timeString(0));
        return view;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected static String timeString(long ms) {
        long s = Math.max(0, ms) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Sets what to play (stopping what played); returns false for an empty url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay and title are ignored in this stub, so the URL is always played straight
        // from its source and no title is kept; the library can cache the stream while playing and
        // keeps the title for its title view.
        if (url == null || url.isEmpty()) return false;
        release();
        mUrl = url;
        return true;
    }

    /** Where the next start begins, in ms. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Whether a tap on the picture shows or hides the controls. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Always returns this view in this stub, whereas the library returns the full-screen player
     * while one is showing.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isInPlayingState() {
        return mediaPlayer != null && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public void onVideoPause() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_ERROR) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void release() {
        removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
        setState(CURRENT_STATE_NORMAL);
    }

    public void startPlayLogic() {
        if (mUrl == null) return;
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        final MediaPlayer mp = mediaPlayer;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mediaPlayer) return;
                if (mSeekOnStart > 0) player.seekTo((int) mSeekOnStart);
                player.start();
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mediaPlayer) setState(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mediaPlayer) {
                    release();
                    setState(CURRENT_STATE_ERROR);
                }
                return true;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        try {
            mp.setDataSource(mUrl);
            if (surface != null) mp.setSurface(surface);
            mp.prepareAsync();
            setState(CURRENT_STATE_PREPAREING);
        } catch (Exception e) {
            release();
            setState(CURRENT_STATE_ERROR);
        }
    }

    protected void setState(int state) {
        mCurrentState = state;
        removeCallbacks(progressTick);
        if (state == CURRENT_STATE_PLAYING) post(progressTick);
        updateStartImage();
    }

    protected void updateStartImage() {
        startButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    protected void onProgress(long position, long duration) {
        if (trackingTouch) return;
        progressBar.setMax((int) Math.max(1, duration));
        progressBar.setProgress((int) position);
        currentTimeTextView.setText(timeString(position));
        totalTimeTextView.setText(timeString(duration));
    }

    /** Position in ms that a progress bar value stands for. */
    protected long positionOf(int progress) {
        return progress;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
            else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume();
            else if (mCurrentState != CURRENT_STATE_PREPAREING) startPlayLogic();
        } else if (v == textureView && mIsTouchWiget) {
            boolean show = startButton.getVisibility() != VISIBLE;
            startButton.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) currentTimeTextView.setText(timeString(positionOf(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackingTouch = false;
        seekTo(positionOf(seekBar.getProgress()));
    }

    // ---- picture ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        int type = GSYVideoType.getShowType();
        float ratio = 0;
        if (type == GSYVideoType.SCREEN_TYPE_16_9) ratio = 16f / 9;
        else if (type == GSYVideoType.SCREEN_TYPE_4_3) ratio = 4f / 3;
        else if (type != GSYVideoType.SCREEN_MATCH_FULL && videoWidth > 0 && videoHeight > 0) ratio = (float) videoWidth / videoHeight;
        int w = width, h = height;
        if (ratio > 0 && width > 0 && height > 0) {
            boolean wider = (float) width / height > ratio;
            if (type == GSYVideoType.SCREEN_TYPE_FULL ? !wider : wider) w = (int) (height * ratio);
            else h = (int) (width / ratio);
        }
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
