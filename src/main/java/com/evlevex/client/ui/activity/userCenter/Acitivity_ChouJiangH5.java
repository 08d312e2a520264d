/*
 * Shows a lottery H5 page in a WebView and ties the page's share flow to extra lottery chances.
 * The open methods pack intent extras; DataInit reads them, prepares the WebView and exposes this
 * activity to page scripts as "APP"; onBind then loads either the passed URL or the user's lottery
 * URL. For the default lottery page, onBind also fetches share info with a lotteryShare request,
 * which is stored for later share taps. A finished share sent through this activity's own listener
 * posts an addLottery request, and a successful reply reloads the lottery page. All network
 * replies come back through onResponseOk or onResponseError, which also hide the loading dialog
 * shown before each request.
 */
package com.evlevex.client.ui.activity.userCenter;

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
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.userInfo.choujiang.Request_addLottery;
import com.evlevex.client.request.userInfo.choujiang.Request_lotteryShare;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.choujiang.Activity_MyPriceList;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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

public class Acitivity_ChouJiangH5 extends Activity_BaseLSYJ implements OnToolBarListener, OnShareListener {
    /**
     * Created lazily by jumpShare or onRightEvent, whichever runs first, and then reused. The
     * listener attached at creation stays, so it decides whether later shares also add a lottery
     * chance (this activity) or only report success (the toolbar's anonymous listener).
     */
    protected PopWindowForShareOld popWindowForShareOld;

    /**
     * Filled from the "shareInfo" extra or from a successful lotteryShare reply. While it is null,
     * jumpShare does nothing and the toolbar button fetches it instead.
     */
    protected Entity_ShareInfo shareInfo;


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.webview)
    public MyScrollWebView webview;
    /**
     * Read only when the "title" extra is present, and it defaults to true if that launch omitted
     * it.
     */
    protected boolean visibleShare;

    /**
     * Passed on to the share-success report. It stays null when the activity was opened without
     * the "taskData" extra.
     */
    protected Entity_SysMsg taskData;

    /**
     * Set only by openByScence launches. When it is empty, the page's own title fills the toolbar.
     */
    private String title;

    /**
     * When empty, onBind loads the user's lottery URL and requests share info.
     */
    private String url;

    /**
     * Opens the default lottery page with no extras, so onBind loads the user's lottery URL and
     * fetches the share info.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intet = new Intent(context, Acitivity_ChouJiangH5.class);
            //其他activity要跳转到该activity才执行activity跳转动画
            if (context instanceof Activity) {
                // The transition animation is set on the calling activity before it starts this
                // one.
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intet);
        }
    }

    public static void open(Context context, Entity_SysMsg taskData) {
        if (context != null) {
            Intent intet = new Intent(context, Acitivity_ChouJiangH5.class);
            //其他activity要跳转到该activity才执行activity跳转动画
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intet.putExtra("taskData", taskData);
            context.startActivity(intet);
        }
    }

    /**
     * Launches an arbitrary page with a fixed title. The share button appears only when shareInfo
     * is non-null and visibleShare is true.
     */
    public static void openByScence(Context context, String title, String url, Entity_ShareInfo shareInfo, boolean visibleShare) {
        if (context != null) {
            Intent intet = new Intent(context, Acitivity_ChouJiangH5.class);
            //其他activity要跳转到该activity才执行activity跳转动画
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intet.putExtra("title", title);
            intet.putExtra("url", url);
            intet.putExtra("shareInfo", shareInfo);
            intet.putExtra("visibleShare", visibleShare);
            context.startActivity(intet);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        if (getIntent().hasExtra("taskData")) {
            this.taskData = (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        }
        WebViewUtil.initWebView(webview, false);
        // Under the name "APP", page scripts can call jumpShare, jumpMyAwards and judgeLogin.
        webview.addJavascriptInterface(this, "APP");
        // Only openByScence puts a "title" extra, so the other launches leave the title, url and
        // share fields unset here.
        if (getIntent().hasExtra("title")) {
            visibleShare = getIntent().getBooleanExtra("visibleShare", true);
            title =  getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");

            this.shareInfo = (Entity_ShareInfo) getIntent().getSerializableExtra("shareInfo");
            // For example, openByScence with a null shareInfo hides the button, and onRightEvent
            // then ignores taps because it checks this visibility.
            this.topBar.getTvRight().setVisibility(shareInfo != null && visibleShare ? View.VISIBLE : View.GONE);
            topBar.setTitle(title);
        }
    }

    /**
     * Called from page scripts, which on Android run on a WebView background thread, so the popup
     * is built and shown on the UI thread as judgeLogin and onShareResult do.
     */
    @JavascriptInterface
    public void jumpShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shareInfo != null) {
                    if (popWindowForShareOld == null) {
                        popWindowForShareOld = new PopWindowForShareOld(Acitivity_ChouJiangH5.this);
                        popWindowForShareOld.setOnShareListener(Acitivity_ChouJiangH5.this);
                    }
                    popWindowForShareOld.setShareInfo(shareInfo);
                    popWindowForShareOld.showAndMiss();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpMyAwards() {
        // Starts the prize-list screen with this activity as the context.
        Activity_MyPriceList.open(Acitivity_ChouJiangH5.this);
    }

    @JavascriptInterface
    public void judgeLogin() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // When the user is online this does nothing; otherwise it opens login with request
                // code 2000.
                if(!UserComm.IsOnLine()){
                    Activity_Login.openForResult(Acitivity_ChouJiangH5.this, 2000);
                }
            }
        });
    }

    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);
        // The chrome client is installed only when no title was passed, so the page's own title is
        // copied into the toolbar as it loads.
        if(TextUtils.isEmpty(title)) {
            webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    topBar.setTitle(title);
                }
            });
        }
        // When offline, no page is loaded at all, whichever URL was given.
        if (UserComm.IsOnLine()) {
            WebViewUtil.loadUrl(webview, TextUtils.isEmpty(url) ? UserComm.userInfo.getLottery_h5() : url);
        }
        // The share info is fetched only for the default lottery page; scene launches rely on the
        // shareInfo passed with the intent.
        if(TextUtils.isEmpty(url)) {
            getLotteryShareReq();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choujiangh5;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView pause, resume and destroy follow the activity's own lifecycle callbacks.
        WebViewUtil.onWebViewResume(this.webview);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(this.webview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewUtil.webViewDestroy(this.webview);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        // A hidden button ignores taps, which keeps openByScence's visibleShare=false from
        // sharing.
        if (topBar.getTvRight().getVisibility() == View.VISIBLE) {
            if (shareInfo != null) {
                if (popWindowForShareOld == null) {
                    popWindowForShareOld = new PopWindowForShareOld(Acitivity_ChouJiangH5.this);
                    // This listener only reports a successful share; unlike this activity's
                    // onShareResult, it never requests an extra lottery chance.
                    popWindowForShareOld.setOnShareListener(new OnShareListener() {
                        @Override
                        public void onShareResult(boolean isSucess, Object shareVal) {
                            if (isSucess) {
                                RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
                            }
                        }
                    });
                }
                popWindowForShareOld.setShareInfo(shareInfo);
                popWindowForShareOld.showAndMiss();
            } else {
                // Without share info, a tap only fetches it; the reply stores it without showing
                // the popup, so a second tap is needed to share.
                getLotteryShareReq();
            }
        }
    }

    private void getLotteryShareReq() {
        Request_lotteryShare request_lotteryShare = new Request_lotteryShare();
        // The loading dialog opened here is closed by onResponseOk or onResponseError.
        showAndDismissLoadDialog(true);
        SendRequest(request_lotteryShare);
    }

    private void addLotteryReq() {
        Request_addLottery request_addLottery = new Request_addLottery();
        showAndDismissLoadDialog(true);
        SendRequest(request_addLottery);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        MLog.e("aaaaa", "结果=" + httpResponse.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        // Replies are told apart by the request type id that was set when each request was sent.
        switch (httpResponse.getRequestTypeId()) {

            // 获取抽奖分享信息
            case RequestInfo.mRequestType.lotteryShare:
                if (response_comm.succeed()) {
                    // The info is only stored, for the next tap on jumpShare or the toolbar
                    // button.
                    shareInfo = response_comm.getDataToObj(Entity_ShareInfo.class);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            // 增加抽奖次数
            case RequestInfo.mRequestType.addLottery:
                if (response_comm.succeed()) {
                    if (UserComm.IsOnLine()) {
                        // On success the page reloads the user's lottery URL, even if a different
                        // scene URL was loaded before.
                        WebViewUtil.loadUrl(webview, UserComm.userInfo.getLottery_h5());
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击了回退按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            //webview可以返回
            webview.goBack();
            //webview处理回退事件
            return true;
        }
        //webview不做处理，交由系统处理
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShareResult(final boolean isSucess, Object shareVal) {
        // The work is posted to the UI thread because it sends a request and shows a dialog. A
        // lottery chance is requested whatever the outcome, and only a success is also reported
        // with taskData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addLotteryReq();

                if (isSucess) {
                    RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
                }
            }
        });


    }
}
