/*
 * Drives one Android MediaPlayer per opening through its own state field and timed callbacks on
 * the view, instead of the library's native player, and sizes the child TextureView itself in
 * onMeasure.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

/**
 * Replacement for PLDroidPlayer's video view, handing on to Android's MediaPlayer: plays a path or
 * stream url into a TextureView sized by the display aspect ratio. Opening is tried again as often
 * as the options' retry count says (each try limited by their timeout) before onError reports
 * ERROR_CODE_OPEN_FAILED.
 */
public class PLVideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private static final int RETRY_DELAY = 1000;
    private static final int DEFAULT_TIMEOUT = 10000;

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String videoPath;
    private AVOptions options = new AVOptions();
    private PlayerState state = PlayerState.IDLE;
    private boolean targetPlaying;
    private boolean looping;
    private boolean soundStarted;
    private int openAttempts;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int videoWidth, videoHeight;

    private PLOnErrorListener onErrorListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable openTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PREPARING) openFailed();
        }
    };

    private final Runnable retryOpen = new Runnable() {
        @Override
        public void run() {
            openVideo();
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions options) {
        this.options = options != null ? options : new AVOptions();
    }

    public void setVideoPath(String path) {
        releasePlayer();
        videoPath = path;
        openAttempts = 0;
        state = PlayerState.IDLE;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void start() {
        targetPlaying = true;
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            mediaPlayer.start();
            state = PlayerState.PLAYING;
            if (!soundStarted) {
                soundStarted = true;
                // AUDIO_RENDERING_START is sent here, once per opening when start() first runs the
                // prepared player, not when sound is actually rendered as the library reports it.
                info(PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START, 0);
            }
        } else if ((state == PlayerState.IDLE || state == PlayerState.ERROR) && videoPath != null) {
            openAttempts = 0;
            openVideo();
        }
    }

    public void pause() {
        targetPlaying = false;
        if (mediaPlayer != null && (state == PlayerState.PLAYING || state == PlayerState.BUFFERING)) {
            mediaPlayer.pause();
            state = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        targetPlaying = false;
        releasePlayer();
        state = PlayerState.IDLE;
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(long position) {
        if (hasMedia()) mediaPlayer.seekTo((int) position);
    }

    private boolean hasMedia() {
        return mediaPlayer != null && state != PlayerState.IDLE && state != PlayerState.PREPARING && state != PlayerState.ERROR;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    // ---- opening ----

    private void openVideo() {
        releasePlayer();
        state = PlayerState.PREPARING;
        soundStarted = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setScreenOnWhilePlaying(true);
        try {
            mediaPlayer.setDataSource(videoPath);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            postDelayed(openTimeout, options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, DEFAULT_TIMEOUT));
        } catch (Exception e) {
            openFailed();
        }
    }

    private void openFailed() {
        releasePlayer();
        if (openAttempts++ < options.getInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 0)) {
            state = PlayerState.PREPARING;
            postDelayed(retryOpen, RETRY_DELAY);
            return;
        }
        state = PlayerState.ERROR;
        if (onErrorListener != null) onErrorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
    }

    private void releasePlayer() {
        removeCallbacks(openTimeout);
        removeCallbacks(retryOpen);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
    }

    private void info(int what, int extra) {
        if (onInfoListener != null) onInfoListener.onInfo(what, extra);
    }

    // ---- MediaPlayer ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        removeCallbacks(openTimeout);
        openAttempts = 0;
        state = PlayerState.PREPARED;
        if (targetPlaying) start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        state = PlayerState.COMPLETED;
        targetPlaying = false;
        if (onCompletionListener != null) onCompletionListener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) return true;
        if (state == PlayerState.PREPARING) {
            openFailed();
        } else {
            releasePlayer();
            state = PlayerState.ERROR;
            // Every MediaPlayer error after opening becomes ERROR_CODE_IO_ERROR, and what and
            // extra are dropped, whereas the library reports its own specific error codes.
            if (onErrorListener != null) onErrorListener.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) return false;
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == PlayerState.PLAYING) state = PlayerState.BUFFERING;
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == PlayerState.BUFFERING) state = PlayerState.PLAYING;
        // Only MediaPlayer's own info codes reach the listener, passed through unchanged except
        // metadata updates, which become MEDIA_INFO_METADATA. Codes that only the library defines
        // never arrive.
        info(what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE ? PLOnInfoListener.MEDIA_INFO_METADATA : what, extra);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp != mediaPlayer || width == 0 || height == 0) return;
        videoWidth = width;
        videoHeight = height;
        requestLayout();
        if (onVideoSizeChangedListener != null) onVideoSizeChangedListener.onVideoSizeChanged(width, height);
    }

    // ---- picture ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        float ratio = 0;
        if (aspectRatio == ASPECT_RATIO_16_9) ratio = 16f / 9;
        else if (aspectRatio == ASPECT_RATIO_4_3) ratio = 4f / 3;
        else if (videoWidth > 0 && videoHeight > 0) ratio = (float) videoWidth / videoHeight;
        int w = width, h = height;
        if (ratio > 0 && width > 0 && height > 0) {
            if (aspectRatio == ASPECT_RATIO_ORIGIN) {
                w = Math.min(width, videoWidth);
                h = Math.min(height, videoHeight);
            } else if (aspectRatio == ASPECT_RATIO_PAVED_PARENT ? (float) width / height < ratio : (float) width / height > ratio) {
                w = (int) (height * ratio);
            } else {
                h = (int) (width / ratio);
            }
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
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
