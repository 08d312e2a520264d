/*
 * Shows a web page in a full-screen popup centered on the activity and fits the page's container
 * to its content height, bounded below by 350 dp and above by most of the screen. The constructor
 * inflates the layout into a separate PopupWindow held in a field and computes the limits, then
 * initView attaches the JavaScript bridge and the progress callback that performs the resize.
 * Although the class itself extends PopupWindow, show, dismiss and isShow all act on that field
 * window. A tap on the confirm view closes it and then reports to the OnGetItListener.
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

/**
 * 弹出购买款项
 */

public class PopWindowForBuyPromptV2 extends PopupWindow implements View.OnClickListener {
    /**
     * Weak reference so the popup does not pin the activity; size, anchor and navigation helpers
     * obtain it through get().
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    private MyWebView webView;
    /**
     * Lower bound for the container content height in pixels, 350 dp after construction.
     */
    protected int resHeight;
    /**
     * Replaced in the constructor by screen height minus status bar height minus 100 dp.
     */
    private int maxHeight = 1000;
    private LinearLayout ll_Container;

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Resize the container to the page content, clamped between resHeight and maxHeight
            if (newProgress > 50) {
                // getContentHeight is in CSS pixels, so scaling by the zoom factor converts it to
                // screen pixels.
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

                // Worked case: with resHeight 700 px, a 60 px pad and maxHeight 1670 px, a 300 px
                // page becomes 700, then 760 with the pad, which stays under the cap.
                if (contentHeight < resHeight) {
                    contentHeight = resHeight;
                }

                int webvewHeight = contentHeight + DisplayUtil.dip2px(weakReference.get(), 30);

                MLog.e("eeeee", "web的高度222=" + webvewHeight);
                if (webvewHeight > maxHeight) {
                    webvewHeight = maxHeight;
                    MLog.e("eeeee", "web取了原始指定的最大高度");
                }
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ll_Container.getLayoutParams();
                rlp.height = webvewHeight;
                // Width leaves a 58 dp margin off the screen width and is reapplied on each
                // callback above 50, so growing content keeps resizing the container.
                rlp.width = DisplayUtil.getScreenWidth(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 58);
                ll_Container.setLayoutParams(rlp);

                MLog.e("eeeee", "最终设置的web的高度=" + rlp.height);
                // Set after the first resize; never reset or read within this class.
                isLoadUrl = true;
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private Object tag;

    public PopWindowForBuyPromptV2 setTag(Object tag) {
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
        // Registers this object under the script name APP, making schoolAgree callable from the
        // loaded page.
        webView.addJavascriptInterface(this, "APP");
        webView.setWebChromeClient(new WebChromeClient());
    }

    private WebViewClient mClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };

    /**
     * Runs on the WebView's JavaScript bridge thread; a null or empty URL is skipped, otherwise an
     * H5 screen opens with a fixed title.
     */
    @JavascriptInterface
    public void schoolAgree(String url) {
        if (!TextUtils.isEmpty(url)) {
            Activity_H5.open(weakReference.get(), "入学协议", url, null);
        }
    }

    public PopWindowForBuyPromptV2(Activity context) {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_purchasenote, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable lets outside touches close the popup on platform versions that
        // require one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        resHeight = DisplayUtil.dip2px(weakReference.get(), 350);
        maxHeight = DisplayUtil.getScreenHeight(weakReference.get()) - AppUtil.getStatusHeight(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 100);
        initView();
    }


    /**
     * Starts the load whose progress drives the resize.
     */
    public void setData(String url) {
        WebViewUtil.loadUrl(webView, url);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Centers the field window over the activity's root view, only when it is not already visible.
     */
    public void show() {
        if (!isShow()) {
            popupWindow.showAtLocation(AppUtil.getRootView(weakReference.get()), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Overrides PopupWindow.dismiss but closes only the field window, and only while it is
     * showing.
     */
    @Override
    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Flips between shown and hidden on each call.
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
        void onGetIt(PopWindowForBuyPromptV2 popWindow);
    }

    protected boolean isLoadUrl;

    @Override
    public void onClick(View view) {
        // Only the confirm view's id is handled, so taps on the shared root listener fall through;
        // the popup is dismissed before the listener is called.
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
