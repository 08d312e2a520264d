/*
 * Turns off finger swiping by declining touch events, while setCurrentItem still works.
 */
package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed from code.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * When false, both overrides return false without calling ViewPager.
     */
    private boolean canScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches for the child views of the pages, so they can still
        // be tapped or scrolled.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also means the pager never consumes a drag that reaches it.
        return canScroll && super.onTouchEvent(ev);
    }
}
