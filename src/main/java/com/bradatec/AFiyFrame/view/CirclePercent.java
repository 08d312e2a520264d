/*
 * Draws a progress ring made of a full background circle, an arc of Percent times 360 degrees
 * starting at mStartDegree with a round dot at each end, and centered text. Colors, sizes, text,
 * mode and start angle come from CirclePercent attributes and can be changed through chained
 * setters, which take effect on the next draw, such as one from notifyDataSetChanged.
 * startAnimation drives a ValueAnimator from 0 to 1 whose updates set mAtemp to a partial sweep
 * and redraw. onDraw uses mAtemp only while IsRunAnimation is true, and the animator listener
 * callbacks keep that flag in step.
 */
package com.bradatec.AFiyFrame.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.bradatec.AFiyFrame.R;

public class CirclePercent extends View implements ValueAnimator.AnimatorUpdateListener,Animator.AnimatorListener  {

    //显示文本
    protected String PercentTex = "";
    //字体大小
    protected float TextSize;
    //字体颜色
    protected int TextColor;
    //底部圆的颜色
    protected int BottomCircleColor;
    //第二层颜色
    protected int SecondLayerColor;
    //百分比
    protected float Percent;
    //开始角度
    protected int mStartDegree = -90;
    //动画当前角度
    protected float mAtemp = 0;
    //默认动画时间
    protected int mDefalutAnimationTime = 800;
    //控件模式
    protected int ViewMode = 0;
    //默认插值器
    protected TimeInterpolator mInterpolator =new AnticipateOvershootInterpolator();

    //控件高度
    protected int mHight = -1;
    //控件宽度
    protected int mWhith = -1;
    //线宽
    protected float mLineWhith=10;

    //画笔
    protected Paint mpaint;
    //ValueAnimator
    protected ValueAnimator mValueAnimator;

    /**
     * True while an animation runs; onDraw then draws the sweep in mAtemp instead of the full
     * Percent, and startAnimation ignores calls until it is cleared.
     */
    protected boolean IsRunAnimation;


    public CirclePercent(Context context) {
        this(context,null);
    }

    public CirclePercent(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public CirclePercent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attrs is null when the one-argument constructor is used; unset attributes fall back to
        // the defaults below, e.g. Percent 1 for a full ring.
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.CirclePercent);
        PercentTex = ts.getString(R.styleable.CirclePercent_text);

        // A missing text attribute becomes an empty string, so measuring and drawing always get a
        // non-null value.
        if (PercentTex == null)
            PercentTex = "";
        TextSize =ts.getDimension(R.styleable.CirclePercent_CtextSize, 20);
        TextColor = ts.getColor(R.styleable.CirclePercent_TextColor, Color.parseColor("#0091F3"));
        BottomCircleColor = ts.getColor(R.styleable.CirclePercent_BottomCircleColor, Color.parseColor("#EEEEEE"));
        SecondLayerColor = ts.getColor(R.styleable.CirclePercent_SecondLayerColor, Color.parseColor("#0091F3"));
        Percent = ts.getFloat(R.styleable.CirclePercent_Percent, 1f);
        mLineWhith = ts.getDimension(R.styleable.CirclePercent_LineWhith, 10);
        ViewMode = ts.getInt(R.styleable.CirclePercent_ViewMode, 0);
        mStartDegree = ts.getInt(R.styleable.CirclePercent_StartDegree, -90);

        ts.recycle();
        // init runs after the attributes are read so the paint starts with the configured line
        // width.
        init();
    }


    protected void init()
    {
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is captured on the first draw only; later size changes keep the first measured
        // values.
        if (mHight == -1) {
            mHight = getMeasuredHeight();
            mWhith = getMeasuredWidth();
        }
        // Example: Percent 0.75 gives a 270 degree sweep, which from -90 ends at 180, the left
        // side.
        float PercentTemp = Percent * 360;
        DrawObj(canvas, IsRunAnimation ? mAtemp : PercentTemp);


    }
    private void DrawObj(Canvas canvas, float secondLayerPercent) {
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setColor(BottomCircleColor);
        // drawCircle takes center x then y, so the width and then the height are used here.
        canvas.drawCircle(mWhith/2, mHight/2,(mWhith/2)-mLineWhith , mpaint);
        mpaint.setColor(SecondLayerColor);
        // The arc box is inset by the line width on each side; for a 200 by 200 view with line
        // width 10 the box is 10..190, so the arc radius of 90 matches the background circle.
        canvas.drawArc(new RectF(mLineWhith, mLineWhith, mWhith - mLineWhith, mHight - mLineWhith), mStartDegree, secondLayerPercent, false, mpaint);
        mpaint.setStrokeWidth(0);
        mpaint.setStyle(Paint.Style.FILL);
        /**
         * 条形处理
         */
        if (secondLayerPercent != 0) {
            // The canvas is rotated from the top to mStartDegree before the dot is drawn at the
            // top center, so it lines up with the arc start. The second dot is drawn after
            // rotating by the sweep, and the rotation is undone afterwards.
            canvas.rotate(mStartDegree + 90, mWhith / 2, mHight / 2);
            // The dot radius is half the line width, so its diameter equals the stroke and the arc
            // end looks round.
            canvas.drawCircle(mWhith / 2, mLineWhith, mLineWhith / 2f, mpaint);

            canvas.rotate(secondLayerPercent, mWhith / 2, mHight / 2);
            canvas.drawCircle(mWhith / 2, mLineWhith, mLineWhith / 2f, mpaint);
            canvas.rotate(-1 * (secondLayerPercent + mStartDegree + 90), mWhith / 2, mHight / 2);
        }


        /**
         * 文本处理
         */
        mpaint.setColor(TextColor);
        mpaint.setTextSize(TextSize);
        mpaint.setStrokeWidth(5);
        mpaint.setStyle(Paint.Style.FILL);

        // ViewMode 0 shows PercentTex; any other mode shows Percent as a truncated whole
        // percentage, e.g. 0.756 gives "75%".
        String text= ViewMode==0?PercentTex:(int)(Percent*100)+"%";
        Rect text_bounds = new Rect();
        mpaint.getTextBounds(text, 0, text.length(), text_bounds);
        // CENTER alignment centers the text horizontally, and the baseline is pushed down by half
        // the measured text height to center it vertically; e.g. center 100 and bounds height 30
        // give baseline 115.
        canvas.drawText(text,mWhith/2,mHight/2+text_bounds.height()/2,mpaint );
    }

    public CirclePercent startAnimation()
    {
        return startAnimation(mDefalutAnimationTime,mInterpolator);
    }

    public CirclePercent startAnimation(int time)
    {
        return startAnimation(time,mInterpolator);
    }

    public CirclePercent startAnimation(int time, TimeInterpolator interpolator)
    {
        // A call while an animation runs is ignored, so its time and interpolator are not applied.
        if (IsRunAnimation) {
            return this;
        }
        // onAnimationUpdate scales the 0..1 value by Percent; the default
        // AnticipateOvershootInterpolator dips below 0 and passes 1, so the sweep briefly goes
        // beyond both ends.
        mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mValueAnimator.setInterpolator(interpolator);
        mValueAnimator.setDuration(time);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addListener(this);
        // The flag and mAtemp are set before start so a draw before onAnimationStart already shows
        // an empty sweep.
        IsRunAnimation = true;
        mAtemp = 0;
        mValueAnimator.start();
        return this;
    }


    public CirclePercent stopAnimation()
    {
        // Cancelling makes the listener clear IsRunAnimation and mValueAnimator, so the next draw
        // shows the full Percent again.
        if (mValueAnimator != null)
            mValueAnimator.cancel();
        return this;
    }

    public CirclePercent notifyDataSetChanged()
    {

        // Setters only store values; this redraw applies them.
        invalidate();
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return mInterpolator;
    }

    public void setInterpolator(TimeInterpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    public int getAnimationTime() {
        return mDefalutAnimationTime;
    }

    public void setAnimationTime(int mDefalutAnimationTime) {
        this.mDefalutAnimationTime = mDefalutAnimationTime;
    }

    public float getTextSize() {
        return TextSize;
    }

    public void setTextSize(float textSize) {
        this.TextSize = textSize;
    }

    public int getStartDegree() {
        return mStartDegree;
    }

    public CirclePercent setStartDegree(int startDegree) {
        this.mStartDegree = startDegree;
        return this;
    }

    public int getBottomCircleColor() {
        return BottomCircleColor;
    }

    public CirclePercent setBottomCircleColor(int bottomCircleColor) {
        BottomCircleColor = bottomCircleColor;
        return this;
    }

    public float getPercent() {
        return Percent;
    }

    public CirclePercent setPercent(float percent) {
        Percent = percent;
        return this;
    }

    public String getPercentTex() {
        return PercentTex;
    }

    public CirclePercent setPercentTex(String percentTex) {
        PercentTex = percentTex;
        return this;
    }

    public int getSecondLayerColor() {
        return SecondLayerColor;
    }

    public CirclePercent setSecondLayerColor(int mSecondLayerColor) {
        this.SecondLayerColor = mSecondLayerColor;
        return this;
    }

    public int getTextColor() {
        return TextColor;
    }

    public CirclePercent setTextColor(int textColor) {
        this.TextColor = textColor;
        return this;
    }


    public int getViewMode() {
        return ViewMode;
    }

    public CirclePercent setViewMode(int viewMode) {
        this.ViewMode = viewMode;
        return this;
    }

    public float getmLineWhith() {
        return mLineWhith;
    }

    /**
     * Only stored here; DrawObj applies the width to the paint on each draw.
     */
    public CirclePercent setmLineWhith(float mLineWhith) {
        this.mLineWhith = mLineWhith;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Example: Percent 0.5 and value 0.4 give 72 degrees.
        mAtemp = 360 * Percent * value;
        notifyDataSetChanged();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        IsRunAnimation = true;
        mAtemp = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the flag makes the next draw use the full Percent; the animator reference is
        // dropped so startAnimation builds a new one.
        IsRunAnimation = false;
        mValueAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        IsRunAnimation = false;
        mValueAnimator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        IsRunAnimation = true;
        mAtemp =0;
    }
}
