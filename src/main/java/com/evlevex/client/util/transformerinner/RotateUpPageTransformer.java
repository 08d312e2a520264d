/*
 * Mirrors the downward tilt about the top edge: pivot y is 0 and the rotation sign is flipped.
 * Left pages turn clockwise and right pages counter-clockwise, up to mMaxRotate.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 向上旋转 Page切换效果
 */
public class RotateUpPageTransformer extends BasePageTransformer {

    private final static float DEFAULT_MAX_ROTATE = 15.0f;

    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateUpPageTransformer() {
    }


    public RotateUpPageTransformer(float mMaxRotate) {
        this(mMaxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateUpPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    public RotateUpPageTransformer(float mMaxRotate, ViewPager.PageTransformer pageTransformer) {
        this.mMaxRotate = mMaxRotate;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View page, float position) {

        if (position < -1) { //[-Infinity,-1)
            // Left of -1 the rotation and pivot match position -1, keeping the effect continuous
            // at the edge.
            page.setRotation(mMaxRotate);
            page.setPivotX(page.getWidth());
            page.setPivotY(0);
        } else if (position <= 1) { // [-1,1]

            if (position < 0) { //[-1,0]
                page.setPivotX(page.getWidth() * (DEFAULT_CENTER + (-position * 0.5f)));
                page.setPivotY(0);
                // With mMaxRotate 15, position -0.5 gives +7.5 degrees about x = 0.75 of the
                // width.
                page.setRotation(-mMaxRotate * position);
            } else { //(0,1]
                page.setPivotX(page.getWidth() * DEFAULT_CENTER * (1 - position));
                page.setPivotY(0);
                page.setRotation(-mMaxRotate * position);
            }

        } else { // (1,+Infinity]
            // Right of 1 the values match position 1: pivot at the top-left corner and -mMaxRotate
            // degrees.
            page.setRotation(-mMaxRotate);
            page.setPivotX(0);
            page.setPivotY(0);
        }
    }
}
