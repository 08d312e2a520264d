/*
 * Converts between dp, sp and pixels using the context's display density and reports screen size
 * in pixels. getScreenWidth and getScreenHeight read the resources' DisplayMetrics. The *Pixels
 * methods and GetDisplayInfo ask the WindowManager's default display through getMetrics.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 尺寸换算与屏幕尺寸
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative values: at density 3,
        // 10.2 dp gives 30.6 + 0.5, so 31 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (sp2pxF(context, spValue) + 0.5f);
    }

    public static float sp2pxF(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp results change with the system
        // text-size setting.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 窗口所在屏幕的宽（像素）
     */
    public static int getScreenWidthPixels(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeightPixels(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * @return {宽, 高}（像素）
     */
    public static int[] GetDisplayInfo(Activity activity) {
        DisplayMetrics dm = getMetrics(activity);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Falls back to the resources' metrics when the context provides no WindowManager; setTo
        // copies them into the new object rather than returning the shared one.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }
}
