package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Replacement for XRefreshView's ScrollView: reports each scroll step and the scroll state to its
 * OnScrollListener: 1 while the finger drags it, 2 while it glides on after the finger left, 0
 * once it has come to rest; each with whether the bottom is reached.
 */
public class XScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /** How long the position must stay unchanged before the glide counts as over. */
    private static final int IDLE_DELAY = 20;

    private OnScrollListener scrollListener;
    private boolean inTouch;
    private int lastScrollY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY == getScrollY() && !inTouch && scrollListener != null) {
                scrollListener.onScrollStateChanged(XScrollView.this, SCROLL_STATE_IDLE, isBottom());
            }
        }
    };

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                lastScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inTouch = false;
                lastScrollY = getScrollY();
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) return;
        if (t != oldt) {
            if (inTouch) {
                scrollListener.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL, isBottom());
            } else {
                scrollListener.onScrollStateChanged(this, SCROLL_STATE_FLING, isBottom());
                lastScrollY = t;
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
            }
        }
        scrollListener.onScroll(l, t, oldl, oldt);
    }

    private boolean isBottom() {
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }

    public interface OnScrollListener {

        /**
         * @param scrollState  0 at rest, 1 dragged by the finger, 2 gliding
         * @param arriveBottom whether the bottom of the content is in view
         */
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
