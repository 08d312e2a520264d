/*
 * Draws a text range over a rounded rectangle of one fixed color, widening the range by the radius
 * on each side. getSize measures and caches the width in mSize, and draw reuses it, so draw
 * depends on getSize having run for the same range.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mColor;
    private int mSize;
    private int mRadius;

    public RadiusBackgroundSpan(int mcolor,int radius) {
        super();
        this.mColor = mcolor;
        this.mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        mSize = (int) (paint.measureText(text, start, end) + mRadius*2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The box runs from the font's ascent to its descent around baseline y; for example, text
        // 40 px wide with radius 6 gives a 52 px box, and the text starts 6 px in.
        RectF rectf = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(rectf, mRadius, mRadius, paint);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }
}
