package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Gallery effect where the pages beside the current one only lose height (to 88%) and sink to the
 * bottom edge, so the row of cards stays aligned at the bottom.
 */
public class CustPagerTransformerNew implements ViewPager.PageTransformer {

    private static final float MIN_SCALE_Y = 0.88f;
    private final int pullPx;

    public CustPagerTransformerNew(Context context) {
        pullPx = DisplayUtil.dip2px(context, 6);
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        // The pivot at the bottom edge makes height shrink from the top, so the bottoms stay
        // aligned. Width is never scaled.
        page.setPivotY(page.getHeight());
        page.setPivotX(page.getWidth() / 2f);
        page.setScaleY(1f - (1f - MIN_SCALE_Y) * offset);
        // Position 1 gives 88% height and a 6dp pull. signum sends a right-hand page left and a
        // left-hand page right.
        page.setTranslationX(-Math.signum(position) * pullPx * offset);
    }
}
