/*
 * Holds the scale on each axis, the translation and the alpha that a post-layout listener computes
 * for one carousel child.
 */
package com.evlevex.client.util.carousellayoutmanager;

public class ItemTransformation {
    /**
     * 对原来size的放大倍数X轴
     */
    final float mScaleX;
    /**
     * 对原来size的放大倍数y轴
     */
    final float mScaleY;
    /**
     * x轴偏移
     */
    final float mTranslationX;
    /**
     * y轴偏移
     */
    final float mTranslationY;

    /**
     * Opacity for the child; the zoom listener fills it from the same curve as the scale, which is
     * 1.0 at the center.
     */
    final float mAlpha;

    public ItemTransformation(float mScaleX, float mScaleY, float mTranslationX, float mTranslationY, float mAlpha) {
        this.mScaleX = mScaleX;
        this.mScaleY = mScaleY;
        this.mTranslationX = mTranslationX;
        this.mTranslationY = mTranslationY;
        this.mAlpha = mAlpha;
    }

}
