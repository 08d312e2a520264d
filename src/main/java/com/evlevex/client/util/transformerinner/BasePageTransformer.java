/*
 * Base for the page effects: transformPage first applies the wrapped mPageTransformer, if any,
 * then the subclass's pageTransform, so values the subclass sets on the same view properties win.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    public static final float DEFAULT_CENTER = 0.5f;
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View page, float position) {
        if (mPageTransformer != null){
            mPageTransformer.transformPage(page,position);
        }
        pageTransform(page,position);
    }

    protected abstract void pageTransform(View page, float position);
}
