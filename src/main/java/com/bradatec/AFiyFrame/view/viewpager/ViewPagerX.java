/*
 * Makes a ViewPager wrap around at its ends on a drag: on the last page, a leftward move of more
 * than moveLength pixels jumps to page 0. On the first page, a rightward move of that length jumps
 * to the last page. Before each touch is dispatched with more than one page, it asks parentVp, or
 * the direct parent when parentVp is unset, not to intercept, so an enclosing scroller does not
 * take the swipe.
 */
package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class ViewPagerX extends ViewPager {

    private boolean isCatchEvent = false;

    /**
     * isMove turns true on the first move event of a gesture, and downX and downY hold that
     * event's position; all three are reset on up or cancel.
     */
    protected boolean isMove = false;
    protected float downX = -1;
    protected float downY = -1;
    protected float moveLength = 120;

    protected ViewPager parentVp;

    public ViewPagerX(Context context) {
        super(context);
    }

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager getParentVp() {
        return parentVp;
    }

    public void setParentVp(ViewPager parentVp) {
        this.parentVp = parentVp;
    }
    
    public void initListener() {
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // The anchor comes from the first move event, not from ACTION_DOWN, so the
                // distance is counted from there.
                if (!isMove) {
                    downX = ev.getX();
                    downY = ev.getY();
                    isMove = true;
                } else {
                    // num is -1 when there is no adapter, so wrapping is skipped then.
                    int num = getChildNum();
                    if (num > 1) {
                        if (getCurrentItem() == num - 1) {
                            // Example: on the last page with downX 400, a move to x 250 gives 150,
                            // which is over moveLength 120, so the pager jumps to page 0.
                            if (downX - ev.getX() > 0 && downX - ev.getX() > moveLength) {
                                setCurrentItem(0);
                            }
                        } else if (getCurrentItem() == 0) {
                            if (ev.getX() - downX > 0 && ev.getX() - downX > moveLength) {
                                setCurrentItem(num - 1);
                            }
                        }
                    }
                }
                MLog.d("aaaaa", "ACTION_MOVE==" + downX + "@=" + ev.getX());
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isMove = false;
                downX = -1;
                downY = -1;
                MLog.d("aaaaa", "ACTION_UP");
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int num = getChildNum();
        if (num > 1) {
            if (parentVp == null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                parentVp.requestDisallowInterceptTouchEvent(true);
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    private int getChildNum() {
        int num = -1;
        final PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            num = adapter.getCount();
        }
        return num;
    }
}
