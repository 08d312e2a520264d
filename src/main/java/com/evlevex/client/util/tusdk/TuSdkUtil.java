/*
 * Configures the TuSdk library with the app's R class for resources and debug logging off, then
 * initialises it with the given context and key.
 */
package com.evlevex.client.util.tusdk;

import android.content.Context;

import com.evlevex.client.R;

import org.lasque.tusdk.core.TuSdk;

public class TuSdkUtil {

    /**
     * 用于初始化tusdk
     * @param application
     */
    public static void initTuSdk(Context application ) {
        TuSdk.setResourcePackageClazz(R.class);
        TuSdk.enableDebugLog(false);
        String lsqKey = "YOUR_TUSDK_APP_KEY";
        TuSdk.init(application, lsqKey);
    }

}
