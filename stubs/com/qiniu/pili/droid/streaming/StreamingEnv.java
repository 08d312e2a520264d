// Stand-in for the Qiniu streaming SDK (not served): sets up the SDK's environment once per process. The app streams
// nothing itself (live pushing goes through the real-time video engine), so the stand-in only keeps the context.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
