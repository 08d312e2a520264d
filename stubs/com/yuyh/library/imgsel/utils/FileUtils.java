package com.yuyh.library.imgsel.utils;

import android.content.Context;

/**
 * Replacement for ImageSelector's FileUtils: the application id, used to name the app's
 * FileProvider authority ("id.provider").
 */
public class FileUtils {

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
