// Stand-in for the Qiniu real-time video SDK (not served): decodes a Base64 text (URL-safe or standard) to UTF-8.
package com.qiniu.droid.rtc.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    /** Null when the text is not Base64. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        int flags = text.indexOf('-') >= 0 || text.indexOf('_') >= 0 ? Base64.URL_SAFE : Base64.DEFAULT;
        try {
            return new String(Base64.decode(text, flags | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
