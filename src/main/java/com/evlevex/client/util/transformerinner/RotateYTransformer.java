/*
 * Turns ViewPager pages about their vertical axis by mMaxRotate degrees per page of offset,
 * clamped at one page. The pivot sits at mid-height on the edge nearest the centre page.
 */
package com.evlevex.client.util.transformerinner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateYTransformer extends BasePageTransformer {

    private static final float DEFAULT_MAX_ROTATE = 35.0f;
    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateYTransformer() {
    }

    public RotateYTransformer(float mMaxRotate) {
        this(mMaxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateYTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    public RotateYTransformer(float mMaxRotate, ViewPager.PageTransformer pageTransformer) {
        this.mMaxRotate = mMaxRotate;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View page, float position) {
        // Integer half of the height, set once for every branch.
        page.setPivotY(page.getHeight() / 2);
        if (position < -1) { //[-Infinity,-1)
            page.setRotationY(mMaxRotate * -1);
            page.setPivotX(page.getWidth());
        } else if (position <= 1) { // [-1,1]
            // Position -0.5 with the default 35 gives -17.5 degrees; 0 leaves the page flat.
            page.setRotationY(mMaxRotate * position);
            if (position < 0) { //[-1,0]
                page.setPivotX(page.getWidth() * (DEFAULT_CENTER + (-position * 0.5f)));
                // This later call decides the pivot: the right edge, which faces the centre page.
                page.setPivotX(page.getWidth());
            } else { //(0,1]
                page.setPivotX(page.getWidth() * DEFAULT_CENTER * (1 - position));
                page.setPivotX(0);
            }

        } else { // (1,+Infinity]
            page.setRotationY(mMaxRotate * 1);
            page.setPivotX(0);
        }
    }
}
