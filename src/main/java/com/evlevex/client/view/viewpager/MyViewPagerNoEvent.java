/*
 * A ViewPager that never intercepts touches from its children, so page contents get gestures
 * first, and that consumes any touch reaching it without paging, so swipes never change pages.
 */
package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyViewPagerNoEvent extends ViewPager {


    private float downX;
    private float downY;

    public MyViewPagerNoEvent(Context context) {
        super(context);
    }

    public MyViewPagerNoEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every gesture with child views, so interception never starts a
        // page drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass handler is never called, so touches here never scroll pages.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float cX = ev.getX();
                float cY = ev.getY();
                // True when vertical movement dominates: down at (0,0), move to (10,30) gives 10 <
                // 30.
                boolean isToDown = Math.abs((cX - downX)) < Math.abs((cY - downY));
                MLog.e("aaaaa", "isToDown=" + isToDown);
                break;
            case MotionEvent.ACTION_UP:
                // Clears the origin after the gesture ends; CANCEL does the same.
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                downY = 0;
                break;
        }
        // Claiming the gesture keeps later MOVE and UP events arriving here.
        return true;
    }
}
