package com.evlevex.client.view.sheetview.float_view;

/**
 * AppbarLayout中的控件外部滚动方法
 */
public interface IFloatScrollView {
    /**
     * In MySheetAppBarLayout, each call registers one more offset listener.
     */
    void setOnIFloatScrollListener(IFloatScrollListener iFloatScrollListener);
}
