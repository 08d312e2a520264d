package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for PhotoView pages: a pinch hands ViewPager pointer indexes it may no longer have,
 * and the IllegalArgumentException that follows is dropped instead of crashing the page.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A pinch can leave ViewPager with a pointer index that no longer exists. Returning false
     * leaves the gesture to the page instead of crashing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Same guard for touch handling: the event is reported as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
