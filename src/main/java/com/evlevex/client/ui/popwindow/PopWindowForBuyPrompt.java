/*
 * Shows a full-screen popup, centered on the activity, that holds a web page loaded by setData.
 * Its container grows with the page content between a minimum and a maximum height. The
 * constructor inflates the layout, builds the PopupWindow and computes both height limits, then
 * initView wires up the WebView, its progress callback and the JavaScript bridge. Once loading
 * passes half progress, the inner WebChromeClient reads the page height and rewrites the
 * container's layout params. Tapping the confirm view closes the popup and then notifies the
 * OnGetItListener, and the page itself can call schoolAgree to open a link in a new screen.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;

import java.lang.ref.WeakReference;

public class PopWindowForBuyPrompt implements View.OnClickListener {

    /**
     * Held weakly so the popup does not keep the activity alive; the size helpers and navigation
     * calls all read it through get().
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    private MyWebView webView;
    /**
     * Minimum container content height in pixels, set to 420 dp in the constructor.
     */
    protected int resHeight;
    /**
     * Upper bound for the container height; the 1000 default is replaced in the constructor by
     * screen height minus status bar minus 100 dp.
     */
    private int maxHeight = 1000;
    private LinearLayout ll_Container;

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Resize the container to the page content, clamped between resHeight and maxHeight
            if (newProgress > 50) {
                // Measures with unspecified specs before the content height is read.
                webView.measure(0, 0);
                // The page's content height is in CSS pixels, so it is multiplied by the current
                // scale to get screen pixels.
                int contentHeight = (int) (webView.getContentHeight() * webView.getScale());

                MLog.e("eeeee", "newProgress=" + newProgress
                        + "@web的高度=" + contentHeight
                        + "@getWBHeight=" + webView.getWBHeight()
                        + "@getWbAllHeight=" + webView.getWbAllHeight()
                        + "getScaleY=" + webView.getScaleY()
                        + "scale=" + webView.getScale()
                        + "最小高度=" + resHeight
                        + "@最大高度=" + maxHeight
                        + "@60=" + DisplayUtil.dip2px(weakReference.get(), 60f));

                // Worked case: with resHeight 840 px, a 30 dp pad of 60 px and maxHeight 1670 px,
                // a 500 px page is raised to 840, padded to 900 and kept, while a 2000 px page
                // pads to 2060 and is cut to 1670.
                if (contentHeight < resHeight) {
                    contentHeight = resHeight;
                    MLog.e("eeeee", "使用了resHeight的高度=" + resHeight);
                }

                int webvewHeight = contentHeight + DisplayUtil.dip2px(weakReference.get(), 30);

                MLog.e("eeeee", "web的高度222=" + webvewHeight);
                if (webvewHeight > maxHeight) {
                    webvewHeight = maxHeight;
                    MLog.e("eeeee", "web取了原始指定的最大高度");
                }
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ll_Container.getLayoutParams();
                rlp.height = webvewHeight;
                // Width is the screen width less a 58 dp margin; both sizes are recomputed on
                // every callback above 50, so later progress events resize again as the content
                // grows.
                rlp.width = DisplayUtil.getScreenWidth(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 58);
                ll_Container.setLayoutParams(rlp);

                MLog.e("eeeee", "最终设置的web的高度=" + rlp.height);
                // Records that sizing ran at least once; nothing in this class reads or clears it.
                isLoadUrl = true;
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private Object tag;

    public PopWindowForBuyPrompt setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    private void initView() {
        ll_Container = popupView.findViewById(R.id.ll_Container);
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.tvGetIt).setOnClickListener(this);
        webView = popupView.findViewById(R.id.wvContainer);
        WebViewUtil.initWebView(webView, false);
        // Exposes this object's @JavascriptInterface methods to page scripts under the name APP,
        // so the page can call APP.schoolAgree(url).
        webView.addJavascriptInterface(this, "APP");
        webView.setWebChromeClient(new WebChromeClient());
    }

    private WebViewClient mClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };

    /**
     * Invoked from page JavaScript on the WebView's bridge thread rather than the UI thread; null
     * or empty URLs are ignored, otherwise a new H5 screen opens with a fixed title.
     */
    @JavascriptInterface
    public void schoolAgree(String url) {
        if (!TextUtils.isEmpty(url)) {
            Activity_H5.open(weakReference.get(), "入学协议", url, null);
        }
    }

    public PopWindowForBuyPrompt(Activity context) {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_purchasenote, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // Gives the window a background, which PopupWindow relies on for outside-touch dismissal
        // on some platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        resHeight = DisplayUtil.dip2px(weakReference.get(), 420);
        maxHeight = DisplayUtil.getScreenHeight(weakReference.get()) - AppUtil.getStatusHeight(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 100);
        initView();
    }


    /**
     * The size callback only fires once this load progresses, so the container keeps its layout
     * size until a URL is set.
     */
    public void setData(String url) {
        WebViewUtil.loadUrl(webView, url);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Anchors to the activity's root view at the center; a call while already showing does
     * nothing.
     */
    public void show() {
        if (!isShow()) {
            popupWindow.showAtLocation(AppUtil.getRootView(weakReference.get()), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles visibility: opens when hidden, closes when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    protected OnGetItListener onGetItListener;

    public void setOnGetItListener(OnGetItListener onGetItListener) {
        this.onGetItListener = onGetItListener;
    }

    public interface OnGetItListener {
        void onGetIt(PopWindowForBuyPrompt popWindow);
    }

    protected boolean isLoadUrl;

    @Override
    public void onClick(View view) {
        // The root view shares this listener, but only the confirm view has a case, so other taps
        // do nothing; dismiss runs before the callback, so the listener sees the popup already
        // closed.
        switch (view.getId()) {
            case R.id.tvGetIt:
                dismiss();
                if (onGetItListener != null) {
                    onGetItListener.onGetIt(this);
                }
                break;
        }
    }
}
