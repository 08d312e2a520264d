/*
 * Tilts ViewPager pages about their bottom edge. Left pages turn counter-clockwise and right pages
 * clockwise, up to mMaxRotate degrees at one page away. The pivot slides along the bottom toward
 * the outer corner.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 向下旋转 Page切换效果
 */
public class RotateDownPageTransformer extends BasePageTransformer {

    private final static float DEFAULT_MAX_ROTATE = 15.0f;

    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateDownPageTransformer() {
    }

    public RotateDownPageTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateDownPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    public RotateDownPageTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {
        this.mPageTransformer = pageTransformer;
        this.mMaxRotate = maxRotate;
    }

    @Override
    public void pageTransform(View page, float position) {
        // Beyond one page to the left the values equal those at position -1, so pages coming from
        // off-screen start where the in-range formula begins.
        if (position < -1) { //[-Infinity,-1)
            page.setRotation(mMaxRotate * -1);
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight());
        } else if (position <= 1) { // [-1,1]

            if (position < 0) { //[-1,0]
                // Pivot x moves from the centre at 0 to the right edge at -1; width 100 and
                // position -0.5 give 100 × 0.75 = 75 and -7.5 degrees.
                page.setPivotX(page.getWidth() * (DEFAULT_CENTER + (-position * 0.5f)));
                page.setPivotY(page.getHeight());
                page.setRotation(mMaxRotate * position);
            } else { //(0,1]
                // Pivot x moves from the centre toward the left edge; position 0.5 on width 100
                // gives 25 and +7.5 degrees.
                page.setPivotX(page.getWidth() * DEFAULT_CENTER * (1 - position));
                page.setPivotY(page.getHeight());
                page.setRotation(mMaxRotate * position);
            }

        } else { // (1,+Infinity]
            page.setRotation(mMaxRotate);
            page.setPivotX(page.getWidth() * 0);
            page.setPivotY(page.getHeight());
        }
    }
}
