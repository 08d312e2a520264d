/*
 * Keeps one shared instance, created on first use by the synchronized createObj, which checks for
 * null again; closeObj clears it so the next getInstance builds a new one.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

/**
 * 动态设置 View（单例）；应用退出时 AFiyFrame.onAllDestory 释放
 */
public class DynamicSetViewUtil {

    protected static DynamicSetViewUtil Instance;

    protected DynamicSetViewUtil() {
    }

    public static DynamicSetViewUtil getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new DynamicSetViewUtil();
    }

    public void closeObj() {
        Instance = null;
    }
}
