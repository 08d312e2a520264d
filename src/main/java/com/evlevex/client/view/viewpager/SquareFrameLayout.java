/*
 * A FrameLayout that measures itself as a square whose side is the smaller of the two sizes
 * offered by its parent.
 */
package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 正方形FrameLayout
 */

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only spec sizes are compared, not modes. Example: offered 1080 wide by 1920 high gives a
        // 1080 by 1080 square.
        if (widthSpecSize < heightSpecSize) {
            setMeasuredDimension(widthSpecSize, widthSpecSize);
            // Passing one spec for both axes makes FrameLayout measure its children in a square
            // and set the final measured size, which replaces the setMeasuredDimension call just
            // above.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            setMeasuredDimension(heightSpecSize, heightSpecSize);
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
