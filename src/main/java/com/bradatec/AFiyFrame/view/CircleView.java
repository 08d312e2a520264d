/*
 * Draws a ring gauge: a full stroked circle in one colour with an open arc in a second colour on
 * top. Stroke width, arc angles and colours come from XML attributes when present, otherwise from
 * 4dp and the field defaults, and the view size is captured on the first draw.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 圆形进度条
 */
public class CircleView extends View {
    protected Paint paint = new Paint();
    /**
     * Angles are in degrees, clockwise from the positive x axis; -230 with a sweep of 280 ends at
     * 50, leaving an 80 degree gap centred on the bottom at 90.
     */
    protected float startAngle = -230;
    protected float sweepAngle = 280;
    protected int mHight = -1;
    protected int mWhith = -1;
    protected float mLineWhith = 12;
    protected int bottomCircleColor = Color.parseColor("#EB5351");
    protected int secondLayerColor = Color.parseColor("#FFF00C");

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        // initPaint must follow initAttrs because it copies mLineWhith into the stroke width.
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    public CircleView(Context context) {
        super(context);
        initAttrs(context, null);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Default used when no attribute set is given; getDimension also returns pixels.
        mLineWhith = DisplayUtil.dip2px(context, 4);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
            mLineWhith = ta.getDimension(R.styleable.CircleView_lineWidth, DisplayUtil.dip2px(context, 4));
            startAngle = ta.getFloat(R.styleable.CircleView_mstartAngle, -230);
            sweepAngle = ta.getFloat(R.styleable.CircleView_sweepAngle, 280);
            bottomCircleColor = ta.getColor(R.styleable.CircleView_bottomCircleColor, Color.parseColor("#EB5351"));
            secondLayerColor = ta.getColor(R.styleable.CircleView_secondLayerColor, Color.parseColor("#FFF00C"));
        }
    }

    private void initPaint() {
        paint.setStrokeWidth(mLineWhith);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true); // 消除锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read only once, so later size changes keep the first width and height.
        if (mHight == -1) {
            mHight = this.getMeasuredHeight();
            mWhith = this.getMeasuredWidth();
        }
        // 画大圆
        paint.setColor(bottomCircleColor);
        // Example: a 200x200 view with a 12px line gives centre (100,100) and radius 88; the
        // radius uses the width only.
        canvas.drawCircle(mWhith / 2, mHight / 2, mWhith / 2 - mLineWhith, paint);
        // 画第一层的圆弧
        paint.setColor(secondLayerColor);
        // The oval is inset by the line width on each side, 12 to 188 in that example, so for a
        // square view the arc lies on the circle.
        RectF oval = new RectF(0 + mLineWhith, 0 + mLineWhith, mWhith - mLineWhith, mHight - mLineWhith);// 设置个新的长方形
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint); // 绘制圆弧
    }

}
