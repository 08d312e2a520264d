/*
 * Shows a full-screen, focusable popup holding a WebView plus a close control. A tap on the close
 * control or on the root view dismisses it. setData points the WebView at a URL, and show scrolls
 * the page back to the top each time the popup opens.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;

import java.lang.ref.WeakReference;

public class PopWindowForRegister implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;
    private WeakReference<Activity> weakReference;
    protected TextView tv_ClosePop;
    protected WebView webview;

    public PopWindowForRegister(Activity activity) {
        weakReference = new WeakReference<>(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);

        popupView = inflater.inflate(R.layout.popwindow_register, null);

        // A focusable popup with a non-null background lets the platform close it on Back or on a
        // touch outside it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置弹入弹出动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        tv_ClosePop = (TextView) popupView.findViewById(R.id.tv_ClosePop);
        webview = (WebView) popupView.findViewById(R.id.webview);

        // The WebView is set up once here and again in setData before each load.
        WebViewUtil.initWebView(webview, false);

        tv_ClosePop.setOnClickListener(this);
    }

    public PopWindowForRegister setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Only the root view and tv_ClosePop are registered, so any tap that reaches this method
     * closes the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {

        if (!isShow()) {
            Activity ac = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(ac), Gravity.CENTER, 0, 0);
            // The scroll is reset after showing, so a reopened page starts at the top instead of
            // where it was left.
            webview.scrollTo(0, 0);

        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {

            show();
        } else {
            dismiss();
        }
    }


    public void setData(String url) {
        WebViewUtil.initWebView(webview, false);
        WebViewUtil.loadUrl(webview, url);
    }
}
