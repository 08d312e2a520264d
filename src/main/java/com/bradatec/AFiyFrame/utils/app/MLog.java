/*
 * Wraps android.util.Log so that every method first checks one shared static debug flag and does
 * nothing when it is off; the flag starts from BuildConfig.MLOG and can be changed at runtime.
 * One-argument String overloads log under the shared static Tag. Object overloads first turn the
 * value into JSON through GsonUtil, and two-argument overloads take their own tag.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.util.Log;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

public class MLog {

    /**
     * Shared by every one-argument call; setTag changes it process-wide for all later logs.
     */
    protected static String Tag = "bradatec_Android_Section";
    /**
     * Starts from the build flag; setIsDebug overrides it for the whole process until it is set
     * again.
     */
    protected static boolean IsDebug = BuildConfig.MLOG;


    public static String getTag() {
        return Tag;
    }

    public static void setTag(String tag) {
        Tag = tag;
    }

    public static boolean isDebug() {
        return IsDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        IsDebug = isDebug;
    }


    /**
     * Log.v
     */
    public static void v(Object args) {
        if (IsDebug) {
            // When debug is on, args must be non-null because its runtime class is passed to the
            // JSON converter; an argument whose static type is String picks the String overload
            // instead and is logged as is.
            Log.v(Tag, GsonUtil.getInstance().ObjToJson(args, args.getClass()));
        }
    }

    /**
     * Log.e
     */
    public static void e(Object args) {
        if (IsDebug) {
            Log.e(Tag, GsonUtil.getInstance().ObjToJson(args, args.getClass()));
        }
    }

    public static void i(Object args) {
        if (IsDebug) {
            Log.i(Tag, GsonUtil.getInstance().ObjToJson(args, args.getClass()));
        }
    }

    public static void w(Object args) {
        if (IsDebug) {
            Log.w(Tag, GsonUtil.getInstance().ObjToJson(args, args.getClass()));
        }
    }

    /**
     * Log.d
     */
    public static void d(Object args) {
        if (IsDebug) {
            Log.d(Tag, GsonUtil.getInstance().ObjToJson(args, args.getClass()));
        }
    }

    /**
     * Log.v
     */
    public static void v(String args) {
        if (IsDebug) {
            Log.v(Tag, args);
        }
    }

    /**
     * Log.e
     */
    public static void e(String args) {
        if (IsDebug) {
            Log.e(Tag, args);
        }
    }

    public static void i(String args) {
        if (IsDebug) {
            Log.i(Tag, args);
        }
    }

    public static void w(String args) {
        if (IsDebug) {
            Log.w(Tag, args);
        }
    }

    /**
     * Log.d
     */
    public static void d(String args) {
        if (IsDebug) {
            Log.d(Tag, args);
        }
    }

    /**
     * 指定Tag， Log.v
     */
    public static void v(String tag, String args) {
        if (IsDebug) {
            Log.v(tag, args);
        }
    }

    /**
     * 指定Tag， Log.e
     */
    public static void e(String tag, String args) {
        if (IsDebug) {
            Log.e(tag, args);
        }
    }

    public static void i(String tag, String args) {
        if (IsDebug) {
            Log.i(tag, args);
        }
    }

    public static void w(String tag, String args) {
        if (IsDebug) {
            Log.w(tag, args);
        }
    }

    /**
     * 指定Tag， Log.d
     */
    public static void d(String tag, String args) {
        if (IsDebug) {
            Log.d(tag, args);
        }
    }


    public static void printStackTrace(Throwable e) {
        if (IsDebug) {
            if (e != null) {
                // Prints through Throwable.printStackTrace to standard error, not through Log, and
                // only in debug mode.
                e.printStackTrace();
            }
        }
    }
}
