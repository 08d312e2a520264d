/*
 * Shows the user's invite page in a WebView that is created at runtime and placed in fl_Container.
 * The toolbar's right button opens a share popup built from the user's share info. A loading
 * dialog is shown when the page load starts and hidden once progress passes 75. The back key walks
 * the web history before leaving. onResume, onPause and onDestroy forward the lifecycle to the
 * WebView.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evlevex.client.R;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_Mine_QrCode extends BaseActivity implements OnToolBarListener {

    public static void open(Context context) {
        // The screen refuses to open when the user has no invite info. The context is not
        // null-checked.
        if (UserComm.userInfo.getInvite_info() == null) return;

        Intent intent = new Intent(context, Activity_Mine_QrCode.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.fl_Container)
    public FrameLayout fl_Container;


    protected MyWebView webView;
    protected PopWindowForShareOld popWindowForShare;

    protected Entity_ShareInfo shareInfo;

    @Override
    protected void DataInit() {
        super.DataInit();
        // The share info is read once here. If it is null, the page is never loaded and the right
        // toolbar button does nothing.
        shareInfo = UserComm.userInfo.getShare_info();

        webView = WebViewUtil.newWebView(this);
        fl_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        // Any progress value above 75, for example 80, hides the dialog. The callback can fire
        // several times, so the dismiss call may repeat.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress > 75) {
                    showAndDismissLoadDialog(false);
                }
            }
        });
        // Because && short-circuits, loadUrl is not called at all when shareInfo is null. The
        // dialog is shown only after loadUrl reports that loading started.
        if (shareInfo != null && WebViewUtil.loadUrl(webView, UserComm.userInfo.getInvite_h5_url())) {
            showAndDismissLoadDialog(true);
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }


    //返回键：网页能后退时先后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the previous web page while there is one; otherwise the normal key
        // handling finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is passed along with the WebView, which was added to it in DataInit.
        WebViewUtil.webViewDestroy(webView, fl_Container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_qrcode;
    }

    @Override
    public void onLeftEvent(View v) {
        this.finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
        if (shareInfo == null) return;
        // The popup is created on first use and reused afterwards; its share info is set again
        // before each show.
        if (popWindowForShare == null)
            popWindowForShare = new PopWindowForShareOld(this);

        popWindowForShare.setShareInfo(shareInfo);
        popWindowForShare.showAndMiss();
    }


}
