package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

/**
 * Current gesture state; addList acts on it to decide whether to replace or append.
 */
public enum GcRefreshStatus {
    //顶部刷新
    TopRefresh,
    //底部加载
    BottomLoad,
    //刷新完成
    Complete
}
