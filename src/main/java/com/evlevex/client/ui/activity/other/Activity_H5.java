/*
 * Hosts a web page in a scrolling web view that is built at runtime inside a frame container,
 * under a toolbar whose title comes from the intent or, when none was given, from the page itself.
 * The static open method packs the title, url and optional share info into the intent. DataInit
 * reads them back, shows the right toolbar button only when share info exists, and exposes this
 * activity to page scripts under both "APP" and "App". Script callbacks mostly move to the UI
 * thread before opening login, lesson, live or account screens. A login started by judgeLogin
 * comes back through onActivityResult, which puts the user id into the url and share link and
 * reloads the page.
 */
package com.evlevex.client.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.setting.Activity_AccountSafe;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

public class Activity_H5 extends Activity_BaseLSYJ implements OnToolBarListener {

    /**
     * Read from the intent in DataInit; url is rewritten after a login started by judgeLogin
     * succeeds.
     */
    protected String url;
    protected String title;

    @ViewInject(value = R.id.frame_Container)
    public FrameLayout frame_Container;

    @ViewInject(value = R.id.toolTopBar_H5)
    public ToolCommBar toolCommBar;
    /**
     * Created in DataInit rather than injected from the layout; the lifecycle and back-key
     * handlers below all use it.
     */
    protected MyScrollWebView webView;
    protected Entity_ShareInfo entity_shareInfo;
    /**
     * Built on the first right-button tap and then kept, so later taps and the post-login
     * share-link update reuse it.
     */
    protected PopWindowForShareOld popWindowForShareOld;


    /**
     * Returns without starting anything when context is null; the share extra is added only when
     * non-null, and its presence is what makes DataInit show the share button.
     */
    public static void open(final Context context, String title,
                            String url, Entity_ShareInfo entity_shareInfo) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, Activity_H5.class);
        // The transition animation is set only when launched from an activity, since it needs one.
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context,
                    AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (entity_shareInfo != null) {
            intent.putExtra("entity_shareInfo", entity_shareInfo);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (getIntent().hasExtra("entity_shareInfo")) {
            entity_shareInfo = (Entity_ShareInfo) getIntent().getSerializableExtra("entity_shareInfo");
            toolCommBar.getTvRight().setVisibility(View.VISIBLE);
        } else {
            toolCommBar.getTvRight().setVisibility(View.GONE);
        }

        toolCommBar.setTitle(title);
        webView = WebViewUtil.newMyWebView(this);
        bindWebViewForFloatBtn(webView);
        frame_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        // Only when no title was passed does the page's own title replace the toolbar title as the
        // page loads.
        if (TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    toolCommBar.setTitle(title);
                }

            });
        }

        // The same object is registered under two names, so a page calling either spelling reaches
        // the methods below.
        webView.addJavascriptInterface(Activity_H5.this, "APP");
        webView.addJavascriptInterface(Activity_H5.this, "App");
        WebViewUtil.loadUrl(webView, url);

    }

    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
    }

    @JavascriptInterface
    public void judgeLogin() {
        // JavaScript interface calls do not arrive on the UI thread, so the login check and screen
        // change are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {
                    // Request code 2000 is matched in onActivityResult, which patches the url
                    // after this login.
                    Activity_Login.openForResult(Activity_H5.this, 2000);
                }
            }
        });

    }

    @JavascriptInterface
    public void jumpLessonsDetails(final String id) {
        MLog.e("ggggg", "jumpLessonsDetails=" + id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_ClassDetailV3.open(getContext(), id);
            }
        });

    }

    /**
     * 成为老师
     */
    @JavascriptInterface
    public void toTeacher(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(Activity_H5.this);
                    return;
                }
                Activity_TeacherGetVip.open(Activity_H5.this);
            }
        });
    }

    @JavascriptInterface
    public void toBroad(String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(Activity_H5.this);
                    return;
                }
                // The page must pass a numeric id, since it is parsed with Long.valueOf before the
                // live notice opens.
                Activity_LiveNotice.open(Activity_H5.this, Long.valueOf(id));
            }
        });
    }

    @JavascriptInterface
    public void toOfflineLessons(String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with toBroad, the id string is parsed, here with Integer.valueOf, before the
                // offline lesson opens.
                Activity_OfflineLessonDetailNew.Companion.open(Activity_H5.this, Integer.valueOf(id));
            }
        });
    }

    @JavascriptInterface
    public void toWexin() {
        // Unlike the other callbacks, the login check and login launch run on the calling thread;
        // only the account screen is opened through runOnUiThread.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_AccountSafe.open(Activity_H5.this);
            }
        });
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
        WebViewUtil.webViewDestroy(webView, frame_Container);
    }

    @Override
    public void onLeftEvent(View v) {
        this.finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
        // Does nothing when no share info was passed; DataInit hides the button in that case.
        if (entity_shareInfo != null) {
            if (popWindowForShareOld == null) {
                popWindowForShareOld = new PopWindowForShareOld(this);
                popWindowForShareOld.setPosterVisible(true);
            }
            popWindowForShareOld.setShareInfo(entity_shareInfo);
            popWindowForShareOld.show();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        Toa(response.getErrorMsg());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only when the web view has no earlier page does the
        // activity handle back itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                if (UserComm.IsOnLine()) {
                    // Example: with uid 57, a url ending in ?buy_uid=0 becomes ?buy_uid=57;
                    // replaceAll treats its first argument as a regular expression.
                    url = url.replaceAll("buy_uid=0","buy_uid="+UserComm.getUid());
                    if (entity_shareInfo != null) {
                        // The share link gets the same swap of uid=0, and an existing pop window
                        // is given the updated info so a later share uses the new link.
                        entity_shareInfo.setShare_url(entity_shareInfo.getShare_url().replaceAll("uid=0","uid="+UserComm.getUid()));
                        if (popWindowForShareOld != null) {
                            popWindowForShareOld.setShareInfo(entity_shareInfo);
                       }
                    }
                    // Reloads with the patched url so the page now sees the logged-in user.
                    WebViewUtil.loadUrl(webView,url);
                }
            }
        }
    }
}
