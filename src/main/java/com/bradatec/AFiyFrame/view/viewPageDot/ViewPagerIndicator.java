/*
 * Holds a dot count that the caller gives separately from the pager's adapter, plus the index of
 * the selected dot. Both setViewPager and the page listener map the pager's item onto a dot with
 * modulo, so a pager with more items than dots cycles through the dots. onMeasure sizes the view
 * to the row of dots, and onDraw paints them left to right from the centred start.
 */
package com.bradatec.AFiyFrame.view.viewPageDot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Row of dots, one per page of a ViewPager, centred in the view; the current page's dot is
 * drawn dark, the others light.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private int count;
    private int selected;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // For example, with count 3, page 7 selects dot 7 % 3 = 1; a count of 0 avoids
            // dividing by zero.
            selected = count > 0 ? position % count : 0;
            invalidate();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dip2px(context, 3);
        spacing = DisplayUtil.dip2px(context, 8);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        this.count = count;
        // Removing first means that calling this again with the same pager does not add the
        // listener a second time.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        selected = count > 0 ? viewPager.getCurrentItem() % count : 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with radius 3px and spacing 8px, three dots need 3 × 6 + 2 × 8 = 34px, plus
        // padding. resolveSize gives way to an exact or smaller size from the parent.
        int width = count * 2 * radius + Math.max(count - 1, 0) * spacing + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) return;
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        // This is the centre of the first dot. Each next centre lies 2 × radius + spacing further
        // to the right.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFF666666 : 0xFFCCCCCC);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
