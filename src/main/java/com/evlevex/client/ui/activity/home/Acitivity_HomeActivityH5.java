/*
 * Hosts a web page named by the intent's "url" and "title" extras, and exposes itself to page
 * script as the "APP" bridge. Bridge calls are mostly posted to the UI thread, because WebView
 * runs JavascriptInterface methods on its own background thread. They then check login and send
 * card, cash or share requests. onResponseOk dispatches each reply by request type id. A
 * successful card or cash claim feeds status 10011 into eventBus, which reloads the page. Toolbar
 * back and the hardware back key walk the WebView history before the activity finishes.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evlevex.client.R;
import com.evlevex.client.request.home.Request_bookH5Share;
import com.evlevex.client.request.home.Request_getFriendCard;
import com.evlevex.client.request.home.Request_getFriendCash;
import com.evlevex.client.request.other.Request_PaySuccessResult;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own toolbar listener: the left button pages back through the WebView, and the right
 * button opens the exchange record page for a logged-in user.
 */
public class Acitivity_HomeActivityH5 extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(R.id.webview)
    public MyScrollWebView webview;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * Both are read from the intent in DataInit; an empty title makes onBind show the page's own
     * title instead.
     */
    protected String url;
    protected String title;

    /**
     * Stays false unless the launching intent carries an "isGetCode" extra.
     */
    protected boolean isGetCode;
    /**
     * Built on the first successful share reply and then reused, with fresh share info set before
     * each show.
     */
    protected PopWindowForShareOld popWindowForShareOld;

    /**
     * A null or empty url returns without launching anything, and a null context is ignored. The
     * Breathe transition is applied only when the caller is an Activity.
     */
    public static void open(Context mContext, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, Acitivity_HomeActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", title);
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Same as the three-argument open, plus the "isGetCode" flag read back in DataInit.
     */
    public static void open(Context mContext, String title, String url, boolean isGetCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, Acitivity_HomeActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", title);
            mIntent.putExtra("isGetCode", isGetCode);
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Unlike open, the url is not checked here, and setFlags replaces any flags on the intent with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openByNewTask(Context mContext, String title, String url) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, Acitivity_HomeActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            //在非activity内启动需要加上这句
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", title);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activityh5;
    }

    /**
     * The JavaScript interface is added before loadUrl, because WebView injects it only on the
     * next page load. Without that order, "APP" would be missing from the first page.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        title = getIntent().getStringExtra("title");
        topBar.setTitle(title);
        url = getIntent().getStringExtra("url");
        // The hasExtra guard leaves the field at its default false when the extra is absent.
        if (getIntent().hasExtra("isGetCode")) {
            isGetCode = getIntent().getBooleanExtra("isGetCode", false);
        }
        WebViewUtil.initWebView(webview,false);
        webview.addJavascriptInterface(this, "APP");
        WebViewUtil.loadUrl(webview, url);
    }

    /**
     * Called from page script and opens the member centre straight from the bridge thread, without
     * runOnUiThread.
     */
    @JavascriptInterface
    public void buyVip() {
        Activity_MemberCentre.Companion.open(this);
    }

    //获取好友卡片
    @JavascriptInterface
    public void getFriendCard() {
        // Posts to the UI thread so the loading dialog and request start there, not on the
        // WebView's bridge thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFriendCardReq();
            }
        });

    }

    //获取好友现金礼券
    @JavascriptInterface
    public void getFriendCash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFriendCashReq();
            }
        });

    }

    //预约h5分享
    @JavascriptInterface
    public void bookH5Share() {
      runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bookH5ShareReq();
            }
        });

    }

    //兑换券课程
    @JavascriptInterface
    public void jumpLessonsDetails(final String classId) {
        // Logs the class id handed over by the page before opening its detail screen on the UI
        // thread.
        MLog.e("bbbbb", "兑换券课程-" + classId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_ClassDetailV3.open(Acitivity_HomeActivityH5.this, classId);
            }
        });
    }
    //判断是否登录
    @JavascriptInterface
    public void judgeLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!UserComm.IsOnLine()){
                    Activity_Login.openForResult(Acitivity_HomeActivityH5.this, 2000);
                }

            }
        });
    }

    /**
     * When no title extra was given, the chrome client copies each page's reported title into the
     * toolbar. The Request_PaySuccessResult sent here matches no case in onResponseOk's switch.
     */
    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        if (TextUtils.isEmpty(title)) {
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The parameter title shadows the field, so only the toolbar changes and the
                    // title field stays empty.
                    super.onReceivedTitle(view, title);
                    topBar.setTitle(title);
                }
            });
        }
        SendRequest(new Request_PaySuccessResult());
    }


    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webview);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webview);
    }

    /**
     * The base class's teardown runs first, and the WebView is destroyed after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewUtil.webViewDestroy(webview);
    }

    /**
     * Example: with one page of history, the first tap goes back a page and the next tap finishes
     * the activity.
     */
    @Override
    public void onLeftEvent(View v) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Returns silently for a logged-out user. Otherwise it opens the exchange record URL taken
     * from the cached user info.
     */
    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
        if(!UserComm.IsOnLine())
            return;
        //兑换记录
        Activity_H5.open(this,"",UserComm.userInfo.getChange_code_log_url(),null);
    }


    /**
     * A logged-in user gets the loading dialog and the request, which onResponseOk dismisses. A
     * logged-out user is sent to the login screen and no request goes out.
     */
    protected void getFriendCardReq() {
        if (UserComm.IsOnLine()) {
            Request_getFriendCard req = new Request_getFriendCard();
            showAndDismissLoadDialog(true,"正在提交...");
            SendRequest(req);
        } else {
            Activity_Login.open(this);
        }
    }

    protected void getFriendCashReq() {
        if (UserComm.IsOnLine()) {
            Request_getFriendCash req = new Request_getFriendCash();
            showAndDismissLoadDialog(true,"正在提交...");
            SendRequest(req);
        } else {
            Activity_Login.open(this);
        }
    }

    /**
     * Same flow as the card and cash requests, but the loading dialog shows no message.
     */
    protected void bookH5ShareReq() {
        if (UserComm.IsOnLine()) {
            Request_bookH5Share req = new Request_bookH5Share();
            showAndDismissLoadDialog(true);
            SendRequest(req);
        } else {
            Activity_Login.open(this);
        }
    }

    /**
     * The loading dialog is dismissed before dispatch, so every reply closes it, even one of a
     * type that no case handles.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        MLog.e("aaaaa", "结果=" + response.getDataByString());
        Response_Comm resComm = new Response_Comm(response);
        int reqId = response.getRequestTypeId();
        switch (reqId) {
            case RequestInfo.mRequestType.bookH5Share:
                if (resComm.succeed()) {
                    // A successful reply with no parsable share data shows nothing and gives no
                    // message.
                    Entity_ShareInfo shareInfo= resComm.getDataToObj(Entity_ShareInfo.class);
                    if(shareInfo!=null){
                        if(popWindowForShareOld == null)
                            popWindowForShareOld = new PopWindowForShareOld(this);
                        popWindowForShareOld.setShareInfo(shareInfo);
                        popWindowForShareOld.show();
                    }
                } else {

                    Toa(resComm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.getFriendCard:
                // The server message is toasted whether or not the claim succeeded.
                Toa(resComm.getErrMsg());
                if (resComm.succeed()) {
                    // This calls this class's subscriber method directly rather than posting
                    // through EventBus, so the reload happens here and no other subscriber is
                    // told.
                    eventBus(new EventUpdate(10011));
                }
                break;
            case RequestInfo.mRequestType.getFriendCash:
                Toa(resComm.getErrMsg());
                if (resComm.succeed()) {
                    eventBus(new EventUpdate(10011));
                }
                break;
        }
    }

    /**
     * The back key is consumed only while the WebView has history. Otherwise the default handling
     * runs, which normally finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
    /**
     * A null event is ignored, and status 10011 reloads the page so it shows the claimed card or
     * cash. Every other status is ignored.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                case 10011:
                    webview.reload();
                    break;
            }
        }
    }
}
