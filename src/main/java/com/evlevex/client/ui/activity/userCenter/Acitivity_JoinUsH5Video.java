/*
 * Shows a web page whose address comes from the logged-in user's info, and registers this activity
 * with the page under the name "APP" so the page can call back into the app. Page calls can save
 * an image, start a payment or send an agent application. Images download into the DCIM photo
 * folder through one shared DownLoadUtil; on completion a message with the request code reaches
 * the handler, where 100 reports the saved file and 101 goes on to sharing. A payment request's
 * response chooses Alipay, WeChat pay or an offline path, and each success runs
 * agentApplyNotify(1) in the page. File chooser requests from the page open an image picker, and
 * the chosen file goes back through the stored valueCallback.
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
import android.widget.FrameLayout;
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
import com.evlevex.client.util.webview.WebViewVideoChromeClient;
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
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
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
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 加入我们
 */
public class Acitivity_JoinUsH5Video extends Activity_BaseLSYJ implements OnToolBarListener, PopWindowForSelectPayWay.OnClickListener,
        AliPayListener, PopWindowForChooseImgCircleNew.ChooseImgCircleCallBack, PopWindowForChooseImgCircleNew.OnPopDismissListener {

    /**
     * Title bar. Its text follows the page title, the left button closes the screen and the right
     * button starts sharing.
     */
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * Page view. DataInit gives it the "APP" JavaScript interface, and onBind gives it the
     * video-capable chrome client.
     */
    @ViewInject(R.id.wv_main)
    public MyScrollWebView webview;

    /**
     * Holder passed to WebViewVideoChromeClient. DataInit takes its width from index 1 and its
     * height from index 0 of the display info array.
     */
    @ViewInject(R.id.videoContainer)
    public FrameLayout videoContainer;

    /**
     * Does nothing for a null context. Opens this screen only when the user is online, otherwise
     * the login screen. The transition animation is set only when the context is an Activity.
     */
    public static void open(Context activity) {

        if (activity != null) {

            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(activity, Acitivity_JoinUsH5Video.class);
                if (activity instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) activity, AnimationUtil.MyAnimationType.Breathe);
                }
                activity.startActivity(intent);
            } else
                Activity_Login.open(activity);
        }
    }

    /**
     * Starts Acitivity_JoinUsH5, not this class, and otherwise follows the same rules as open.
     */
    public static void openByNewTask(Context activity) {

        if (activity != null) {

            if (UserComm.IsOnLine()) {
                Intent intent = new Intent(activity, Acitivity_JoinUsH5.class);
                if (activity instanceof Activity) {
                    ActivityUtil.setActivityAnimation((Activity) activity, AnimationUtil.MyAnimationType.Breathe);
                }
                // Android refuses startActivity from a non-Activity context unless this flag is
                // set, so the flag lets callers pass an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else
                Activity_Login.open(activity);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        WebViewUtil.initWebView(webview, false);
        // When offline, no page is loaded, but the interface and sizing below are still set up.
        if (UserComm.IsOnLine()) {

            WebViewUtil.loadUrl(webview, UserComm.userInfo.getNew_business_url());
        }
        // Only methods marked @JavascriptInterface are reachable from the page: saveBtn,
        // saveBarcodeAction, buyBtn and agentApply. They run on the WebView's own background
        // thread, not the UI thread.
        webview.addJavascriptInterface(this, "APP");

        WebViewBugUtil.assistActivity(this);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        int[] dis = DisplayUtil.GetDisplayInfo(this);

        layoutParams.width = dis[1];
        layoutParams.height = dis[0];
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        // The client gets the video holder and the WebView's parent view, so the page's
        // full-screen video can be shown in place of the page; the listener below adds only title
        // and file chooser handling.
        WebViewVideoChromeClient webViewVideoChromeClient = new WebViewVideoChromeClient(this, videoContainer, (View) webview.getParent());


        /**
         * 设置webview视频全屏监听
         */
        webViewVideoChromeClient.setOnFullVideoListener(new WebViewVideoChromeClient.OnFullVideoListener() {
            // Left empty: entering and leaving full-screen video need no work in this activity
            // beyond what the client does.
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            }

            @Override
            public void onHideCustomView() {

            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                topBar.setTitle(title);
            }

            // Keeps the page's callback until the picker answers in onChooseImgResponse or
            // onPopDismiss. Returning true tells the WebView the app will deliver the result
            // itself.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                valueCallback = filePathCallback;
                MLog.e(TAG, "onShowFileChooser");
                toShowSelectPhoto();
                return true;
            }

        });
        webview.setWebChromeClient(webViewVideoChromeClient);
    }

    /**
     * Called from the page with an image URL. An empty URL is ignored without a message. The work
     * moves to the UI thread because this runs on the WebView's thread, and code 100 makes the
     * handler report the saved file.
     */
    @JavascriptInterface
    public void saveBtn(final String url) {

        if (!TextUtils.isEmpty(url)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downFile(url, 100);
                }
            });
        }
    }

    /**
     * Same behaviour as saveBtn under another name for the page to call.
     */
    @JavascriptInterface
    public void saveBarcodeAction(String url) {
        saveBtn(url);
    }

    /**
     * Downloads the user's business image with code 100, so the result is a "saved to" message
     * rather than the share window.
     */
    @ClickEvent({R.id.tvShare})
    public void click(View v) {
        if (v.getId() == R.id.tvShare) {
            downFile(UserComm.userInfo.getBusiness_img(), 100);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwarding pause and resume keeps the page's timers and media in step with the
        // activity's visibility.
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
        // Closes the screen directly, even when the page has history; only the hardware back key
        // walks web history.
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType tag) {
        // Passing true lets a missing image be downloaded first (code 101), after which the
        // handler calls Toshare(false).
        Toshare(true);


    }

    /**
     * 分享
     */
    protected PopWindowForShareOld popWindowForShareOld;

    /**
     * Shares the file at filePath through a lazily created popup. Trace from the right button:
     * filePath is empty, so downFile(url, 101) runs; on completion the handler calls
     * Toshare(false); the file now exists, so the popup shows. If it is still missing, false makes
     * it toast instead of downloading again, so the cycle cannot repeat. Exceptions are printed
     * and swallowed.
     */
    private void Toshare(Boolean isBar) {

        try {
            if (popWindowForShareOld == null)
                popWindowForShareOld = new PopWindowForShareOld(this);
            Entity_ShareInfo shareInfo = new Entity_ShareInfo();
            shareInfo.setShare_type(-999);
            // filePath holds the target of the last download attempt. It may be set while the file
            // was never written, so existence is checked as well as emptiness.
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                if (isBar)
                    downFile(UserComm.userInfo.getBusiness_img(), 101);
                else
                    Toa("分享图片不存在！");
                return;
            }


            shareInfo.setFile(new File(filePath));
            popWindowForShareOld.setShareInfo(shareInfo);
            popWindowForShareOld.showAndMiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One downloader is used by both download paths. It is built once with its listener, and each
     * call sets its tag so completion knows which code to report.
     */
    protected DownLoadUtil downLoadUtil;
    /**
     * Assigned before the download starts, so it names the intended file even when the download
     * fails; the handler's existence check tells the two cases apart.
     */
    protected String filePath;

    /**
     * Continues a download after the user accepts the reason dialog. It repeats the granted branch
     * of downFile inside the callback of PermissUtils.applyStoragePermiss, including the folder
     * check and the one-time listener setup.
     */
    private void toDown2(final String url, final int code) {

        PermissUtils.applyStoragePermiss(getContext(), "您拒绝了部分权限，请您授权后使用。", 0, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object Tag) {
                AFiyFrame.initFile();
                // The file name comes from the URL, so a name containing path segments could point
                // elsewhere; the next check rejects any result that resolves outside the DCIM
                // photo folder.
                String savePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(url);
                File file = new File(savePath);
                if (!isInsideFolder(new File(NetCommInfo.DCIM_PHOTOPath), file)) {
                    Toa("图片地址错误");
                    return;
                }
                // Set only after the folder check passes, so a rejected URL leaves the previous
                // filePath in place.
                filePath = savePath;
                if (downLoadUtil == null) {
                    downLoadUtil = new DownLoadUtil(Acitivity_JoinUsH5Video.this);

                    downLoadUtil.setDownFileListener(new DownFileListener() {

                        @Override
                        public void onStarted(IDownLoader ex_downLoader,
                                              boolean isResume, int dift_startPos,
                                              int dift_totalLength, Object pass) {
                            showAndDismissLoadDialog(true, "正在下载...");
                        }

                        @Override
                        public void onProgress(IDownLoader ex_downLoader, int nowProgress, int totalProgress, int intervalSize, Object olss) {
                            MLog.d("aaaaa", "nowProgress=$nowProgress@totalProgress=$totalProgress");
                        }

                        @Override
                        public void onPause(IDownLoader ex_downLoader, int nowProgress, int totalProgress, Object pass) {
                            showAndDismissLoadDialog(false, "");
                        }

                        @Override
                        public void onPend(IDownLoader ex_downLoader, Object elss) {

                        }

                        @Override
                        public void onError(IDownLoader ex_downLoader, Throwable e, Object out) {
                            showAndDismissLoadDialog(false, "");
                            Toa("下载失败");
                        }

                        @Override
                        public void onCompleted(IDownLoader ex_downLoader, String pass_save_filePath, Object out) {
                            MLog.d("aaaaa", "下载完成");
                            showAndDismissLoadDialog(false, "");
                            // The tag set before startLoad comes back as the request code; for
                            // example, tag 100 becomes message 100 and tag 101 becomes message
                            // 101. The message is then handled on the handler's thread.
                            handler.sendMessage(handler.obtainMessage(Integer.valueOf(ex_downLoader.getTag().toString())));
                        }


                        @Override
                        public void blockComplete(IDownLoader ex_downLoader, Object blss) {

                        }
                    });
                }
                // The tag must be set before startLoad on every call, because the shared
                // downloader's listener reads it only at completion.
                downLoadUtil.setTag(code);
                downLoadUtil.startLoad(url, file.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
            }
        });
    }

    /**
     * Checks run in order. If storage is not writable, it returns silently. An empty URL shows an
     * error toast. With storage permission it saves into the DCIM photo folder; without it, it
     * first shows the reason dialog.
     */
    private void downFile(String url, int code) {

        MLog.d("aaaaa", "下载路径=" + url);
        if (!FileUtil.isExternalStorageWritable()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toa("图片地址错误");
            return;
        }


        if (PermissUtils.isGrantPermiss(Acitivity_JoinUsH5Video.this, PermissUtils.getStoragePermissList())) {
            AFiyFrame.initFile();
            String savePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(url);
            File file = new File(savePath);
            if (!isInsideFolder(new File(NetCommInfo.DCIM_PHOTOPath), file)) {
                Toa("图片地址错误");
                return;
            }
            filePath = savePath;
            if (downLoadUtil == null) {
                downLoadUtil = new DownLoadUtil(Acitivity_JoinUsH5Video.this);

                downLoadUtil.setDownFileListener(new DownFileListener() {

                    @Override
                    public void onStarted(IDownLoader ex_downLoader,
                                          boolean isResume, int dift_startPos,
                                          int dift_totalLength, Object pass) {
                        showAndDismissLoadDialog(true, "正在下载...");
                    }

                    @Override
                    public void onProgress(IDownLoader ex_downLoader, int nowProgress, int totalProgress, int intervalSize, Object olss) {
                        MLog.d("aaaaa", "nowProgress=$nowProgress@totalProgress=$totalProgress");
                    }

                    @Override
                    public void onPause(IDownLoader ex_downLoader, int nowProgress, int totalProgress, Object pass) {
                        showAndDismissLoadDialog(false, "");
                    }

                    @Override
                    public void onPend(IDownLoader ex_downLoader, Object elss) {

                    }

                    @Override
                    public void onError(IDownLoader ex_downLoader, Throwable e, Object out) {
                        showAndDismissLoadDialog(false, "");
                        Toa("下载失败");
                    }

                    @Override
                    public void onCompleted(IDownLoader ex_downLoader, String pass_save_filePath, Object out) {
                        MLog.d("aaaaa", "下载完成");
                        showAndDismissLoadDialog(false, "");
                        handler.sendMessage(handler.obtainMessage(Integer.valueOf(ex_downLoader.getTag().toString())));
                    }


                    @Override
                    public void blockComplete(IDownLoader ex_downLoader, Object blss) {

                    }
                });
            }
            downLoadUtil.setTag(code);
            downLoadUtil.startLoad(url, file.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
        } else {
            showPermissUseReasonDialog(url, code);
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments and links before comparing. Adding a trailing
     * separator stops sibling names from matching: with base /x/P, the path /x/PQ/a fails "/x/P/"
     * while /x/P/a passes. The base folder itself never passes, and an IOException counts as
     * outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    protected void showPermissUseReasonDialog(final String url, final int code) {

        final SimpleDialog dialog = new SimpleDialog(this);

        dialog.setContextTex("需要使用您的存储权限，用来保存该图片到相册。").setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false).setLeftBtnStr("取消").setRightBtnStr("确认").setDialog_Tag(url).setOtherTag(code)
                .setLeftBtnStrColor(Color.parseColor("#999999")).setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog baseDialog, View v) {
                        baseDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog baseDialog, int btnTag, View v) {
                        baseDialog.dismiss();
                        switch (btnTag) {
                            case 1:
                                Toast.makeText(baseDialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                toDown2((String) baseDialog.getDialog_Tag(), (Integer) baseDialog.getOtherTag());
                                break;
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's history; only when there is none does the activity handle
        // it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ------------------网页点击购买------------
     */

    @JavascriptInterface
    public void buyBtn() {
        // Reached from the page's buy button on the WebView thread; callPayWay moves to the UI
        // thread.
        callPayWay();
    }

    /**
     * Expects a JSON text mapped onto Entity_ApplyJs. Empty input, or input that does not parse to
     * an object, sends nothing. The raw value is logged in every case.
     */
    @JavascriptInterface
    public void agentApply(String value) {
        if (!TextUtils.isEmpty(value)) {

            Entity_ApplyJs applyJs = GsonUtil.getInstance().jsonToObj(value, Entity_ApplyJs.class);
            if (applyJs != null)
                toApplyReq(applyJs.getMobile(), applyJs.getName(), applyJs.getPay_type(), applyJs.getInvite_agent_mobile(), applyJs.getAgent_style(), applyJs.getProvince_id(), applyJs.getCity_id(), applyJs.getPayment_voucher_id(), applyJs.getId());
        }

        MLog.e("aaaaa", "value=" + value);
    }

    /**
     * Shows the payment method popup, creating it and attaching this activity as listener only on
     * first use. Offline users are sent to login instead.
     */
    public void callPayWay() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserComm.IsOnLine()) {

                    if (popWindowForSelectPayWay == null) {
                        popWindowForSelectPayWay = new PopWindowForSelectPayWay(Acitivity_JoinUsH5Video.this);
                        popWindowForSelectPayWay.setOnSelectPayListener(Acitivity_JoinUsH5Video.this);
                    }
                    popWindowForSelectPayWay.showAndMiss();
                } else Activity_Login.open(Acitivity_JoinUsH5Video.this);
            }
        });
    }

    protected PopWindowForSelectPayWay popWindowForSelectPayWay;

    /**
     * Receives the method picked in the popup and turns it into a payment request.
     */
    @Override
    public void onselectPayListener(PopWindowForSelectPayWay ex_popWindow, int selectValue) {

        toPayReq(selectValue);
    }


    /**
     * --------------------------网络操作-----------------------
     */

    /**
     * @param payValue -----0是微信支付,其他是支付宝
     */
    private void toPayReq(final int payValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A value of 0 sends "wxpay" and any other value sends "alipay", together with the
                // category id from the user's info.
                Request_lessonsPay pay_req = new Request_lessonsPay(UserComm.userInfo.getCatagory_id(), payValue == 0 ? "wxpay" : "alipay", null);
                SendRequest(pay_req);
            }
        });
    }

    /**
     * Passes the nine application fields, unchanged and in the same order, to the agent
     * application request.
     */
    private void toApplyReq(final String mobile, final String name, final String pay_type, final String invite_agent_mobile, final String agent_style, final String province_id, final String city_id, final String payment_voucher_id, final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Request_personalAgentApplyApp applyApp = new Request_personalAgentApplyApp(mobile, name, pay_type, invite_agent_mobile, agent_style, province_id, city_id, payment_voucher_id, id);
                SendRequest(applyApp);
            }
        });
    }

    /**
     * Request types 20029 and 20103 are handled alike: a successful response holds an order whose
     * pay code selects the payment route, and a failed one shows its error message. Other request
     * types only get the base class handling and logging.
     */
    @Override
    public void onResponseOk(BaseHttpResponse ex_baseResponse) {
        super.onResponseOk(ex_baseResponse);
        MLog.e("aaaaa", "结果=" + ex_baseResponse.getDataByString());
        Response_Comm response_comm = new Response_Comm(ex_baseResponse);
        switch (ex_baseResponse.getRequestTypeId()) {
            case 20029:
            case 20103:

                if (response_comm.succeed()) {

                    // If the data cannot be read as an order, nothing further happens and no
                    // message is shown.
                    Entity_CreateOrder entity_createOrder = response_comm.getDataToObj(Entity_CreateOrder.class);
                    if (entity_createOrder != null)
                        switch (entity_createOrder.getPay_code()) {
                            case "alipay":
                                if (entity_createOrder.getAlipay_sign_info() != null) {
                                    sendAliPay(entity_createOrder.getAlipay_sign_info());
                                }
                                break;
                            case "wxpay":
                                if (entity_createOrder.getWx_pay_info() != null) {
                                    // Created on first WeChat payment and reused afterwards.
                                    if (wxPayUtil == null)
                                        wxPayUtil = new WxPayUtil(getContext());
                                    wxPayUtil.onProcessPay(entity_createOrder.getWx_pay_info());
                                }
                                break;
                            // "offline" needs no payment app and tells the page at once; a pay
                            // code other than these three is ignored.
                            case "offline":
                                paySucess();
                                break;
                        }

                } else Toa(response_comm.getErrMsg());
                break;
        }
    }

    /**
     * -----------------------支付-----------------------
     */
    private void sendAliPay(String payInfo) {
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(payInfo);
        alipayUtils.setAliPayListener(this);
    }


    protected WxPayUtil wxPayUtil;

    /**
     * On success, posts update events 10001 and 10011, then tells the page; failure only shows a
     * toast.
     */
    @Override
    public void onAliPay(boolean isSuccess) {
        if (isSuccess) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            paySucess();
        } else Toa("支付失败");
    }


    /**
     * Handles update status 10010 whose data is a Boolean outcome. Success takes the same steps as
     * onAliPay but tells the page before posting the two events.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null && eventUpdate.getStatus() == 10010)
            if ((Boolean) eventUpdate.getData()) {
                Toa("支付成功");
                paySucess();
                EventBus.getDefault().post(new EventUpdate(10001));
                EventBus.getDefault().post(new EventUpdate(10011));
            } else Toa("支付失败");
    }

    /**
     * Installs a plain chrome client with the same title and file chooser handling as in onBind,
     * but without the full-screen video support.
     */
    private void initWebViewChome() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topBar.setTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                valueCallback = filePathCallback;
                MLog.e(TAG, "onShowFileChooser");
                toShowSelectPhoto();  //开始获取图片
                return true;
            }

        });
    }

    /**
     * Image picker popup, created on first file chooser request and reused.
     */
    protected PopWindowForChooseImgCircleNew popWindowForChooseImgCircle;
    /**
     * The page's pending file chooser callback, held until it is answered once and then cleared.
     */
    protected ValueCallback<Uri[]> valueCallback;

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Runs on the UI thread because the chooser request may come from outside it. Listeners are
     * attached once; the permission reason texts are set again on every show.
     */
    private void toShowSelectPhoto() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (popWindowForChooseImgCircle == null) {
                    popWindowForChooseImgCircle = new PopWindowForChooseImgCircleNew(Acitivity_JoinUsH5Video.this);
                    popWindowForChooseImgCircle.setSelectPicListener(Acitivity_JoinUsH5Video.this);
                    popWindowForChooseImgCircle.setOnDismissListener(Acitivity_JoinUsH5Video.this);
                }
                popWindowForChooseImgCircle.setPermissReasonContent("需要使用您的相机权限，用于拍摄照片设置该图片。", "需要使用您的存储权限，用来展示手机的图片用于您选择图片设置该图片。");
                popWindowForChooseImgCircle.showAndMiss();
            }
        });
    }

    /**
     * Answers the page with a one-entry Uri array only for a successful, existing file, otherwise
     * with null. The field is cleared either way, so a later answer cannot reach the same request.
     */
    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircleNew ex_popWindow, boolean isSuccess, File selectFile) {
        MLog.e(TAG, "返回了图片");
        if (valueCallback != null) {

            if (isSuccess && selectFile != null && selectFile.exists()) {
                Uri[] uris = new Uri[1];
                uris[0] = Uri.fromFile(selectFile);
                valueCallback.onReceiveValue(uris);
            } else
                valueCallback.onReceiveValue(null);
        }
        valueCallback = null;
    }

    /**
     * Runs agentApplyNotify(1) in the page so the page can update after payment; its return value
     * is only logged.
     */
    private void paySucess() {

        webview.evaluateJavascript("javascript:agentApplyNotify(1)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                MLog.e("aaaaa", "agentApplyNotify=" + value);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; picked images arrive through onChooseImgResponse instead.
        MLog.e(TAG, "取消了图片=" + resultCode);


    }

    /**
     * Log tag used by the picker and file chooser messages.
     */
    public final String TAG = "Acitivity_JoinUsH5";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_joinus_video;
    }

    /**
     * Answers a still-pending chooser request with null, but only when isSureSet is true;
     * otherwise the request stays open for onChooseImgResponse.
     */
    @Override
    public void onPopDismiss(boolean isSureSet) {

        if (valueCallback != null && isSureSet) {
            MLog.e(TAG, "调用了回复=");
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }



    /**
     * 下载图片状态
     */
    protected Handler handler = new Handler() {
        // Runs on the thread that built the activity, because Handler() uses the current thread's
        // looper. It closes the loading dialog. For code 100 it reports the saved path or a
        // failure and asks the gallery to rescan the file even if it is missing. Code 101
        // continues sharing through Toshare(false), and any other code only closes the dialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case 100:
                    File file = new File(filePath);
                    Toa(file.exists() ? "保存成功至：" + DownLoadUtil.getFilePathName(filePath) : "保存失败");
                    AppUtil.updateGallery(Acitivity_JoinUsH5Video.this, file);
                    break;
                case 101:
                    Toshare(false);
                    break;
            }
        }
    };

}
