/*
 * Places every adapter item on one axis, centred in the RecyclerView and spaced one item size
 * apart, so the whole strip moves with scrollOffset. onLayoutChildren measures item 0 to learn the
 * item size, turns a pending scrollToPosition into an offset and clamps it. fill then rebuilds the
 * visible children from scratch on every layout and every scroll step. scrollBy clamps and reports
 * what it used, so RecyclerView stops at the first and last item. The listener only changes scale,
 * translation and alpha, never the laid-out bounds.
 */
package com.evlevex.client.util.carousellayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 轮播布局：lays equal-sized items in one row (or column) with the current item in the middle of
 * the list; a PostLayoutListener may scale, move and fade each item by its distance (in items)
 * from the middle. getOffsetCenterView() tells how far to scroll to bring the nearest item to the
 * middle (CenterScrollListener snaps with it).
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private PostLayoutListener postLayoutListener;
    /**
     * Scrolled distance in px: 0 has item 0 in the middle, n * item size has item n there.
     */
    private int scrollOffset;
    private int itemWidth;
    private int itemHeight;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    private int itemSize() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter leaves no children and keeps the item size measured at the last layout.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Only item 0 is measured and all items are taken to have its size. That size must be
        // known before a pending position can become an offset.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        removeAndRecycleView(first, recycler);
        // scrollToPosition may run before any layout, while the item size is still 0, so the
        // position is kept and converted here.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemSize();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // Keeps the offset within the strip, also after items are removed: with 5 items of 200 px
        // it ranges from 0 to 800.
        scrollOffset = Math.max(0, Math.min(scrollOffset, (getItemCount() - 1) * itemSize()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every call detaches all children and lays out the visible ones again, reusing the
        // scrapped views.
        detachAndScrapAttachedViews(recycler);
        int size = itemSize();
        if (size <= 0) {
            return;
        }
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Half the viewport plus one item, so items cut by an edge are still laid out. A 1080 px
        // wide row with 200 px items accepts offsets up to 740, so at scrollOffset 0 item 3
        // (offset 600) is placed and item 4 (offset 800) is skipped.
        int extent = (orientation == HORIZONTAL ? getWidth() : getHeight()) / 2 + size;
        for (int i = 0; i < getItemCount(); i++) {
            // Distance in px of item i's centre from the middle; it is negative for items before
            // the middle one.
            int offset = i * size - scrollOffset;
            if (Math.abs(offset) > extent) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int left = (orientation == HORIZONTAL ? centerX + offset : centerX) - w / 2;
            int top = (orientation == VERTICAL ? centerY + offset : centerY) - h / 2;
            layoutDecorated(child, left, top, left + w, top + h);
            if (postLayoutListener != null) {
                // Passes the distance in items. With scrollOffset 250 and size 200, item 1 has an
                // offset of -50, which is passed as -0.25.
                ItemTransformation t = postLayoutListener.transformChild(child, offset / (float) size, orientation);
                child.setScaleX(t.mScaleX);
                child.setScaleY(t.mScaleY);
                child.setTranslationX(t.mTranslationX);
                child.setTranslationY(t.mTranslationY);
                child.setAlpha(t.mAlpha);
            }
        }
        // views scrapped above and not laid out again go back to the pool
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        // Example: offset 780 of a maximum 800 and a delta of 50 give consumed 20, which tells
        // RecyclerView the end was reached.
        int newOffset = Math.max(0, Math.min(scrollOffset + delta, (getItemCount() - 1) * itemSize()));
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        // Also kept as pending, so onLayoutChildren recomputes the offset with the item size it
        // measures.
        pendingPosition = position;
        scrollOffset = position * itemSize();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Measured from the current offset. The scroll it starts runs through scrollBy, which
        // clamps at the ends.
        int distance = position * itemSize() - scrollOffset;
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /**
     * The scroll (px) that brings the item nearest to the middle into it.
     */
    public int getOffsetCenterView() {
        int size = itemSize();
        if (size <= 0) {
            return 0;
        }
        // Rounds to the nearest whole item: offset 250 with size 200 returns -50, and offset 310
        // returns 90.
        return Math.round(scrollOffset / (float) size) * size - scrollOffset;
    }

    /**
     * itemPositionToCenterDiff is 0 for the middle item, -1 for the item one full size before it
     * and +1 for the one after.
     */
    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
