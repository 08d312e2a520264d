/*
 * Playback is driven by engine callbacks. startVideo claims JzvdMgr's first floor, builds a fresh
 * texture view and prepares. onPrepared starts the video, seeks to seekToInAdvance or the saved
 * position and enters the playing state. In that state a handler tick refreshes the bar every 300
 * ms and saves the position every fifth tick. Whatever stops a player goes through onCompletion,
 * which saves, resets and releases the engine. JzvdMgr's second floor marks the full-screen
 * player; its old parent, index, layout params, orientation and system UI flags wait in fields
 * until restoreNormalWindow puts them back.
 */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Replacement for the JiaoZi video player in the variant the app uses: a view that plays one
 * JZDataSource through JZMediaManager's engine, with a start button, a bottom bar (time,
 * progress, full screen) and an empty top bar (both shown with the controls), all built in code;
 * a subclass may add its own layout (getLayoutId) and override the on... steps. Only one player
 * plays at a time. Full screen moves the player itself into the activity's content view
 * (landscape) and back. Positions are saved per video (JZUtils) and resumed when SAVE_PROGRESS is
 * on.
 */
public class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_IDLE = -1;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** Whether positions are saved and playback resumes where it stopped. */
    public static boolean SAVE_PROGRESS = true;
    /** The playing player's state when goOnPlayOnPause last paused it. */
    public static int ON_PLAY_PAUSE_TMP_STATE = 0;

    private static final int PROGRESS_INTERVAL = 300;
    private static final int SAVE_EVERY_TICKS = 5;
    private static final int HIDE_CONTROLS_DELAY = 3000;

    public int currentState = CURRENT_STATE_IDLE;
    public int currentScreen = -1;
    public JZDataSource jzDataSource;
    /** Whether the previous / next buttons apply (set by the four-argument setUp). */
    public boolean upBtnVisible;
    public boolean nextBtnVisible;
    /** Where the next start seeks to, in ms; 0 for the saved position. */
    public long seekToInAdvance;

    public FrameLayout textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;

    protected OnJzvdPlayListener onJzvdPlayListener;
    protected OnVideoControlListener onVideoControlListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean trackingTouch;
    private int ticks;
    // where the player sat before full screen
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private View placeholder;
    private int normalScreen;
    private int normalOrientation;
    private int normalSystemUi;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (currentState != CURRENT_STATE_PLAYING) return;
            long position = getCurrentPositionWhenPlaying();
            long duration = getDuration();
            onProgress(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
            if (++ticks % SAVE_EVERY_TICKS == 0 && jzDataSource != null) {
                JZUtils.saveProgress(getContext(), jzDataSource.getSaveKey(), position);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING && !trackingTouch) setControlsVisible(false);
        }
    };

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout of the subclass's own views, laid over the picture; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setOnClickListener(this);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        topContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(dp(8), 0, 0, 0);
        bottomContainer = bottom;
        currentTimeTextView = timeText(context);
        totalTimeTextView = timeText(context);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        fullscreenButton.setOnClickListener(this);
        bottom.addView(currentTimeTextView);
        bottom.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(totalTimeTextView);
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        updateStartImage();
        resetProgressAndTime();
    }

    private TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setText(JZUtils.stringForTime(0));
        return view;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- setup ----

    public void setUp(JZDataSource dataSource, int screen) {
        if (this == JzvdMgr.getFirstFloor() && jzDataSource != null && dataSource != null
                && !String.valueOf(dataSource.getCurrentUrl()).equals(String.valueOf(jzDataSource.getCurrentUrl()))) {
            // another video in the playing player: the old one stops here, the screen stays
            JzvdMgr.setFirstFloor(null);
            onCompletion();
        }
        jzDataSource = dataSource;
        currentScreen = JzvdMgr.getSecondFloor() == this ? SCREEN_WINDOW_FULLSCREEN : screen;
        seekToInAdvance = 0;
        if (this != JzvdMgr.getFirstFloor()) onStateNormal();
    }

    /** As setUp, and whether the previous / next buttons apply to this video. */
    public void setUp(JZDataSource dataSource, int screen, boolean upBtnVisible, boolean nextBtnVisible) {
        this.upBtnVisible = upBtnVisible;
        this.nextBtnVisible = nextBtnVisible;
        setUp(dataSource, screen);
    }

    public void setScreenType(int screen) {
        currentScreen = screen;
    }

    public void setOnJzvdPlayListener(OnJzvdPlayListener listener) {
        this.onJzvdPlayListener = listener;
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.onVideoControlListener = listener;
    }

    // ---- controls ----

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            onStartButtonClick();
        } else if (v == fullscreenButton) {
            if (JzvdMgr.getSecondFloor() == this) backPress();
            else startWindowFullscreen();
        } else if (v == textureViewContainer) {
            setControlsVisible(bottomContainer.getVisibility() != VISIBLE);
        }
    }

    protected void onStartButtonClick() {
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null
                || String.valueOf(jzDataSource.getCurrentUrl()).isEmpty()) return;
        if (onJzvdPlayListener != null && onJzvdPlayListener.OnJzvdStartBtn(this)) return;
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                JZMediaManager.pause();
                onStatePause();
                break;
            case CURRENT_STATE_PAUSE:
                JZMediaManager.start();
                onStatePlaying();
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                startVideo();
                break;
        }
    }

    /** Stops whatever plays and starts this player's video. */
    public void startVideo() {
        Jzvd playing = JzvdMgr.getFirstFloor();
        if (playing != null && playing != this) {
            if (JzvdMgr.getSecondFloor() == playing) quitFullscreenOrTinyWindow();
            JzvdMgr.setFirstFloor(null);
            playing.onCompletion();
        }
        JZMediaManager manager = JZMediaManager.instance();
        manager.releaseMediaPlayer();
        textureViewContainer.removeAllViews();
        JZTextureView texture = manager.newTextureView(getContext().getApplicationContext());
        textureViewContainer.addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        manager.setDataSource(jzDataSource);
        JzvdMgr.setFirstFloor(this);
        keepScreenOn(true);
        onStatePreparing();
        manager.prepare();
    }

    protected void setControlsVisible(boolean visible) {
        handler.removeCallbacks(hideControls);
        bottomContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        topContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
        startButton.setVisibility(visible || currentState != CURRENT_STATE_PLAYING ? VISIBLE : INVISIBLE);
        if (visible && currentState == CURRENT_STATE_PLAYING) handler.postDelayed(hideControls, HIDE_CONTROLS_DELAY);
    }

    public void updateStartImage() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void keepScreenOn(boolean on) {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity == null) return;
        if (on) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ---- states ----

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        handler.removeCallbacks(progressTick);
        resetProgressAndTime();
        updateStartImage();
        setControlsVisible(true);
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        resetProgressAndTime();
        updateStartImage();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        updateStartImage();
        setControlsVisible(true);
        if (onJzvdPlayListener != null) onJzvdPlayListener.OnJzvdStart(this);
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        handler.removeCallbacks(progressTick);
        saveProgress();
        updateStartImage();
        setControlsVisible(true);
        if (onJzvdPlayListener != null) onJzvdPlayListener.OnJzvdPause(this);
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        handler.removeCallbacks(progressTick);
        updateStartImage();
        setControlsVisible(true);
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        handler.removeCallbacks(progressTick);
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
        updateStartImage();
        setControlsVisible(true);
    }

    // ---- engine events ----

    public void onPrepared() {
        if (onJzvdPlayListener != null) onJzvdPlayListener.OnJzvdPrepared(this);
        JZMediaManager.start();
        long position = seekToInAdvance;
        if (position == 0 && SAVE_PROGRESS && jzDataSource != null) {
            position = JZUtils.getSavedProgress(getContext(), jzDataSource.getSaveKey());
        }
        if (position > 0) JZMediaManager.instance().seekTo(position);
        seekToInAdvance = 0;
        onStatePlaying();
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        if (jzDataSource != null) JZUtils.saveProgress(getContext(), jzDataSource.getSaveKey(), JZUtils.FINISHED);
        keepScreenOn(false);
        onStateAutoComplete();
        if (onJzvdPlayListener != null) onJzvdPlayListener.OnJzvdComplete(this);
    }

    /** This player stops playing (another one starts, or all are released). */
    public void onCompletion() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) saveProgress();
        onStateNormal();
        textureViewContainer.removeAllViews();
        keepScreenOn(false);
        JZMediaManager.instance().releaseMediaPlayer();
    }

    public void onError(int what, int extra) {
        // -38 is MediaPlayer's "called in the wrong state", not a failed video
        if (what == -38 || extra == -38) return;
        saveProgress();
        JZMediaManager.instance().releaseMediaPlayer();
        onStateError();
    }

    public void onInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (onJzvdPlayListener != null) onJzvdPlayListener.onNetUnstable(this, true);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (onJzvdPlayListener != null) onJzvdPlayListener.onNetUnstable(this, false);
        }
    }

    public void onSeekComplete() {
    }

    /**
     * Does nothing in this stub, unlike the library, where this passes the engine's new video
     * width and height to the shared texture view's setVideoSize.
     */
    public void onVideoSizeChanged() {
    }

    public void setBufferProgress(int percent) {
        if (percent >= 0) progressBar.setSecondaryProgress(percent);
    }

    // ---- progress ----

    protected void onProgress(int progress, long position, long duration) {
        if (!trackingTouch) {
            progressBar.setProgress(progress);
            currentTimeTextView.setText(JZUtils.stringForTime(position));
        }
        totalTimeTextView.setText(JZUtils.stringForTime(duration));
        if (onJzvdPlayListener != null) onJzvdPlayListener.OnJzvdProgress(this);
    }

    protected void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(JZUtils.stringForTime(0));
        totalTimeTextView.setText(JZUtils.stringForTime(0));
    }

    private void saveProgress() {
        long position = getCurrentPositionWhenPlaying();
        if (jzDataSource != null && position > 0) JZUtils.saveProgress(getContext(), jzDataSource.getSaveKey(), position);
    }

    public long getCurrentPositionWhenPlaying() {
        if (this != JzvdMgr.getFirstFloor()) return 0;
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) return 0;
        try {
            return JZMediaManager.instance().getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** The engine's position while this player holds the video, whatever its state; else 0. */
    public long getVideoCurrentPosition() {
        if (this != JzvdMgr.getFirstFloor()) return 0;
        try {
            return JZMediaManager.instance().getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        if (this != JzvdMgr.getFirstFloor()) return 0;
        try {
            return JZMediaManager.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) currentTimeTextView.setText(JZUtils.stringForTime(progress * getDuration() / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingTouch = true;
        handler.removeCallbacks(hideControls);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackingTouch = false;
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.instance().seekTo(seekBar.getProgress() * getDuration() / 100);
        }
        setControlsVisible(true);
    }

    /** Stops this player if it is the one playing. */
    public void release() {
        if (this == JzvdMgr.getFirstFloor() || this == JzvdMgr.getSecondFloor()) releaseAllVideos();
    }

    // ---- full screen ----

    /** Moves this player over the whole activity, in landscape, until backPress. */
    public void startWindowFullscreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        ViewParent parent = getParent();
        if (activity == null || !(parent instanceof ViewGroup) || JzvdMgr.getSecondFloor() == this) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) parent;
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreen = currentScreen;
        normalOrientation = activity.getRequestedOrientation();
        normalSystemUi = activity.getWindow().getDecorView().getSystemUiVisibility();
        placeholder = new View(getContext());
        normalParent.removeView(this);
        normalParent.addView(placeholder, normalIndex, normalParams);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        JzvdMgr.setSecondFloor(this);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void restoreNormalWindow() {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) {
            int index = normalParent.indexOfChild(placeholder);
            if (index >= 0) {
                normalParent.removeViewAt(index);
                normalParent.addView(this, index, normalParams);
            } else {
                normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
            }
        }
        normalParent = null;
        placeholder = null;
        currentScreen = normalScreen == SCREEN_WINDOW_FULLSCREEN || normalScreen < 0 ? SCREEN_WINDOW_NORMAL : normalScreen;
        if (activity != null) {
            activity.setRequestedOrientation(normalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    ? NORMAL_ORIENTATION : normalOrientation);
            activity.getWindow().getDecorView().setSystemUiVisibility(normalSystemUi);
        }
        if (onJzvdPlayListener != null) onJzvdPlayListener.OnScreenChange(this);
    }

    /**
     * Despite the name, this stub has no tiny floating window as the library does: only the player
     * on the second floor is cleared and moved back to its place.
     */
    public static void quitFullscreenOrTinyWindow() {
        Jzvd fullscreen = JzvdMgr.getSecondFloor();
        if (fullscreen == null) return;
        JzvdMgr.setSecondFloor(null);
        fullscreen.restoreNormalWindow();
    }

    /** Leaves full screen; false when no player was full screen. */
    public static boolean backPress() {
        if (JzvdMgr.getSecondFloor() == null) return false;
        quitFullscreenOrTinyWindow();
        return true;
    }

    /** Leaves full screen, from the app's code rather than the back key. */
    public static void onbackPress() {
        backPress();
    }

    // ---- all players ----

    public static void releaseAllVideos() {
        JzvdMgr.completeAll();
        JZMediaManager.instance().releaseMediaPlayer();
    }

    /** For the activity's onPause: pauses the playing video, remembering its state. */
    public static void goOnPlayOnPause() {
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        if (jzvd == null) return;
        int state = jzvd.currentState;
        if (state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) {
            releaseAllVideos();
            return;
        }
        ON_PLAY_PAUSE_TMP_STATE = state;
        if (state == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            jzvd.onStatePause();
        }
    }

    /** For the activity's onResume: plays on what goOnPlayOnPause paused in this activity. */
    public static void goOnPlayOnResume(Context context) {
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        if (jzvd == null || jzvd.currentState != CURRENT_STATE_PAUSE) return;
        if (context != null && JZUtils.scanForActivity(context) != JZUtils.scanForActivity(jzvd.getContext())) return;
        if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PLAYING) {
            JZMediaManager.start();
            jzvd.onStatePlaying();
        }
    }

    /** For a list's child-attach callback: a row coming back with the playing player gets its picture. */
    public static void onChildViewAttachedToWindow(View view, int jzvdId) {
        View found = view.findViewById(jzvdId);
        JZMediaManager manager = JZMediaManager.instance();
        if (found instanceof Jzvd && found == JzvdMgr.getFirstFloor() && manager.textureView != null
                && manager.textureView.getParent() == null) {
            ((Jzvd) found).textureViewContainer.addView(manager.textureView,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /** For a list's child-detach callback: a row scrolled away stops the video it plays. */
    public static void onChildViewDetachedFromWindow(View view) {
        Jzvd playing = JzvdMgr.getFirstFloor();
        if (playing == null || JzvdMgr.getSecondFloor() == playing) return;
        for (ViewParent p = playing; p != null; p = p.getParent()) {
            if (p == view) {
                releaseAllVideos();
                return;
            }
        }
    }
}
