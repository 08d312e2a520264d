/*
 * Keeps a WebView's container sized to the page's content height. The constructor installs a
 * WebViewClient whose onPageFinished records the content height in newMeasureH and then calls the
 * listener. Both reMeasure overloads read the current content height, convert it with
 * DisplayUtil.dip2px and set the result on the parent's LinearLayout.LayoutParams.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebView$Util {

    protected WebView webView;
    protected Map<Integer, Boolean> loadResult;
    /**
     * -1 until a page finishes loading or setNewMeasureH changes it.
     */
    protected int newMeasureH = -1;
    protected View parentView;
    /**
     * Held weakly so this helper does not keep the context alive.
     */
    protected WeakReference<Context> weakReference;
    protected OnLoadFinishListener onLoadFinishListener;


    public WebView$Util(WebView webView, View parentView, Context context) {
        this.webView = webView;
        this.parentView = parentView;
        this.weakReference = new WeakReference<>(context);
        loadResult = new HashMap<Integer, Boolean>();
        initWebView();
    }

    private void initWebView() {
        // Replaces any WebViewClient set earlier on this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Set before the listener runs, so obLoadFinish can read the new value through
                // getNewMeasureH.
                newMeasureH = view.getContentHeight();
                if (onLoadFinishListener != null)
                    onLoadFinishListener.obLoadFinish();
            }
        });
    }

    /**
     * 重新计算高度
     */
    public void reMeasure() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        lp.height = DisplayUtil.dip2px(weakReference.get(), webView.getContentHeight());
        parentView.setLayoutParams(lp);
    }

    public void reMeasure(int plusH) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        // plusH is added before conversion, so it is in the same units as the content height, not
        // in pixels; e.g. a content height of 300 with plusH 20 converts 320.
        lp.height = DisplayUtil.dip2px(weakReference.get(), webView.getContentHeight() + plusH);
        parentView.setLayoutParams(lp);
    }

    public int getNewMeasureH() {
        return newMeasureH;
    }

    public void setNewMeasureH(int newMeasureH) {
        this.newMeasureH = newMeasureH;
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    public interface OnLoadFinishListener {
        void obLoadFinish();
    }
}
