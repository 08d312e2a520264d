/*
 * Shared default wrapped transformer whose only effect is setting each page's horizontal scale to
 * 0.999.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Trick for overriding PageTransformer
 *
 */
public class NonPageTransformer implements ViewPager.PageTransformer {

    public final static ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);//hack
    }
}
