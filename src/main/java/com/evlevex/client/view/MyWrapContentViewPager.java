/*
 * ViewPager that sizes its height to its tallest child instead of using the parent's height spec.
 * onMeasure measures each child at the pager's width with unlimited height, then fixes the pager
 * height to the largest value seen.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyWrapContentViewPager extends ViewPager {
    public MyWrapContentViewPager(@NonNull Context context) {
        super(context);
    }

    public MyWrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Never reset, so it only grows across measure passes. Children of 300 and 500 px give 500,
     * and later children of 200 px still leave 500. It starts at 0, so a first pass with no
     * children measures 0 high.
     */
    int _itemHeitht;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int CHeight = 0;

        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // Children are measured at the pager's width with unconstrained height, so their
                // wrap-content height is what gets used.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                CHeight = child.getMeasuredHeight();
                if (_itemHeitht < CHeight) _itemHeitht = CHeight;
            }
        }

        // EXACTLY makes the superclass use this height whatever the parent asked for.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(_itemHeitht, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
