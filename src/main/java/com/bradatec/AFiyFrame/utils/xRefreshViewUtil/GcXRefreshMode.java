package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

/**
 * Which gestures the view accepts; also names the action passed to the listener.
 */
public enum GcXRefreshMode {
    //所有刷新
    All,
    //顶部刷新
    TopRefresh,
    //底部加载
    BottomLoad,
    //都不支持
    None


}
