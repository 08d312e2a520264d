package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Touch test view inside a scroll view: while it is touched the scroll view may not take the
 * gesture over, so the touch stays with this view.
 */
public class MyCeshi extends View {

    protected ScrollView scrollView;

    public MyCeshi(Context context) {
        super(context);
    }

    public MyCeshi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollView != null) {
            int action = event.getActionMasked();
            // Blocks the scroll view from intercepting for the rest of the gesture and releases it
            // on UP or CANCEL, so scrolling works again once this view is let go.
            scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // Returning true claims the DOWN, without which no later MOVE or UP would reach this view.
        return true;
    }
}
