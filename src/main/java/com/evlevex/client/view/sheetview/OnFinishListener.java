package com.evlevex.client.view.sheetview;

import android.view.View;

/**
 * Sent by BView at most once per gesture, and only for an upward drag, so isClose is always true.
 */
public interface OnFinishListener {
    /**
     * 滑动距离超过阈值时回调
     * @param fromView
     *  产生滑动事件的view
     * @param isClose
     *  滑动方向标记
     */
    public void onFinish(View fromView , boolean isClose);

}
