// Stand-in for the org.webrtc fork that Qiniu's real-time video SDK bundles (not served; the served
// io.github.webrtc-sdk build has no Logging.i): the SDK's log lines, to the Android log.
package org.webrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
