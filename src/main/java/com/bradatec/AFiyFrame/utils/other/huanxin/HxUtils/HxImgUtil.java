/*
 * Keeps one shared instance, created on first use: getInstance calls the synchronized createObj,
 * which checks for null again, and close clears it so the next getInstance builds a new one.
 */
package com.bradatec.AFiyFrame.utils.other.huanxin.HxUtils;

/**
 * 环信图片工具（单例）；应用退出时 AFiyFrame.onAllDestory 释放
 */
public class HxImgUtil {

    protected static HxImgUtil Instance;

    protected HxImgUtil() {
    }

    public static HxImgUtil getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new HxImgUtil();
    }

    public void close() {
        Instance = null;
    }
}
