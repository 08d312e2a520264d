package com.bradatec.AFiyFrame.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside a Banner; callers size it through its layout params.
 */
public class BannerViewPager extends ViewPager {

    /**
     * Banner adds it full size, centred horizontally.
     */
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
