package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Replacement for the Android-PickerView wheel: draws the adapter's items in a vertical wheel with
 * the chosen one in the middle between two lines. A drag or fling scrolls it; when it comes to
 * rest it snaps to the nearest item and reports that index to the listener. Cyclic wheels wrap
 * around.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private float lineSpacingMultiplier = 2f;
    private int gravity = Gravity.CENTER;
    private String label;
    private boolean centerLabel = true;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    /** Scroll position in pixels: selected index * item height. */
    private float offset;
    private int selectedIndex;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(20);
        paintDivider.setColor(dividerColor);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                settling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offset = clamp(offset + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, min, max);
                settling = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        setCurrentItem(Math.min(selectedIndex, Math.max(0, getCount() - 1)));
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // This stub reads the size as sp and accepts any value; the library's wheel scales it by
        // screen density and ignores sizes of zero or less.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px * 1.1f);
        paintOut.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // This stub only keeps the lower bound of 1; the library's wheel also caps the multiplier
        // at 4.
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        selectedIndex = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        offset = selectedIndex * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private float maxOffset() {
        return Math.max(0, getCount() - 1) * itemHeight();
    }

    private float clamp(float value) {
        return cyclic ? value : Math.max(0, Math.min(value, maxOffset()));
    }

    private int wrap(int index) {
        int count = getCount();
        if (count == 0) return -1;
        if (cyclic) return ((index % count) + count) % count;
        return index >= 0 && index < count ? index : -1;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return false;
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !settling) {
            snap();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        if (!settling) return;
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            settling = false;
            snap();
        }
    }

    /** Moves to the nearest item and reports it. */
    private void snap() {
        int count = getCount();
        if (count == 0) return;
        float h = itemHeight();
        int index = Math.round(offset / h);
        index = cyclic ? wrap(index) : Math.max(0, Math.min(index, count - 1));
        selectedIndex = index;
        offset = index * h;
        invalidate();
        if (onItemSelectedListener != null) {
            final int chosen = index;
            post(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onItemSelected(chosen);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerTop = (getHeight() - h) / 2f;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paintDivider);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, paintDivider);
        if (getCount() == 0) return;
        int first = (int) Math.floor(offset / h);
        float shift = offset - first * h;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = wrap(first + i);
            if (index < 0) continue;
            float top = centerTop + i * h - shift;
            boolean center = Math.abs(top - centerTop) < h / 2;
            Paint paint = center ? paintCenter : paintOut;
            paint.setColor(center ? textColorCenter : textColorOut);
            String text = textAt(index);
            if (label != null && !centerLabel) text += label;
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) x = getPaddingLeft();
            else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) x = getWidth() - getPaddingRight() - textWidth;
            else x = (getWidth() - textWidth) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = top + (h - (fm.descent - fm.ascent)) / 2f - fm.ascent;
            canvas.drawText(text, x, baseline, paint);
            if (center && label != null && centerLabel) {
                canvas.drawText(label, x + textWidth + paint.getTextSize() / 4, baseline, paintOut);
            }
        }
    }
}
