/*
 * Reports finger-down and finger-up on a ViewPager to one optional listener before normal paging
 * handles the event.
 */
package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager1 extends ViewPager {

    /**
     * At most one listener; while null, events pass through unreported.
     */
    private OnViewPagerTouchEvent listener;

    public MyViewPager1(Context context) {
        super(context);
    }

    public MyViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared whole, so only the first finger's down and the final up match;
        // ACTION_CANCEL and multi-touch actions reach no callback.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
            }
        }
        // Callbacks run before the pager sees the event and never change whether it is consumed.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnViewPagerTouchEventListener(OnViewPagerTouchEvent listener) {
        this.listener = listener;
    }

    public interface OnViewPagerTouchEvent {
        void onTouchDown();

        void onTouchUp();
    }

}
