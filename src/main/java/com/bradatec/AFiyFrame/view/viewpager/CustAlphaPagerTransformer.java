/*
 * Fades and scales each page by how far it is from the centre, in a straight line.
 */
package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one fade to half opacity and shrink slightly.
 */
public class CustAlphaPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.9f;

    public CustAlphaPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamped, so pages one or more places away stay at 0.5 alpha and 0.9 scale. For example,
        // position -0.5 gives alpha 0.75 and scale 0.95.
        float offset = Math.min(Math.abs(position), 1f);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
