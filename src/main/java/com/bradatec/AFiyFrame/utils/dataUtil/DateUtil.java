/*
 * Formats millisecond durations as clock strings, and converts between Date values and
 * pattern-formatted text. Durations use Locale.US so the digits stay ASCII. Parsing and formatting
 * use the default locale and build a new SimpleDateFormat on every call.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长格式化
 */
public class DateUtil {

    /**
     * 毫秒时长转 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String getTimeStr(long millis) {
        // A negative duration is clamped to zero, which gives "00:00".
        if (millis < 0)
            millis = 0;
        long totalSeconds = millis / 1000;
        long h = totalSeconds / 3600;
        // Worked example: 3,725,000 ms is 3725 s, so h=1, m=2, s=5, which gives "01:02:05". 65,000
        // ms has no hours and gives "01:05".
        long m = totalSeconds % 3600 / 60;
        long s = totalSeconds % 60;
        if (h > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 毫秒倒计时转 "X天 HH:mm:ss"（不足一天不带天数）
     */
    public static String getTimeByDayStr(long millis) {
        if (millis < 0)
            millis = 0;
        long totalSeconds = millis / 1000;
        long d = totalSeconds / 86400;
        long h = totalSeconds % 86400 / 3600;
        // Taking % 3600 directly works because 86400 is a multiple of 3600. For example,
        // 90,061,000 ms is 1 day plus 01:01:01, which gives "1天 01:01:01".
        long m = totalSeconds % 3600 / 60;
        long s = totalSeconds % 60;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        return d > 0 ? d + "天 " + hms : hms;
    }

    /**
     * 按 pattern 解析的时间（毫秒）；解析失败返回 0
     */
    public static long getStringToDate(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String TimeParse(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurrTime(String pattern) {
        return TimeParse(new Date(), pattern);
    }
}
