/*
 * Draws a rounded dark card with a thin gradient border. onMeasure and onLayout size it from its
 * parent's measured size when that is positive, and onDraw hands off to startDrawBg. startDrawBg
 * fills the rounded background, then strokes four quarter-circle corner arcs and four gradient
 * edge lines. Corner and line colors are matched so each edge blends into its neighbouring arcs.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyCornerLineView extends View {
    /**
     * Border colors: each corner arc uses one of the two, and each straight edge blends between
     * them.
     */
    private int lineStartColor = Color.parseColor("#803787FF");
    private int lineEndColor = Color.parseColor("#1A3787FF");
    private Paint linePaint;
    private Paint radiusPaint;
    /**
     * Set in initPaint from DisplayUtil.dip2px of 1 and 30. lineWidth is the stroke width.
     * radiusWidth is the side of each corner arc's box, so the corner radius is radiusWidth / 2.
     */
    private float lineWidth;
    private float radiusWidth;
    private Paint bgPaint;


    public MyCornerLineView(Context context) {
        super(context);
        initPaint();
    }

    public MyCornerLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyCornerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's measured size whenever both of its dimensions are positive, ignoring
        // the specs. Before the parent has a size, normal View measuring applies.
        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight();
        if (parentWidth > 0 && parentHeight > 0) {
            MLog.e("azzz", "onMeasure-----parentWidth=" + parentWidth + "  parentHeight=" + parentHeight);
            setMeasuredDimension(parentWidth, parentHeight);
            MLog.e("azzz", "onMeasure--setMeasuredDimension---height=" + getHeight() + "  getMeasuredHeight=" + getMeasuredHeight());
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ViewGroup parent = (ViewGroup) getParent();
        int parentHeight = parent.getMeasuredHeight();
        // When the parent's measured height is positive, it is passed to super in place of bottom.
        super.onLayout(changed, left, top, right, parentHeight > 0 ? parentHeight : bottom);
        MLog.i("azzz", "onLayout  left=" + left + "  top=" + top + "  right=" + right + "  bottom=" + bottom+"  parentHeight="+parentHeight);
        MLog.e("azzz", "onLayout---height=" + getHeight() + "  getMeasuredHeight=" + getMeasuredHeight());
    }

    /**
     * Every constructor calls this, since startDrawBg uses these paints and widths on each draw.
     */
    private void initPaint() {
        lineWidth = DisplayUtil.dip2px(getContext(), 1);
        radiusWidth = DisplayUtil.dip2px(getContext(), 30);
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);//这个参数表示线宽
        linePaint.setStrokeCap(Paint.Cap.ROUND);//这个参数表示线是矩形还是圆的
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);


        radiusPaint = new Paint();
        radiusPaint.setStrokeWidth(lineWidth);//这个参数表示线宽
        radiusPaint.setStrokeCap(Paint.Cap.ROUND);//这个参数表示线是矩形还是圆的
        radiusPaint.setAntiAlias(true);
        radiusPaint.setStyle(Paint.Style.STROKE);


        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(lineWidth * 2);
        bgPaint.setColor(Color.parseColor("#272833"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getMeasuredHeight();

        MLog.d("azzz", "onDraw  width=" + width + "  height=" + getHeight());
        MLog.d("azzz", "onDraw  222width=" + getMeasuredWidth() + "  height=" + getMeasuredHeight());
        startDrawBg(canvas);
    }

    private void startDrawBg(Canvas canvas) {

        //获取画布的宽高
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Fills the whole view with corner radius radiusWidth / 2, the same radius as the arcs
        // below, so the fill and the border corners line up.
        RectF rectBg = new RectF(0, 0, width, height);
        MLog.d("azzz", "绘制了  width=" + width + "  height=" + height + "   getHeight=" + getHeight());
        canvas.drawRoundRect(rectBg, radiusWidth / 2, radiusWidth / 2, bgPaint);

        Path path = new Path();
        path.moveTo(width, 0);
        path.lineTo(width, 0);
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, bgPaint);


//左上
        int bg_left = 180, bg_top = 180;
        radiusPaint.setColor(lineEndColor);
        // Arc boxes are radiusWidth square and inset by lineWidth / 2, so the stroke stays inside
        // the view edge.
        RectF rect1 = new RectF(lineWidth / 2, lineWidth / 2, radiusWidth, radiusWidth);
        // bg_left is the start angle, measured clockwise from 3 o'clock, and the sweep bg_top / 2
        // is 90 degrees. So 180 covers the top-left corner and 270 the top-right.
        canvas.drawArc(rect1, bg_left, bg_top / 2, false, radiusPaint);


//右上
        bg_left = 270;
        bg_top = 180;
        // Top-left uses the end color and top-right the start color, matching the two ends of the
        // top edge gradient.
        radiusPaint.setColor(lineStartColor);
        RectF rect2 = new RectF(width - radiusWidth - lineWidth / 2, lineWidth / 2, width - lineWidth / 2, radiusWidth);
        canvas.drawArc(rect2, bg_left, bg_top / 2, false, radiusPaint);

//左下
        bg_left = 90;
        bg_top = 180;
        // A start angle of 90 begins at 6 o'clock and covers the bottom-left corner; 0 further
        // down covers bottom-right.
        radiusPaint.setColor(lineStartColor);
        RectF rect3 = new RectF(lineWidth / 2, height - radiusWidth - lineWidth / 2, radiusWidth, height - lineWidth / 2);
        canvas.drawArc(rect3, bg_left, bg_top / 2, false, radiusPaint);

//右下
        bg_left = 0;
        bg_top = 180;
        radiusPaint.setColor(lineEndColor);
        RectF rect4 = new RectF(width - radiusWidth - lineWidth / 2, height - radiusWidth - lineWidth / 2, width - lineWidth / 2, height - lineWidth / 2);
        canvas.drawArc(rect4, bg_left, bg_top / 2, false, radiusPaint);


        LinearGradient linearGradient = new LinearGradient(radiusWidth,
                0,
                (width - radiusWidth), 0,
                new int[]{lineEndColor, lineStartColor},
                null, Shader.TileMode.CLAMP);
        // Worked example: if dip2px gives 3 and 90, the top line runs at y 1.5 from x 48 (45 + 3)
        // to width - 48.75 (45 + 3.75). This leaves the arcs to draw the corners. CLAMP holds the
        // end colors outside the gradient's x range.
        linePaint.setShader(linearGradient);
        //上横线
        canvas.drawLine((radiusWidth / 2 + lineWidth),
                lineWidth / 2,
                (float) (width - radiusWidth / 2 - lineWidth * 1.25), lineWidth / 2,
                linePaint);

        //下横线
        LinearGradient linearGradient1 = new LinearGradient((width - radiusWidth / 2 - lineWidth),
                height - lineWidth / 2,
                (radiusWidth / 2 + lineWidth), height - lineWidth / 2,
                new int[]{lineEndColor, lineStartColor},
                null, Shader.TileMode.CLAMP);
        // The bottom gradient runs right to left from the end color to the start color. This
        // matches the bottom-right arc (end color) and the bottom-left arc (start color).
        linePaint.setShader(linearGradient1);
        canvas.drawLine((width - radiusWidth / 2 - lineWidth),
                height - lineWidth / 2,
                (radiusWidth / 2 + lineWidth),
                height - lineWidth / 2,
                linePaint);


        //左竖线
        LinearGradient linearGradient2 = new LinearGradient(lineWidth / 2,
                radiusWidth / 2 - lineWidth,
                lineWidth / 2,
                (height - lineWidth / 2 - radiusWidth / 2), new int[]{lineEndColor, lineStartColor},
                null, Shader.TileMode.CLAMP);
        // The left edge fades from the end color at the top to the start color at the bottom; the
        // right edge below runs from the start color to the end color.
        linePaint.setShader(linearGradient2);
        canvas.drawLine(lineWidth / 2,
                (lineWidth + radiusWidth / 2),
                lineWidth / 2,
                (float) (height - lineWidth * 1.25 - radiusWidth / 2), linePaint);

        //右竖线
        LinearGradient linearGradient3 = new LinearGradient((width - lineWidth / 2),
                radiusWidth / 2,
                (width - lineWidth / 2),
                (height - lineWidth / 2 - radiusWidth / 2), new int[]{lineStartColor, lineEndColor},
                null, Shader.TileMode.CLAMP);
        linePaint.setShader(linearGradient3);
        canvas.drawLine((width - lineWidth / 2),
                (lineWidth + radiusWidth / 2),
                (width - lineWidth / 2),
                height - lineWidth - radiusWidth / 2, linePaint);

        canvas.drawLine(width + lineWidth, 0, width - lineWidth, 0, bgPaint);
        radiusPaint.setColor(lineStartColor);
        canvas.drawLine(width, 0, width, 0, radiusPaint);
        canvas.drawLine(width, 0, width, 0, radiusPaint);


    }

    @Override
    public void invalidate() {
        // Re-measures the parent with unspecified specs (0, 0) and copies its height into this
        // view's layout params before redrawing; this step is skipped without a parent or layout params.
        View parent = (View) getParent();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (parent != null && params != null) {
            parent.measure(0, 0);
            params.height = parent.getMeasuredHeight();
        }
        super.invalidate();
    }
}
