// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): sets up the SDK's
// environment once per process; the stand-in only keeps the application context.
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
