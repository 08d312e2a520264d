/*
 * Draws a two-sided comparison bar. A left segment grows from the left edge and a right segment
 * grows from the right edge; each is filled with a horizontal gradient, each inner end is slanted
 * by triangleEnd, and a label sits at each end. initTypedArray reads colours, sizes and the left
 * share from XML attributes, or uses built-in defaults. setLeftPercent sets the right share to the
 * complement and restarts a five-second animator; each animation frame scales both current shares
 * and requests a redraw. onDraw paints the left path, then the right path, then the text, so the
 * labels sit on top of the bars.
 */
package com.evlevex.client.view.topic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evlevex.client.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;

import java.math.BigDecimal;

public class TopicView extends View {

	public static final String TAG = "TopicView";

	public TopicView(Context context) {
		super(context);
		initTypedArray(context, null);
	}

	public TopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypedArray(context, attrs);

	}

	public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initTypedArray(context, attrs);

	}

	/** 左边的比例值 */
	protected float leftPercent = 0.5f;
	/** 左边当前的比例值 */
	protected float leftNowPercent;
	/** 右边的比例值 */
	protected float rightPercent;
	/** 右边当前的比例值 */
	protected float rightNowPercent;

	/** 左边的进度条颜色,渐变色 */
	protected int leftStartColor;
	/**
	 * End colour of the left gradient, reached at the segment's current right edge.
	 */
	protected int leftEndColor;
	/** 右边的进度条颜色,渐变色 */
	protected int rightStartColor;
	/**
	 * End colour of the right gradient, reached at the segment's current inner (left) end.
	 */
	protected int rightEndColor;
	/** 三角形的最终x坐标尖角点 */
	protected float triangleEnd;
	/** 三角形的圆弧半径 */
	protected float triangleRadius = 4;
	/** 左边进度条的圆弧半径 */
	protected float leftTriangleRadius = 20;

	/** 左边提示语 */
	protected String leftContent;
	/**
	 * Colour and pixel size of the left label. The default size is 12 sp converted to pixels.
	 */
	protected int leftTvColor;
	/**
	 * Used once, when the left text paint is first created.
	 */
	protected int leftTvSize;
	/** 右边提示语 */
	protected String rightContent;
	/**
	 * Colour and pixel size of the right label, with the same defaults as the left label.
	 */
	protected int rightTvColor;
	/**
	 * Used once, when the right text paint is first created.
	 */
	protected int rightTvSize;
	/** 左右边的提示语，距离边角的距离 */
	protected int tvStartPadding;
	/** 控件高度 */
	protected float viewHeight = 40;

	/** 左边进度条最大值 */
	protected float leftMaxProgress;
	/** 左边进度条进度 */
	protected float leftProgress;
	/** 右边进度条最大值 */
	protected float rightMaxProgress;
	/** 右边进度条进度 */
	protected float rightProgress;
	/** 左边画笔 */
	protected Paint leftPaint;
	/** 左边文字画笔 */
	protected Paint leftTvPaint;
	/** 右边画笔 */
	protected Paint rightPaint;
	/** 右边文字画笔 */
	protected Paint rightTvPaint;

	/**
	 * Reads attributes by raw index into R.styleable.TopicView, so each index must match the
	 * declared attribute order. Any attribute that is absent falls back to the same value that the
	 * no-attributes branch uses.
	 */
	protected void initTypedArray(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.TopicView);
			leftPercent = typedArray.getFloat(0, 0.5f);
			leftStartColor = typedArray.getColor(3,
					Color.parseColor("#F73F27"));
			leftEndColor = typedArray.getColor(2,
					Color.parseColor("#FD7644"));
			rightStartColor = typedArray.getColor(8,
					Color.parseColor("#3863EF"));
			rightEndColor = typedArray.getColor(7,
					Color.parseColor("#3FA3F1"));
			// Dimension attributes come back already rounded to whole pixels. The default is 7 dp
			// in pixels.
			triangleEnd = (float) typedArray.getDimensionPixelSize(11,
					DisplayUtil.dip2px(getContext(), 7));
			leftContent = typedArray.getString(1);
			leftTvColor = typedArray.getColor(4,
					Color.parseColor("#ffffff"));
			leftTvSize = typedArray.getDimensionPixelSize(10,
					DisplayUtil.sp2px(getContext(), 12));
			rightContent = typedArray.getString(6);
			rightTvColor = typedArray.getColor(9,
					Color.parseColor("#ffffff"));
			rightTvSize = typedArray.getDimensionPixelSize(10,
					DisplayUtil.sp2px(getContext(), 12));
			tvStartPadding = typedArray.getDimensionPixelSize(12,
					DisplayUtil.dip2px(getContext(), 12));
			// recycle returns the TypedArray to a shared pool, so it must not be read after this
			// line.
			typedArray.recycle();
		} else {
			leftPercent = 0.5f;
			leftStartColor = Color.parseColor("#F73F27");
			leftEndColor = Color.parseColor("#FD7644");
			rightStartColor = Color.parseColor("#3863EF");
			rightEndColor = Color.parseColor("#3FA3F1");
			triangleEnd = DisplayUtil.dip2px(getContext(), 7);
			// With no attributes both labels are empty, so drawTitle draws no text.
			leftContent = "";
			leftTvColor = Color.parseColor("#ffffff");
			leftTvSize = DisplayUtil.sp2px(getContext(), 12);
			rightContent = "";
			rightTvColor = Color.parseColor("#ffffff");
			rightTvSize = DisplayUtil.sp2px(getContext(), 12);
			tvStartPadding = DisplayUtil.dip2px(getContext(), 12);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height is read on every frame, and the end radius below is half of it. For example, a 40
		// px tall view gives a radius of 20.
		viewHeight = getHeight();
		// 初始化左边的圆弧半径，进度条高度的一半
		leftTriangleRadius = ArithmeticUtils.mul(viewHeight, 0.5f, 2);
		// 画左侧进度条
		drawLeftProgress(canvas);
		// 画右侧进度条
		drawRightProgress(canvas);
		// 画文字
		drawTitle(canvas);
	}

	/**
	 * Builds the left segment as one path. The shape depends on the animated edge stopX: a full
	 * bar with a rounded left end and a slanted tip, a sliver of circle while still inside the
	 * rounded end, transition shapes in between, or a small corner shape when the final share is
	 * no wider than the end radius.
	 */
	private void drawLeftProgress(Canvas canvas) {
		// The paint is created once and reused. Only its shader changes from frame to frame.
		if (leftPaint == null) {
			leftPaint = new Paint();
			leftPaint.setColor(Color.RED);// 设置画笔颜色
			leftPaint.setAntiAlias(true);// 抗锯齿
			leftPaint.setStyle(Paint.Style.FILL);// 实心
			leftPaint.setStrokeCap(Paint.Cap.ROUND);// 圆角效果
			leftPaint.setStrokeJoin(Paint.Join.ROUND);

		}
		// stopX is the animated right edge in pixels. For example, a 300 px wide view at
		// leftNowPercent 0.25 gives 75.
		float stopX = ArithmeticUtils.mul(getWidth(), leftNowPercent, 2);
		// 设置渐变色
		LinearGradient linearGradient = new LinearGradient(0, leftTriangleRadius, stopX, leftTriangleRadius, new int[] {
				leftStartColor, leftEndColor }, null, Shader.TileMode.CLAMP);
		// The gradient always spans x = 0 to stopX, so the full colour range stretches or shrinks
		// with the bar. CLAMP holds the end colour beyond stopX.
		leftPaint.setShader(linearGradient);

		Path path = new Path();

		// The final width of the left segment, not the animated one. It decides whether the bar
		// gets a rounded left end at all.
		float tempLeftX = ArithmeticUtils.mul(leftPercent, getWidth(), 2);
		// 左边圆弧，圆角半径为进度条高度的50%
		if (tempLeftX > leftTriangleRadius) {
			// The full shape is used only once stopX clears the end radius, the tip offset and the
			// small corner diameter. With radius 20, triangleEnd 7 and corner radius 4, that means
			// stopX above 35.
			if (stopX > leftTriangleRadius + triangleEnd + triangleRadius * 2) {
				// 1,先画左侧圆弧
				path.addArc(0, 0, leftTriangleRadius * 2, leftTriangleRadius * 2, 90, 180);
				// 2、先画完左侧的圆弧，再画顶线
				path.lineTo(stopX - leftTriangleRadius, 0);
				// 3,右边圆弧：取较短半径
				path.arcTo(stopX - triangleRadius * 2, 0, stopX, triangleRadius * 2, -90, 90, false);
				// 4,画尖角
				path.lineTo(stopX - triangleEnd + triangleRadius, viewHeight - triangleRadius);
				// Rounds the lower corner of the slanted tip. The slant drops from stopX at the
				// top to stopX - triangleEnd at the bottom.
				path.arcTo(stopX - triangleEnd - triangleRadius, viewHeight - triangleRadius * 2,
						stopX - triangleEnd + triangleRadius, viewHeight, 0, 90, false);
				PathMeasure pathMeasure = new PathMeasure(path, true);
				// 5,画完右边的圆弧，回到左边画底线
				path.lineTo(leftTriangleRadius, viewHeight);
				MLog.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>@终点x坐标：" + (stopX - triangleEnd)
						+ "@triangleRadius：" + triangleRadius);

			} else if (stopX <= leftTriangleRadius) {
				// 左侧半圆角
				BigDecimal mulSweep = new BigDecimal(stopX).multiply(new BigDecimal(180));
				// The sweep grows linearly with stopX and reaches 180 degrees when stopX equals
				// the radius. For example, radius 20 and stopX 10 give 90 degrees.
				BigDecimal sweep = mulSweep.setScale(2, BigDecimal.ROUND_HALF_UP)
						.divide(new BigDecimal(leftTriangleRadius), 2, BigDecimal.ROUND_HALF_UP);
				float sweepAngle = sweep.floatValue();
				float turnAngle = new BigDecimal(sweepAngle * 0.5).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				// Centring the sweep on 180 degrees keeps the sliver symmetric about the leftmost
				// point: a 90-degree sweep runs from 135 to 225 degrees. Filling then closes it
				// with a straight chord.
				float startAngle = new BigDecimal(180).subtract(new BigDecimal(turnAngle)).setScale(2,
						BigDecimal.ROUND_HALF_UP).floatValue();
				path.addArc(0, 0, 2 * leftTriangleRadius, 2 * leftTriangleRadius, startAngle, sweepAngle);
				MLog.e(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<sweepAngle=" + sweepAngle + "@终点x坐标：" + stopX);
			} else if (stopX > leftTriangleRadius && stopX < triangleRadius + leftTriangleRadius) {
				// 左侧半圆角
				path.addArc(0, 0, 2 * leftTriangleRadius, 2 * leftTriangleRadius, 90, 180);
				// 顶线
				path.lineTo(stopX, 0);
				// In this branch stopX is below radius plus corner radius, so stopXX equals stopX
				// and the right edge drops straight down.
				float stopXX = stopX < (triangleRadius * 2 + leftTriangleRadius) ? stopX : (triangleRadius * 2
						+ leftTriangleRadius);
				path.lineTo(stopXX, viewHeight);
				// Closes back to the start of the left arc, so the bottom edge runs along the
				// base.
				path.close();
				MLog.e(TAG, "<<<<<<<<****************<<<<<<<<<<<<<<<<<<<<sweepAngle=180" + leftTriangleRadius
						+ "@stopX：" + stopX + "@endX：" + stopXX);
			} else {
				// 左侧半圆角
				path.addArc(0, 0, 2 * leftTriangleRadius, 2 * leftTriangleRadius, 90, 180);
				// 顶线
				path.lineTo(stopX - triangleRadius, 0);
				// 右侧半圆角
				path.arcTo(stopX - triangleRadius * 2, 0, stopX, triangleRadius * 2, -90, 90, false);
				// The bottom point is capped at radius + 2 × corner radius, so in this range the
				// right edge slants. For example, radius 20, corner 4 and stopX 30 put the bottom
				// point at 28.
				float stopXX = stopX < (triangleRadius * 2 + leftTriangleRadius) ? stopX : (triangleRadius * 2
						+ leftTriangleRadius);
				path.lineTo(stopXX, viewHeight);
				path.close();
				MLog.e(TAG, "<<<<<<<<%%%%%%%%%%%%%%%%%%%%%<<<<<<<<<<<<<<<<<<<<sweepAngle=180" + "@stopX：" + stopX
						+ "@endX：" + stopXX);
			}
		} else {
			// Reached when the final share is no wider than the end radius, so the segment gets a
			// small square-ish left end instead of a half circle.
			MLog.e(TAG, "###########################");
			// 左上小圆角
			path.addArc(0, 0, triangleRadius * 2, triangleRadius * 2, 180, 90);
			// 顶线
			path.lineTo(stopX - triangleRadius, 0);
			// 右侧圆角
			path.arcTo(stopX - triangleRadius * 2, 0, stopX, triangleRadius * 2, -90, 90, false);

			// 按比例算出尖角在左边线上的落点高度
			BigDecimal mulHeight = new BigDecimal(viewHeight).multiply(new BigDecimal(stopX));
			// The slant moves triangleEnd across over the full height, so it meets x = 0 at
			// viewHeight × stopX / triangleEnd. For example, height 40, tip 7 and stopX 3.5 give
			// 20.
			BigDecimal height = mulHeight.setScale(2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(triangleEnd), 2,
					BigDecimal.ROUND_HALF_UP);

			float toHeight = height.floatValue();
			path.lineTo(0, toHeight);
			path.lineTo(0, triangleRadius);
		}

		// The paint style is FILL, so any contour left open is closed back to its start when
		// drawn.
		canvas.drawPath(path, leftPaint);

	}

	/**
	 * 根据剩下的线长度算出当前尖角的角度，无解时返回-1。
	 */
	private double getTriangleDregee(float stopX) {

		// 利用正弦值求角度：sinValue = (leftTriangleRadius - stopX + triangleEnd) / leftTriangleRadius
		double a1 = (leftTriangleRadius - stopX + triangleEnd);
		double sinValue = ArithmeticUtils.div(a1, leftTriangleRadius, 4);
		MLog.e(TAG, "getTriangleDregee:a1==" + a1 + "@sinValue=" + sinValue + "---------" + "@leftTriangleRadius="
				+ leftTriangleRadius + "@stopX=" + stopX + "@triangleEnd=" + triangleEnd);
		if (sinValue <= 1) {
			double aSinValue = Math.asin(sinValue);// 根据正弦值求出弧度值
			BigDecimal mulSweep = new BigDecimal(aSinValue).multiply(new BigDecimal(180));
			BigDecimal sweep = mulSweep.setScale(2, BigDecimal.ROUND_HALF_UP).divide(
					new BigDecimal(Math.PI), 2, BigDecimal.ROUND_HALF_UP);
			double downDegree = sweep.doubleValue();// 弧度值换算成角度
			MLog.e(TAG, "getTriangleDregee:downDegree==" + downDegree + "@aSinValue=" + aSinValue);
			return downDegree;
		}
		return -1;
	}

	/**
	 * Mirrors the left segment, anchored at the right edge and growing leftward by stopX. Its
	 * inner end slants the other way, with the top triangleEnd to the right of the bottom, so it
	 * runs parallel to the left tip.
	 */
	private void drawRightProgress(Canvas canvas) {
		int twidth = getWidth();
		if (rightPaint == null) {
			rightPaint = new Paint();
			rightPaint.setColor(Color.RED);// 设置画笔颜色
			rightPaint.setAntiAlias(true);// 抗锯齿
			rightPaint.setStyle(Paint.Style.FILL);// 实心
			rightPaint.setStrokeCap(Paint.Cap.ROUND);// 圆角效果

		}

		// stopX is measured from the right edge, not from x = 0.
		float stopX = ArithmeticUtils.mul(getWidth(), rightNowPercent, 2);
		// 设置渐变色
		LinearGradient linearGradient = new LinearGradient(twidth, leftTriangleRadius, twidth - stopX,
				leftTriangleRadius, new int[] { rightStartColor, rightEndColor }, null, Shader.TileMode.CLAMP);
		// The gradient runs from the right edge inward to the segment's current inner end.
		rightPaint.setShader(linearGradient);
		Path path = new Path();
		// The final width of the right segment, used the same way as tempLeftX to choose the
		// shape.
		float right = ArithmeticUtils.mul(rightPercent, getWidth(), 2);

		if (right > leftTriangleRadius) {
			// 1,先画右侧圆弧
			path.addArc(twidth - leftTriangleRadius * 2, 0, twidth, leftTriangleRadius * 2, -90, 180);
			// While stopX is within the end radius, only the right half circle is drawn, so the
			// early frames show just the rounded end.
			if (stopX > leftTriangleRadius) {
				path.lineTo(twidth - stopX + triangleRadius, viewHeight);
				// 左下圆角
				path.arcTo(twidth - stopX, viewHeight - triangleRadius * 2, twidth - stopX + triangleRadius * 2, viewHeight, 90,
						90, false);
				// The inner edge rises to the right by triangleEnd, then a small arc rounds the
				// top corner before the top edge returns to the half circle.
				path.lineTo(twidth - stopX + triangleEnd - triangleRadius, triangleRadius);
				path.arcTo(twidth - stopX + triangleEnd - triangleRadius, 0, twidth - stopX + triangleEnd + triangleRadius, triangleRadius * 2, 180, 90, false);
				path.lineTo(twidth - leftTriangleRadius, 0);
			}
		} else {
			// 1.底线
			path.addArc(twidth - triangleRadius * 2, viewHeight - triangleRadius * 2, twidth, viewHeight, 0, 90);
			path.lineTo(twidth - stopX + triangleRadius, viewHeight);

			path.arcTo(twidth - stopX, viewHeight - triangleRadius * 2, twidth - stopX + triangleRadius * 2, viewHeight, 90, 90,
					false);

			// As on the left, the slant meets the right edge at viewHeight × stopX / triangleEnd,
			// measured up from the bottom.
			BigDecimal mulHeight = new BigDecimal(viewHeight).multiply(new BigDecimal(stopX));
			float temp = mulHeight.setScale(2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(triangleEnd), 2,
					BigDecimal.ROUND_HALF_UP).floatValue();
			path.lineTo(twidth, viewHeight - temp);
			path.lineTo(twidth, viewHeight - triangleRadius);
		}

		canvas.drawPath(path, rightPaint);

	}

	/**
	 * Each label is skipped when its text is empty. Its text paint is created only the first time
	 * it is needed.
	 */
	private void drawTitle(Canvas canvas) {
		if (!TextUtils.isEmpty(leftContent)) {
			if (leftTvPaint == null) {
				initLeftPaint();
			}
			// 测量文字的外框
			Rect rect = new Rect();
			leftTvPaint.getTextBounds(leftContent, 0, leftContent.length(), rect);
			Paint.FontMetricsInt leftFm = leftTvPaint.getFontMetricsInt();
			int leftX = tvStartPadding;
			// Centres the font box vertically, then offsets by top to get the baseline. For
			// example, height 40, top -11 and bottom 3 give (40 - 3 - 11) / 2 + 11 = 24.
			int leftY = (getMeasuredHeight() - leftFm.bottom + leftFm.top) / 2 - leftFm.top;
			canvas.drawText(leftContent, leftX, leftY, leftTvPaint);
		}
		if (!TextUtils.isEmpty(rightContent)) {
			if (rightTvPaint == null) {
				initRightPaint();
			}
			Rect rect = new Rect();
			rightTvPaint.getTextBounds(rightContent, 0, rightContent.length(), rect);
			Paint.FontMetricsInt rightFm = rightTvPaint.getFontMetricsInt();
			// Right-aligns the label by subtracting its measured text width from the padded right
			// edge.
			int rightX = getWidth() - tvStartPadding - rect.width();
			int rightY = (getMeasuredHeight() - rightFm.bottom + rightFm.top) / 2 - rightFm.top;
			canvas.drawText(rightContent, rightX, rightY, rightTvPaint);
		}
	}

	/**
	 * Colour and size are copied when this paint is first created, so field changes made after the
	 * first draw do not reach it.
	 */
	private void initLeftPaint() {
		leftTvPaint = new Paint();
		leftTvPaint.setColor(leftTvColor);
		leftTvPaint.setAntiAlias(true);
		leftTvPaint.setStyle(Paint.Style.FILL);
		leftTvPaint.setTextSize(leftTvSize);
	}

	private void initRightPaint() {
		rightTvPaint = new Paint();
		rightTvPaint.setColor(rightTvColor);
		rightTvPaint.setAntiAlias(true);
		rightTvPaint.setStyle(Paint.Style.FILL);
		rightTvPaint.setTextSize(rightTvSize);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Width is zero until layout, and stopX depends on it, so the first animation starts at
		// the first global layout. The listener then removes itself so later layouts do not
		// restart it. onFinishInflate runs only for views inflated from XML.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				MLog.e(TAG, "onFinishInflate" + getWidth() + "@==" + getMeasuredWidth());
				// Applies the configured left share on start.
				setLeftPercent(leftPercent);
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	/**
	 * The right share is always the complement; for example, 0.3 gives 0.7. Each call restarts the
	 * animation from zero.
	 */
	public void setLeftPercent(float percent) {
		leftPercent = percent;
		rightPercent = ArithmeticUtils.sub(1, leftPercent, 5);
		startAnimator();
	}

	private ValueAnimator animator;

	/**
	 * A single animator is created and then reused. Its listener reads leftPercent on every frame,
	 * so a new share applies as soon as the animator restarts.
	 */
	public void startAnimator() {
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0, 1);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (float) animation.getAnimatedValue();
					leftNowPercent = ArithmeticUtils.mul(value, leftPercent, 5);
					// With leftPercent 0.3 at value 0.5, the left share is 0.15 and the right is
					// 0.35. Both reach their full shares when value reaches 1.
					rightNowPercent = value - leftNowPercent;

					MLog.e(TAG, "leftNowPercent=" + leftNowPercent);
					// Schedules onDraw for the new shares, and can be called from any thread.
					TopicView.this.postInvalidate();
				}
			});
		}
		// A run already in progress is cancelled, so the new run starts cleanly from zero.
		if (animator.isRunning()) {
			animator.cancel();
		}
		animator.setDuration(5000);
		animator.start();
	}
}
