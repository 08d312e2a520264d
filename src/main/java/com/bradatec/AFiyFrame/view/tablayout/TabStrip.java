/*
 * Builds one single-line TextView per title, each with a click that reports its index to the
 * owner's OnTabClick. The owner decides what a tap means and then calls select, which stores the
 * index, recolours every title and resets the bar. moveIndicator only moves the bar, for the
 * pager's scroll callbacks. dispatchDraw paints the bar under the children from the shared
 * position and offset fields.
 */
package com.bradatec.AFiyFrame.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * Row of text tabs shared by SlidingTabLayout and CommonTabLayout: colours the selected title and
 * draws a short bar under it, which can follow a pager between two tabs.
 */
class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    /**
     * Read only inside select, so a new colour shows at the next select call; SlidingTabLayout
     * calls select right after changing it.
     */
    int selectColor = 0xFF333333;
    int unselectColor = 0xFF999999;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorWidth;
    private final int indicatorHeight;
    /**
     * Shared by select and moveIndicator, so during a swipe getSelected returns the tab the bar
     * has passed, not the last tab that was selected.
     */
    private int position;
    private float offset;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFF0086FF);
        // The bar is 20dp wide and 2dp high, centred under a title.
        indicatorWidth = DisplayUtil.dip2px(context, 20);
        indicatorHeight = DisplayUtil.dip2px(context, 2);
    }

    /**
     * @param equalWidth tabs share the width equally; else each is as wide as its title and any
     *                   room left over is shared out
     */
    void setTitles(List<String> titles, boolean equalWidth, final OnTabClick onTabClick) {
        removeAllViews();
        int padding = DisplayUtil.dip2px(getContext(), 15);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick.onTabClick(index);
                }
            });
            // Every tab has weight 1. With width 0 the whole row is split equally; with
            // WRAP_CONTENT each tab keeps its text width plus a share of the room that is left.
            addView(tab, new LayoutParams(equalWidth ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the old selection if it still exists, else the last tab. For example, position 3
        // with two new titles gives min(3, 1) = 1. An empty list gives 0, and dispatchDraw then
        // draws nothing.
        select(Math.min(position, Math.max(titles.size() - 1, 0)));
    }

    void select(int position) {
        this.position = position;
        this.offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = getTab(i);
            tab.setTextColor(i == position ? selectColor : unselectColor);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    /**
     * Puts the bar between tab position and the next one, offset (0..1) of the way on.
     */
    void moveIndicator(int position, float offset) {
        // Titles are not recoloured here; that waits for select, for example from onPageSelected.
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    TextView getTab(int position) {
        return (TextView) getChildAt(position);
    }

    int getSelected() {
        return position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Covers an empty strip and an index that is out of range.
        if (position < 0 || position >= getChildCount()) return;
        View tab = getChildAt(position);
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // Moves the bar part of the way between the two centres. For example, centres 50 and 150
        // with offset 0.4 give 50 + 100 × 0.4 = 90.
        if (offset > 0 && position + 1 < getChildCount()) {
            View next = getChildAt(position + 1);
            center += ((next.getLeft() + next.getRight()) / 2f - center) * offset;
        }
        // Drawn after the children, so the bar sits on top of the titles along the bottom edge.
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - indicatorHeight,
                center + indicatorWidth / 2f, getHeight(), indicatorPaint);
    }
}
