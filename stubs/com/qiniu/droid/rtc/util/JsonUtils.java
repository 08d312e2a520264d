// Stand-in for the Qiniu real-time video SDK (not served): puts a value in a JSON object without the checked exception.
package com.qiniu.droid.rtc.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** False when the value cannot be put (a non-finite number). */
    public static boolean put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
