/*
 * Hosts a web page in a WebView for a logged-in user and exposes this activity to the page's
 * scripts as "APP", so the page can save images, check login, start a payment and submit an
 * application form. Image downloads share one lazily created DownLoadUtil whose tag, 100 or 101,
 * is sent to the handler on completion: 100 reports the saved file and 101 retries sharing.
 * Payment requests go out through SendRequest, and onResponseOk passes the returned order to the
 * wxpay or Alipay helper, or notifies the page at once for the offline code. A successful Alipay
 * callback, or an EventUpdate with status 10010 and data true, calls agentApplyNotify(1) in the
 * page. File inputs in the page are answered through valueCallback, which the image picker fills
 * or the popup dismissal clears, and filePath holds the target of the latest download for the
 * handler to read back.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_ApplyJs;
import com.evlevex.client.request.teacher.Request_lessonsPay;
import com.evlevex.client.request.userInfo.Request_personalAgentApplyApp;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForSelectPayWay;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.util.pay.aliPay.AliPayListener;
import com.evlevex.client.util.pay.aliPay.AlipayUtils;
import com.evlevex.client.util.pay.payment.WxPayUtil;
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder;
import com.evlevex.client.util.webview.WebViewBugUtil;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircleNew;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the toolbar, pay-way, Alipay result, image-chooser and popup-dismiss callbacks so
 * that each popup and helper reports back to this one instance.
 */
public class Acitivity_JoinUsH5 extends Activity_BaseLSYJ implements OnToolBarListener, PopWindowForSelectPayWay.OnClickListener, AliPayListener, PopWindowForChooseImgCircleNew.ChooseImgCircleCallBack, PopWindowForChooseImgCircleNew.OnPopDismissListener {

    public final String TAG = "Acitivity_JoinUsH5";

    /**
     * A null context does nothing, and an offline user is sent to login instead of this page; the
     * breathe animation is set on the caller only when it is an Activity, before startActivity.
     */
    public static void open(Context context) {
        if (context != null) {
            if (UserComm.IsOnLine()) {

                Intent intent = new Intent(context, Acitivity_JoinUsH5.class);
                if (context instanceof Activity)
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                context.startActivity(intent);
            } else {
                Activity_Login.open(context);
            }
        }
    }

    /**
     * Same as open, but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from a context that is not an Activity.
     */
    public static void openByNewTask(Context context) {
        if (context != null) {
            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(context, Acitivity_JoinUsH5.class);
                if (context instanceof Activity)
                    ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Activity_Login.open(context);
            }
        }
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_joinus;
    }

    @ViewInject(R.id.webview)
    public MyScrollWebView webview;

    @Override
    protected void DataInit() {
        super.DataInit();
        WebViewUtil.initWebView(webview, false);
        // The page URL is loaded only when the user is online; offline, the WebView stays empty.
        if (UserComm.IsOnLine())
            WebViewUtil.loadUrl(webview, UserComm.userInfo.getNew_business_url());
        // Exposes every @JavascriptInterface method of this activity to page scripts as
        // window.APP; WebView calls them on a background thread, which is why the bridge methods
        // post their UI work through runOnUiThread.
        webview.addJavascriptInterface(this, "APP");

        WebViewBugUtil.assistActivity(this);

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        initWebViewChome();
    }

    //保存图片
    @JavascriptInterface
    public void saveBtn(String url) {
        if (!TextUtils.isEmpty(url)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downFile(url, 100);
                }
            });
        }
    }

    //保存图片
    @JavascriptInterface
    public void saveBarcodeAction(String url) {
        // A second bridge name for the same save path, so it keeps saveBtn's empty check and tag
        // 100.
        saveBtn(url);
    }


    @JavascriptInterface
    public void judgeLogin() {

        // Only an offline user is sent to login, for result with request code 2000; an online user
        // sees nothing happen.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (!UserComm.IsOnLine()) {
                    Activity_Login.openForResult(Acitivity_JoinUsH5.this, 2000);
                }

            }
        });

    }

    @ClickEvent({R.id.tvShare})
    public void click(View v) {
        if (v.getId() == R.id.tvShare) {
            // Tag 100 saves the business image to the photo folder; it does not open the share
            // popup.
            downFile(UserComm.userInfo.getBusiness_img(), 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView pause, resume and destroy follow the activity lifecycle, each after the matching
        // super call.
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
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {
        // Passes true so that a missing local image is downloaded first and sharing is retried
        // afterwards.
        Toshare(true);
    }

    /**
     * Uses a two-pass scheme: with report true, a missing image starts a download tagged 101, and
     * the handler then calls Toshare(false); with report false, a still-missing file only shows a
     * toast. For example, on a first tap with no local copy, the download finishes, the message
     * with what=101 arrives, Toshare(false) finds the file and shows the popup; the second pass
     * never downloads again, so the retry cannot loop.
     */
    private void Toshare(Boolean report) {
        try {

            if (popWindowForShareOld == null) {
                popWindowForShareOld = new PopWindowForShareOld(this);
            }
            Entity_ShareInfo shareInfo = new Entity_ShareInfo();
            shareInfo.setShare_type(-999);
            // The shared file is always the local copy of the business image, whatever was
            // downloaded last.
            String businessImg = UserComm.userInfo.getBusiness_img();
            // Built the same way downFile builds filePath, from DCIM_PHOTOPath plus
            // DownLoadUtil.getFileName(url), so both point to the same local file; an empty image
            // URL yields null and takes the missing-file branch.
            String sharePath = TextUtils.isEmpty(businessImg) ? null : NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(businessImg);
            if (TextUtils.isEmpty(sharePath) || !new File(sharePath).exists()) {
                if (report)
                    downFile(UserComm.userInfo.getBusiness_img(), 101);
                else
                    Toa("分享图片不存在！");
                return;
            }
            File shareFile = new File(sharePath);
            shareInfo.setFile(shareFile);

            popWindowForShareOld.setShareInfo(shareInfo);
            popWindowForShareOld.showAndMiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both popups are created on first use and reused afterwards.
     */
    protected PopWindowForShareOld popWindowForShareOld;

    protected PopWindowForSelectPayWay popWindowForSelectPayWay;


    protected String filePath;


    //下载图片
    private void downFile(String url, int tag) {
        MLog.d("aaaaa", "下载路径=" + url);
        if (!FileUtil.isExternalStorageWritable()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toa("图片地址错误");
            return;
        }
        if (PermissUtils.isGrantPermiss(Acitivity_JoinUsH5.this, PermissUtils.getStoragePermissList())) {
            AFiyFrame.initFile();
            filePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(url);
            File dow = new File(filePath);

            if (downLoadUtil == null) {
                downLoadUtil = new DownLoadUtil(this);
                downLoadUtil.setDownFileListener(new DownFileListener() {
                    @Override
                    public void onPend(IDownLoader download, Object entity) {

                    }

                    @Override
                    public void onStarted(IDownLoader download, boolean isAlreadyDownLoaded, int downLoadLengthUrl, int downLoadLengthFile, Object entity) {
                        showAndDismissLoadDialog(true, "正在下载...");
                    }

                    @Override
                    public void onProgress(IDownLoader download, int downLoadLengthFile, int downLoadLengthUrl, int speed, Object entity) {
                        MLog.d("aaaaa", "nowProgress=$nowProgress@totalProgress=$totalProgress");
                    }

                    @Override
                    public void onCompleted(IDownLoader download, String filePath, Object entity) {
                        MLog.d("aaaaa", "下载完成");
                        showAndDismissLoadDialog(false,"");
                        // The tag set before startLoad comes back through download.getTag() and is
                        // parsed into the message's what field, 100 or 101, so the handler decides
                        // what the completed download was for.
                        Acitivity_JoinUsH5.this.handler.sendMessage(handler.obtainMessage(Integer.valueOf(download.getTag().toString())));
                    }

                    @Override
                    public void blockComplete(IDownLoader download, Object entity) {

                    }

                    @Override
                    public void onError(IDownLoader download, Throwable t, Object entity) {
                        showAndDismissLoadDialog(false,"");
                        Toa("下载失败");
                    }
                });
            }
            // The tag is overwritten on the shared helper for every call, so it must be set before
            // startLoad for the completion to route correctly.
            downLoadUtil.setTag(tag);
            downLoadUtil.startLoad(url, dow.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
        } else {
            showPermissUseReasonDialog(url,tag);
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's history; only when the WebView cannot go back does the key
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void buyBtn() {
        // Called on the WebView's script thread; callPayWay moves the work to the UI thread.
        callPayWay();
    }

    @JavascriptInterface
    public void agentApply(String value) {

        if (!TextUtils.isEmpty(value)) {
            Entity_ApplyJs entityApplyJs = GsonUtil.getInstance().jsonToObj(value, Entity_ApplyJs.class);
            if (entityApplyJs != null)
                toApplyReq(entityApplyJs.getMobile(), entityApplyJs.getName(), entityApplyJs.getPay_type(), entityApplyJs.getInvite_agent_mobile(),
                        entityApplyJs.getAgent_style(), entityApplyJs.getProvince_id(), entityApplyJs.getCity_id(), entityApplyJs.getPayment_voucher_id(), entityApplyJs.getId());
        }
        MLog.e("aaaaa", "value=" + value);

    }

    /**
     * An offline user is sent to login; otherwise the pay-way popup is created once with this
     * activity as its listener, and a selection arrives in onselectPayListener.
     */
    public void callPayWay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserComm.IsOnLine()) {
                    if (popWindowForSelectPayWay == null) {
                        popWindowForSelectPayWay = new PopWindowForSelectPayWay(Acitivity_JoinUsH5.this);
                        popWindowForSelectPayWay.setOnSelectPayListener(Acitivity_JoinUsH5.this);
                    }
                    popWindowForSelectPayWay.showAndMiss();
                } else {
                    Activity_Login.open(Acitivity_JoinUsH5.this);
                }
            }
        });

    }

    @Override
    public void onselectPayListener(PopWindowForSelectPayWay popupWindow, int paytype) {

        toPayReq(paytype);

    }

    /**
     * 支付请求
     */
    private void toPayReq(int paytype) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A paytype of 0 maps to "wxpay" and any other value maps to "alipay"; for
                // example, paytype 1 sends "alipay" together with the user's catagory id.
                Request_lessonsPay request_lessonsPay = new Request_lessonsPay(UserComm.userInfo.getCatagory_id(), paytype == 0 ? "wxpay" : "alipay", null);
                SendRequest(request_lessonsPay);
            }
        });
    }

    /**
     * 申请合伙人接口
     */
    private void toApplyReq(String mobile, String name, String pay_type,
                            String invite_agent_mobile, String agent_style,
                            String province_id, String city_id,
                            String payment_voucher_id, String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Request_personalAgentApplyApp request_lessonsPay = new Request_personalAgentApplyApp(
                        mobile, name, pay_type, invite_agent_mobile, agent_style, province_id, city_id, payment_voucher_id, id);
                SendRequest(request_lessonsPay);
            }
        });
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        MLog.e("aaaaa", "结果=" + baseHttpResponse.getDataByString());
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case 20029:
            case 20103:
                if (response_comm.succeed()) {
                    Entity_CreateOrder entoty_CreateOrder = response_comm.getDataToObj(Entity_CreateOrder.class);
                    if (entoty_CreateOrder != null)
                        switch (entoty_CreateOrder.getPay_code()) {
                            case "wxpay":
                                // Each branch acts only when its pay info is present, and the
                                // WxPayUtil helper is created once and reused.
                                if (entoty_CreateOrder.getWx_pay_info() != null) {
                                    if (wxPayUtil == null) {
                                        wxPayUtil = new WxPayUtil(this.getContext());
                                    }
                                    wxPayUtil.onProcessPay(entoty_CreateOrder.getWx_pay_info());
                                }

                                break;
                            case "alipay":
                                if (entoty_CreateOrder.getAlipay_sign_info() != null) {
                                    sendAliPay(entoty_CreateOrder.getAlipay_sign_info());
                                }
                                break;
                            case "offline":
                                // No client-side payment is needed on this path, so the page is
                                // told of success right away.
                                paySucess();
                                break;


                        }
                } else
                    Toa(response_comm.getErrMsg());
                break;
        }
    }

    protected WxPayUtil wxPayUtil;

    private void sendAliPay(String info) {
        // Passes the server-signed order string to the Alipay helper and registers this activity
        // to receive onAliPay.
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(info);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    public void onAliPay(boolean isOk) {
        if (isOk) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            paySucess();
        } else
            Toa("支付失败");
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        // Only status 10010 is handled; its data is cast to Boolean and unboxed, so it must carry
        // a Boolean value. On success the page is notified before the two follow-up events are
        // posted, which is the reverse of the order in onAliPay.
        if (eventUpdate == null) {
            return;
        }

        switch (eventUpdate.getStatus()) {

            case 10010:
                boolean IsOK = (Boolean) eventUpdate.getData();
                if (IsOK) {
                    Toa("支付成功");
                    paySucess();
                    EventBus.getDefault().post(new EventUpdate(10001));
                    EventBus.getDefault().post(new EventUpdate(10011));
                } else {
                    Toa("支付失败");
                }
                break;

        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    private void initWebViewChome() {
        // Page titles are mirrored into the top bar as they arrive.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topBar.setTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until the picker answers; returning true tells WebView that
                // the app will call onReceiveValue itself, so a pending callback must always be
                // answered.
                valueCallback = filePathCallback;
                MLog.e(TAG, "onShowFileChooser");
                toShowSelectPhoto();
                return true;
            }
        });
    }


    //选择图片类
    protected PopWindowForChooseImgCircleNew popWindowForChooseImgCircle;
    /**
     * Pending file-chooser answer; onChooseImgResponse and onPopDismiss both answer it and then
     * clear it, so whichever runs first answers and the other finds it null.
     */
    protected ValueCallback<Uri[]> valueCallback;

    protected DownLoadUtil downLoadUtil;



    private void toShowSelectPhoto() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The chooser popup and its two listeners are set up once, while the permission
                // reason texts are set again before every show.
                if (popWindowForChooseImgCircle == null) {
                    popWindowForChooseImgCircle = new PopWindowForChooseImgCircleNew(Acitivity_JoinUsH5.this);
                    popWindowForChooseImgCircle.setSelectPicListener(Acitivity_JoinUsH5.this);
                    popWindowForChooseImgCircle.setOnDismissListener(Acitivity_JoinUsH5.this);
                }
                popWindowForChooseImgCircle.setPermissReasonContent("需要使用您的相机权限，用于拍摄照片设置该图片。", "需要使用您的存储权限，用来展示手机的图片用于您选择图片设置该图片。");
                popWindowForChooseImgCircle.showAndMiss();
            }
        });
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircleNew popupWindow, boolean isSelectOk, File file) {
        MLog.e(TAG, "返回了图片");
        // Only a successful pick of an existing file sends a single file Uri; any other outcome
        // sends null, which tells WebView that nothing was chosen. The callback is cleared in
        // every case.
        if (valueCallback != null && isSelectOk && file != null && file.exists()) {
            Uri[] results = new Uri[]{Uri.fromFile(file)};
            valueCallback.onReceiveValue(results);
        } else {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        }
        valueCallback = null;
    }


    private void paySucess() {
        // Calls the page's agentApplyNotify(1); the script's return value is only logged.
        webview.evaluateJavascript("javascript:agentApplyNotify(1)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                MLog.e("aaaaa", "agentApplyNotify=" + value);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only logs the result code; no request code is acted on here.
        MLog.e("Acitivity_JoinUsH5", "取消了图片=" + resultCode);
    }

    @Override
    public void onPopDismiss(boolean isCameraPerssOk) {
        // The pending callback is answered with null only when the flag passed in is true; with
        // false, it stays pending for onChooseImgResponse.
        if (valueCallback != null && isCameraPerssOk) {//取消回调
            MLog.e(TAG, "调用了回复=");
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages from the download listener are handled on the UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is dismissed for every message, whatever its tag.
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case 100:
                    File dow = new File(filePath);
                    // The toast depends on whether the file at filePath exists, but the gallery
                    // update runs in both cases.
                    Toa(dow.exists() ? "保存成功至：" + DownLoadUtil.getFilePathName(filePath) : "保存失败");
                    AppUtil.updateGallery(Acitivity_JoinUsH5.this, dow);
                    break;
                case 101:
                    // Second pass of the share flow, after the tag-101 download has finished.
                    Toshare(false);
                    break;
            }
        }
    };

    private void toDown2(String path, int tag) {
        // Reached only from the reason dialog's confirm button; the download starts inside the
        // permission callback. Unlike downFile, this path has no storage-writable or empty-url
        // check.
        PermissUtils.applyStoragePermiss(getContext(), "您拒绝了部分权限，请您授权后使用。", 0, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object obj) {
                AFiyFrame.initFile();
                // Same target path and tag routing as downFile, so the handler treats both routes
                // alike.
                filePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(path);
                File dow = new File(filePath);

                if (downLoadUtil == null) {
                    downLoadUtil = new DownLoadUtil(Acitivity_JoinUsH5.this);
                    downLoadUtil.setDownFileListener(new DownFileListener() {
                        @Override
                        public void onStarted(IDownLoader download, boolean isAlreadyDownLoaded, int downLoadLengthUrl, int downLoadLengthFile, Object entity) {
                            showAndDismissLoadDialog(true, "正在下载...");
                        }

                        @Override
                        public void onProgress(IDownLoader download, int downLoadLengthFile, int downLoadLengthUrl, int speed, Object entity) {
                            MLog.d("aaaaa", "nowProgress=$nowProgress@totalProgress=$totalProgress");
                        }

                        @Override
                        public void onPend(IDownLoader download, Object entity) {

                        }

                        @Override
                        public void onCompleted(IDownLoader download, String filePath, Object entity) {
                            MLog.d("aaaaa", "下载完成");
                            showAndDismissLoadDialog(false, "");
                            Acitivity_JoinUsH5.this.handler.sendMessage(handler.obtainMessage(Integer.valueOf(download.getTag().toString())));
                        }

                        @Override
                        public void blockComplete(IDownLoader download, Object entity) {

                        }

                        @Override
                        public void onError(IDownLoader download, Throwable t, Object entity) {
                            showAndDismissLoadDialog(false, "");
                            Toa("下载失败");
                        }
                    });
                }
                downLoadUtil.setTag(tag);
                downLoadUtil.startLoad(path, dow.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
            }
        });

    }

    /**
     * The path and tag are stored on the dialog and read back when the user confirms, so the
     * dialog alone carries the pending download.
     */
    protected void showPermissUseReasonDialog(String path, int tag) {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setContextTex("需要使用您的存储权限，用来保存该图片到相册。")
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setRightBtnStr("确认")
                .setDialog_Tag(path)
                .setOtherTag(tag)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int btn_flag, View view) {
                        dialog.dismiss();
                        switch (btn_flag) {
                            case 1:
                                Toast.makeText(
                                        dialog.getContext(),
                                        "您拒绝了该权限，造成该功能无法使用！",
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                toDown2((String) dialog.getDialog_Tag(), (Integer) dialog.getOtherTag());

                                break;
                        }
                    }
                });
        dialog.show();
    }

}
