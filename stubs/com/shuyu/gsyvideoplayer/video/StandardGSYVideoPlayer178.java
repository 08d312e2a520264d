package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Replacement for the app's GSY clip player: a GSYVideoPlayer that plays only the part of the
 * video between the start and the max progress (it stops at the max and goes back to the start),
 * shows a cover image until playing, and has a close button that is reported to its listener.
 */
public class StandardGSYVideoPlayer178 extends GSYVideoPlayer {

    private View thumbImageView;
    private long startProgress;
    private long maxProgress;
    private OnMyGsyVideoPlayerListener onMyGsyVideoPlayerListener;

    public StandardGSYVideoPlayer178(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer178(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setPadding(dp(12), dp(8), dp(12), dp(8));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyGsyVideoPlayerListener != null) onMyGsyVideoPlayerListener.onGsyClickClose(StandardGSYVideoPlayer178.this);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(close, lp);
    }

    public interface OnMyGsyVideoPlayerListener {
        void onGsyClickClose(GSYVideoPlayer gsyVideoPlayer);
    }

    public void setOnMyGsyVideoPlayerListener(OnMyGsyVideoPlayerListener listener) {
        onMyGsyVideoPlayerListener = listener;
    }

    /** The cover shown until the video plays. */
    public void setThumbImageView(View view, RelativeLayout.LayoutParams params) {
        if (thumbImageView != null) thumbContainer.removeView(thumbImageView);
        thumbImageView = view;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        thumbContainer.addView(view, params);
        thumbContainer.setVisibility(mCurrentState == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
    }

    /** Start of the clip, in ms. */
    public void setStartProgress(long startProgress) {
        this.startProgress = Math.max(0, startProgress);
    }

    /** End of the clip, in ms; 0 for the end of the video. */
    public void setMaxProgress(long maxProgress) {
        this.maxProgress = Math.max(0, maxProgress);
    }

    /** Hides the bottom bar (time and progress) when true. */
    public void setmCloseBottomControlView(boolean close) {
        bottomContainer.setVisibility(close ? GONE : VISIBLE);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (state == CURRENT_STATE_PLAYING) thumbContainer.setVisibility(GONE);
        else if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE) thumbContainer.setVisibility(VISIBLE);
    }

    @Override
    protected void onProgress(long position, long duration) {
        long end = maxProgress > 0 && (duration <= 0 || maxProgress < duration) ? maxProgress : duration;
        if (end > startProgress && position >= end) {
            onVideoPause();
            seekTo(startProgress);
            setSeekOnStart(startProgress);
            position = startProgress;
        }
        super.onProgress(position - startProgress, Math.max(0, end - startProgress));
        currentTimeTextView.setText(timeString(position));
        totalTimeTextView.setText(timeString(end));
    }

    @Override
    protected long positionOf(int progress) {
        return startProgress + progress;
    }
}
