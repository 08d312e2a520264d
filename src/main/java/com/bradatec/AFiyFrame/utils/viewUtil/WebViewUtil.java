/*
 * Static helpers for a WebView's life: making full-size instances, applying one settings profile,
 * loading a URL, forwarding resume and pause, and tearing it down. Each method that takes a
 * WebView returns early on null. Teardown stops loading, blanks the page and clears history, then
 * removes the view from its container and destroys it.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

/**
 * WebView 的创建、设置、加载与销毁
 */
public class WebViewUtil {

    public static MyWebView newWebView(Context context) {
        MyWebView webView = new MyWebView(context);
        // Uses MATCH_PARENT both ways, so the page fills its container when it is added without
        // other params.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    public static MyScrollWebView newMyWebView(Context context) {
        MyScrollWebView webView = new MyScrollWebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    /**
     * 加载失败时显示的视图（交给 MyWebViewClient 切换）
     */
    public static View newWebViewErrorView(Context context) {
        // Reuses the app's empty-state view, filled with the network-error text.
        return AppUtil.getNoValueView(context, context.getString(R.string.str_NetError));
    }

    /**
     * 常用设置：JS、DOM 存储、自适应屏幕、http/https 混合内容；链接在本 WebView 内打开
     *
     * @param useCache true 优先使用缓存（详情类富文本），false 每次从网络加载（活动类 H5）
     */
    public static void initWebView(WebView webView, boolean useCache) {
        if (webView == null)
            return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Together with the next line, lays pages out at their own viewport width and then zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Lets an https page load http resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * @return 链接为空时不加载并返回 false
     */
    public static boolean loadUrl(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url))
            return false;
        webView.loadUrl(url);
        return true;
    }

    public static void onWebViewResume(WebView webView) {
        if (webView != null)
            webView.onResume();
    }

    public static void onWebViewPause(WebView webView) {
        if (webView != null)
            webView.onPause();
    }

    public static void webViewDestroy(WebView webView) {
        if (webView == null)
            return;
        ViewParent parent = webView.getParent();
        // Only a ViewGroup parent can remove the view; any other parent is handled as if there
        // were no container.
        webViewDestroy(webView, parent instanceof ViewGroup ? (ViewGroup) parent : null);
    }

    /**
     * 先从容器中移除再销毁，避免销毁后仍被绘制
     */
    public static void webViewDestroy(WebView webView, ViewGroup container) {
        if (webView == null)
            return;
        webView.stopLoading();
        // Replaces the current page with empty HTML, so the old page is no longer what the view
        // holds when it is destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (container != null)
            container.removeView(webView);
        // Detaches any child views the WebView itself holds before destroy.
        webView.removeAllViews();
        webView.destroy();
    }
}
