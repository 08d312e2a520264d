/*
 * Vertical wheel picker that draws the selected string at the center with up to two neighbours
 * above and below, wrapping around the ends of the list. A drag adds to mMoveLen, and each time
 * the offset passes half of itemHeight the index steps by one and the offset is rebased. On
 * release a Timer task posts to updateHandler every 10 ms. The handler pulls the offset toward
 * zero by SPEED on the UI thread, then stops the timer and reports the index to the
 * SelectListener. Nothing is drawn until onMeasure has set the center point and isInit.
 */
package com.bradatec.AFiyFrame.view.timePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wheel view.
 */

public class WheelView extends View {
    /**
     * Neighbours drawn on each side of the center; with 2 there are five rows, matching the
     * getHeight()/5 row spacing used in drawOtherText.
     */
    public static final int SHOW_SIZE = 2;
    /**
     * Pixels removed from mMoveLen per handler tick; at one tick per 10 ms the wheel settles at
     * about 200 px per second.
     */
    public static final float SPEED = 2.0f;


    private SelectListener mSelectListener;

    private float mLastDownY;
    /**
     * Vertical pixel offset of the drawn rows from their resting place; positive shifts content
     * down. Kept within about half an itemHeight by doMove.
     */
    private float mMoveLen = 0;
    private boolean isInit = false;
    private Paint mPaint;

    protected boolean canCycle = true;


    private Paint selectPaint;
    private Paint centerLinePaint;
    private Paint linePaint;
    private int itemCount;
    /**
     * Index of the centered row; resetCurrentSelect clamps it into 0..itemCount-1.
     */
    private int currentItem;
    private List<String> itemList;
    /**
     * Created in init, cancelled and nulled once settling ends, and recreated by doUp when needed.
     */
    private Timer timer;
    private MyTimerTask mTask;
    private Context context;
    int mViewWidth ;
    int mViewHeight;

    /**
     * The timer ticks arrive on the Timer's background thread; routing them through this Handler,
     * bound to the thread that built the view, keeps every change to mMoveLen and each invalidate
     * on that thread.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Below SPEED another step would overshoot zero, so the offset snaps to 0 (e.g. 1.5
            // becomes 0) and the animation ends.
            if (Math.abs(mMoveLen) < SPEED) {
                mMoveLen = 0;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                // Only the tick that finds a live task calls performSelect, so the listener fires
                // once per settle.
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                    performSelect();
                }
            } else {
                // Moves the offset one SPEED step toward zero whatever its sign, e.g. -10 becomes
                // -10 - (-1 * 2) = -8.
                mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED; // 这里mMoveLen的正负并不重要
            }
            invalidate();
        }
    };

    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    public void setOnSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Sends the view's tag so one listener can tell several wheels apart; an out-of-range index or
     * a missing listener means no callback.
     */
    private void performSelect() {
        if (itemList == null) {
            return;
        }
        if (currentItem != -1 && currentItem < itemList.size() && mSelectListener != null) {
            mSelectListener.onSelect(getTag(),currentItem, itemList.get(currentItem));
        }
    }

    /**
     * When WheelStyle returns null the list is set to null and drawData draws nothing, while
     * itemCount keeps its old value.
     */
    public void setWheelStyle(int wheelStyle) {
        List<String> newList = WheelStyle.getItemList(context,wheelStyle);
        this.itemList = newList;
        if (newList != null) {
            itemCount = itemList.size();
            resetCurrentSelect();
            invalidate();
        }
    }

    /**
     * A null or empty list is still stored (so nothing is drawn), but itemCount and the selection
     * keep their old values.
     */
    public void setWheelItemList(List<String> newList) {
        this.itemList = newList;
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        itemCount= itemList.size();
        resetCurrentSelect();
    }

    /**
     * Clamps the selection into range, e.g. currentItem 7 with 5 items steps down to 4. With
     * itemCount 0 it ends at -1 and returns without redrawing.
     */
    private void resetCurrentSelect() {
        if (currentItem < 0) {
            currentItem = 0;
        }
        while (currentItem >= itemCount) {
            currentItem--;
        }
        if (currentItem < 0 || currentItem >= itemCount) {
            return;
        }
        invalidate();
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Does not notify the SelectListener; only the end of a settle does.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        resetCurrentSelect();
    }

    public int getCurrentItem() {
        return currentItem;
    }


    private float centerX;
    private float centerY;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Drag distance in pixels that moves the selection one item; the step threshold in doMove is
     * half of it, 37.
     */
    private int itemHeight = 74;

    /**
     * The center point comes from the measured size, and isInit lets onDraw start drawing once it
     * is known.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth= getMeasuredWidth();
        centerX = (float) (mViewWidth / 2.0);
        centerY = (float) (mViewHeight / 2.0);
        isInit = true;
        invalidate();
    }

    /**
     * mPaint draws the neighbours and selectPaint the center row, both at 15sp in different
     * colours; linePaint draws the divider lines.
     */
    private void init(Context context) {
        this.context = context;
        timer = new Timer();
        itemList = new ArrayList<String>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getResources().getColor(R.color.color_c2c1c1));
        mPaint.setTextSize(DisplayUtil.sp2px(context,15));

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(getResources().getColor(R.color.color_555555));
        selectPaint.setTextSize(DisplayUtil.sp2px(context,15));


        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint.setStyle(Paint.Style.FILL);
        centerLinePaint.setTextAlign(Paint.Align.CENTER);
        centerLinePaint.setColor(getResources().getColor(R.color.color_c2c1c1));

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.color_CECFF0));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1);
        // The overridden setBackground ignores its argument, so this call installs the divider
        // drawable.
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInit) {
            drawData(canvas);
        }
    }

    /**
     * Draws the center row, then the two rows above (type -1), then the two below (type 1).
     */
    private void drawData(Canvas canvas) {
        if (itemList != null && !itemList.isEmpty()) {
            drawCenterText(canvas);
            for (int i = 1; i <= SHOW_SIZE; i++) {
                drawOtherText(canvas, i, -1);
            }
            for (int i = 1; i <= SHOW_SIZE; i++) {
                drawOtherText(canvas, i, 1);
            }
        }
    }

    /**
     * Subtracting the mean of the font's top and bottom places the text's vertical middle on the
     * line. E.g. top -40 and bottom 10 give a mean of -15, so the baseline sits 15 px below
     * centerY + mMoveLen.
     */
    private void drawCenterText(Canvas canvas) {
        float drawCenterY = centerY + mMoveLen;
        Paint.FontMetricsInt fmi = selectPaint.getFontMetricsInt();
        float drawCenterY2 = (float) (drawCenterY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(itemList.get(currentItem), centerX,
                drawCenterY2, selectPaint);
    }


    /**
     * position is the distance from the center and type the side. A list no longer than position
     * skips the row, so a two-item list shows one neighbour per side. The index wraps once, e.g.
     * currentItem 0, type -1, position 2 and 10 items give -2, then 8.
     */
    private void drawOtherText(Canvas canvas, int position, int type) {
               if (itemList.size() <= position || position < 0) {
                   return;
               }
               int otherItem = currentItem + type * position;
        if (otherItem >= itemCount) {
            otherItem = otherItem - itemCount;
        }
        if (otherItem < 0) {
            otherItem = otherItem + itemCount;
        }
        String text = itemList.get(otherItem);
        // Integer division happens before the multiply, e.g. a height of 375 gives rows 75 px
        // apart.
        float diffY = getHeight() / 5 * position;
        // Because type * type is 1, this equals centerY + type * diffY + mMoveLen, so the
        // neighbours move with the drag exactly as the center row does.
        float drawTextY2 = centerY + type * (diffY + mMoveLen * type);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float drawTextY1 = (float) (drawTextY2 - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(text, centerX, drawTextY1, mPaint);
    }


    /**
     * Replaces any background with two horizontal lines at 2/5 and 3/5 of the height (the lower
     * one 3 px further down) that bracket the center row. They use the size from onMeasure, so
     * before measuring both lines sit at 0.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                int leftmargin = DisplayUtil.sp2px(context,0);
                int rightmargin = mViewWidth-  DisplayUtil.sp2px(context,0);
                canvas.drawLine(leftmargin, (mViewHeight /5)*2, rightmargin, (mViewHeight /5)*2, linePaint);
                canvas.drawLine(leftmargin, (mViewHeight /5)*3+3, rightmargin, (mViewHeight /5)*3+3, linePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }


    /**
     * Returning true for every event keeps the whole gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                doMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doUp();
                break;
        }
        return true;
    }

    /**
     * Cancelling the settle task lets the finger take over mid-animation; that settle then never
     * reaches performSelect.
     */
    private void doDown(MotionEvent event) {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mLastDownY = event.getY();
    }

    /**
     * Only one step per move event. E.g. with itemHeight 74, an offset of 40 exceeds 37, so it
     * becomes 40 - 74 = -34 and the index moves back one, wrapping from 0 to the last item.
     */
    private void doMove(MotionEvent event) {
        mMoveLen += (event.getY() - mLastDownY);
        if (mMoveLen > itemHeight / 2) {
            mMoveLen = mMoveLen - itemHeight;
            currentItem--;
            if (currentItem < 0) {
                currentItem = itemCount - 1;
            }
        } else if (mMoveLen < -itemHeight / 2) {
            mMoveLen = mMoveLen + itemHeight;
            currentItem++;
            if (currentItem >= itemCount) {
                currentItem = 0;
            }
        }
        mLastDownY = event.getY();
        invalidate();
    }

    /**
     * A drag that ends with no offset schedules nothing and so does not call the listener;
     * otherwise ticks start at once and repeat every 10 ms.
     */
    private void doUp() {
        // 抬起手后currentItem的位置由当前位置move到中间选中位置
        if (Math.abs(mMoveLen) <0.0001) {
            mMoveLen = 0;
            return;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (timer == null) {
            timer = new Timer();
        }
        mTask = new MyTimerTask(updateHandler);
        timer.schedule(mTask, 0, 10);
    }

    public boolean isCanCycle() {
        return canCycle;
    }

    public void setCanCycle(boolean canCycle) {
        this.canCycle = canCycle;
    }

    /**
     * Receives the view's tag, the selected index and its text.
     */
    public interface SelectListener {
        public void onSelect(Object o,int index, String text);
    }
}
