package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its text over a rounded rectangle filled with bgColor, in textColor; the span reserves
 * only the plain measured width of the text.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;//背景色
    private int textColor;//文字颜色
    private int radius;//圆角半径

    /**
     * @param bgColor   背景色
     * @param textColor 文字颜色
     * @param radius    圆角半径
     */
    public RoundBackgroundColorSpan(int bgColor, int textColor,int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius=radius;
    }

    /**
     * 返回整个文字串的长度
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);

        // The rectangle is inset by one pixel top and bottom, and its width is the unpadded text
        // width, and the text itself is drawn starting at x.
        RectF rect = new RectF(x, top + 1, x + (int) paint.measureText(text, start, end), bottom - 1);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        // Restores the paint's color, because the same Paint is passed on to draw the spans and
        // text that follow.
        paint.setColor(color);
    }
}
