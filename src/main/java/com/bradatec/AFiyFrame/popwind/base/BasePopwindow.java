/*
 * PopupWindow base whose setTranslucentStatus lets the window cover the whole screen, status bar
 * included. It does this by switching off clipping and setting the height to the full display
 * height.
 */
package com.bradatec.AFiyFrame.popwind.base;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 基类
 */
public class BasePopwindow extends PopupWindow {

    public BasePopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 铺满整个屏幕（含状态栏区域），用于全屏看图等
     */
    public void setTranslucentStatus(Context context) {
        // Without clipping, the window may extend past the normal screen bounds, over the status
        // bar area.
        setClippingEnabled(false);
        // setIsLaidOutInScreen exists only from API 29 (Q), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            setIsLaidOutInScreen(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics counts the system bars, so the height covers the full physical
            // display. If no WindowManager is returned, the height is left unchanged.
            wm.getDefaultDisplay().getRealMetrics(dm);
            setHeight(dm.heightPixels);
        }
    }
}
