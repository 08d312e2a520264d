package com.andview.refreshview.utils;

import android.util.Log;

/**
 * Replacement for XRefreshView's logger: debug lines of the refresh container, written to logcat
 * only while enabled.
 */
public class LogUtils {

    private static final String TAG = "XRefreshView";
    private static boolean enabled = false;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) Log.d(TAG, msg);
    }
}
