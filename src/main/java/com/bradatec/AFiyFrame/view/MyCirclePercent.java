/*
 * Draws a ring progress indicator: a full background circle, an arc of Percent × 360 degrees from
 * the start angle, a filled dot at each arc end and an optional centered label. Attributes are
 * read once in the constructor, init builds the Paint that every draw reuses, and onDraw hands the
 * sweep to DrawObj. The chained setters only store values; notifyDataSetChanged must be called to
 * repaint with them.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;

//自定义View 百分比 畫圖形
public class MyCirclePercent extends View{

    public MyCirclePercent(Context context) {
        this(context, null);
    }

    public MyCirclePercent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCirclePercent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers below run before this body, so the values read here are the ones
        // kept.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePercent);
        PercentTex = ta.getString(R.styleable.CirclePercent_text);
        // Null becomes empty so DrawObj has a string to measure.
        if (PercentTex==null) {
            PercentTex = "";
        }
        txtVisible = ta.getBoolean(R.styleable.CirclePercent_txtVisible, true);
        TextSize = ta.getDimension(R.styleable.CirclePercent_CtextSize, 20);
        TextColor = ta.getColor(R.styleable.CirclePercent_TextColor, Color.parseColor("#0091F3"));
        BottomCircleColor = ta.getColor(R.styleable.CirclePercent_BottomCircleColor, Color.parseColor("#EEEEEE"));
        SecondLayerColor = ta.getColor(R.styleable.CirclePercent_SecondLayerColor, Color.parseColor("#0091F3"));
        // A fraction of the ring; the default 1 draws it full, 0.25 gives a 90 degree arc.
        Percent = ta.getFloat(R.styleable.CirclePercent_Percent, 1f);
        mLineWhith = ta.getDimension(R.styleable.CirclePercent_LineWhith, 10f);
        ViewMode = ta.getInt(R.styleable.CirclePercent_ViewMode, 0);
        // Angles follow Canvas.drawArc, clockwise from 3 o'clock, so the default -90 starts at the
        // top.
        mStartDegree = ta.getInt(R.styleable.CirclePercent_StartDegree, -90);
        ta.recycle();
        init();
    }
    protected Paint mpaint;
    protected String PercentTex = "";
    protected float Percent;
    protected boolean txtVisible;
    protected int TextColor;
    protected float  TextSize;
    protected int BottomCircleColor;
    protected int SecondLayerColor;
    protected float mLineWhith = 10f;
    protected int mStartDegree = -90;
    /**
     * 显示模式。
     * <ul>
     * <li>0显示自己输入文本值</li>
     * <li>1：显示百分比文本</li>
     * </ul>
     */
    protected int ViewMode = 0;
    /**
     * DrawObj resets style, width and color on each draw, so these settings are only a starting
     * state.
     */
    protected void init() {
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setTextAlign(Paint.Align.CENTER);
    }

    protected int mHight = -1;
    protected int mWhith = -1;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is captured on the first draw, while the fields still hold -1, and not read again.
        if (mHight==-1) {
            mHight = getMeasuredHeight();
            mWhith = getMeasuredWidth();
        }

        float sweep1 = Percent*360;
        DrawObj(canvas, sweep1);
    }

    /**
     * Circle and arc box are inset by the line width to keep the stroke inside the view; the
     * circle radius uses the width alone.
     */
    private void DrawObj(Canvas canvas, float sweep) {
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setColor(BottomCircleColor);
        //画底部圆心
        canvas.drawCircle(mWhith/2, mHight/2, mWhith/2 - mLineWhith, mpaint);
        //画第二层圈
        mpaint.setColor(SecondLayerColor);
        canvas.drawArc(new RectF(mLineWhith, mLineWhith, mWhith - mLineWhith, mHight-mLineWhith), mStartDegree, sweep, false, mpaint);
        mpaint.setStrokeWidth(0);
        mpaint.setStyle(Paint.Style.FILL);
        //画小圆球
        if (sweep!=0) {
            // Rotating by start+90 brings the arc start to the top, where (w/2, lineWidth) lies on
            // the arc box; rotating by sweep reaches the end. Example: start -90, sweep 90 rotate
            // by 0 then 90, putting dots at 12 and 3 o'clock. The last rotation undoes both so the
            // label is drawn upright.
            canvas.rotate(mStartDegree+90, mWhith/2, mHight/2);
            canvas.drawCircle(mWhith/2, mLineWhith, mLineWhith/2, mpaint);
            canvas.rotate(sweep, mWhith/2, mHight/2);
            canvas.drawCircle(mWhith/2, mLineWhith, mLineWhith/2, mpaint);
            //画完了回来
            canvas.rotate((sweep+mStartDegree+90)*-1, mWhith/2, mHight/2);
            //画完小圆球
        }
        if (txtVisible) {
            mpaint.setColor(TextColor);
            mpaint.setTextSize(TextSize);
            mpaint.setStrokeWidth(5);
            mpaint.setStyle(Paint.Style.FILL);
            String percentText = PercentTex;
            // Any mode but 0 shows the truncated percentage, e.g. 0.456 shows 45%.
            if (ViewMode!=0) {
                //0显示自己输入文本值，1：显示百分比文本
                percentText = ((int)(Percent*100))+"%";
            }
            Rect rect = new Rect();
            mpaint.getTextBounds(percentText, 0, percentText.length(), rect);
            // Center alignment makes x the middle; adding half the measured text height to the
            // center lowers the baseline so the text sits roughly centered.
            canvas.drawText(percentText
                    ,mWhith/2
                    ,mHight/2+rect.height()/2
                    ,mpaint);
        }
    }
    /**
     * The setters do not repaint; this triggers it and returns the view for chaining.
     */
    public MyCirclePercent notifyDataSetChanged() {
        invalidate();
        return this;
    }
    public float getTextSize() {
        return TextSize;
    }
    /**
     * Not chained, unlike most setters; takes effect at the next draw.
     */
    public void setTextSize(float textSize) {
        TextSize = textSize;
    }
    public int getStartDegree() {
        return mStartDegree;
    }
    public MyCirclePercent setStartDegree(int startDegree) {
        mStartDegree = startDegree;
        return this;
    }
    public int getBottomCircleColor() {
        return BottomCircleColor;
    }
    public MyCirclePercent setBottomCircleColor(int bottomCircleColor) {
        BottomCircleColor = bottomCircleColor;
        return this;
    }
    public float getPercent() {
        return Percent;
    }
    public MyCirclePercent setPercent(float percent) {
        Percent = percent;
        return this;
    }
    public String getPercentTex() {
        return PercentTex;
    }
    public MyCirclePercent setPercentTex(String percentTex) {
        PercentTex = percentTex;
        return this;
    }

    public int getSecondLayerColor() {
        return SecondLayerColor;
    }

    public MyCirclePercent setSecondLayerColor(int secondLayerColor) {
        SecondLayerColor = secondLayerColor;
        return this;
    }

    public int getTextColor() {
        return TextColor;
    }

    public MyCirclePercent setTextColor(int textColor) {
        TextColor = textColor;
        return this;
    }

    public int getViewMode() {
        return ViewMode;
    }
    //显示模式
    //0显示自己输入文本值
    //1：显示百分比文本
    public MyCirclePercent setViewMode(int viewMode) {
        ViewMode = viewMode;
        return this;
    }

    public float getmLineWhith() {
        return mLineWhith;
    }

    /**
     * DrawObj applies the width on every draw, so a new value shows after the next repaint.
     */
    public MyCirclePercent setmLineWhith(float mLineWhith) {
        this.mLineWhith = mLineWhith;
        return this;
    }
}
