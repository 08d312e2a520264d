/*
 * Shrinks ViewPager pages toward mMinScale on both axes as they move off centre. The pivot is at
 * mid-height and slides from the page centre at 0 to the edge nearest the centre page at ±1.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 缩放 Page切换效果 最小缩放0.85
 */
public class ScaleInTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.85f;

    private float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        this.mMinScale = minScale;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View page, float position) {
        final int pageW = page.getWidth();
        page.setPivotY(page.getHeight() / 2);
        // Default pivot is the page centre; each branch may then move it horizontally.
        page.setPivotX(pageW / 2);
        if (position < -1) { //[-Infinity,-1)
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageW);

        } else if (position <= 1) { // [-1,1]

            if (position < 0) { //[-1,0]
                // With mMinScale 0.85, position -0.5 gives 0.85 + 0.15 × 0.5 = 0.925 and pivot x
                // at 0.75 of the width.
                float factor = mMinScale + (1 - mMinScale) * (1 + position);
                page.setScaleX(factor);
                page.setScaleY(factor);
                page.setPivotX(pageW * (DEFAULT_CENTER + (-position * 0.5f)));
            } else { //(0,1]
                float factor = mMinScale + (1 - mMinScale) * (1 - position);
                page.setScaleX(factor);
                page.setScaleY(factor);
                // Position 0.5 gives the same 0.925 scale with pivot x at a quarter of the width.
                page.setPivotX(pageW * (DEFAULT_CENTER * (1 - position)));
            }

        } else { // (1,+Infinity]
            // Past one page the scale stays at mMinScale and the pivot is the left edge, matching
            // position 1.
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
