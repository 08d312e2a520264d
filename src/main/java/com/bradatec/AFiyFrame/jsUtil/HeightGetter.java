/*
 * Once registered on a WebView, run can be called from page JavaScript and echoes its argument
 * back.
 */
package com.bradatec.AFiyFrame.jsUtil;

import android.webkit.JavascriptInterface;

/**
 * JS_JAVA通信
 */
public class HeightGetter {

    @JavascriptInterface
    public String run(String value) {
        return value;//给h5返回这个值
    }
}
