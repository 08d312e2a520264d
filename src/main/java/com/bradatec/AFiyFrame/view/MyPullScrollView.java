/*
 * Scroll view that stretches a header view and its scroll content when the user pulls down past a
 * small threshold, then eases both back after release. ACTION_DOWN records the start point and
 * base sizes. ACTION_MOVE resizes both views through their layout params. ACTION_UP or
 * ACTION_CANCEL hands off to ScalingRunnable, which keeps reposting itself to this view until the
 * scale falls to 1. The header comes from setmZoomView and the content is the first inflated
 * child; without that child, all touches go straight to the parent class.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyPullScrollView extends MyScrollView {
    /**
     * Ease-out curve 1 + (t - 1)^5: t = 0 gives 0, t = 0.5 gives 1 - 0.03125 = 0.96875, and t = 1
     * gives 1, so most of the return happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float input) {
            float f = input - 1.0F;
            return f * (f * f * f * f) + 1.0F;
        }
    };

    private ScalingRunnable mScalingRunnable;
    private State mState = State.NORMAL;
    private View mZoomView;
    private View mContentView;
    private int mInitHeight;
    private int mInitWidth;
    private int mCurrentHeight;
    private int mCurrentWidth;
    private int mParentInitHeight;
    private int mParentInitWidth;
    private float scale = 1.0f;
    private float initY;
    private float currentY;
    protected boolean isMoving = false;

    private enum State {UP, DOWN, NORMAL}

    protected boolean isImmediatelyWidthZoom = false;


    public MyPullScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public MyPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyPullScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 附加了该效果但是却没有对顶部View的高度初始化，则这个参数必传
     */
    public void setmZoomView(View view) {
        mZoomView = view;
    }

    private void init(Context context, AttributeSet attrs) {
        mScalingRunnable = new ScalingRunnable();
        if (attrs != null) {
            // Both dimensions default to -1, so a missing attribute leaves a non-positive size
            // that initBaseHeight later replaces.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyPullScrollView);
            if (a != null) {
                mInitHeight = (int) a.getDimension(
                        R.styleable.MyPullScrollView_MyheaderHeight, -1);
                mInitWidth = (int) a.getDimension(
                        R.styleable.MyPullScrollView_MyheaderWidth, -1);
                a.recycle();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The down is recorded here as well because an intercept sees it before any child does, so
        // initY and the content height are set even when a child consumes the down and
        // onTouchEvent never receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            initY = ev.getY();
            // Base sizes are taken only when mZoomView is set, as in onTouchEvent.
            if (mZoomView != null) {
                initBaseHeight();
                mCurrentHeight = mInitHeight;
            }
            if (mContentView != null) {
                mParentInitHeight = mContentView.getHeight();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doUpAction();
                break;
            case MotionEvent.ACTION_DOWN:
                initY = event.getY();
                if (mZoomView != null) {
                    initBaseHeight();
                    mCurrentHeight = mInitHeight;
                    mCurrentWidth = mZoomView.getWidth();
                    mParentInitHeight = mContentView.getHeight();
                } else {
                    return super.onTouchEvent(event);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                doMoveAction(event.getY());
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Fills in only base sizes that are not positive, so a size from XML or the setters is kept.
     * measure(0, 0) passes UNSPECIFIED specs, so the header reports its wanted height with no
     * limit, while getWidth is the laid-out width and is 0 before layout.
     */
    private void initBaseHeight() {
        if (mInitHeight <= 0) {
            mZoomView.measure(0, 0);
            mInitHeight = mZoomView.getMeasuredHeight();
        }
        if (mInitWidth <= 0) {
            mInitWidth = mZoomView.getWidth();
        }
    }

    private boolean isCustomHeaderHeight = false;

    /**
     * 松开，弹到原状
     */
    private void doUpAction() {
        // The spring-back runs only when both views exist and a base height is known, since the
        // runnable's scale is divided by mInitHeight.
        if (mContentView != null && mZoomView != null && mInitHeight > 0) {

            isCustomHeaderHeight = false;
            if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
                mScalingRunnable.abortAnimation();
            }
            // The runnable is posted rather than run here, so when it executes the flag below is
            // already true and the header shrinks along with the content.
            mScalingRunnable.startAnimation(200);
        }
        isCustomHeaderHeight = true;
    }

    /**
     * 手指拖拽动态拉伸高度
     */
    private void doMoveAction(float y) {
        if (mContentView != null) {
            // A 20 px dead zone keeps taps and small jitters from resizing anything.
            if (Math.abs(y - initY) > 20) {
                if (mZoomView != null && mInitHeight > 0) {
                    isCustomHeaderHeight = false;
                    if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
                        mScalingRunnable.abortAnimation();
                    }
                    currentY = y;

                    // Only a downward pull counts, at half strength: initY = 100 and y = 300 give
                    // min(-200, 0) / 2 = -100, so both views grow by 100 px, while an upward move
                    // gives 0 and puts back the base sizes.
                    int newScrollValue = Math.round(Math.min(initY - y, 0) / 2.0F);
                    MLog.d("aaaaa", "newScrollValue=" + newScrollValue + "," + "initY=" + initY + "," + "y=" + y);
                    ViewGroup.LayoutParams localObject = mContentView.getLayoutParams();
                    // The content is set to its height at ACTION_DOWN plus the pull.
                    localObject.height = Math.abs(newScrollValue) + mParentInitHeight;
                    mContentView.setLayoutParams(localObject);
                    if (mZoomView != null) {
                        ViewGroup.LayoutParams layoutParams = mZoomView.getLayoutParams();
                        layoutParams.height = Math.abs(newScrollValue) + mInitHeight;
                        if (isImmediatelyWidthZoom) {
                            layoutParams.width = Math.abs(newScrollValue) + mInitWidth;
                        }
                        Log.d("aaaaa", "Math.abs((int)y)=" + Math.abs(newScrollValue));
                        mZoomView.setLayoutParams(layoutParams);
                    }
                    // The animation restarts on every move; with the stretch flag false here, the
                    // runnable scales only the content height, from the header's current bottom.
                    mScalingRunnable.startAnimation(200);
                }
            }
        }
    }

    /**
     * 恢复状态
     */
    private void restoreAction() {
        // Sets the header straight back to its base height after stopping any running spring-back;
        // the content height is left unchanged.
        if (mContentView != null && mZoomView != null) {
            if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
                mScalingRunnable.abortAnimation();
            }
            ViewGroup.LayoutParams layoutParams = mZoomView.getLayoutParams();
            layoutParams.height = mInitHeight;
            mZoomView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.getChildCount() > 0) {
            mContentView = this.getChildAt(0);
        }
    }

    private boolean isZoomViewInitHeight() {
        return mZoomView.getLayoutParams().height == mInitHeight;
    }

    public void setmInitHeight(int mInitHeight) {
        this.mInitHeight = mInitHeight;
    }

    public void setmInitWidth(int mInitWidth) {
        this.mInitWidth = mInitWidth;
    }

    /**
     * Time-based return from mScale to 1, driven by posting itself to this view; abortAnimation
     * only sets the finished flag, so the next posted run does nothing.
     */
    class ScalingRunnable implements Runnable {
        protected long mDuration;
        protected boolean mIsFinished = true;
        protected float mScale;
        protected long mStartTime;

        ScalingRunnable() {
        }

        public void abortAnimation() {
            mIsFinished = true;
        }

        public boolean isFinished() {
            return mIsFinished;
        }

        public void run() {
            if (mZoomView != null && !mIsFinished && (mScale > 1.0D)) {
                float f1 = ((float) SystemClock.currentThreadTimeMillis() - mStartTime) / mDuration;
                // The scale falls from mScale toward 1 along the curve: with mScale = 1.5 at t =
                // 0.5 it is 1.5 - 0.5 * 0.96875 ≈ 1.016, and at t = 1 it reaches 1, which stops
                // the loop.
                float f2 = mScale - (mScale - 1.0F) * MyPullScrollView.sInterpolator.getInterpolation(f1);
                ViewGroup.LayoutParams localLayoutParams = mContentView.getLayoutParams();

                if (f2 > 1.0F) {
                    localLayoutParams.height = ((int) (mParentInitHeight * f2));
                    mContentView.setLayoutParams(localLayoutParams);
                    if (isCustomHeaderHeight && mZoomView != null) {
                        ViewGroup.LayoutParams zoomLayoutParams = mZoomView.getLayoutParams();
                        zoomLayoutParams.height = ((int) (mInitHeight * f2));
                        mZoomView.setLayoutParams(zoomLayoutParams);
                    }
                    MyPullScrollView.this.post(this);
                } else {
                    mIsFinished = true;
                }
            }
        }

        public void startAnimation(long duration) {
            if (mZoomView != null) {
                mStartTime = SystemClock.currentThreadTimeMillis();
                mDuration = duration;
                // The scale is the header's bottom edge over its base height, so a 300 px base
                // with its bottom at 450 starts at 1.5.
                mScale = (mZoomView.getBottom() * 1.0F / mInitHeight);
                scale = mScale;
                if (mInitHeight != 0) {
                    mIsFinished = false;
                    MyPullScrollView.this.post(this);
                }
            }
        }
    }

}
