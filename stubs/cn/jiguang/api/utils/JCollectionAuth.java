// Stand-in for the JPush/JCore push SDK (not served): the user's consent to the push service, kept on the device.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    static final String PREFS = "jpush_standin";
    static final String KEY_AUTH = "auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH, auth).apply();
    }

    /** True once the user has agreed. */
    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AUTH, false);
    }
}
