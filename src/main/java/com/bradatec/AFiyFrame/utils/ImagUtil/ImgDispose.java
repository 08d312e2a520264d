/*
 * Recolours a bitmap pixel by pixel into a new ARGB_8888 bitmap, leaving the input bitmap
 * unchanged.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片像素处理
 */
public class ImgDispose {

    /**
     * 着色：除 ignoreColor 以外的像素改为 toColor 的颜色（保留原像素的透明度）
     * 例如 ignoreColor = 0（全透明）时，图标的可见部分整体变为 toColor
     *
     * @return 新图片；img 为 null 时返回 null
     */
    public static Bitmap ImgInverseColorDispose(Bitmap img, int ignoreColor, int toColor) {
        if (img == null)
            return null;
        int w = img.getWidth();
        int h = img.getHeight();
        int[] pixels = new int[w * h];
        img.getPixels(pixels, 0, w, 0, 0, w, h);
        // Only the RGB of toColor is used. For example, toColor 0xFF336699 gives rgb 0x336699, and
        // a pixel 0x80FFFFFF becomes 0x80336699.
        int rgb = toColor & 0x00ffffff;
        for (int i = 0; i < pixels.length; i++) {
            // The comparison uses the full ARGB value, so only pixels exactly equal to ignoreColor
            // are skipped.
            if (pixels[i] != ignoreColor)
                pixels[i] = (Color.alpha(pixels[i]) << 24) | rgb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
