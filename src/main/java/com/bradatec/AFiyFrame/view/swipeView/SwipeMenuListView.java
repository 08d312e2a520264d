/*
 * Wraps any list adapter so each row sits in a SwipeItemLayout holding the adapter's view plus a
 * button strip built from a SwipeMenu the creator fills. Touches pass through trackSwipe from both
 * onInterceptTouchEvent and onTouchEvent; once a horizontal drag passes the touch slop, it scrolls
 * that row by the drag distance, clamped between 0 and the menu width. On release the row snaps
 * fully open or shut, and one row at most is tracked as open; a down on another row, or recycling
 * the open row, closes it.
 */
package com.bradatec.AFiyFrame.view.swipeView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left under a horizontal drag to show the buttons the menu creator
 * gives them. A row released past half its menu stays open; a new drag closes an open row.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Read only when getView builds a new row; recycled rows keep the menu they were built with.
     */
    private SwipeMenuCreator menuCreator;
    private final int touchSlop;
    /**
     * Row under the current gesture's down event, or null when the touch missed a row.
     */
    private SwipeItemLayout touchItem;
    /**
     * Row left open after the last swipe; cleared when it is closed or recycled.
     */
    private SwipeItemLayout openItem;
    private float downX, downY;
    /**
     * The row's scroll at the down event, so dragging an open row continues from its open
     * position.
     */
    private int startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping here means every row view the list receives is a SwipeItemLayout.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once trackSwipe reports a swipe, the list takes the gesture from its children and later
        // events arrive in onTouchEvent.
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Saved before trackSwipe, since it may switch swiping on for this very event.
        boolean wasSwiping = swiping;
        if (trackSwipe(ev)) {
            // Only the event that starts the swipe sends the list a cancel, so its own scrolling,
            // press or click handling ends once.
            if (!wasSwiping) {
                // the list stops its own handling of this gesture
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Follows the gesture; true while it is a row swipe.
     */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Subtracting the first visible position turns the adapter position into a child
                // index; a miss gives a negative index, for which getChildAt returns null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                // Touching another row, or empty space, snaps the open row shut at once; touching
                // the open row keeps it for a further drag.
                if (openItem != null && openItem != touchItem) {
                    openItem.setOffset(0);
                    openItem = null;
                }
                startOffset = touchItem != null ? touchItem.getScrollX() : 0;
                // Down never claims the gesture, so taps and vertical scrolls still reach the list
                // and rows.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchItem == null) return false;
                // Positive dx means a drag to the left, which opens the menu.
                float dx = downX - ev.getX();
                // A swipe starts only past the system touch slop and when mostly horizontal, e.g.
                // 30px across against 10px down; the parent is then told not to take over.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // setOffset clamps, e.g. from 0 with a 200px menu, dx 250 gives 200 and a
                // rightward drag stays at 0.
                if (swiping) touchItem.setOffset(startOffset + (int) dx);
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a swipe is left to the list.
                if (!swiping) return false;
                swiping = false;
                // Opens only past half the menu, e.g. scroll 101 of 200 opens, 100 closes.
                boolean open = touchItem.getScrollX() > touchItem.getMenuWidth() / 2;
                touchItem.setOffset(open ? touchItem.getMenuWidth() : 0);
                openItem = open ? touchItem : null;
                return true;
            default:
                return swiping;
        }
    }

    /**
     * A row: the adapter's view at full width, the menu buttons just beyond its right edge.
     */
    private static class SwipeItemLayout extends ViewGroup {

        /**
         * Replaced when the adapter returns a different view for a recycled row.
         */
        View content;
        final LinearLayout menuView;

        SwipeItemLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            addView(content);
            menuView = new LinearLayout(context);
            for (SwipeMenuItem item : menu.getMenuItems()) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setBackground(item.getBackground());
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void setContent(View view) {
            if (view != content) {
                removeView(content);
                content = view;
                // Index 0 keeps the content ahead of menuView in child order.
                addView(view, 0);
            }
        }

        int getMenuWidth() {
            // Valid only after a measure pass; before that it is 0, so setOffset pins the row at
            // 0.
            return menuView.getMeasuredWidth();
        }

        void setOffset(int x) {
            // Scrolls the whole row so the menu, laid out past the right edge, slides in; the
            // range is 0 to the menu width.
            scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A fixed height in the content's layout params is honoured; otherwise the content
            // picks its own height, which then sets the menu's and the row's.
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(widthMeasureSpec, heightSpec);
            int height = content.getMeasuredHeight();
            // Measured unbounded in width, so the menu is as wide as its buttons together.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            // Content fills the row's width; the menu starts at x = width, off screen until
            // scrolled.
            content.layout(0, 0, width, content.getMeasuredHeight());
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    /**
     * Hands the wrapped adapter's rows out inside SwipeItemLayouts.
     */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its data change notices reach the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their existing menu and only swap content; they are also closed
            // and cleared as the open row, since they now show another position.
            if (convertView instanceof SwipeItemLayout) {
                SwipeItemLayout item = (SwipeItemLayout) convertView;
                item.setContent(adapter.getView(position, item.content, parent));
                item.setOffset(0);
                if (item == openItem) openItem = null;
                return item;
            }
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) menuCreator.create(menu);
            // New rows get a fresh menu from the creator; without a creator the menu is empty, its
            // width is 0, and the row cannot open.
            return new SwipeItemLayout(getContext(), adapter.getView(position, null, parent), menu);
        }
    }
}
