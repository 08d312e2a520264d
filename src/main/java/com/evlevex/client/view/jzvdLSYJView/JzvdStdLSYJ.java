/*
 * Extends the error-handling Jzvd player with views built in code: a cover image, a top bar,
 * previous and next buttons in the bottom bar, and a retry panel. Clicks on all of these arrive in
 * one onClick, which handles back, cover, retry, video switching, audio mode, casting and the
 * timer menu, and hands the choices to the owner's listeners. The state callbacks show or hide the
 * cover and the retry panel. onPrepared decides whether saved progress is used. The full-screen
 * methods save and restore the bars' visibility, and onMeasure applies the aspect ratio.
 */
package com.evlevex.client.view.jzvdLSYJView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.other.Activity_DLNAV2;

/**
 * 课程视频播放器：the app's lesson player. Over the picture it keeps the video's cover until it
 * plays, a retry panel after an error (retried by itself a few times), a top bar (back, title,
 * timed close, cast to a TV) and previous/next buttons; the owner gets those choices through its
 * OnVideoControlListener / OnJzvdPlayListener. With readPlayTime false a video starts from its
 * beginning instead of where it was left. widthRatio:heightRatio, when both set, fixes its height.
 */
public class JzvdStdLSYJ extends JzvdStdError {

    /**
     * Each entry's index becomes its menu item id, which is the value passed to onStartTimerTask,
     * so the order of the entries matters.
     */
    private static final String[] TIMER_ITEMS = {"不开启", "播完当前", "15分钟", "30分钟", "60分钟"};

    public ImageView backButton;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public LinearLayout mRetryLayout;
    /**
     * 听音频: made by addChangePlayTypeView.
     */
    public TextView tv_ChangePlay;
    /**
     * Holds the previous / next buttons.
     */
    public LinearLayout ll_VideoChange;
    protected ImageView iv_UpVideo;
    protected ImageView iv_NextVideo;
    protected TextView tv_Timer;
    protected TextView tv_Dlna;

    /**
     * When false, onPrepared skips the superclass's start logic.
     */
    public boolean readPlayTime = true;
    public boolean isSetHeight;
    /**
     * Used only when both are above 0, for example 16 and 9.
     */
    public int widthRatio;
    public int heightRatio;
    /**
     * Hides the cast button and the listen-to-audio button; it also covers a listen button that is
     * added later.
     */
    protected boolean closeDLNAAndChange;
    private boolean fullscreenShown;
    /**
     * These two hold the bars' visibility from before full screen, so that NomalWindow can put
     * them back.
     */
    private int normalTopVisibility;
    private int normalBackVisibility;

    public JzvdStdLSYJ(Context context) {
        super(context);
        initLSYJView(context);
    }

    public JzvdStdLSYJ(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLSYJView(context);
    }

    private void initLSYJView(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        // Index 1 puts the cover above the first child and below every view added afterwards; the
        // retry panel is added last, so it sits on top of the cover.
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.ic_aflyframe_topbar_back);
        backButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        backButton.setOnClickListener(this);
        titleTextView = barText(context, "");
        titleTextView.setSingleLine(true);
        tv_Timer = barText(context, "定时");
        tv_Dlna = barText(context, "投屏");
        // topContainer and bottomContainer must already exist from the superclass constructor,
        // which is why this method runs after super().
        topContainer.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topContainer.addView(tv_Timer);
        topContainer.addView(tv_Dlna);

        ll_VideoChange = new LinearLayout(context);
        iv_UpVideo = barButton(context, android.R.drawable.ic_media_previous);
        iv_NextVideo = barButton(context, android.R.drawable.ic_media_next);
        ll_VideoChange.addView(iv_UpVideo, new LinearLayout.LayoutParams(dp(36), dp(36)));
        ll_VideoChange.addView(iv_NextVideo, new LinearLayout.LayoutParams(dp(36), dp(36)));
        // Index 0 puts the previous/next group first in the bottom bar.
        bottomContainer.addView(ll_VideoChange, 0);

        mRetryLayout = new LinearLayout(context);
        mRetryLayout.setOrientation(LinearLayout.VERTICAL);
        mRetryLayout.setGravity(Gravity.CENTER);
        mRetryLayout.addView(barText(context, "视频加载失败"));
        TextView retryBtn = barText(context, "点击重试");
        retryBtn.setTextColor(Color.parseColor("#FFC46B"));
        mRetryLayout.addView(retryBtn);
        mRetryLayout.setVisibility(GONE);
        addView(mRetryLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        initRetryLayout(mRetryLayout, retryBtn);
        // Both switch buttons stay hidden until the owner calls initVideoControlVisible.
        initVideoControlVisible(false, false);
    }

    public TextView getTv_DLNA() {
        return tv_Dlna;
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        // Every bar text sends its clicks to this class's onClick, which dispatches on which view
        // was clicked.
        view.setOnClickListener(this);
        return view;
    }

    private ImageView barButton(Context context, int res) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen) {
        super.setUp(dataSource, screen);
        titleTextView.setText(dataSource == null ? "" : dataSource.title);
        // The cast button depends on the new data source, so it is worked out again on each setUp.
        onResumeDLNA();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            Activity activity = JZUtils.scanForActivity(getContext());
            // The activity gets the back press only when Jzvd.backPress() returns false.
            if (!Jzvd.backPress() && activity != null) {
                activity.onBackPressed();
            }
        } else if (v == thumbImageView) {
            // Clicking the cover does the same as the start button.
            startButton.performClick();
        } else if (v == myRetryBtn) {
            mRetryLayout.setVisibility(GONE);
            startVideo();
        } else if (v == iv_UpVideo || v == iv_NextVideo) {
            if (onVideoControlListener != null) {
                // true means the previous video, false means the next.
                onVideoControlListener.onVideoPosControl(v == iv_UpVideo);
            }
        } else if (v == tv_ChangePlay) {
            if (onVideoControlListener != null) {
                onVideoControlListener.onVideoTypeControl(true);
            }
        } else if (v == tv_Dlna) {
            if (jzDataSource != null) {
                // The save key is what gets passed to the cast screen.
                Activity_DLNAV2.open(getContext(), jzDataSource.getSaveKey());
            }
        } else if (v == tv_Timer) {
            showTimerMenu();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 定时关闭: the choice (0 off, 1 after this video, 2/3/4 after 15/30/60 minutes) goes to the
     * play listener.
     */
    private void showTimerMenu() {
        PopupMenu menu = new PopupMenu(getContext(), tv_Timer);
        for (int i = 0; i < TIMER_ITEMS.length; i++) {
            // Group 0, with id and order both equal to the index i.
            menu.getMenu().add(0, i, i, TIMER_ITEMS[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (onJzvdPlayListener != null) {
                    onJzvdPlayListener.onStartTimerTask(JzvdStdLSYJ.this, item.getItemId());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        menu.show();
    }

    //状态 ****************************************

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        thumbImageView.setVisibility(VISIBLE);
        mRetryLayout.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        thumbImageView.setVisibility(GONE);
        mRetryLayout.setVisibility(GONE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // On an error the retry panel shows and an automatic retry is scheduled.
        mRetryLayout.setVisibility(VISIBLE);
        sendErrorHandler();
    }

    /**
     * The next automatic retry, a few seconds on.
     */
    @Override
    protected void sendErrorHandler() {
        // Removing any pending message first means repeated errors keep only one retry, 3000 ms
        // after the latest error.
        handler.removeMessages(ErrorCode);
        handler.sendEmptyMessageDelayed(ErrorCode, 3000);
    }

    /**
     * Starts where it was left only with readPlayTime; else from the start (or seekToInAdvance).
     */
    @Override
    public void onPrepared() {
        if (readPlayTime) {
            super.onPrepared();
            return;
        }
        // This path notifies the listener, starts playback, and seeks only if a position was
        // queued through seekToTime.
        if (onJzvdPlayListener != null) {
            onJzvdPlayListener.OnJzvdPrepared(this);
        }
        JZMediaManager.start();
        if (seekToInAdvance > 0) {
            JZMediaManager.instance().seekTo(seekToInAdvance);
        }
        // Cleared so that a queued position does not carry over to a later prepare.
        seekToInAdvance = 0;
        // Called directly, so the cover and retry panel hide as they do in any other playing
        // state.
        onStatePlaying();
    }

    //控制 ****************************************

    public void initVideoControlVisible(boolean upBtnVisible, boolean nextBtnVisible) {
        iv_UpVideo.setVisibility(upBtnVisible ? VISIBLE : GONE);
        iv_NextVideo.setVisibility(nextBtnVisible ? VISIBLE : GONE);
    }

    public void addChangePlayTypeView() {
        if (tv_ChangePlay == null) {
            tv_ChangePlay = barText(getContext(), "听音频");
            // Inserted just before the full-screen button. The null check above makes a second
            // call do nothing.
            bottomContainer.addView(tv_ChangePlay, bottomContainer.indexOfChild(fullscreenButton));
            tv_ChangePlay.setVisibility(closeDLNAAndChange ? GONE : VISIBLE);
        }
    }

    /**
     * Hides (true) the cast and listen-to-audio buttons, e.g. for a downloaded file.
     */
    public void setCloseDLANAndChange(boolean close) {
        closeDLNAAndChange = close;
        // Passing false does not show the listen button again here; only the cast button is worked
        // out again.
        if (tv_ChangePlay != null && close) {
            tv_ChangePlay.setVisibility(GONE);
        }
        onResumeDLNA();
    }

    /**
     * Shows the cast button when the video is an online one and casting is not closed.
     */
    public void onResumeDLNA() {
        boolean online = jzDataSource != null && jzDataSource.getSaveKey() != null
                && jzDataSource.getSaveKey().startsWith("http");
        tv_Dlna.setVisibility(!closeDLNAAndChange && online ? VISIBLE : GONE);
    }

    /**
     * 定时关闭 ended: a playing video pauses.
     */
    public void taskEnd() {
        // Pauses only while the video is playing; in any other state nothing happens.
        if (currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            onStatePause();
        }
    }

    /**
     * Seeks (ms) the loaded video, or makes the next start begin there.
     */
    public void seekToTime(long time) {
        // While a video is loaded it seeks at once; in any other state the time is stored in
        // seekToInAdvance and used by the next onPrepared.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.instance().seekTo(time);
        } else {
            seekToInAdvance = time;
        }
    }

    /**
     * Follows the position saved for this video meanwhile (e.g. by its audio playing in the
     * background).
     */
    public void seekToNewSavePosition() {
        if (jzDataSource == null || (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE)) {
            return;
        }
        long saved = JZUtils.getSavedProgress(getContext(), jzDataSource.getSaveKey());
        // A difference of 1000 ms or less is ignored. With the player at 60500, a saved value of
        // 61000 does nothing, while 65000 makes it seek. A saved value of 0 or less means nothing
        // is saved.
        if (saved > 0 && Math.abs(saved - getCurrentPositionWhenPlaying()) > 1000) {
            JZMediaManager.instance().seekTo(saved);
        }
    }

    //全屏 ****************************************

    @Override
    public void startWindowFullscreen() {
        // Read before super changes the bars.
        normalTopVisibility = topContainer.getVisibility();
        normalBackVisibility = backButton.getVisibility();
        super.startWindowFullscreen();
        // Only when JzvdMgr reports this instance as its second floor are the bars forced visible
        // and the flag set.
        if (JzvdMgr.getSecondFloor() == this) {
            fullscreenShown = true;
            topContainer.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Back from full screen: the bars as they were before.
     */
    public void NomalWindow() {
        if (fullscreenShown) {
            // The flag is cleared first, so a second call does not restore the bars again.
            fullscreenShown = false;
            topContainer.setVisibility(normalTopVisibility);
            backButton.setVisibility(normalBackVisibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A player that is attached again but is no longer the second floor gets its bars back.
        if (fullscreenShown && JzvdMgr.getSecondFloor() != this) {
            NomalWindow();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio is applied only when both values are set, the view is not the full-screen
        // player, and the width spec carries a size.
        if (widthRatio > 0 && heightRatio > 0 && JzvdMgr.getSecondFloor() != this
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Integer maths: a width of 1080 at 16:9 gives 1080 * 9 / 16 = 607.
            int height = MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
