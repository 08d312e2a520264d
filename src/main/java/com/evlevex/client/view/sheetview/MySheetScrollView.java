/*
 * A NestedScrollView that turns its scroll changes into phase callbacks on an
 * IFloatScrollListener. The phase codes are listed at onScrollChanged. dispatchTouchEvent keeps
 * inTouch current, and a non-zero startY marks a scroll in progress. Settling is detected by a
 * Runnable posted 20 ms after the latest change or release. It reports phase 0 only if the scroll
 * position still equals lastT and no finger is down, then clears startY.
 * setScrollingEnabled(false) stops the view from both intercepting and handling touches.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.evlevex.client.view.sheetview.float_view.IFloatScrollListener;
import com.evlevex.client.view.sheetview.float_view.IFloatScrollView;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class MySheetScrollView extends NestedScrollView implements IFloatScrollView {

    public final String TAG = "ppppp@" + getClass().getSimpleName();

    public MySheetScrollView(Context context) {
        super(context);
    }

    public MySheetScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySheetScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean scrollable = true;
    private int startY ;

    // 滚动状态: 2 开始, 1 拖动中, 3 惯性滚动, 0 停止
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (iFloatScrollListener == null)
            return;
        if (inTouch) {
            if(t != oldt) {
                // A startY of 0 means no scroll is in progress, so the first change reports the
                // start phase before the dragging phase.
                if (startY == 0) {
                    startY = t;
                    iFloatScrollListener.onFloatScrollChange(this, 2, t);
                }
                if (iFloatScrollListener != null)
                    iFloatScrollListener.onFloatScrollChange(this, 1, t);
            }
        } else {
            if(t != oldt) {
                if (startY == 0) {
                    startY = t;
                    iFloatScrollListener.onFloatScrollChange(this, 2, t);
                }
                if (iFloatScrollListener != null)
                    iFloatScrollListener.onFloatScrollChange(this, 3, t);
                // Each fling step restarts the 20 ms timer, so the settle check runs only after
                // changes stop arriving for that long.
                lastT = t;
                removeCallbacks(mRunnable);
                postDelayed(mRunnable, 20);
            }
        }

    }

    private int lastT = 0;

    private boolean inTouch = false;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.e(TAG,"mRunnablemRunnable,lastT="+lastT+"@getScrollY()="+getScrollY()+"@  inTouch="+inTouch);
            // 滚动位置不再变化时视为滚动结束
            if (lastT == getScrollY() && !inTouch) {
                if (iFloatScrollListener != null) {
                    iFloatScrollListener.onFloatScrollChange(MySheetScrollView.this, 0, lastT);
                }


                // Clearing startY lets the next scroll change report a fresh start.
                startY = 0;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            inTouch = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            inTouch = false;
            // After a release following a scroll, the settle check is scheduled here, because a
            // release with no fling may produce no further onScrollChanged to schedule it.
            if (startY != 0) {
                lastT = getScrollY();
                removeCallbacks(mRunnable);
                postDelayed(mRunnable, 20);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, this returns false without calling the parent, so no drag
        // scrolling happens.
        return this.scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enable) {
        this.scrollable = enable;
    }

    protected IFloatScrollListener iFloatScrollListener;

    @Override
    public void setOnIFloatScrollListener(IFloatScrollListener iFloatScrollListener) {

        this.iFloatScrollListener = iFloatScrollListener;
    }


}
