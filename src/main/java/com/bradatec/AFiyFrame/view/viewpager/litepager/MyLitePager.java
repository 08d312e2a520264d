/*
 * Lays out adapter views in one row centered on half the screen width, shrinking each child by
 * percentScaleX for every step it stands from centerPosition, and slides the row with a horizontal
 * drag. setAdapter fills childViewList and adds the views. Each onLayout lets FrameLayout place
 * them and then rewrites each child's horizontal bounds from its scale and offsetX. onTouchEvent
 * sets offsetX from the drag and reruns that same pass, bounded by maxScrollDistance, which the
 * pass itself sets from a child's width.
 */
package com.bradatec.AFiyFrame.view.viewpager.litepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 模仿lite
 */
public class MyLitePager extends FrameLayout {

    public final String TAG = "MyLitePager";
    private float centerScaleX;//缩放量
    private float percentScaleX;//缩放量

    private int centerX;
    private int offsetX;//记录偏移量
    private int centerPosition;
    private int visibleNum;

    private int maxScrollDistance;
    protected BaseLitePagerAdapter baseLitePagerAdapter;
    protected List<View> childViewList;

    private float downX;

    public MyLitePager(Context context) {
        super(context);
        // Each constructor sets the same defaults: child 2 is full size, and each step away from
        // it shrinks a child by 0.2.
        centerScaleX = 1.0f;
        offsetX = 0;
        centerPosition = 2;
        visibleNum = 5;
        percentScaleX = 0.2f;
        maxScrollDistance = 100;
        init();
    }

    public MyLitePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerScaleX = 1.0f;
        offsetX = 0;
        centerPosition = 2;
        visibleNum = 5;
        percentScaleX = 0.2f;
        maxScrollDistance = 100;
        init();
    }

    public MyLitePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerScaleX = 1.0f;
        offsetX = 0;
        centerPosition = 2;
        visibleNum = 5;
        percentScaleX = 0.2f;
        maxScrollDistance = 100;
        init();
    }

    private void init() {
        // Centered on half the screen width, not the pager's own width, so the row lines up with
        // this view's center only when the pager spans the screen.
        centerX = DisplayUtil.getScreenWidth(getContext()) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout places the children first; their vertical bounds are kept and only the
        // horizontal ones replaced.
        initChildViewLayout();
    }

    private void initChildViewLayout(){
        if (childViewList != null && childViewList.size() > 0) {
            for (int i = 0; i < childViewList.size(); i++) {
                updateChildParamsAndLayout(childViewList.get(i), i);
            }
        }
    }

    private void updateChildParamsAndLayout(View view, int position) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // With centerPosition 2 and percentScaleX 0.2, positions 0 to 4 get scales 0.6, 0.8, 1.0,
        // 0.8 and 0.6.
        float scale = centerPosition == position ? centerScaleX : centerScaleX - Math.abs(centerPosition - position) * percentScaleX;
        view.setScaleX(scale);
        view.setScaleY(scale);
        int top = view.getTop();
        int bottom = view.getBottom();
        int centerChildWidth = view.getMeasuredWidth();
        int childWidth = (int) (view.getMeasuredWidth() * scale);
        // Each child overwrites this, so the drag limit ends up as the measured width of the last
        // child in the list.
        maxScrollDistance = centerChildWidth;
        int width = getMeasuredWidth();
        int left = 0, right = 0;
        if (centerPosition - position > 0) {//在中间view的左边
            // Example: centerX 540, measured width 100, no offset; position 0 at scale 0.6 is 60
            // wide and gets left 540 - 30 - 120 = 390, while position 3 at 0.8 is 80 wide and gets
            // left 540 + 40 = 580. A positive offsetX moves every child left.
            left = centerX - childWidth / 2 - (centerPosition - position) * childWidth - offsetX;
            right = left + childWidth;
        } else {
            // (position - centerPosition - 1) is -1 for the center child, so it is centered on
            // centerX; the children right of it mirror those on the left.
            left = centerX + childWidth / 2 + (position - centerPosition - 1) * childWidth - offsetX;
            right = left + childWidth;
        }
        MLog.e(TAG, "centerChildWidth=" + centerChildWidth + "childWidth=" + childWidth + "@left=" + left);
        view.layout(left, top, right, bottom);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        switch (event.getAction() & event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // The row follows the finger only while the drag is shorter than
                // maxScrollDistance; past it, offsetX keeps its last value. offsetX is measured
                // from the current down point, so it is not added to an earlier drag's offset.
                if (Math.abs(downX - event.getX()) < maxScrollDistance) {
                    offsetX = (int) (downX - event.getX());
                    MLog.e(TAG, "onTouchEvent=" + offsetX);
                    initChildViewLayout();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                break;
        }
        // Claiming every event keeps move and up events coming to this view.
        return true;
    }


    /********************adapter*********************/
    static class LayoutParams extends FrameLayout.LayoutParams {
        float alpha;
        float scale;
        int to;
        int from;

        LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public void setAdapter(BaseLitePagerAdapter adapter) {

        this.baseLitePagerAdapter = adapter;
        setupAllViews();
    }

    private void setupAllViews() {
        // A null or empty adapter returns here before clearing, so the views from an earlier
        // adapter stay.
        if (baseLitePagerAdapter == null || baseLitePagerAdapter.getCount() <= 0) {
            return;
        }

        final int count = baseLitePagerAdapter.getCount();
        if (childViewList == null) {
            childViewList = new ArrayList<>();
        }

        // A second setAdapter call replaces the pages: the list is cleared and the views already
        // added are removed.
        childViewList.clear();
        removeAllViews();

        for (int i = 0; i < count; i++) {
            final View view = baseLitePagerAdapter.getLiteItemView(i);
            childViewList.add(view);
        }

        //倒序add
        for (int i = childViewList.size() - 1; i > -1; i--) {
            // Added in reverse so index 0 is added last and FrameLayout draws it above the rest;
            // each gets the nested LayoutParams that updateChildParamsAndLayout casts to.
            addView(childViewList.get(i), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            MLog.e(TAG, "setupAllViews");
        }

    }
}
