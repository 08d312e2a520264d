/*
 * Shows a full-screen popup with a web page and a bottom button, and grows the page container to
 * fit the page while it loads. setData hands a URL to the web view. The nested WebChromeClient
 * then resizes ll_Container on each progress report above 50. It keeps the height between a
 * minimum and a screen-based maximum, both computed in the constructor. The tvGetIt button
 * dismisses the popup and then notifies OnGetItListener.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;

import java.lang.ref.WeakReference;

public class PopWindowForH5 implements View.OnClickListener {

    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    private LinearLayout ll_Container, ll_BottomContainer;
    private MyWebView webView;
    /**
     * Set to true once a resize has been applied. It stays false if progress never passes 50.
     */
    protected boolean isLoadUrl;
    protected int resHeight;
    /**
     * The constructor replaces this 1000 before any resize can run.
     */
    private int maxHeight = 1000;
    protected OnGetItListener onGetItListener;
    private Object tag;

    public PopWindowForH5 setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    public PopWindowForH5(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_h5, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The minimum container height: 350dp converted with dip2px.
        resHeight = DisplayUtil.dip2px(weakReference.get(), 350);
        // The maximum container height: screen height minus the status bar minus a 100dp margin.
        maxHeight = DisplayUtil.getScreenHeight(weakReference.get()) - AppUtil.getStatusHeight(weakReference.get())
                - DisplayUtil.dip2px(weakReference.get(), 100);
        initView();
    }


    private void initView() {
        ll_Container = popupView.findViewById(R.id.ll_Container);
        ll_BottomContainer = popupView.findViewById(R.id.ll_BottomContainer);
        // The root gets this listener, but onClick has no case for it. A tap on the backdrop is
        // consumed and the popup stays open.
        popupView.setOnClickListener(this);

        popupView.findViewById(R.id.tvGetIt).setOnClickListener(this);

        webView = (MyWebView) popupView.findViewById(R.id.webView);
        WebViewUtil.initWebView(webView, false);
        // This is the nested WebChromeClient below, not the android.webkit one, so the resize
        // logic runs.
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Loading runs asynchronously. The container size changes later through onProgressChanged,
     * whether or not the popup is showing yet.
     */
    public void setData(String url) {


        WebViewUtil.loadUrl(webView, url);
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvGetIt:
                // Dismisses before notifying, so the listener sees the popup already closed.
                dismiss();
                if (onGetItListener != null) {
                    onGetItListener.onGetIt(this);
                }
                break;
        }
    }

    private WebViewClient mClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };
    /**
     * 加载过半后按网页高度调整容器大小
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {


            // Runs on every progress report above 50, so the container can be resized several
            // times as the page grows.
            if (newProgress > 50) {
                // Content height times the scale gives the rendered page height used for the
                // container.
                int contentHeight = (int) (webView.getContentHeight() * webView.getScale());

                MLog.e("eeeee", "newProgress=" + newProgress + "@web的高度=" + contentHeight
                        + "@getWBHeight=" + webView.getWBHeight() + "@getWbAllHeight=" + webView.getWbAllHeight()
                        + "getScaleY=" + webView.getScaleY()
                        + "scale=" + webView.getScale()
                        + "@60=" + (DisplayUtil.dip2px(weakReference.get(), 60))
                );
                // Example in pixels, with resHeight 1050, 30dp as 90 and maxHeight 1800. A
                // 600-high page gives max(600, 1050) + 90 = 1140. A 2000-high page gives 2090,
                // which is capped to 1800.
                contentHeight = contentHeight < resHeight ? resHeight : contentHeight;
                contentHeight += DisplayUtil.dip2px(weakReference.get(), 30);
                contentHeight = contentHeight > maxHeight ? maxHeight : contentHeight;
                MLog.e("eeeee", "web的高度222=" + contentHeight);

                // The cast assumes ll_Container sits in a RelativeLayout; any other parent type
                // throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_Container.getLayoutParams();
                layoutParams.height = contentHeight;
                // The width is the screen width less 29dp on each side.
                layoutParams.width = DisplayUtil.getScreenWidth(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 29 * 2);
                ll_Container.setLayoutParams(layoutParams);
                isLoadUrl = true;


            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public void setOnGetItListener(OnGetItListener onGetItListener) {
        this.onGetItListener = onGetItListener;
    }

    public interface OnGetItListener {
        void onGetIt(PopWindowForH5 popWindowForH5);
    }

}
