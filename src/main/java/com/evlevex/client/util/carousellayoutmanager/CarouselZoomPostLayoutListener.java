/*
 * Turns a child's distance from the carousel center into a scale, an opacity and an offset, and
 * packs them into an ItemTransformation. Both scale and opacity follow one arctangent curve, so an
 * item fades as much as it shrinks.
 */
package com.evlevex.client.util.carousellayoutmanager;

import android.view.View;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // For a diff of 0, atan(1)*2/π is 0.5, so the base is (1-0.5)*2 = 1.0; for a diff of 1,
        // atan(2)*2/π ≈ 0.705, so the base is ≈ 0.59.
        float baseScale = (float) ((-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) * 2 / Math.PI + 1) * 2);

        float baseAlpha = (float) ((-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) * 2 / Math.PI + 1) * 2);
        float scale = baseScale + 0.2f;
        // The 0.2 boost is kept only while it stays below 1, so the center item stays at 1.0 (1.2
        // is rejected) and a diff of 1 gives ≈ 0.79.
        if (!(scale < 1)) {
            scale = baseScale;
        }
        float alpha = baseAlpha + 0.2f;
        if (!(alpha < 1)) {
            alpha = baseAlpha;
        }
        float dx = 0, dy = 0;
        // 1 = vertical orientation
        if (CarouselLayoutManager.VERTICAL == orientation) {
            dx = 0;
            // Moves the item by half of the size it lost, in the direction of the diff's sign;
            // this is 0 at the center.
            dy = child.getMeasuredHeight() * (1 - scale) / 2f * Math.signum(itemPositionToCenterDiff);
        } else {
            dx = child.getMeasuredWidth() * (1 - scale) / 2f * Math.signum(itemPositionToCenterDiff);
            dy = 0;
        }
        // The child must carry a non-null tag, or toString() throws here.
        MLog.e("bbbbb", "position=" + child.getTag().toString() + "@scale=" + scale + "@alpha=" + alpha + "@itemPositionToCenterDiff=" + itemPositionToCenterDiff + "@translateX=" + dx + "@translateY=" + dy);
        return new ItemTransformation(scale, scale, dx, dy, alpha);
    }
}
