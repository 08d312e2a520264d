/*
 * Receives image taps from page JavaScript and shows them in a swipeable image popup. openImage
 * copies the page's URL array into list_imgs and finds the tapped image's position. It then builds
 * the PopWindowImageList once on the UI thread and shows it at that position. list_imgs and index
 * are shared between the JavaScript call and the posted Runnable.
 */
package com.evlevex.client.util.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImageList;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class MJavascriptInterface {
    private Activity activity;
    protected PopWindowImage popWindowImage;
    protected PopWindowImageList popWindowImageList;

    public MJavascriptInterface(Activity activity) {
        this.activity = activity;
    }
    private List<String> list_imgs = new ArrayList<>();
    private int index = 0;

    @JavascriptInterface
    public void openImage(String data, String[] datas) {//data就是前端传过来的参数  用于显示点击的第几张图片对应的位置

        list_imgs.clear();
        for (int i = 0; i < datas.length; i++) {
            // The loop has no break, so the last match wins: data "b" with datas ["a","b","c"]
            // gives index 1. If nothing matches, index keeps the value from the previous call.
            if (datas[i].equals(data)) {
                index = i;
            }
            list_imgs.add(datas[i]);
        }

        // JavaScript interface methods run off the main thread, so the popup is created and shown
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup is built only on the first call; later calls show the existing popup
                // at the new index.
                if (popWindowImageList == null) {
                    // This reads the first URL, so datas is expected to be non-empty.
                    MLog.e("fffff", "图片地址：" + list_imgs.get(0));
                    popWindowImageList = new PopWindowImageList(activity, AppUtil.getRootView(activity), list_imgs);
                }
                popWindowImageList.show(index);
            }
        });
    }
}
