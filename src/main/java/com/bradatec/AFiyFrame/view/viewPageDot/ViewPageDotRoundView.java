/*
 * Page indicator that draws one slot per page in a centered row, with the current page as a filled
 * rounded bar and every other page as a small circle. setNumOfCircles computes the slot rectangles
 * from the measured width, so it must be called after measurement; until it is called, onDraw
 * draws nothing. A pager drives the view through the IViewPager callbacks, which update the index,
 * scroll fraction and state and then trigger a redraw. The current index is kept across instance
 * state save and restore.
 */
package com.bradatec.AFiyFrame.view.viewPageDot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPageDotRoundView extends View implements IViewPager {

    public static int DEFAULT_RADIUS = 11;
    public static int DEFAULT_STROKE_COLOR = Color.parseColor("#969696");
    public static int DEFAULT_FILL_COLOR = Color.parseColor("#969696");

    /**
     * 圆圈的个数
     */
    private int mNumOfCircles = 0;
    /**
     * mRadius is the corner radius of the current bar, and radius is the radius, in pixels, of the
     * circles drawn for the other pages.
     */
    private float mRadius = DEFAULT_RADIUS;
    private float radius = 6;

    /**
     * 每个圆圈的位置
     */
    private List<RectF> mXPositions;
    /**
     * 空心圆的画笔
     */
    private Paint mPaintStroke;
    /**
     * 实心圆的画笔
     */
    private Paint mPaintFill;
    /**
     * Last state received by onPageScrollStateChanged, where 0 means idle.
     */
    private int mState;
    private int mCurrentIndex;
    /**
     * Fraction of the way toward the next page, as reported by onPageScrolled.
     */
    private float mScrollRatio;
    /**
     * 控件宽度
     */
    private int mScreenWidth;
    /**
     * 左右两边空间
     */
    protected float mLeftOrRightSpace;
    /**
     * 小圆圈的颜色
     */
    private int mStrokeColor = DEFAULT_STROKE_COLOR;
    /**
     * 大圆圈的颜色
     */
    private int mFillColor = DEFAULT_FILL_COLOR;
    /**
     * 手指滑动一次，总共移动了多少距离
     */
    protected float mOnceMovedTotalDistance;
    /**
     * 大圆圈的高度
     */
    protected int defaultHeight = 8;
    /**
     * 大圆圈的宽度
     */
    protected int defaultWidth = 20;
    /**
     * 小圆圈之间的间隔
     */
    protected int defaultJianGe = 5;

    public ViewPageDotRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters here: sizes are set first, then colors from XML, then the paints that take
        // those colors.
        initDefault();
        initArrt(attrs);
        initPaint();
        initLengthRelatedVariables();
    }

    public ViewPageDotRoundView(Context context) {
        // With null attrs, initArrt keeps the default colors.
        this(context, null);
        initDefault();
    }

    /**
     * 默认
     */
    private void initDefault() {
        // Default bar of height 4 and width 10 with no gap, each passed through
        // DisplayUtil.dip2px.
        defaultHeight = DisplayUtil.dip2px(getContext(), 4f);
        defaultWidth = DisplayUtil.dip2px(getContext(), 10f);
        defaultJianGe = DisplayUtil.dip2px(getContext(), 0f);
    }


    private void initArrt(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DotView);
            mFillColor = typedArray.getColor(R.styleable.DotView_DotCheckInColor, DEFAULT_FILL_COLOR);
            mStrokeColor = typedArray.getColor(R.styleable.DotView_DotDefaultColor, DEFAULT_STROKE_COLOR);
            typedArray.recycle();
        }
    }

    public void setNumOfCircles(int numOfCircles) {
        // Uses the current default width and height, with DEFAULT_RADIUS as the corner radius.
        setNumOfCircles(numOfCircles, defaultWidth, defaultHeight, DEFAULT_RADIUS);
    }


    /**
     * 传入点个数的代理方法
     *
     * @param numOfCircles 点的个数
     * @param w            点的宽度
     * @param h            点的高度
     * @param r            圆角半径
     */
    public void setNumOfCircles(int numOfCircles, int w, int h, float r) {
        // Zero or one page needs no indicator. INVISIBLE keeps the view's space, and the slots
        // from an earlier call are left unchanged.
        if (numOfCircles <= 1) {
            setVisibility(View.INVISIBLE);
            return;
        }

        setVisibility(View.VISIBLE);
        this.mRadius = r;
        defaultWidth = w;
        defaultHeight = h;
        // Resets the step to the new width plus the gap. The mScreenWidth value set there is
        // replaced just below.
        initLengthRelatedVariables();
        this.mNumOfCircles = numOfCircles;
        mXPositions = new ArrayList<>();
        // This is zero before measurement, which shifts the row toward the left edge.
        mScreenWidth = getMeasuredWidth();
        // Centering example: measured width 300, 3 pages, w 30 and gap 0 give a needed width of
        // 90, cha of 210 and start of 105, with slots at 105, 135 and 165. A row wider than the
        // view gives a negative start.
        int thisNeedWidth = (numOfCircles * w + (numOfCircles - 1) * defaultJianGe);
        int cha = mScreenWidth - thisNeedWidth;
        int startInt = cha / 2;
        mLeftOrRightSpace = startInt;
        for (int i = 0; i < mNumOfCircles; i++) {
            RectF rectF;
            // Steps by defaultWidth, which equals w after the assignment above.
            int o = (defaultWidth + defaultJianGe) * i + startInt;
            rectF = new RectF(o, 0, o + w, h);
            mXPositions.add(rectF);
        }

    }


    private void initPaint() {
        mPaintStroke = new Paint();
        mPaintStroke.setColor(mStrokeColor);
        mPaintStroke.setAntiAlias(true);

        mPaintFill = new Paint();
        mPaintFill.setColor(mFillColor);
        mPaintFill.setAntiAlias(true);
    }

    private void initLengthRelatedVariables() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Distance between the starts of neighbouring slots, for example 30 for a width of 30 and
        // a gap of 0.
        mOnceMovedTotalDistance = defaultWidth + defaultJianGe;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDotView(canvas);
    }

    /**
     * 画点的方法
     */
    private void drawDotView(Canvas canvas) {
        // This check also avoids using mXPositions while it is still null before setNumOfCircles.
        if (mNumOfCircles <= 0 ) {
            return;
        }
        for (int i = 0; i < mNumOfCircles; i++) {
            // An index outside the range, such as one restored for a longer page list, highlights
            // no slot.
            if (i == mCurrentIndex) {
                RectF rectF = new RectF(mXPositions.get(i).left, 0, mXPositions.get(i).right, defaultHeight);
                canvas.drawRoundRect(rectF, mRadius, mRadius, mPaintFill);
            } else {
                // Circles sit at each slot's center, for example x = 135 + 15 = 150 for the middle
                // slot above, and y at half the bar height.
                canvas.drawCircle(mXPositions.get(i).centerX(), mXPositions.get(i).centerY(), radius, mPaintStroke);
            }
        }
    }


    /**
     * 画空心圆
     */
    private void drawStrokeCircle(Canvas canvas) {
        if (mNumOfCircles <= 0) {
            return;
        }
        for (int i = 0; i < mNumOfCircles; i++) {
            // Draws every slot as a rounded rectangle with the stroke paint.
            canvas.drawRoundRect(mXPositions.get(i), mRadius, mRadius, mPaintStroke);
        }
    }

    /**
     * 画实心圆
     */
    private void drawFillCircle(Canvas canvas) {
        if (mNumOfCircles <= 0) {
            return;
        }
        // The bar's start follows the scroll fraction. With start 105, step 30, index 1 and ratio
        // 0.5, it lands at 150, halfway between slots 1 and 2.
        float cx = mLeftOrRightSpace
                + (mCurrentIndex + mScrollRatio) * mOnceMovedTotalDistance;
        if (cx < mLeftOrRightSpace) {//向右滑动最多就是初始位置
            cx = mLeftOrRightSpace;
        } else if (cx > mLeftOrRightSpace + (mNumOfCircles - 1)
                * mOnceMovedTotalDistance) {
            // The upper limit is the start of the last slot, 165 in the example, so the bar never
            // runs past the row.
            cx = mLeftOrRightSpace + (mNumOfCircles - 1)
                    * mOnceMovedTotalDistance;
        }
        // Only top and bottom come from the current slot; the horizontal position comes from cx.
        RectF currentRect = mXPositions.get(mCurrentIndex);
        RectF fillRoundRect = new RectF(cx, currentRect.top, defaultWidth + cx, currentRect.bottom);
        canvas.drawRoundRect(fillRoundRect, mRadius, mRadius, mPaintFill);
    }

    // ===================实现IViewPager定义的方法================

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Updated on every scroll frame, so the index follows the pager even while the user is
        // dragging.
        mScrollRatio = positionOffset;
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // 0：滑动空闲状态
        if (mState == 0) {
            // While dragging or settling, onPageScrolled already tracks the index, so this applies
            // a selection only when the pager is idle.
            mCurrentIndex = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only stored here; onPageSelected reads it.
        mState = state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mCurrentIndex = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = mCurrentIndex;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        /**
         * Written after the super state and read back in the same order; the constructor and
         * writeToParcel must keep that order.
         */
        int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }

        /**
         * Android uses this static CREATOR to rebuild the state from a Parcel when it is restored.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
