/*
 * Shows a web page in a WebView, lets the page's script call into the activity, and runs a course
 * payment from it. The title and url extras are read at start-up and the page is loaded. A
 * separate request's reply decides whether the toolbar's right share button appears. When the
 * script calls buyBtn, a logged-in user gets a pay-way popup; the choice sends an order request
 * whose reply (id 20029) hands the order to the wxpay or alipay helper. Success comes back through
 * onAliPay or an EventUpdate with status 10010; either way two update events are posted, the
 * pay-result screen opens and this screen finishes.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_PaySuccessResult;
import com.evlevex.client.request.other.Request_PaySuccessResult;
import com.evlevex.client.request.teacher.Request_lessonsPay;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForSelectPayWay;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.util.pay.aliPay.AliPayListener;
import com.evlevex.client.util.pay.aliPay.AlipayUtils;
import com.evlevex.client.util.pay.payment.WxPayUtil;
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Acitivity_ActivityH5 extends Activity_BaseLSYJ implements OnToolBarListener
        , PopWindowForSelectPayWay.OnClickListener, AliPayListener {

    /**
     * Does nothing when url is empty or context is null. An empty title is allowed; onBind then
     * lets the loaded page supply it.
     */
    public static void open(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context != null) {
            Intent intent = new Intent(context, Acitivity_ActivityH5.class);
            // The transition animation is only set when the caller is an Activity, since it is
            // applied to the caller before startActivity.
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activityh5;
    }

    protected PopWindowForSelectPayWay popWindowForSelectPayWay;
    protected WxPayUtil wxPayUtil;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.webview)
    public MyScrollWebView webview;
    protected String url;
    protected String title;
    protected PopWindowForShareOld popWindowForShareOld;
    protected Entity_ShareInfo shareInfo;
    protected boolean showShare;
    @Override
    protected void DataInit() {
        super.DataInit();

        // onBind reads this field to decide whether the toolbar title should follow the page's own
        // title.
        title = getIntent().getStringExtra("title");
        topBar.setTitle(title);

        url = getIntent().getStringExtra("url");

        WebViewUtil.initWebView(webview, false);
        // Registers this activity to page script under the name "APP", so the page can call the
        // @JavascriptInterface methods buyBtn and judgeLogin.
        webview.addJavascriptInterface(this, "APP");
        WebViewUtil.loadUrl(webview, url);
    }

    @JavascriptInterface
    public void buyBtn() {
        callPayWay();
    }

    private void toJs(String s) {

       // For uid 42 and s "ok" this builds javascript:getvip('42','ok'). Whatever value the page
       // function returns is passed to getResult.
       String  code="javascript:getvip('" + UserComm.getUid() + "','" + s + "')";
        webview.evaluateJavascript(code, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Acitivity_ActivityH5.this.getResult(value);
            }
        });
    }

    @JavascriptInterface
    public void judgeLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {//展示是否登录
                    Activity_Login.openForResult(Acitivity_ActivityH5.this, 2000);
                }
            }
        });
    }

    /**
     * The popup is created on first use and reused after that. Its listener is this activity, so
     * the chosen way reaches onselectPayListener.
     */
    public void callPayWay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserComm.IsOnLine()) {
                    if (popWindowForSelectPayWay == null) {
                        popWindowForSelectPayWay = new PopWindowForSelectPayWay(Acitivity_ActivityH5.this);
                        popWindowForSelectPayWay.setOnSelectPayListener(Acitivity_ActivityH5.this);
                    }
                    popWindowForSelectPayWay.showAndMiss();
                } else {
                    // Login is opened without a request code, and nothing here resumes the
                    // purchase afterwards, so the page has to call buyBtn again.
                    Activity_Login.open(Acitivity_ActivityH5.this);
                }
            }
        });
    }

    /**
     * The returned value s is not inspected; the pay-result screen opens whatever it holds.
     */
    public void getResult(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_PayResultV3.Companion.open(Acitivity_ActivityH5.this);
            }
        });
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        // This only applies when no title extra was given. Each title the page reports then
        // replaces the toolbar title.
        if (TextUtils.isEmpty(title)) {
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {//覆盖默认的onReceivedTitle方法
                    super.onReceivedTitle(view, title);
                    topBar.setTitle(title);
                }
            });
        }

        // The share info parsed in the 20084 branch of onResponseOk decides whether the right
        // toolbar button is shown.
        SendRequest(new Request_PaySuccessResult());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused, resumed and destroyed together with the activity, so the page is
        // not left running in the background.
        WebViewUtil.onWebViewResume(webview);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewUtil.webViewDestroy(webview);
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType barType) {
        // The share button does nothing until a reply has supplied non-null share info.
        if (!showShare)
            return;
        if (popWindowForShareOld == null) {
            popWindowForShareOld = new PopWindowForShareOld(this);
        }
        popWindowForShareOld.setShareInfo(shareInfo);
        popWindowForShareOld.showAndMiss();
    }

    @Override
    public void onselectPayListener(PopWindowForSelectPayWay selectPayWay, int paytype) {
        toPayReq(paytype);
    }


    /**
     * paytype 0 maps to "wxpay"; any other value, for example 1, maps to "alipay".
     * UserComm.userInfo must be non-null here, which the online check in callPayWay is meant to
     * ensure before the popup is shown.
     */
    private void toPayReq(final int paytype) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String paytypestr;
                if (paytype == 0)
                    paytypestr = "wxpay";
                else
                    paytypestr = "alipay";
                Request_lessonsPay request_lessonsPay = new Request_lessonsPay(UserComm.userInfo.getCatagory_id(), paytypestr, null);
                SendRequest(request_lessonsPay);

            }
        });
    }

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        MLog.e("aaaaa", "结果=" + result.getDataByString());
        Response_Comm response = new Response_Comm(result);
        // Replies are dispatched by request type id. Ids other than 20029 and 20084 are ignored.
        switch (result.getRequestTypeId()) {
            case 20029:
                if (response.succeed()) {
                    Entity_CreateOrder entity_createOrder = response.getDataToObj(Entity_CreateOrder.class);
                    if (entity_createOrder == null) {
                        return;
                    }
                    // The server's pay code picks the channel. An unknown code, or a missing wx or
                    // alipay info block, leaves the order unpaid without any message to the user.
                    switch (entity_createOrder.getPay_code()) {
                        case "wxpay"://微信支付
                            if (entity_createOrder.getWx_pay_info() != null) {
                                if (wxPayUtil == null) {
                                    wxPayUtil = new WxPayUtil(getContext());
                                }
                                wxPayUtil.onProcessPay(entity_createOrder.getWx_pay_info());
                            }
                            break;
                        case "alipay"://支付宝
                            if (entity_createOrder.getAlipay_sign_info() != null) {
                                sendAliPay(entity_createOrder.getAlipay_sign_info());
                            }
                            break;
                    }
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            case 20084:
                if (response.succeed()) {
                    Entity_PaySuccessResult entity_paySuccessResult = response.getDataToObj(Entity_PaySuccessResult.class);
                    if (entity_paySuccessResult != null) {
                        shareInfo = entity_paySuccessResult.getShare_info();
                        // The flag and the button's visibility are set together so that
                        // onRightEvent never acts on a hidden button. They are also reset when a
                        // later reply carries no share info.
                        showShare=shareInfo!=null;
                        topBar.getTvRight().setVisibility(showShare?View.VISIBLE:View.GONE);
                    }
                } else {
                    Toa(response.getErrMsg());
                }
                break;
        }
    }

    private void sendAliPay(String s) {
        // The pay result does not come back through this method; it arrives later in onAliPay,
        // because this activity is registered as the listener.
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(s);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history. Only when there is nothing left to go back to
        // does the default key handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {   //表示按返回键 时的操作
            webview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAliPay(boolean issuccess) {
        // A successful payment posts update events 10001 and 10011, opens the result screen and
        // closes this page, so returning to it does not show the paid offer again.
        if (issuccess) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            Activity_PayResultV3.Companion.open(getContext());
            this.finish();
        } else {
            Toa("支付失败");
        }
    }

    @Subscribe
    public void eventBus(EventUpdate update) {
        if (update == null)
            return;
        // Status 10010 carries the wxpay outcome. Its data must be a non-null Boolean, because the
        // cast and unboxing would fail on anything else.
        if (update.getStatus() == 10010) {
            Boolean isSucess = (Boolean) update.getData();
            if (isSucess) {
                Toa("支付成功");
                Activity_PayResultV3.Companion.open(getContext());
                EventBus.getDefault().post(new EventUpdate(10001));
                EventBus.getDefault().post(new EventUpdate(10011));
                this.finish();
            } else
                Toa("支付失败");
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
