/*
 * An ImageSpan that centers its drawable vertically against the surrounding text. getSize
 * stretches the line's font metrics around the drawable and reports the drawable's right edge as
 * the span width. draw shifts the canvas so the drawable sits midway between the line's top and
 * bottom. Both catch any exception: getSize then returns a width of 20 and draw paints nothing.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 *@Description:图片适应大小
 */
class TvImageSpan extends ImageSpan {

    public TvImageSpan(Drawable b)
    {
        super(b);
    }

    public TvImageSpan(Context context, Bitmap b)
    {
        super(context, b);
    }

    public TvImageSpan(Context context, Bitmap b, int verticalAlignment)
    {
        super(context, b, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm)
    {
        try {
            Drawable d = getDrawable();  //根据官方解释吧，getDrawable 能够得到 Image Resource
            Rect rect = d.getBounds();

            if (fm != null)
            {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // Example: drawable 40 high, font 20 high gives ascent -20-5 = -25 and descent
                // 20-5 = 15, a 40-pixel line with the image a quarter font height above center.
                int centerY = drHeight / 2 - fontHeight / 4;

                fm.ascent = -drHeight / 2 - fontHeight / 4;
                fm.top = fm.ascent;
                fm.bottom = centerY;
                fm.descent = centerY;
            }

            // bounds.right equals the drawable width when its bounds start at 0.
            return rect.right;
        }catch (Exception e){
            return 20;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint)
    {
        try {
            Drawable b = getDrawable();
            // save and restore keep the translation from moving whatever is drawn after the span.
            canvas.save();
            // Example: top 0, bottom 60, drawable 40 high gives (60-40)/2 + 0 = 10.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }catch (Exception e){

        }
    }
}
