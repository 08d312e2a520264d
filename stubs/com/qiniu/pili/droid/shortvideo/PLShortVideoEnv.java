// Stand-in for the Qiniu short-video recording SDK (not served; camera, microphone and encoder are not rebuilt): sets up the SDK's
// environment once per process; the stand-in only keeps the context.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
