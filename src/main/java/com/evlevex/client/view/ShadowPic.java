package com.evlevex.client.view;

import android.view.View;

/**
 * 图片阴影：the shadow background of ShadowDrawable, for cards whose picture covers the background.
 */
public class ShadowPic {

    /**
     * Same as ShadowDrawable.setShadowDrawable, including the switch to software drawing.
     */
    public static void setShadowPic(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable.setShadowDrawable(view, bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY);
    }
}
