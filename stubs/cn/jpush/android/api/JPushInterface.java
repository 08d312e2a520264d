// Stand-in for the JPush push SDK (not served). There is no push server: after the user's consent, init gives the
// device a registration id (made here once and kept), and the alias and tags set are kept on the device and answered
// through their callbacks on the main thread. Nothing is shown: a notification reaches the app only as the broadcast
// its push service would send to the app's receiver (service/JPushMessageReceiver), which a test sends.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jiguang.api.utils.JCollectionAuth;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    /** Answer codes of alias/tag calls other than 0: no context, not registered (no consent or no init), stopped. */
    private static final int ERROR_NO_CONTEXT = 6001;
    private static final int ERROR_NOT_REGISTERED = 6002;
    private static final int ERROR_STOPPED = 6003;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static boolean debug;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (!JCollectionAuth.getAuth(appContext)) {
            log("no consent yet: not registered");
            return;
        }
        SharedPreferences prefs = prefs(appContext);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        log("registered: " + prefs.getString(KEY_REGISTRATION_ID, ""));
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static String getRegistrationID(Context context) {
        Context c = context(context);
        return c == null ? "" : prefs(c).getString(KEY_REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        Context c = context(context);
        if (c != null) {
            prefs(c).edit().putBoolean(KEY_STOPPED, true).apply();
        }
    }

    public static void resumePush(Context context) {
        Context c = context(context);
        if (c != null) {
            prefs(c).edit().putBoolean(KEY_STOPPED, false).apply();
        }
    }

    public static boolean isPushStopped(Context context) {
        Context c = context(context);
        return c == null || prefs(c).getBoolean(KEY_STOPPED, false);
    }

    /** The stand-in shows no notifications, so there are none to clear. */
    public static void clearAllNotifications(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        save(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        save(context, null, tags, callback);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        save(context, alias, tags, callback);
    }

    /** A null alias or null tags leave the kept value as it is. */
    private static void save(Context context, String alias, Set<String> tags, final TagAliasCallback callback) {
        Context c = context(context);
        int code = 0;
        String keptAlias = null;
        Set<String> keptTags = null;
        if (c == null) {
            code = ERROR_NO_CONTEXT;
        } else if (getRegistrationID(c).isEmpty()) {
            code = ERROR_NOT_REGISTERED;
        } else if (isPushStopped(c)) {
            code = ERROR_STOPPED;
        } else {
            SharedPreferences.Editor editor = prefs(c).edit();
            if (alias != null) {
                editor.putString(KEY_ALIAS, alias);
            }
            if (tags != null) {
                editor.putStringSet(KEY_TAGS, new HashSet<>(tags));
            }
            editor.apply();
            keptAlias = prefs(c).getString(KEY_ALIAS, null);
            keptTags = new HashSet<>(prefs(c).getStringSet(KEY_TAGS, new HashSet<String>()));
        }
        log("alias/tags answer " + code);
        if (callback != null) {
            final int result = code;
            final String answerAlias = keptAlias;
            final Set<String> answerTags = keptTags;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, answerAlias, answerTags);
                }
            });
        }
    }

    private static Context context(Context context) {
        return context != null ? context.getApplicationContext() : appContext;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
