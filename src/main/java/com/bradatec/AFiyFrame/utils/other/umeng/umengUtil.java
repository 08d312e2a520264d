/*
 * Starts the share SDK at most once, and only once the stored "agreement" flag is true; until then
 * every call returns without effect, and the page hooks do nothing.
 */
package com.bradatec.AFiyFrame.utils.other.umeng;

import android.content.Context;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟 SDK 入口：用户同意隐私协议（SpfUtils "agreement"）之后才初始化
 * 只接入了分享（UMShareAPI）；统计 SDK 未接入，页面统计不上报
 */
public class umengUtil {

    /**
     * Set only after the SDK has started, so calls made before the user agrees leave it false and
     * a later call can still start it.
     */
    private static boolean isInit = false;

    public static void userAgreePrivateUMengInit() {
        // Passes on whatever AFiyFrame.$() returns; a null context makes the overload return at
        // once.
        userAgreePrivateUMengInit(AFiyFrame.$());
    }

    /**
     * 已同意隐私协议时初始化（只做一次）
     */
    public static void userAgreePrivateUMengInit(Context context) {
        if (isInit || context == null)
            return;
        // Without agreement it returns before isInit is set, so the same call made after the user
        // agrees will start the SDK.
        if (!SpfUtils.getInstance(context).ReadBoolean("agreement", false))
            return;
        UMShareAPI.get(context.getApplicationContext());
        isInit = true;
    }

    /**
     * 页面进入（统计 SDK 未接入，初始化之前与之后都不上报）
     */
    public static void onResume(Context context) {
    }

    /**
     * 页面离开（统计 SDK 未接入，初始化之前与之后都不上报）
     */
    public static void onPause(Context context) {
    }
}
