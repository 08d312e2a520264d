/*
 * Turns taps on a transparent layer into like events. A GestureDetector receives every touch. A
 * single tap is reported once the double-tap window has passed. A double tap adds a heart TextView
 * centred where the finger was and reports a like. The heart animates (grows, rises, fades) and
 * then removes itself.
 */
package com.evlevex.client.view.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 点赞层：lies over a video. A double tap shows a rising heart where it was tapped and reports a
 * like (isPraise true); a single tap reports isPraise false (the screens toggle playback then).
 */
public class Love2 extends FrameLayout {

    protected OnLoveClickListener onLoveClickListener;
    private final GestureDetector gestureDetector;

    public Love2(Context context) {
        this(context, null);
    }

    public Love2(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down consumes the gesture, so later events reach onTouchEvent
                // and both kinds of tap can be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onLoveClickListener != null) {
                    onLoveClickListener.loveClick(Love2.this, false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                if (onLoveClickListener != null) {
                    onLoveClickListener.loveClick(Love2.this, true);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void showHeart(float x, float y) {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(Color.parseColor("#FF3B5C"));
        heart.setTextSize(64);
        // Measured before it is added so its size is known for centring.
        heart.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (x - heart.getMeasuredWidth() / 2f);
        // For example, a 100x120 heart tapped at (300, 500) gets margins of 250 and 440, centring
        // it on the tap.
        lp.topMargin = (int) (y - heart.getMeasuredHeight() / 2f);
        addView(heart, lp);

        // true makes all three animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.6f, 1.4f, 0.6f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // The heart rises by its own height over the 800 ms.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -heart.getMeasuredHeight()));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted so it happens after the draw pass in which the animation
                // ends, not while the view is still being drawn.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }

    public void setOnLoveClickListener(OnLoveClickListener onLoveClickListener) {
        this.onLoveClickListener = onLoveClickListener;
    }

    public interface OnLoveClickListener {
        void loveClick(Love2 love2, boolean isPraise);
    }
}
