/*
 * Tracks the WebView's content height on each progress callback and, when it changes to a new
 * positive value, writes it into the parent container's layout height. When loading reaches 100, a
 * message sent one second later hides the loading text and shows the WebView saved on the last
 * height change. The progress callback and the handler share the webView, tvLoading and setHeight
 * fields.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 获取webview的contentHeight，并设置父容器高度
 */
public class MyWebChromeClient extends WebChromeClient {

    protected ViewGroup parentGroup;
    protected TextView tvLoading;

    protected WebView webView;

    protected boolean isSet=false;
    /**
     * setHeight is the last height applied, in screen pixels; it starts at 0, so the first
     * positive reading is always applied.
     */
    protected float setHeight;

    public MyWebChromeClient() {

    }


    public MyWebChromeClient(TextView tvLoading) {
        this.tvLoading = tvLoading;
    }

    public MyWebChromeClient(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    protected ScrollView scrollView;


    public MyWebChromeClient(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }
    public MyWebChromeClient(TextView tvLoading, ViewGroup parentGroup){
        this.tvLoading=tvLoading;
        this.parentGroup=parentGroup;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {//progress是加载的进度，100表示加载完毕
        super.onProgressChanged(webView, progress);
        // Content height is in CSS pixels, and multiplying by the scale gives screen pixels; for
        // example, 1000 at scale 2.0 gives 2000.
        float webViewContentHeight = webView.getContentHeight()*webView.getScale();
        MLog.e("eeeee","onProgressChanged="+progress+ "@webViewContentHeight="+webViewContentHeight);
        MLog.d("eeeee", "onPageFinished:::webViewContentHeight=" +webViewContentHeight+"@newProgress="+progress);
        if (webViewContentHeight > 0f && setHeight != webViewContentHeight) {
            this.webView = webView;
            setHeight = webViewContentHeight;

            //设置webview父容器高度
            if (parentGroup != null) {
                ViewGroup.LayoutParams mParams = parentGroup.getLayoutParams();
                // Only the existing params object is changed, so the new height shows up when the
                // container is next laid out; the float is truncated.
                mParams.height = (int)webViewContentHeight;
            }
            isSet=true;
        }
        if (progress == 100) {//加载完毕后延迟隐藏加载框
            // Every progress report of 100 sends another message, and handleMessage does not look
            // at the what value.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    //1000毫秒以后隐藏加载框
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler runs on the looper of the thread that built this client; webView is
            // still null if no positive height was ever seen, and then only the loading text is
            // hidden.
            if (tvLoading != null) {
                tvLoading.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }

        }
    };


    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }
}
