/*
 * Logs each touch-dispatch stage of a ScrollView under one tag and otherwise keeps ScrollView's
 * handling, except that onTouchEvent claims every event it gets.
 */
package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyCeshiScroll extends ScrollView {
    public MyCeshiScroll(Context context) {
        super(context);
    }

    public MyCeshiScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCeshiScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MLog.e("qqqqq", "MyCeshiScroll=onInterceptTouchEvent");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MLog.e("qqqqq", "MyCeshiScroll=onTouchEvent");
        // The result of super is dropped; returning true consumes every event that reaches here,
        // so once an ACTION_DOWN lands in this view it receives the rest of that gesture even
        // where ScrollView would not scroll.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MLog.e("qqqqq", "MyCeshiScroll=dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }
}
