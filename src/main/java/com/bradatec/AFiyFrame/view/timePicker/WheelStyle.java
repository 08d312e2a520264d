package com.bradatec.AFiyFrame.view.timePicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Item lists of WheelView's time styles: two-digit hours, minutes or seconds. An unknown style
 * gives null, which WheelView.setWheelStyle accepts.
 */
public class WheelStyle {

    public static final int STYLE_HOUR = 1;
    public static final int STYLE_MINUTE = 2;
    public static final int STYLE_SECOND = 3;

    /**
     * context is not used. Hours give "00".."23"; minutes and seconds share one "00".."59" list.
     */
    public static List<String> getItemList(Context context, int style) {
        switch (style) {
            case STYLE_HOUR:
                return numbers(24);
            case STYLE_MINUTE:
            case STYLE_SECOND:
                return numbers(60);
            default:
                return null;
        }
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Locale.US keeps Latin digits, so 5 is always "05" whatever the device locale.
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
