/*
 * Draws an endlessly scrolling wave backdrop by painting three filled wave shapes on each frame:
 * two translucent layers behind a more opaque top layer. Each shape is built from quadratic Bézier
 * segments and filled down to the bottom of the view. A ValueAnimator started from the constructor
 * sweeps mOffset from 0 to one wavelength every 5 seconds and invalidates the view, and onDraw
 * derives all three layers' horizontal shifts from that single value. onSizeChanged supplies the
 * width, height, segment count and baseline that the path needs. Detaching cancels the animation
 * and reattaching restarts it.
 */
package com.bradatec.AFiyFrame.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.RandomUtil;

public class WaveView extends View implements View.OnClickListener {
    private Paint mPaint;
    /**
     * Wavelength in raw pixels, not dp. It is also the animator's end value, so offsets cycle
     * through exactly one wave.
     */
    private int mWaveLength = 1000;
    private int mOffset;
    private int mScreenHeight;
    private int mScreenWidth;
    private Path mPath;
    private int mWaveCount;
    private int mCenterY;
    private ValueAnimator animator;
    private int mbgLayerColor = Color.parseColor("#7fffffff");
    private int mTopLayerColor = Color.parseColor("#ccffffff");
    /**
     * Amplitude: the Bézier control points sit this far below and above mCenterY.
     */
    private int WaveOffSet;//波的高度
    /**
     * -1 means the attribute was not given, and onSizeChanged then centres the wave vertically.
     */
    protected int marginBottom = -1;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        WaveOffSet = DisplayUtil.dip2px(context, 26);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mPath = new Path();
        setOnClickListener(this);
        // Calling the click handler here starts the animation at construction. Later clicks do
        // nothing because the animator already exists.
        onClick(this);
    }

    protected void initTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WaveView);

        marginBottom = typedArray.getDimensionPixelSize(R.styleable.WaveView_WaveMarginBottom,
                -1);
        // Only the top layer colour is configurable; both background layers keep mbgLayerColor.
        mTopLayerColor = typedArray.getColor(R.styleable.WaveView_WaveBottomBg, Color.parseColor("#ccffffff"));
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        MLog.d("aaaaa", "onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);

        mScreenHeight = h;
        mScreenWidth = w;

        // 确保有N+1个波形长度的值
        mWaveCount = (int) Math.round(w / mWaveLength + 1.5);
        if (marginBottom != -1) {
            // Places the baseline marginBottom plus half the amplitude above the bottom edge.
            mCenterY = mScreenHeight - marginBottom - WaveOffSet / 2;
        } else {
            mCenterY = mScreenHeight / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This background layer moves opposite to the top layer: for mOffset 300 it is shifted by
        // 700.
        DrawWave(canvas, mbgLayerColor, NegationOffset());
        // This background layer uses the top layer's offset plus a fraction drawn anew on every
        // frame, wrapped into one wavelength by getOffset.
        DrawWave(canvas, mbgLayerColor, getOffset((float) (RandomUtil.getRandom(7, 8) * 0.04)));
        DrawWave(canvas, mTopLayerColor, mOffset);
    }


    /**
     * 和当前指定相反的偏移值
     */
    public int NegationOffset() {
        // Equals mWaveLength - mOffset up to float truncation. At mOffset 0 it returns a full
        // wavelength, which draws the same as 0 because the path repeats every wavelength.
        return (int) (mWaveLength * (1 - (float) mOffset / mWaveLength));
    }

    /**
     * 指定一个偏移量 在当前的基础上加一些
     */
    public int getOffset(float value) {
        // mOffset 取值范围：[0, mWaveLength]，超过一个波长时回绕
        float off = (float) mOffset / mWaveLength;
        float v = off + value;
        // Wraps back into one wavelength: for mOffset 900 and value 0.28, v is 1.18, so the result
        // is 1000 * (0.28 - 0.1) = 180.
        return (int) (mWaveLength * (v >= 1 ? value - (1 - off) : v));
    }

    private void DrawWave(Canvas canvas, int color, int offset) {
        // mPaint and mPath are shared by all three layers, so the colour and the path are reset on
        // every call.
        mPaint.setColor(color);
        mPath.reset();

        // 将画笔的起始点移动到(-mWaveLength + offset, mCenterY)
        // 让波形从靠近左边缘的一个完整波长开始绘制
        mPath.moveTo(-mWaveLength + offset, mCenterY);

        for (int i = 0; i < mWaveCount; i++) {
            // 第一个控制点坐标为((4i-3)*mWaveLength/4 + offset, mCenterY + WaveOffSet)
            // 第二个控制点坐标为((4i-1)*mWaveLength/4 + offset, mCenterY - WaveOffSet)
            // 终点坐标为(mWavelength*i + offset, mCenterY)
            // 二阶贝塞尔曲线

            mPath.quadTo((-3 * mWaveLength) / 4 + i * mWaveLength + offset, mCenterY
                            + WaveOffSet,
                    (-mWaveLength / 2) + i * mWaveLength + offset, mCenterY
            );

            // This half mirrors the first above the baseline, so each iteration adds one full
            // wavelength ending at i * mWaveLength + offset.
            mPath.quadTo(
                    (-mWaveLength) / 4 + i * mWaveLength + offset, mCenterY
                            - WaveOffSet,
                    i * mWaveLength + offset, mCenterY
            );
        }

        // 将画笔移动到屏幕的右下角
        mPath.lineTo(mScreenWidth, mScreenHeight);
        mPath.lineTo(0, mScreenHeight);
        // Closing back to the start point, which lies at or left of x = 0, seals the shape so
        // everything below the curve is filled.
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onClick(View view) {
        if (animator == null) {
            // Animating over exactly one wavelength makes each repeat seamless, because the path
            // looks the same at offsets 0 and mWaveLength.
            animator = ValueAnimator.ofInt(0, mWaveLength);
            animator.setDuration(5000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Runs on each animation frame; postInvalidate then redraws the view with the
                    // new offset.
                    WaveView.this.mOffset = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation cancelled on detach. The isStarted check avoids restarting on
        // first attach, since the constructor has already started it.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // cancel keeps the animator object, so onAttachedToWindow can start it again.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
