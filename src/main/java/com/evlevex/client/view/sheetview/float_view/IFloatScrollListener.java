package com.evlevex.client.view.sheetview.float_view;

public interface IFloatScrollListener {
    /**
     * Values 0 and 2 match ACTION_DOWN and ACTION_MOVE, which MySheetAppBarLayout compares against
     * these constants.
     */
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_TOUCH_SCROLL = 1;
    int SCROLL_STATE_START = 2;
    int SCROLL_STATE_Fling = 3;

    /**
     * 滑动变化监听器
     *
     * @param view       发生滚动的控件
     * @param scrollType int
     * @param offset     offset
     */
    void onFloatScrollChange(IFloatScrollView view, int scrollType, int offset);
}
