package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Card gallery effect for pagers that show their neighbours: the pages beside the current one
 * shrink to 85% and are pulled in a little towards it.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private final int pullPx;

    public CustPagerTransformer(Context context) {
        pullPx = DisplayUtil.dip2px(context, 10);
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamped at 1, so pages further out keep the full effect. Position 0.5 gives scale 0.925
        // and a 5dp pull towards the current page.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // a page on the right (position > 0) moves left, one on the left moves right
        page.setTranslationX(-Math.signum(position) * pullPx * offset);
    }
}
