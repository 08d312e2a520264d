// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): the SDK's start with its app key.
// The stand-in renders nothing, so it checks no key and authorises no effect.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    private static Context appContext;
    private static Class<?> resourceClass;
    private static boolean debugLog;

    public static void setResourcePackageClazz(Class<?> rClass) {
        resourceClass = rClass;
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void init(Context context, String appKey) {
        appContext = context.getApplicationContext();
    }
}
