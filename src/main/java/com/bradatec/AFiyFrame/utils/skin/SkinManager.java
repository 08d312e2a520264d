/*
 * Keeps one shared instance, created on first use by the synchronized, null-rechecking createObj;
 * onDestory clears it so the next getInstance builds a new one.
 */
package com.bradatec.AFiyFrame.utils.skin;

/**
 * 换肤管理（单例）；应用退出时 AFiyFrame.onAllDestory 释放
 */
public class SkinManager {

    protected static SkinManager Instance;

    protected SkinManager() {
    }

    public static SkinManager getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new SkinManager();
    }

    public void onDestory() {
        Instance = null;
    }
}
