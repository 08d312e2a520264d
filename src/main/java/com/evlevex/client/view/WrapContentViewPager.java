/*
 * A ViewPager with a fixed height: it measures itself with an exact height derived from the screen
 * width, ignoring its pages' own heights.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stays 0 when there are no pages, so the pager is then measured with zero height.
        int maxChildHeight = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            View imgview = view.findViewById(R.id.img_Bg);
            imgview.measure( widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            // With a 1080px-wide screen at density 3, 40dp is 120px, giving (1080 − 120) × 0.65 =
            // 624px.
            int h = (int) ((DisplayUtil.getScreenWidth(getContext())- DisplayUtil.dip2px(getContext(),40 ))*0.65);
            if(h>maxChildHeight){ maxChildHeight=h;}

        }
        //高度固定为 (屏幕宽度 - 40dp) * 0.65
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
    }
}
