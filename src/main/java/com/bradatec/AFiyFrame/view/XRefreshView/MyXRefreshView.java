package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

/**
 * The framework's pull-to-refresh container: an XRefreshView with the spinning YLHeadView as its
 * header, whose icon can be drawn white for dark pages.
 */
public class MyXRefreshView extends XRefreshView {

    protected YLHeadView headView;

    public MyXRefreshView(Context context) {
        super(context);
        init();
    }

    public MyXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        headView = new YLHeadView(getContext());
        setCustomHeaderView(headView);
    }

    /**
     * Pulling down loads the previous page; only possible while there is one.
     */
    public void setTopLoadMoreStatus(boolean hasPreviousPage) {
        // false turns pulling down off entirely.
        setPullRefreshEnable(hasPreviousPage);
    }

    /**
     * White header icon, for dark backgrounds.
     */
    public void changeToWhite() {
        // headView is set during construction, so it is never null here.
        headView.imageView.setColorFilter(Color.WHITE);
    }

    /**
     * The header icon in its own colours again.
     */
    public void changeToCommon() {
        // Removes the tint set by changeToWhite.
        headView.imageView.clearColorFilter();
    }
}
