/*
 * Paints a card background with a shadow. draw() shrinks the bounds by the insets to get a rounded
 * rectangle, paints a blurred copy of it shifted by the offset, then paints the background colour
 * over the unshifted shape. setShadowDrawable works out the insets from the blur radius and
 * offset, and installs the drawable on a view drawn in software. Alpha and colour filters go to
 * both paints.
 */
package com.evlevex.client.view;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 阴影背景：a rounded rectangle in the background colour with a blurred shadow around it, moved by
 * an offset. The shadow takes the given room (insets) inside the bounds; a side without room
 * shows no shadow.
 */
public class ShadowDrawable extends Drawable {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int offsetX;
    private final int offsetY;
    private final Rect insets;
    private final RectF rect = new RectF();

    public ShadowDrawable(int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY, Rect insets) {
        this.radius = radius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.insets = insets;
        bgPaint.setColor(bgColor);
        shadowPaint.setColor(shadowColor);
        // With a radius of 0 no blur is set, so the shadow is a sharp copy of the shape that stays
        // hidden under the background unless it is offset.
        if (shadowRadius > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER));
        }
    }

    /**
     * Sets the shadow as the view's background, with room for it on every side.
     */
    public static void setShadowDrawable(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // The offset pushes the shadow toward the right and bottom, so those sides need more room.
        // A radius of 10 with offset (4, 6) gives insets of left 6, top 4, right 14 and bottom 16.
        Rect insets = new Rect(shadowRadius - offsetX, shadowRadius - offsetY, shadowRadius + offsetX, shadowRadius + offsetY);
        // An offset larger than the radius would give a negative inset, for example 10 - 12 = -2.
        // It is clamped to 0, so that side gets no room and shows no shadow.
        insets.set(Math.max(0, insets.left), Math.max(0, insets.top), Math.max(0, insets.right), Math.max(0, insets.bottom));
        // Blur mask filters are not drawn by hardware acceleration on many Android versions, so
        // the view is drawn in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, radius, shadowColor, shadowRadius, offsetX, offsetY, insets));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        rect.set(b.left + insets.left, b.top + insets.top, b.right - insets.right, b.bottom - insets.bottom);
        // If the insets take up the whole bounds, nothing is drawn.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        // save and restore keep the offset to the shadow only. The background that follows is
        // drawn on top, at the unshifted rectangle.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        canvas.restore();
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
