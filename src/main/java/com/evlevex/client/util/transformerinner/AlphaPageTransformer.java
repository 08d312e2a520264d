/*
 * Fades ViewPager pages by their position. BasePageTransformer calls pageTransform after any
 * wrapped transformer. It sets alpha from mMinAlpha at one page or more away up to 1 at the
 * centre.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 透明度变化 Page切换效果 最小透明度0.5
 *
 */
public class AlphaPageTransformer extends BasePageTransformer {


    /**
     * Alpha for pages a full page or more from the centre, and the floor of the fade.
     */
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;

    public AlphaPageTransformer() {
    }

    public AlphaPageTransformer(float minAlpha) {
        this(minAlpha, NonPageTransformer.INSTANCE);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }


    public AlphaPageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        this.mMinAlpha = minAlpha;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View view, float position) {
        view.setScaleX(0.999f);//hack
        if (position < -1) { //[-Infinity,-1)
            view.setAlpha(mMinAlpha);

        } else if (position <= 1) { // [-1,1]

            if (position < 0) { //[-1,0]
                // Alpha rises linearly from mMinAlpha at -1 to 1 at 0; with 0.5, position -0.5
                // gives 0.5 + 0.5 × 0.5 = 0.75.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                view.setAlpha(factor);
            } else { //(0,1]
                // Mirror of the left side: position 1 gives mMinAlpha, and 0.25 gives 0.5 + 0.5 ×
                // 0.75 = 0.875.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setAlpha(factor);
            }

        } else { // (1,+Infinity]
            view.setAlpha(mMinAlpha);
        }
    }
}
