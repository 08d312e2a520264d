/*
 * Shows a full-screen popup with the user service agreement in a web view, in two states:
 * agreement content with agree and disagree buttons, or a not-agreed notice with acknowledge and
 * exit buttons. setDataType switches the state, and disagree and acknowledge switch it locally
 * without telling the listener. Agree, exit, the notice text and the page's own registerAgreement
 * call are passed to OnUserProtectListener, with opening the agreement URL reachable from both the
 * notice text and the page. setData loads the page; as it loads, the chrome client resizes the web
 * view's container between a minimum and a maximum height.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;

import java.lang.ref.WeakReference;

public class Pop_UserProtect implements View.OnClickListener {

    //同意协议 查看协议内容
    public static final int Type_ProtectContent = 0;
    //不同意协议
    public static final int Type_ProtectNotAgree = 1;
    public final String TAG = getClass().getSimpleName();


    private WeakReference<Activity> weakReference;
    private BasePopwindow popupWindow;
    private View popupView;
    private int type;
    protected MyWebView webView;
    protected TextView tv_UserProtectTitle;
    protected LinearLayout ll_Container;

    protected TextView tv_NotAgreeNotice;
    protected TextView tv_ToAgree;
    protected TextView tv_NotAgree;
    protected TextView tv_IKnow;
    protected TextView tv_ExitApp;
    /**
     * Smallest container height in pixels (50dp), applied before the padding is added.
     */
    protected int resHeight;
    /**
     * Replaced in the constructor by 150dp in pixels; it caps the container height after padding.
     */
    private int maxHeight = 1000;
    /**
     * Set to true once the container has been resized during a page load.
     */
    protected boolean isLoadUrl;

    public Pop_UserProtect(Activity context) {

        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_userprotect, null);
        popupWindow = new BasePopwindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Outside touches are not delivered and the window is not focusable, with a null
        // background, so the user has to answer through one of the buttons.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(null);
        // Converted here, before initView registers the chrome client that reads both values.
        resHeight = DisplayUtil.dip2px(weakReference.get(), 50);
        maxHeight = DisplayUtil.dip2px(weakReference.get(), 150);
        initView();
    }

    private void initView() {

        popupView.setOnClickListener(this);
        tv_UserProtectTitle = popupView.findViewById(R.id.tv_UserProtectTitle);
        ll_Container = popupView.findViewById(R.id.ll_Container);
        webView = popupView.findViewById(R.id.webView);

        tv_NotAgreeNotice = popupView.findViewById(R.id.tv_NotAgreeNotice);
        tv_ToAgree = popupView.findViewById(R.id.tv_ToAgree);
        tv_NotAgree = popupView.findViewById(R.id.tv_NotAgree);
        tv_IKnow = popupView.findViewById(R.id.tv_IKnow);
        tv_ExitApp = popupView.findViewById(R.id.tv_ExitApp);


        tv_ToAgree.setOnClickListener(this);
        tv_NotAgree.setOnClickListener(this);
        tv_IKnow.setOnClickListener(this);
        tv_ExitApp.setOnClickListener(this);
        tv_NotAgreeNotice.setOnClickListener(this);

        // The interface and chrome client are registered before any setData call, so they apply to
        // the first load.
        WebViewUtil.initWebView(webView, false);
        // Exposes this object's @JavascriptInterface methods to page script under the name "APP";
        // registerAgreement is the only such method here.
        webView.addJavascriptInterface(this, "APP");
        webView.setWebChromeClient(new WebChromeClient());
    }


    /**
     * WebView runs this on its own bridge thread, not the UI thread, so the listener's
     * onOpenProtectUrl runs off the main thread when the page calls it.
     */
    @JavascriptInterface
    public void registerAgreement() {
        if (onUserProtectListener != null) {
            onUserProtectListener.onOpenProtectUrl(this);
        }
    }


    /**
     * Shares its simple name with android.webkit.WebChromeClient, so the unqualified name in
     * initView refers to this subclass.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Runs on every progress report above 50, so the container can be resized several
            // times while content keeps arriving.
            if (newProgress > 50) {
                // Content height is reported in CSS pixels; multiplying by the scale gives view
                // pixels.
                int webHeight = (int) (webView.getContentHeight() * webView.getScale());

                MLog.e("eeeee", "newProgress=" + newProgress + "@web的高度=" + webHeight + "@getWBHeight=" + webView.getWBHeight() + "@getWbAllHeight=" + webView.getWbAllHeight() + "getScaleY=" + webView.getScaleY() + "scale=" + webView.getScale() + "@60=" + DisplayUtil.dip2px(weakReference.get(), 60));

                // Minimum, then padding, then cap. With density 2 (min 100, pad 60, max 300):
                // content 30 becomes 100 then 160; content 400 becomes 460 then 300.
                webHeight = webHeight < resHeight ? resHeight : webHeight;
                webHeight += DisplayUtil.dip2px(weakReference.get(), 30);
                webHeight = webHeight > maxHeight ? maxHeight : webHeight;
                MLog.e("eeeee", "web的高度222=" + webHeight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_Container.getLayoutParams();
                layoutParams.height = webHeight;
                // Width is the screen width minus 58dp, set on each resize along with the height.
                layoutParams.width = DisplayUtil.getScreenWidth(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 58);
                ll_Container.setLayoutParams(layoutParams);
                isLoadUrl=true;
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ToAgree:

                if (onUserProtectListener != null) {
                    onUserProtectListener.onAgreeProtect(this);
                }
                break;
            case R.id.tv_NotAgree:
                // Only swaps the visible state; the listener is not called.
                setDataType(Type_ProtectNotAgree);
                break;
            case R.id.tv_IKnow:
                setDataType(Type_ProtectContent);
                break;
            case R.id.tv_ExitApp:

                if (onUserProtectListener != null) {
                    onUserProtectListener.onExitApp(this);
                }
                break;
            case R.id.tv_NotAgreeNotice:
                if (onUserProtectListener != null) {
                    onUserProtectListener.onOpenProtectUrl(this);
                }

                break;

        }
    }

    //===================================================================================================================================================================================
//===================================================================弹框类型=============================================================================================================
//===================================================================================================================================================================================


    public void setDataType(int type) {
        // Each known case sets all five buttons, the container and the title, so switching back
        // and forth restores the full state. Other values are stored but change nothing.
        this.type = type;
        MLog.e("aaaaa", "POP设置了type:" + type);
        switch (type) {
            case Type_ProtectContent:
                tv_ToAgree.setVisibility(View.VISIBLE);
                tv_NotAgree.setVisibility(View.VISIBLE);

                tv_IKnow.setVisibility(View.GONE);
                tv_ExitApp.setVisibility(View.GONE);
                tv_NotAgreeNotice.setVisibility(View.GONE);
                ll_Container.setVisibility(View.VISIBLE);
                tv_UserProtectTitle.setText("用户服务协议和隐私政策");


                break;
            case Type_ProtectNotAgree:
                tv_IKnow.setVisibility(View.VISIBLE);
                tv_ExitApp.setVisibility(View.VISIBLE);
                tv_NotAgreeNotice.setVisibility(View.VISIBLE);
                tv_ToAgree.setVisibility(View.GONE);
                tv_NotAgree.setVisibility(View.GONE);
                // Hiding the container keeps the loaded page, so returning to Type_ProtectContent
                // shows it without reloading.
                ll_Container.setVisibility(View.GONE);


                tv_UserProtectTitle.setText("隐私保护提示");


                break;


        }

    }

    /**
     * A null or empty URL is ignored and any page already loaded stays.
     */
    public void setData(String protectUtl) {
        if (TextUtils.isEmpty(protectUtl)) return;

        WebViewUtil.loadUrl(webView, protectUtl);

    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // If showing throws, the error is printed and the popup stays hidden.
            try {
                popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles: shows when hidden, dismisses when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

//===================================================================================================================================================================================
//===================================================================内部接口回调=============================================================================================================
//===================================================================================================================================================================================

    public interface OnUserProtectListener {

        void onAgreeProtect(Pop_UserProtect pop);

        /**
         * Called from two places: a tap on the notice text and registerAgreement from the page's
         * script.
         */
        void onOpenProtectUrl(Pop_UserProtect pop);

        void onExitApp(Pop_UserProtect pop);
    }


    protected OnUserProtectListener onUserProtectListener;

    public void setOnUserProtectListener(OnUserProtectListener onUserProtectListener) {
        this.onUserProtectListener = onUserProtectListener;
    }


}
