/*
 * Lazy singleton with a double check: a fast unlocked test, then a locked test in createObj.
 * onDestory drops the instance, so a later getInstance creates a fresh one.
 */
package com.bradatec.AFiyFrame.utils.FEvent;

/**
 * 框架内事件分发（单例）；应用退出时 AFiyFrame.onAllDestory 释放
 */
public class FEvent {

    protected static FEvent Instance;

    protected FEvent() {
    }

    public static FEvent getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new FEvent();
    }

    public void onDestory() {
        Instance = null;
    }
}
