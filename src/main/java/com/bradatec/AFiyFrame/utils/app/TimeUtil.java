package com.bradatec.AFiyFrame.utils.app;

import java.util.Locale;

/**
 * 时间戳与时长格式
 */
public class TimeUtil {

    /**
     * 当前时间戳（秒）
     */
    public static String getTimeStamp() {
        // Seconds since the Unix epoch, truncated.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 毫秒时长转 "mm:ss"；showHour 为 true 时为 "HH:mm:ss"（分钟不足时补 0，负数按 0）
     */
    public static String reSetTime(long millis, boolean showHour) {
        // Example: 3,725,000 ms is 3725 s, which gives "01:02:05" with hours or "62:05" without,
        // because minutes are not capped at 59. Locale.US keeps the digits ASCII.
        if (millis < 0)
            millis = 0;
        long totalSeconds = millis / 1000;
        long s = totalSeconds % 60;
        if (showHour) {
            return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, s);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, s);
    }
}
