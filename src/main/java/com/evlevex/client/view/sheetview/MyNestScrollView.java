package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that scrolls by touch only once opened with setOpenScroll(true); until then its
 * content (e.g. a list) gets the gestures.
 */
public class MyNestScrollView extends NestedScrollView {

    protected boolean openScroll;

    public MyNestScrollView(Context context) {
        super(context);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenScroll(boolean openScroll) {
        this.openScroll = openScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return openScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return openScroll && super.onTouchEvent(ev);
    }
}
