/*
 * A two-handle range selector drawn on a FrameLayout: two bitmaps sit on one row as handles,
 * joined by a line along the top edge and another along the bottom edge, spanning the gap between
 * them. The bitmaps are scaled to the inner height after the first layout, or lazily on the first
 * draw. Each onDraw converts pending fractions into pixel positions, clamps both handles, draws
 * them and reports the range to the listener. Touch moves snap a handle to the finger x when the
 * finger is within containRange of it, and touchview tells the clamping which handle moved.
 */
package com.evlevex.client.view.scrollselect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;

import java.math.BigDecimal;

public class ScrollSelectView extends FrameLayout {

    /**
     * Largest allowed gap in pixels between the handles. onDraw recomputes it from
     * touchMaxWidthPercent, and 0 means no cap because both checks need it above 0.
     */
    protected float touchMaxWidth = 0; //可选范围的最大宽度
    /**
     * Fraction of the view width used for touchMaxWidth; the setter caps it at 1.
     */
    protected float touchMaxWidthPercent = 0;


    /**
     * Custom-attribute paddings, separate from the View's own padding. Top and bottom shrink the
     * handle height, while start and end bound how far the handles can travel.
     */
    protected int paddingTop = 0;
    protected int paddingBottom = 0;
    protected int paddingStart = 0;
    protected int paddingEnd = 0;
    protected int leftPicLeftDistance; //左侧图片到 起点的距离
    protected int rightPicLeftDistance; //右侧图片到 起点的距离

    protected int leftPic;
    protected int rightPic;
    protected Bitmap leftBitmap;
    protected Bitmap rightBitmap;
    protected int bgColor;

    protected int lineHeight;
    protected int lineColor;


    protected Paint linePaint;
    protected Paint picPaint;
    protected OnScrollSelectListener onScrollSelectListener;
    /**
     * Horizontal slop in pixels added to both sides of a handle for hit tests; a handle drawn from
     * 100 to 140 accepts x from 50 to 190.
     */
    protected final float containRange = 50f;


    /**
     * Zero means no gesture, and moves are ignored while it is zero.
     */
    protected float lastMoveX;
    /**
     * Pending fractions from setDistance; the next onDraw applies them and resets them to 0, so 0
     * means nothing pending.
     */
    protected float leftDisPercent;
    protected float rightDisPercent;
    /**
     * True for the draw that applied a left fraction; it is passed to the listener, then cleared.
     */
    protected boolean isSetDataFromOut;
    protected float downX;
    protected float downY;
    /**
     * Destination rects, reused on each draw and read by the hit tests.
     */
    protected RectF leftRectF;
    protected RectF rightRectF;

    /**
     * Source rects covering the whole bitmap, built once on the first draw; their right field
     * doubles as the bitmap width.
     */
    protected Rect leftRect;
    protected Rect rightRect;

    /**
     * Lower bound for the right handle's x, equal to the left bitmap width.
     */
    protected int maxToLeftX;
    /**
     * Upper bound for the right handle's x: width minus right bitmap width minus paddingEnd.
     */
    protected int maxToRightX;



    public ScrollSelectView(Context context) {
        super(context);
        initTypedArray(context, null);
    }

    public ScrollSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
    }


    public ScrollSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
    }

    /**
     * Defaults are set first and then overridden from XML. With null attrs, as in the code-only
     * constructor, paddings and start distances stay 0.
     */
    protected void initTypedArray(Context context, AttributeSet attrs) {
        //默认值
        lineHeight = DisplayUtil.dip2px(getContext(), 2);
        lineColor = Color.parseColor("#3D7EFF");
        leftPic = R.mipmap.ic_scroll_left; //初始时的默认图片
        rightPic = R.mipmap.ic_scroll_right;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollSelectView);
            leftPicLeftDistance = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_leftPicLeftDistance, 0);
            rightPicLeftDistance = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_rightPicLeftDistance, 0);

            lineHeight = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_lineHeight, lineHeight);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_paddingTop, 0);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_paddingBottom, 0);
            paddingStart = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_paddingStart, 0);
            paddingEnd = typedArray.getDimensionPixelSize(R.styleable.ScrollSelectView_paddingEnd, 0);

            leftPic = typedArray.getResourceId(R.styleable.ScrollSelectView_leftPic, R.mipmap.ic_scroll_left);
            rightPic = typedArray.getResourceId(R.styleable.ScrollSelectView_rightPic, R.mipmap.ic_scroll_right);
            bgColor = typedArray.getResourceId(R.styleable.ScrollSelectView_android_background, android.R.color.transparent);

            lineColor = typedArray.getColor(R.styleable.ScrollSelectView_lineColor, Color.parseColor("#3D7EFF"));
            // The TypedArray is recycled after every attribute has been read.
            typedArray.recycle();
        }
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);  //设置填充
        // The stroke equals lineHeight, so onDraw shifts each line by half the stroke to keep it
        // inside the padding.
        linePaint.setStrokeWidth(lineHeight);  //笔宽为线高

        picPaint = new Paint();
        picPaint.setAntiAlias(true);

        leftRectF = new RectF();
        rightRectF = new RectF();
        setWillNotDraw(false); //FrameLayout 默认不绘制，onDraw 画图片和线
        MLog.e("uuuuu", "initTypedArrayinitTypedArrayinitTypedArray=");
    }

    /**
     * Decodes into a mutable ARGB_8888 copy and scales it so its height is the measured height
     * minus vertical padding, keeping the aspect ratio rounded to 2 decimals. A 60x90 bitmap at
     * inner height 120 gives 0.67 × 120 = 80.40, so it is 80 wide. At height 0 leftBitmap stays
     * null, so a later call retries.
     */
    private void initLeftBitmap() {
        if (leftBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), leftPic).copy(Bitmap.Config.ARGB_8888, true);
            int layoutHeight = getMeasuredHeight();
            if (layoutHeight != 0) {
                BigDecimal bigDecimaleW = new BigDecimal(bitmap.getWidth());
                BigDecimal bigDecimaleH = new BigDecimal(bitmap.getHeight());
                BigDecimal bigDecimale = new BigDecimal(layoutHeight - paddingTop - paddingBottom);
                BigDecimal bigDecimal = bigDecimaleW.divide(bigDecimaleH, 2, BigDecimal.ROUND_HALF_UP).multiply(bigDecimale);
                leftBitmap = Bitmap.createScaledBitmap(bitmap, bigDecimal.intValue(), layoutHeight - paddingTop - paddingBottom, true);
            }
        }
    }

    /**
     * Same scaling as initLeftBitmap, for the right handle.
     */
    private void initRightBitmap() {
        if (rightBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), rightPic).copy(Bitmap.Config.ARGB_8888, true);
            int layoutHeight = getMeasuredHeight();
            if (layoutHeight != 0) {
                //图片拉伸
                BigDecimal bigDecimaleW = new BigDecimal(bitmap.getWidth());
                BigDecimal bigDecimaleH = new BigDecimal(bitmap.getHeight());
                BigDecimal bigDecimale = new BigDecimal(layoutHeight - paddingTop - paddingBottom);
                BigDecimal bigDecimal = bigDecimaleW.divide(bigDecimaleH, 2, BigDecimal.ROUND_HALF_UP).multiply(bigDecimale);
                rightBitmap = Bitmap.createScaledBitmap(bitmap, bigDecimal.intValue(), layoutHeight - paddingTop - paddingBottom, true);
            }
        }
    }

    /**
     * The layout listener fires once the view has a size, scales both bitmaps, then removes itself
     * so later layouts skip it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MLog.e("uuuuu", "onFinishInflate" + getWidth() + "@==" + getHeight());
                initScrollWidth();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initScrollWidth() {
        initLeftBitmap();
        initRightBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw so the cap follows the current width.
        if (touchMaxWidthPercent > 0) {
            touchMaxWidth = ArithmeticUtils.mul(touchMaxWidthPercent, getWidth(), 2);
        }
        MLog.e("uuuuu", "11111111111111lleftPicLeftDistance=" + leftPicLeftDistance+"@touchMaxWidth="+touchMaxWidth+"@touchMaxWidthPercent="+touchMaxWidthPercent);



        // The first draw builds the source rects, so leftBitmap must be non-null here, which needs
        // a nonzero measured height.
        if (leftRect == null) {
            initLeftBitmap();
            leftRect = new Rect();
            leftRect.left = 0;
            leftRect.top = 0;
            leftRect.bottom = leftBitmap.getHeight();
            leftRect.right = leftBitmap.getWidth();
            maxToLeftX = leftRect.right;
        }

        if (rightRect == null) {
            initRightBitmap();
            rightRect = new Rect();
            rightRect.left = 0;
            rightRect.top = 0;
            rightRect.bottom = rightBitmap.getHeight();
            rightRect.right = rightBitmap.getWidth();
            // The right handle first sits flush with the right edge; reviseRightPicLeftDistance
            // then pulls it to maxToRightX.
            rightPicLeftDistance = getWidth() - rightRect.right;
            maxToRightX = getWidth() - rightRect.right - paddingEnd;
        }

        if (leftDisPercent != 0) {
            isSetDataFromOut = true;
            // The track is the width minus both paddings and both bitmap widths. With width 1000,
            // paddings 20 and bitmaps 40, the track is 880, and 0.5 gives 440 + 20 = 460.
            leftPicLeftDistance = new BigDecimal(leftDisPercent).multiply(new BigDecimal(getWidth() - paddingStart - paddingEnd - leftBitmap.getWidth() - rightBitmap.getWidth())).add(new BigDecimal(paddingStart)).intValue();
            leftDisPercent = 0;
        }
        if (rightDisPercent != 0) {
            // Adds the left bitmap width so that fraction 0 puts the right handle against the left
            // one at paddingStart; 0.75 gives 660 + 20 + 40 = 720.
            rightPicLeftDistance = new BigDecimal(rightDisPercent).multiply(new BigDecimal(getWidth() - paddingStart - paddingEnd - leftBitmap.getWidth() - rightBitmap.getWidth())).add(new BigDecimal(paddingStart)).add(new BigDecimal(leftBitmap.getWidth())).intValue();
            rightDisPercent = 0;
        }

        // Left is revised before right, so the right clamp sees the final left position.
        reviseLeftPicLeftDistance();
        leftRectF.top = paddingTop;
        leftRectF.bottom = paddingTop + leftRect.bottom;
        leftRectF.left = leftPicLeftDistance;
        leftRectF.right = leftPicLeftDistance + leftRect.right;
        canvas.drawBitmap(leftBitmap, leftRect, leftRectF, picPaint);

        reviseRightPicLeftDistance();
        rightRectF.top = paddingTop;
        rightRectF.bottom = paddingTop + rightRect.bottom;

        rightRectF.left = rightPicLeftDistance;
        rightRectF.right = rightRectF.left + rightRect.right;
        canvas.drawBitmap(rightBitmap, rightRect, rightRectF, picPaint);

        // The top line runs from the left handle's right edge to the right handle's left edge,
        // centered half a stroke below paddingTop.
        canvas.drawLine(leftRect.right + leftPicLeftDistance, paddingTop + (linePaint.getStrokeWidth() / 2), rightPicLeftDistance, paddingTop + (linePaint.getStrokeWidth() / 2), linePaint);
        // The bottom line is mirrored half a stroke above paddingBottom.
        canvas.drawLine(leftRect.right + leftPicLeftDistance, getHeight() - paddingBottom - (linePaint.getStrokeWidth() / 2), rightPicLeftDistance, getHeight() - paddingBottom - (linePaint.getStrokeWidth() / 2), linePaint);
        if (onScrollSelectListener != null) {
            // Reports the track length and both offsets on the same scale setDistance uses, so
            // inLeft / outDistance recovers the fraction: 440 / 880 = 0.5.
            onScrollSelectListener.onScrollSelect(this, getWidth() - paddingStart - paddingEnd - leftBitmap.getWidth() - rightBitmap.getWidth(), (leftPicLeftDistance - paddingStart),
                    (rightPicLeftDistance - paddingStart - leftBitmap.getWidth()), isSetDataFromOut);
            onScrollSelectListener.onPicWidth(this, paddingStart + leftBitmap.getWidth(), paddingEnd + rightBitmap.getWidth());
            // The flag is cleared only when a listener exists, so it stays true until a draw with
            // a listener.
            isSetDataFromOut = false;
        }
    }

    /**
     * Which handle the latest move event claimed.
     */
    private enum TOUCHVIEW {
        LEFT,
        RIGHT,
        NONE
    }

    protected TOUCHVIEW touchview = TOUCHVIEW.NONE;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN returns true so that later MOVE events arrive. MOVE tries the left handle, then the
        // right, and UP or CANCEL reset the state.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Seeding lastMoveX at down lets the first move pass the nonzero check.
                lastMoveX = downX;


                return true;
            case MotionEvent.ACTION_MOVE:
                innerLeftPic(event.getX(), event.getY());
                innerRightPic(event.getX(), event.getY());
                lastMoveX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchview = TOUCHVIEW.NONE;
                lastMoveX = 0;
                break;
            case MotionEvent.ACTION_UP:
                touchview = TOUCHVIEW.NONE;
                lastMoveX = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Widens the left handle by containRange. If the finger is inside and touchview is not RIGHT,
     * the handle moves, is clamped and redrawn; otherwise touchview is cleared.
     */
    private void innerLeftPic(float x, float y) {
        MLog.e(ScrollSelectView.class.getSimpleName(), "x=" + x + "@lastMoveX=" + lastMoveX);
        RectF leftRectFTemp = new RectF(leftRectF);
        leftRectFTemp.right += containRange;
        leftRectFTemp.left -= containRange;
        if (leftRectFTemp.contains(x, y)) {
            MLog.e(ScrollSelectView.class.getSimpleName(), "#####x=" + x + "@左侧左侧左侧=" + touchview);
        }

        if (lastMoveX != 0 && leftRectFTemp.contains(x, y) && touchview != TOUCHVIEW.RIGHT) {
            MLog.e(ScrollSelectView.class.getSimpleName(), "左侧左侧左侧=" + x + "@lastMoveX=" + lastMoveX);
            touchview = TOUCHVIEW.LEFT;
            // The handle's left edge snaps to the finger, not to an offset from the grab point.
            leftPicLeftDistance = (int) x;

            reviseLeftPicLeftDistance();
            postInvalidate();
        } else {
            touchview = TOUCHVIEW.NONE;
        }
    }

    /**
     * Applies rules in order: no overlap with the right handle, then the gap cap, then a floor at
     * paddingStart. With touchMaxWidth 300 and right at 700, dragging left to 300 gives a gap of
     * 400, so right is pushed to 600. When right is being dragged instead, left is pulled along.
     */
    private void reviseLeftPicLeftDistance() {
        if (leftPicLeftDistance + leftRect.right >= rightPicLeftDistance) {
            leftPicLeftDistance = rightPicLeftDistance - leftRect.right;
        }
        if (touchview == TOUCHVIEW.RIGHT) {
            if (touchMaxWidth>0&&rightPicLeftDistance - leftPicLeftDistance >touchMaxWidth) {
                leftPicLeftDistance = ArithmeticUtils.subToInt(rightPicLeftDistance, touchMaxWidth,2);
            }
        }

        if (touchview == TOUCHVIEW.LEFT) {
            if (touchMaxWidth>0&&rightPicLeftDistance - leftPicLeftDistance > touchMaxWidth) {
                rightPicLeftDistance = ArithmeticUtils.addToInt(leftPicLeftDistance, touchMaxWidth,2);
            }
        }
        // The floor runs last, so it wins over the overlap rule.
        if(leftPicLeftDistance<paddingStart){
            leftPicLeftDistance =paddingStart;
        }
    }

    /**
     * The right handle is kept at or past the left handle's right edge. The range clamps run
     * afterwards and take priority.
     */
    private void reviseRightPicLeftDistance() {
        if (rightPicLeftDistance <= leftPicLeftDistance + leftRect.right) {
            rightPicLeftDistance = leftPicLeftDistance + leftRect.right;
        }

        if (rightPicLeftDistance > maxToRightX) {
            rightPicLeftDistance = maxToRightX;
        }
        if (rightPicLeftDistance < maxToLeftX) {
            rightPicLeftDistance = maxToLeftX;
        }

    }


    /**
     * Same hit test as innerLeftPic, for the right handle.
     */
    private void innerRightPic(float x, float y) {
        RectF rightRectFTemp = new RectF(rightRectF);
        rightRectFTemp.right += containRange;
        rightRectFTemp.left -= containRange;
        // innerLeftPic runs first in the same move, so a move claimed by the left handle is not
        // also applied here.
        if (lastMoveX != 0 && rightRectFTemp.contains(x, y) && touchview != TOUCHVIEW.LEFT) {
            touchview = TOUCHVIEW.RIGHT;
            MLog.e(ScrollSelectView.class.getSimpleName(), "右侧右侧右侧=" + x + "@lastMoveX=" + lastMoveX);
            rightPicLeftDistance = (int) x;

            reviseRightPicLeftDistance();
            post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        } else {
            touchview = TOUCHVIEW.NONE;
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (leftBitmap != null) {
            leftBitmap.recycle();
            leftBitmap = null;
        }

        if (rightBitmap != null) {
            rightBitmap.recycle();
            rightBitmap = null;
        }
        System.gc();
    }

    public void setOnScrollSelectListener(OnScrollSelectListener onScrollSelectListener) {
        this.onScrollSelectListener = onScrollSelectListener;
    }

    /**
     * Both methods are called on every draw while a listener is set.
     */
    public interface OnScrollSelectListener {
        /**
         * @param view        当前控件
         * @param outDistance 最大滑动距离
         * @param inLeft      左侧图片距离起点距离
         * @param intRight    右侧图片距离起点距离
         */
        void onScrollSelect(ScrollSelectView view, int outDistance, int inLeft, int intRight, boolean isSetData);

        /**
         * Space outside the track on each side: padding plus bitmap width.
         */
        void onPicWidth(ScrollSelectView view, int leftPicWidth, int rightPicWidth);
    }

    /**
     *
     * @param leftDisPercent 左侧图片距离比例
     * @param rightPicDisPercent 右侧图片距离比例
     */
    public void setDistance(float leftDisPercent, float rightPicDisPercent) {
        // Fractions of the track, applied on the next draw; a fraction of 0 counts as no change.
        this.leftDisPercent = leftDisPercent;
        this.rightDisPercent = rightPicDisPercent;
        invalidate();
    }

    public float getTouchMaxWidthPercent() {
        return touchMaxWidthPercent;
    }

    /**
     * Values above 1 are capped with no lower bound and no redraw. At zero or less onDraw stops
     * recomputing, so touchMaxWidth keeps its last value.
     */
    public void setTouchMaxWidthPercent(float touchMaxWidthPercent) {
        if (touchMaxWidthPercent > 1) {
            touchMaxWidthPercent = 1;
        }
        this.touchMaxWidthPercent = touchMaxWidthPercent;
    }
}
