/*
 * A ScrollView that passes each scroll change to one offset listener and also reports a scroll
 * state to an XScrollView listener: 1 while a finger is down and the view moves, 2 while it keeps
 * moving after release, and 0 once it has stayed still for 20 ms after release. dispatchTouchEvent
 * tracks the finger in inTouch and schedules the idle check. onScrollChanged reschedules that
 * check on every later movement. Each state report also carries whether the bottom is reached.
 * onTouchEvent consumes moves that are not mainly vertical.
 */
package com.bradatec.AFiyFrame.view.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.andview.refreshview.XScrollView;

public class MyScrollViewX extends ScrollView {
	protected OnScrollChangeListenerx mEvent;
	
	private boolean inTouch = false;
	private int lastT = 0;
	// reports the idle state once the scroll position has stopped changing
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// lastT holds the position at the time of posting, so the runnable reports 0 only if
			// nothing moved since then and no finger is down.
			if (lastT == getScrollY() && !inTouch) {
				if (mScrollListener != null)
					mScrollListener.onScrollStateChanged(MyScrollViewX.this, 0, isBottom());
			}
		}
	};
	
	public MyScrollViewX(Context context) {
		super(context, null);
	}

	public MyScrollViewX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mEvent!=null) mEvent.onScrollChange(this, l, t, oldl, oldt);
            
            // The offset listener has already been notified, so this early return skips only the
            // state and onScroll reports.
            if (mScrollListener == null)
    			return;
            // 用于用户手指离开后，view还在继续滑动
    		if (inTouch) {
    			if (t != oldt) {
    				if (mScrollListener != null)
    					mScrollListener.onScrollStateChanged(this, 1, isBottom());
    			}
    		} else {
    			if (t != oldt) {
    				if (mScrollListener != null)
    					mScrollListener.onScrollStateChanged(this, 2, isBottom());
    				// Each movement after release pushes the idle check 20 ms further, so it fires
    				// only after the last fling step.
    				lastT = t;
    				removeCallbacks(mRunnable);
    				postDelayed(mRunnable, 20);
    			}
    		}
    		if (mScrollListener != null)
    			mScrollListener.onScroll(l, t, oldl, oldt);
    }
    
    private boolean isBottom() {
		// For example, a scrollY of 600 plus a height of 400 reaches a range of 1000, so this
		// returns true.
		return (getScrollY() + getHeight()) >= computeVerticalScrollRange();
	}
    
    /**
	 * 滚动状态类
	 */
	private XScrollView.OnScrollListener mScrollListener;
    public void setOnScrollListener(XScrollView.OnScrollListener l) {
		this.mScrollListener = l;
	}
    
    public void setmEvent(OnScrollChangeListenerx event) {
            this.mEvent = event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The finger is tracked here, as a child may take the down before onTouchEvent sees it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inTouch = false;
                // Recording the position at release lets the check report idle after 20 ms even
                // when no scroll follows.
                lastT = getScrollY();
                removeCallbacks(mRunnable);
                postDelayed(mRunnable, 20);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    float downX;
    float downY;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // The vertical change must beat the horizontal one by more than 10 px: dx 20 and
                // dy 25 give 25 > 30, which is false, so the move is not vertical.
                boolean isVerticalMove = Math.abs(moveY - downY) > (Math.abs(moveX - downX)+10);
                float difX = Math.abs(moveX - downX);
                float difY = Math.abs(moveY - downY);
                float dif = (float) Math.sqrt(difX * difX + difY * difY);
                // consume moves that are not mainly vertical
                if (!isVerticalMove) {
                    // Returning without calling super keeps ScrollView from handling this move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
