/*
 * Shows the logged-in user's "about us" page in a WebView, with a toolbar whose left button closes
 * the screen. The right button opens a share popup only when the user is online and their user
 * info carries about-us share data. The WebView is paused and resumed along with the activity.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

public class Activity_Aboutus extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    protected PopWindowForShareOld popWindowForShareOld;

    @ViewInject(R.id.webview)
    public MyScrollWebView webview;

    public static void open(Context context) {
        if (context != null) {
            Intent intet = new Intent(context, Activity_Aboutus.class);
            //其他activity要跳转到该activity才执行activity跳转动画
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intet);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The toolbar listener is wired in DataInit, which runs before the page loads.
        topBar.setOnToolBarListener(this);
        WebViewUtil.initWebView(webview, false);

        // The URL comes from the shared user info, and no online check comes before this load,
        // unlike in the share handler below.
        WebViewUtil.loadUrl(webview, UserComm.userInfo.getAbout_us_url());
        bindWebViewForFloatBtn(webview);

    }

    @Override
    protected void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        // While offline, or when there is no about-us share data, the tap does nothing.
        if(UserComm.IsOnLine()) {

            if(UserComm.userInfo.getShare_info_about_us() != null) {
                // The popup is built once and reused, and no share listener is registered, so
                // share results are not handled here.
                if (popWindowForShareOld == null) {
                    popWindowForShareOld = new PopWindowForShareOld(Activity_Aboutus.this);
                }

                popWindowForShareOld.setShareInfo(UserComm.userInfo.getShare_info_about_us());
                popWindowForShareOld.show();
            }
        }
    }
}
