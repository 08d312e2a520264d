/*
 * Reports scroll progress and content-height changes of a WebView to listeners. onTouchEvent keeps
 * isOnTouch current. Each onScrollChanged labels the move as a touch scroll while a finger is down
 * or a fling otherwise, refreshes the top and bottom flags, calls the scroll listener and
 * schedules mRunnable 20 ms later. That runnable sends one more idle callback once scrollY has
 * stopped changing and no finger is down. Separately, onDraw watches getContentHeight and, when
 * openHandler is set, posts a message that calls the content-change listener.
 */
package com.bradatec.AFiyFrame.view.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyScrollWebView extends WebView {

    public final String TAG = "MyScrollWebView";
    public OnScrollStatusListener onScrollStatusListener;

    protected float lastY;
    /**
     * Both isScrollToTop and isScrollToBottom update both flags, and onScrollChanged passes these
     * fields to the listener.
     */
    protected boolean isToTop = true;
    protected boolean isToBottom;

    protected boolean isOnTouch;
    /**
     * openHandler starts false, so content-height notifications from onDraw stay off until it is
     * set.
     */
    protected boolean openHandler;

    public MyScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyScrollWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void initScroll() {
        /**
         * 计算Y轴方向的范围
         */
        int scrollY = computeVerticalScrollRange();
    }

    public int getWBHeight() {
        // The full vertical scroll range in pixels.
        return computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollStatusListener == null) {
            return;
        }
        boolean isToT = isScrollToTop();
        boolean isToB = isScrollToBottom();
        MLog.e(TAG, "onScrollChanged:t=" + t + "@oldt=" + oldt);
        int state = OnScrollStatusListener.SCROLL_STATE_IDLE;
        if (t != oldt) {
            if (isOnTouch) {
                state = OnScrollStatusListener.SCROLL_STATE_TOUCH_SCROLL;
            } else {
                state = OnScrollStatusListener.SCROLL_STATE_FLING;
            }
        } else {
            state = OnScrollStatusListener.SCROLL_STATE_IDLE;
        }
        lastY = t;
        onScrollStatusListener.onSChanged(this, l, t, oldl, oldt, state, isToTop, isToBottom);
        // Removing and re-posting pushes the idle check back each time, so it runs only once 20 ms
        // pass with no scroll change.
        removeCallbacks(mRunnable);
        postDelayed(mRunnable, 20);
    }

    protected boolean isScrollToBottom() {
        // Content height times the zoom scale gives pixels, and bottom means within 20 of the
        // viewport's lower edge. Example: 1000 × 2 = 2000 against height 800 plus scrollY 1190 =
        // 1990, a gap of 10, so bottom. A zero height never counts as bottom.
        float distance = getContentHeight() * getScale();
        float voffset = getHeight() + getScrollY();
        if (distance != 0 && Math.abs(distance - voffset) < 20) {
            isToBottom = true;
        } else {
            isToBottom = false;
        }
        if (getScrollY() == 0) {
            isToTop = true;
        } else {
            isToTop = false;
        }
        return isToBottom;
    }

    protected boolean isScrollToTop() {
        float distance = getContentHeight() * getScale();
        float voffset = getHeight() + getScrollY();
        if (distance != 0 && Math.abs(distance - voffset) < 20) {
            isToBottom = true;
        } else {
            isToBottom = false;
        }
        if (getScrollY() == 0) {
            isToTop = true;
        } else {
            isToTop = false;
        }
        return isToTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only records whether a finger is down; every event still goes to WebView so it scrolls
        // as usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isOnTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isOnTouch = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isOnTouch = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isOnTouch() {
        return isOnTouch;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    public interface OnScrollStatusListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onSChanged(MyScrollWebView view, int l, int t, int oldl, int oldt, int scrollState, boolean toTop, boolean toBottom);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int currentY = getScrollY();
            MLog.e(TAG, "mRunnable:lastY=" + lastY + "@scrollY=" + currentY);
            // lastY holds the t of the latest onScrollChanged, so equality means no scroll since
            // then.
            if (lastY == currentY && !isOnTouch) {
                if (onScrollStatusListener != null) {
                    // Passes -1 for l, oldl and oldt rather than real positions, and refreshes
                    // both edge flags as the arguments are evaluated.
                    onScrollStatusListener.onSChanged(MyScrollWebView.this, -1, (int) lastY, -1, -1, OnScrollStatusListener.SCROLL_STATE_IDLE, isScrollToTop(), isScrollToBottom());
                }
            }
        }

    };

    //----------------------------------------------------------------
    //--------------------------监听高度变化------------------------------
    //----------------------------------------------------------------
    private static final int MSG_CONTENT_CHANGE = 1;
    private int lastContentHeight = 0;
    private onContentChangeListener onContentChangeListener = null;
    /**
     * The no-argument Handler uses the looper of the thread that builds the view. Sending a
     * message runs the listener after the current onDraw returns instead of inside it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONTENT_CHANGE:
                    if (onContentChangeListener != null) {
                        onContentChangeListener.onContentChange();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lastContentHeight starts at 0, so the first draw with content reports a change. While
        // openHandler is false, the stored height is not updated either.
        if (getContentHeight() != lastContentHeight && openHandler) {
            handler.sendEmptyMessage(MSG_CONTENT_CHANGE);
            lastContentHeight = getContentHeight();
            MLog.i("www", "contentChange height=" + getContentHeight());
        }
    }

    public interface onContentChangeListener {
        void onContentChange();
    }

    public void setOnContentChangeListener(onContentChangeListener listener) {
        this.onContentChangeListener = listener;
    }
}
