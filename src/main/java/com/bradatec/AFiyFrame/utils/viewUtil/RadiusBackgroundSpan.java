/*
 * A ReplacementSpan that draws its text range inside a colored rounded rectangle, with its own
 * text color and an optional font size. getSize reserves the text width plus twice the margin plus
 * the padding. draw fills exactly that width, inset vertically by the margin, and centers the text
 * horizontally inside the rectangle and vertically between top and bottom. Both methods measure
 * with a copy of the incoming paint made by getCustomTextPaint.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;

/**
 * 圆角文字背景
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private String content;
    private int padding;//右边填充
    private int margin;//左边Margin,top和bottom的

    private int textColor;//文字颜色
    private int bgColor;//背景颜色
    private int radius; //背景圆角
    private int fontSize;//字体大小
    /**
     * Nothing here changes this, so getCustomTextPaint always multiplies fontSize by the copied
     * paint's density field.
     */
    private boolean isSp = true;
    public RadiusBackgroundSpan(int fontSize, int margin, int padding, int radius, int textColor, int bgColor, String content) {
        this.fontSize = fontSize;
        this.margin = margin;
        this.padding = padding;
        this.radius = radius;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.content = content;

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint customTextPaint = getCustomTextPaint(paint);
        int count = (int) customTextPaint.measureText(text, start, end);
        // For text 40 px wide, margin 4 and padding 6, this reserves 40 + 8 + 6 = 54, which
        // matches the rectangle's right edge at x + 54 in draw.
        return count + margin * 2 + padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint customTextPaint = getCustomTextPaint(paint);
        /*文字宽*/
        int textWidth = (int) customTextPaint.measureText(text, start, end);
        /*背景矩形*/
        RectF rect = new RectF();
       /*你的竖直空隙*/
        rect.top = top + margin;
        // The background is inset by the margin from the line's top and bottom.
        rect.bottom = bottom - margin;
       /*你的x轴起始加上一个margin*/
        rect.left = (int) (x + margin);
        /*背景宽=你的文字宽+margin+右padding*/
        rect.right = rect.left + textWidth+margin+padding;
        /*画背景颜色*/
        paint.setColor(bgColor);
        /*画圆角或者矩形（圆角值为0就是无圆角）*/
        canvas.drawRoundRect(rect, radius, radius, paint);
        /*画文本颜色*/
        customTextPaint.setColor(textColor);
        /*基线y轴*/
        Paint.FontMetrics fm = customTextPaint.getFontMetrics();
        // This works out to the midpoint of top and bottom minus half of (ascent + descent); with
        // top 0, bottom 60, ascent -30 and descent 8, the baseline is 30 + 11 = 41.
        float baseLineY = y - (int) ((fm.ascent + y + y + fm.descent) / 2 - (top + bottom) / 2);
        /*（你的背景宽-你的字宽）/2 就是你左边距离的起始值*/
        int   startPosition=(int)((rect.right-rect.left-textWidth)/2);
        // The offset is (margin + padding) / 2; with margin 4 and padding 6, the text starts at x
        // + 9 and ends at x + 49, leaving 5 px on each side inside the rectangle from x + 4 to x +
        // 54.
        canvas.drawText(text, start, end, x + startPosition+margin, baseLineY, customTextPaint);

    }


    public float getTextWidth(String text, int textSize) {
        TextPaint paint = new TextPaint();
        // Turns the sp size into pixels with the top activity's scaledDensity; for example, 14 sp
        // at a scaledDensity of 3 gives 42 px.
        float pxSpSize = (ActivityManageUtil.getInstance().getTopActivity()).getResources()
                .getDisplayMetrics().scaledDensity * textSize;
        paint.setTextSize(pxSpSize);
        return paint.measureText(text);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // The copy keeps the size change off the paint shared by the text layout; a fontSize of -1
        // keeps the source paint's size.
        TextPaint textPaint = new TextPaint(srcPaint);
        //设置字体大小
        if (fontSize != -1) {
            if (isSp) {
                textPaint.setTextSize(fontSize * textPaint.density);
            } else {
                textPaint.setTextSize(fontSize);
            }
        }
        return textPaint;
    }
}
