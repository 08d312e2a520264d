/*
 * Shows an activity page: it requests a result object, loads that object's H5 URL into a web view
 * inside a scroll view, and offers share and member-centre buttons under the page. onBind sends
 * the request, and onResponseOk for request type 20084 loads the page and stores the share info.
 * When the page finishes, onPageFinished resizes the web view and reveals the bottom bar. EventBus
 * updates with statuses 7, 20, 26 or 27 repeat the request. Sharing needs a local image: if none
 * exists, the share button downloads share_info.image, and completion posts message 101 to
 * handler, which retries the share without downloading again.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.evlevex.client.R
import com.evlevex.client.model.other.Entity_PaySuccessResult
import com.evlevex.client.request.other.Request_PaySuccessResult
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.popwindow.PopWindowForShareOld
import com.bradatec.AFiyFrame.comm.app.AFiyFrame
import com.bradatec.AFiyFrame.comm.net.NetCommInfo
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.event.EventUpdate
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.DisplayUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView

import java.io.File

import org.greenrobot.eventbus.Subscribe

class Activity_ActivitiesInfo : Activity_BaseLSYJ(), OnToolBarListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_activitiesinfo
    }

    override fun getEventBusState(): Boolean {
        return true
    }

    override fun DataInit() {
        super.DataInit()
        bindScrollView(findViewById<MyScrollViewX>(R.id.scrollView))
        WebViewUtil.initWebView(findViewById(R.id.webview), false)
    }

    override fun onBind() {
        super.onBind()
        val topbar = findViewById<ToolCommBar>(R.id.topbar)
        topbar?.setOnToolBarListener(this)
        // The request is sent once the toolbar is wired. The loading dialog shown here is
        // dismissed in onResponseOk or onResponseError.
        toGetActivitiesInfo()
    }

    @Subscribe
    fun eventBus(infoUpdate: EventUpdate?) {
        // A null event is ignored, as is any status outside the four listed below.
        if (infoUpdate == null) return
        val integer = infoUpdate.status
        when (integer) {
            7, 20, 26, 27 -> toGetActivitiesInfo()
        }
    }

    private fun toGetActivitiesInfo() {
        showAndDismissLoadDialog(true)
        SendRequest(Request_PaySuccessResult())
    }

    override fun onLeftEvent(view: View?) {
        finish()
    }

    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {}
    /**
     * Both buttons require an online user. An offline user is sent to login, and nothing here
     * repeats the tapped action after login.
     */
    @ClickEvent(R.id.tvShare, R.id.tvMine)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvShare -> {
                if (UserComm.IsOnLine()) {
                    // Passing true lets Toshare start a download when the share image is not on
                    // disk yet.
                    Toshare(true)
                } else {
                    Activity_Login.open(this)
                }
            }
            R.id.tvMine //我的
            -> {
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.open(this)
                } else {
                    Activity_Login.open(this)
                }
            }
        }
    }

    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        // Only request type 20084 is handled; any other response just dismisses the loading
        // dialog.
        when (response?.requestTypeId) {
            20084 -> {
                val obj = Response_Comm(response)
                // A failed result shows errMsg, while a successful result with no parsable data is
                // silently skipped.
                if (obj.succeed()) {
                    val infomes: Entity_PaySuccessResult? = obj.getDataToObj(Entity_PaySuccessResult::class.java)
                    if (null != infomes) {
                        updateWebView(infomes)
                    }
                } else {
                    Toa(obj.errMsg)
                }
            }
            else -> {
            }
        }
    }
    private fun updateWebView(payResult: Entity_PaySuccessResult) {
        WebViewUtil.loadUrl(findViewById(R.id.webview), payResult.activity_h5)
        // The share info is kept for a later download and is replaced on every reload.
        entity_shareInfo = payResult.share_info
        // A new client is set on each updateWebView call, so only the latest one receives
        // onPageFinished.
        findViewById<MyScrollWebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                MLog.d(
                    "ckck",
                    "contentHeight:" + view?.contentHeight + "/scale:" + view?.scaleY + "/webheight:" + view?.height + "/scrollHeight:" + findViewById<MyScrollViewX>(R.id.scrollView).height
                )
                val params = findViewById<MyScrollWebView>(R.id.webview).layoutParams
                params.width = DisplayUtil.getScreenWidthPixels(this@Activity_ActivitiesInfo)
                val width = params.width
                val wbHeight = findViewById<MyScrollWebView>(R.id.webview).wbHeight
                // At least a fixed aspect of the screen width
                val autoHeight = (width * 2.165).toInt()
                params.height = if (wbHeight > autoHeight) wbHeight else autoHeight
                findViewById<MyScrollWebView>(R.id.webview).layoutParams = params
                // The share and member buttons stay hidden until the page has finished loading.
                findViewById<LinearLayout>(R.id.liBottom).visibility = View.VISIBLE
            }
        }
    }

    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle to the web view, paired with the pause call below.
        WebViewUtil.onWebViewResume(findViewById(R.id.webview))
    }

    override fun onPause() {
        super.onPause()
        WebViewUtil.onWebViewPause(findViewById(R.id.webview))
    }

    //以下分享
    protected var popWindowForShareold: PopWindowForShareOld? = null
    protected var entity_shareInfo: Entity_ShareInfo? = null
    /**
     * Download callbacks reach this handler through messages. Every message dismisses the loading
     * dialog, but only what == 101 triggers a share.
     */
    protected var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showAndDismissLoadDialog(false)
            if (msg.what == 101) {
                // Passing false means a still-missing file produces a toast instead of another
                // download, which prevents a download loop.
                Toshare(false)
            }
        }
    }

    private fun Toshare(fromBtn: Boolean) {
        try {
            if (popWindowForShareold == null) popWindowForShareold = PopWindowForShareOld(this)
            val shareInfo = Entity_ShareInfo()
            shareInfo.share_type = -999
            // A path can be set while the file is absent, because downFile assigns filePath before
            // the download runs. The exists check is what tells whether the download actually
            // arrived.
            if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) {
                if (fromBtn) {
                    downFile(entity_shareInfo?.image, 101)
                } else {
                    Toa("分享图片不存在！")
                }
                // When a download has started, the popup is not shown here; it opens later through
                // handler once the download completes.
                return
            }
            shareInfo.file = File(filePath)
            popWindowForShareold?.shareInfo = shareInfo
            popWindowForShareold?.showAndMiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    protected var downLoadUtil: DownLoadUtil? = null
    protected var filePath: String? = null
    private fun downFile(url: String?, code: Int) {
        MLog.d("aaaaa", "下载路径=" + url)
        // Returns silently, with no toast, when external storage cannot be written.
        if (!FileUtil.isExternalStorageWritable()) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            Toa("图片地址错误");
            return
        }
        AFiyFrame.initFile()
        // The file name comes from the URL, so the same image URL always maps to the same path,
        // and a later share reuses a file that already exists.
        filePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(url)
        val file = File(filePath)
        // The listener is created only once and captures the code from that first call. Later
        // calls update tag, but onCompleted still posts the captured code.
        if (downLoadUtil == null) {
            downLoadUtil = DownLoadUtil(this)
            downLoadUtil?.setDownFileListener(object : DownFileListener {
                override fun onStarted(
                    downLoadUtil: IDownLoader,
                    isContinue: Boolean,
                    nowProgress: Int,
                    totalProgress: Int,
                    id: Any?
                ) {
                    showAndDismissLoadDialog(true, "正在下载...")
                }

                override fun blockComplete(loader: IDownLoader?, id: Any?) {}
                override fun onProgress(
                    downLoadUtil: IDownLoader,
                    nowProgress: Int,
                    totalProgress: Int,
                    speed: Int,
                    id: Any?
                ) {
                    MLog.d("aaaaa", "nowProgress=" + nowProgress + "@totalProgress=" + totalProgress)
                }

                override fun onPause(
                    downLoadUtil: IDownLoader,
                    nowProgress: Int,
                    totalProgress: Int,
                    id: Any?
                ) {
                    showAndDismissLoadDialog(false, "")
                }

                override fun onPend(downLoadUtil: IDownLoader, id: Any?) {}
                override fun onCompleted(loader: IDownLoader, path: String?, id: Any?) {
                    MLog.d("aaaaa", "下载完成")
                    showAndDismissLoadDialog(false, "")
                    // Posting the code hands the next step to handleMessage, which then calls
                    // Toshare(false).
                    handler.sendMessage(handler.obtainMessage(code))
                }

                override fun onError(downLoadUtil: IDownLoader, e: Throwable, id: Any?) {
                    showAndDismissLoadDialog(false, "")
                    // No message is posted on error, so the share popup does not open.
                    Toa("下载失败")
                }
            })
        }
        downLoadUtil?.tag = code
        downLoadUtil?.startLoad(
            url,
            file.path,
            false,
            "需要使用您的存储权限，用来保存该图片到相册。"
        )
    }

    companion object {
        fun open(context: Context?) {
            // A null context is ignored. The transition animation is applied only when the context
            // is an Activity.
            if (context == null) return
            val intent = Intent(context, Activity_ActivitiesInfo::class.java)
            if (context is Activity) {
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
            }
            context.startActivity(intent)
        }
    }
}
