/*
 * Lazy singleton. getInstance checks without a lock, and createObj checks again under the class
 * lock, so only one instance is made. onDestory clears the reference, and the next getInstance
 * builds a new instance.
 */
package com.bradatec.AFiyFrame.prossAop;

/**
 * 切面处理管理（单例）；应用退出时 AFiyFrame.onAllDestory 释放
 */
public class ProssAop_AManager {

    protected static ProssAop_AManager Instance;

    protected ProssAop_AManager() {
    }

    public static ProssAop_AManager getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new ProssAop_AManager();
    }

    public void onDestory() {
        Instance = null;
    }
}
