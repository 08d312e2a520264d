/*
 * A ViewPager whose height is forced rather than wrapped: with one child it is 16:9 of the screen
 * width, with two or more it is the second child's measured height. The result is passed to
 * ViewPager as an exact height.
 */
package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class VideoViewPager extends ViewPager {

    /**
     * Must be set through setmContext before the first measure that has a child, since the 16:9
     * height reads the screen width from it.
     */
    private Context mContext;

    public VideoViewPager(Context context) {
        super(context);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;

        // Later cases overwrite height, so with two or more children the second child wins;
        // children past index 1 are ignored, and no children give height 0.
        for (int i = 0; i < this.getChildCount(); i++) {
            switch (i) {
                case 0: {
                    // 16 x 9
                    height = DisplayUtil.getScreenWidth(getmContext()) * 9 / 16;
                    break;
                }
                case 1: {
                    View childTwo = this.getChildAt(i);
                    // A height spec of 0 is UNSPECIFIED with size 0, so the child reports its own
                    // natural height at the pager's width.
                    childTwo.measure(widthMeasureSpec, 0);
                    height = childTwo.getMeasuredHeight();
                    break;
                }
            }
        }

        // EXACTLY makes the pager take this height whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
