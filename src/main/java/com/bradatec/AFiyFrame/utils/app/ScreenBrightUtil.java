/*
 * Reads and writes screen brightness at two levels: the system-wide setting through
 * Settings.System on a 0 to 255 scale, and the current window's override through
 * WindowManager.LayoutParams.screenBrightness on a 0 to 1 scale. setAppBrightness applies a 0 to
 * 255 value to the window and stores it in SpfUtils. resumenBrightness reads that stored value
 * back, or the system value when none is stored, and applies it again, so calling it restores the
 * last app brightness.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;

/**
 * 应用屏幕亮度
 */

public class ScreenBrightUtil {

    /**
     * Passed to SpfUtils.getInstance and also used as the key of the stored int.
     */
    public static final String AppBrightnessKey = "AppBrightness";

    /**
     * 判断是否开启了自动亮度调节 是否开启了自动亮度调节
     */
    public static boolean isAutoBrightness(Context context) {
        boolean automicBrightness = false;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            automicBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting lands here and leaves the result false.
            e.printStackTrace();
        }
        return automicBrightness;
    }

    // 获取屏幕的亮度
    public static int getScreenBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // Any failure leaves the returned value at 0.
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    // 设置屏幕的亮度
    public static void saveScreenBrightness(Activity activity, int brightness) {
        // Writing system settings needs the WRITE_SETTINGS grant; this method swallows any
        // exception, while stopAutoBrightness, startAutoBrightness and saveBrightness let it
        // propagate.
        try {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAppBrightness(Activity activity, int brightness) {
        MLog.e("setBrightness", "设置的亮度=" + brightness);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto 0 to 1; for example, 128 becomes about 0.502 and 255 becomes 1.0.
        float f = Float.valueOf(brightness) * (1.0F / 255.0F);
        layoutParams.screenBrightness = f;
        // The attributes must be set back on the window for the change to take effect.
        activity.getWindow().setAttributes(layoutParams);
        saveAppBrighness(activity, brightness);
    }

    /**
     * 读取本地保存的APP亮度，未保存时取系统亮度
     */
    public static int getSaveAppBrighness(Activity activity) {
        SpfUtils spfUtils = SpfUtils.getInstance(activity, AppBrightnessKey);
        // -2 marks that no value is saved; any stored value, including -1 or 0, is returned as is.
        int values = spfUtils.ReadInt(AppBrightnessKey, -2);
        if (values == -2) {
            values = getScreenBrightness(activity);
        }
        return values;
    }

    public static void saveAppBrighness(Activity activity, int brightness) {
        SpfUtils spfUtils = SpfUtils.getInstance(activity, AppBrightnessKey);
        spfUtils.SaveInt(AppBrightnessKey, brightness);
    }

    // 获取APP亮度
    public static float getAppBrighness(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Returns the window override, or BRIGHTNESS_OVERRIDE_NONE (-1) when the window follows
        // the system setting.
        return layoutParams.screenBrightness;
    }

    // 关闭系统自动亮度调节
    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    // 开启系统自动亮度调节
    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    // 保存系统亮度
    public static void saveBrightness(Activity activity, int brightness) {
        // Same setting as the SCREEN_BRIGHTNESS key written next; notifyChange lets content
        // observers of that setting react to the write.
        Uri uri = Settings.System.getUriFor("screen_brightness");
        // 调节亮度
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        // 通知改变
        activity.getContentResolver().notifyChange(uri, null);
    }


    /**
     * 恢复当前Activity的亮度
     */
    public static void resumenBrightness(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            int brightness = getSaveAppBrighness(activity);
            setAppBrightness(activity, brightness);
        }
    }

}
