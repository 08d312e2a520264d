package com.evlevex.client.view.sheetview.float_view;

/**
 * AppbarLayout中的控件外部滚动方法
 */
public interface IFloatScrollView {
    /**
     * In MySheetAppBarLayout, the offset listener is registered once (by this or the state listener setter); later
     * calls only replace the callback.
     */
    void setOnIFloatScrollListener(IFloatScrollListener iFloatScrollListener);
}
