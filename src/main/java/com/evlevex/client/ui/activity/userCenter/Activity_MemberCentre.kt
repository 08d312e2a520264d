/*
 * Member-centre screen that shows a membership H5 page in a WebView and sells a yearly membership.
 * Page script reaches the activity through a JavaScript bridge named APP: buyVip starts a purchase
 * and toSlide navigates. The native buy button and buyVip both open a pay-way popup, and the
 * choice becomes a Request_lessonsPay carrying any is_activity, gid and is_double extras from the
 * launching intent. A 20029 response yields an order that goes to Alipay or WxPayUtil. Success
 * arrives through onAliPay or an EventUpdate with status 10010; both post refresh events, open
 * Activity_PayResultV3 and finish this screen.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import com.evlevex.client.R
import com.evlevex.client.request.teacher.Request_lessonsPay
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.popwindow.PopWindowForSelectPayWay
import com.evlevex.client.util.BannerClick
import com.evlevex.client.util.pay.aliPay.AliPayListener
import com.evlevex.client.util.pay.aliPay.AlipayUtils
import com.evlevex.client.util.pay.payment.WxPayUtil
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.event.EventUpdate
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Activity_MemberCentre : Activity_BaseLSYJ(), OnToolBarListener, PopWindowForSelectPayWay.OnClickListener, AliPayListener {

    /**
     * Created on first use in showSelectPayMethods and reused for every later tap, so its listener
     * is registered only once.
     */
    protected var popWindowForSelectPayWay: PopWindowForSelectPayWay? = null
    /**
     * Created lazily for the first wxpay order in onResponseOk and reused for later orders.
     */
    protected var wxPayUtil: WxPayUtil? = null
    /**
     * -1 means the launching intent had no is_activity extra; any other value is copied into the
     * pay request as a string.
     */
    protected var is_activity = -1
    /**
     * -1 means no is_double extra; any other value is copied into the pay request as an Int.
     */
    protected var is_double = -1
    /**
     * Stays null unless the intent carries a gid extra; the third open overload adds one only when
     * it is non-empty.
     */
    protected var gid: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_membercentre
    }

    override fun getEventBusState(): Boolean {
        return true
    }

    override fun onLeftEvent(v: View) {
        finish()

    }

    override fun onRightEvent(v: View, toolBarType: ToolBarType) {
    }

    override fun DataInit() {
        // Set before super.DataInit(), so the value is already in place while the base
        // initialisation runs.
        openFloat = false
        super.DataInit()
        // Each extra is read only if present, so a missing one keeps the -1 or null default that
        // onselectPayListener treats as not set.
        if (intent.hasExtra("is_activity")) {
            is_activity = intent.getIntExtra("is_activity", -1)
        }
        if (intent.hasExtra("is_double")) {
            is_double = intent.getIntExtra("is_double", -1)
        }
        if (intent.hasExtra("gid")) {
            gid = intent.getStringExtra("gid")
        }
        var tvOpenVip = findViewById<TextView>(R.id.tvOpenVip)
        tvOpenVip.setText("立即购买 ￥488/年")

        WebViewUtil.initWebView(findViewById<WebView>(R.id.webview), false)
        // The page URL comes from the logged-in user's info, and the same load runs again when an
        // EventUpdate with status 10 arrives.
        WebViewUtil.loadUrl(findViewById<WebView>(R.id.webview), UserComm.userInfo?.customer_center_app_h5)

        Log.d("gagaga", "url=" + UserComm.userInfo?.customer_center_app_h5)
    }

    override fun onBind() {
        super.onBind()
        // Exposes this activity's @JavascriptInterface methods, buyVip and toSlide, to page script
        // under the name APP.
        findViewById<MyScrollWebView>(R.id.webview).addJavascriptInterface(this, "APP")
        findViewById<ToolCommBar>(R.id.topBar).setOnToolBarListener(this)
    }

    @ClickEvent(R.id.tvOpenVip)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvOpenVip -> {
                showSelectPayMethods()
            }

        }
    }


    @JavascriptInterface
    fun buyVip() {
        // Bridge calls arrive on a WebView background thread, so the click is posted to the UI
        // thread before it touches views.
        runOnUiThread {
            findViewById<TextView>(R.id.tvOpenVip).performClick()
        }
    }

    /**
     * Both ids arrive as strings from the page and are parsed to Int before the runnable is posted.
     */
    @JavascriptInterface
    fun toSlide(targetId: String?, targetType: String?, targetUrl: String?) {
        // A null or non-numeric targetType or targetId throws here, the catch only logs it, and no
        // navigation happens; for example, targetId "abc" stops at toInt.
        try {
            val type = targetType!!.toInt()
            val id = targetId!!.toInt()
            runOnUiThread(object : Runnable {
                override fun run() {
                    BannerClick.bannerClick(
                        this@Activity_MemberCentre,
                        type,
                        "",
                        targetUrl,
                        id,
                        null,
                        0
                    )
                }

            })
        } catch (e: Exception) {
            MLog.d("gagaga", "异常=$e")
        }
    }


    /**
     * Closes the loading dialog opened in onselectPayListener; only request type 20029 is handled,
     * and its data is parsed as an Entity_CreateOrder.
     */
    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        when (response?.requestTypeId) {
            20029 -> {
                var _response = Response_Comm(response)
                if (_response.succeed()) {
                    val info = _response.getDataToObj(Entity_CreateOrder::class.java)
                    info?.apply {
                        // pay_code picks the channel: alipay sends the signed string to Alipay,
                        // wxpay passes wx_pay_info to WxPayUtil, and any other code does nothing.
                        if (pay_code == "alipay") {
                            sendAliPay(alipay_sign_info)
                        } else if (pay_code == "wxpay") {
                            if (wxPayUtil == null) {
                                wxPayUtil = WxPayUtil(context)
                            }
                            wxPayUtil?.onProcessPay(wx_pay_info)
                        }
                    }
                } else {
                    Toa(_response.errMsg)
                }
            }
        }
    }

    private fun sendAliPay(entityOrderPInfo: String) {

        // The listener is set on the instance returned by getObject, so onAliPay receives the
        // outcome of this payment.
        val aliPayUtils: AlipayUtils = AlipayUtils.getObject(this)
        aliPayUtils.goPayByStr(entityOrderPInfo)
        aliPayUtils.setAliPayListener(this)
    }


    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)

        Toa(response?.errorMsg)

    }


    /**
     * On success it posts EventUpdate 10001 and 10011, opens the result screen and closes this
     * one; eventBus repeats the same steps for status 10010.
     */
    override fun onAliPay(isSucess: Boolean) {
        if (isSucess) {
            Toa("支付成功")
            EventBus.getDefault().post(EventUpdate(10001))
            EventBus.getDefault().post(EventUpdate(10011))
            Activity_PayResultV3.open(context)
            finish()
        } else {
            Toa("支付失败")
        }
    }

    /**
     * 选择支付方式
     */
    private fun showSelectPayMethods() {
        if (popWindowForSelectPayWay == null) {
            popWindowForSelectPayWay = PopWindowForSelectPayWay(this)
            popWindowForSelectPayWay!!.setOnSelectPayListener(this)
        }
        popWindowForSelectPayWay?.showAndMiss()

    }

    /**
     * A paytype of 0 selects wxpay and any other value selects alipay; for example, 1 gives
     * alipay.
     */
    override fun onselectPayListener(window: PopWindowForSelectPayWay, paytype: Int) {
        var request = Request_lessonsPay(
            UserComm.userInfo.catagory_id,
            if (paytype == 0) "wxpay" else "alipay", null
        )
        // Copied to locals first because inside request.apply the names is_activity, gid and
        // is_double resolve to the request's own properties, not this activity's fields.
        val activity_id = is_activity
        val orderGid = gid
        val double_id = is_double
        request.apply {
            if (activity_id != -1) {
                is_activity = activity_id.toString()
            }

            if (!TextUtils.isEmpty(orderGid)) {
                this.gid = orderGid
            }

            if (double_id != -1) {
                is_double = double_id
            }
        }
        // The dialog is closed again in onResponseOk or onResponseError.
        showAndDismissLoadDialog(true)

        SendRequest(request)
    }

    @Subscribe
    fun eventBus(event: EventUpdate?) {
        if (event != null) {
            when (event.status) {
                10 -> {
                    WebViewUtil.loadUrl(findViewById<WebView>(R.id.webview), UserComm.userInfo?.customer_center_app_h5)
                }
                10010 -> {
                    // Status 10010 carries the payment outcome as Boolean data and follows the
                    // same success and failure steps as onAliPay.
                    var sucess = event.getData() as Boolean
                    if (sucess) {
                        Toa("支付成功")
                        EventBus.getDefault().post(EventUpdate(10001))
                        EventBus.getDefault().post(EventUpdate(10011))
                        Activity_PayResultV3.open(context)
                        finish()
                    } else {
                        Toa("支付失败")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Opens the screen only for a logged-in user and opens the login screen otherwise; a null
         * context does nothing.
         */
        fun open(context: Context?) {
            if (context != null) {
                if (UserComm.IsOnLine()) {
                    val intent = Intent(context, Activity_MemberCentre::class.java)
                    // The transition animation needs an Activity; a plain Context (a push) starts
                    // the screen in a new task, without the animation.
                    if (context is Activity) {
                        ActivityUtil.setActivityAnimation((context as Activity?)!!, AnimationUtil.MyAnimationType.Breathe)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)

                } else {
                    Activity_Login.open(context)
                }
            }
        }

        /**
         * Adds only is_activity, and unlike the first overload it sets no new-task flag for a
         * non-Activity context.
         */
        fun open(context: Context?, is_activity: Int) {
            if (context != null) {
                if (UserComm.IsOnLine()) {
                    val intent = Intent(context, Activity_MemberCentre::class.java)
                    intent.putExtra("is_activity", is_activity)
                    if (context is Activity) {
                        ActivityUtil.setActivityAnimation((context as Activity?)!!, AnimationUtil.MyAnimationType.Breathe)
                    }
                    context.startActivity(intent)

                } else {
                    Activity_Login.open(context)
                }
            }
        }

        /**
         * is_activity and is_double are always put, even as -1, while an empty gid is left out so
         * that DataInit keeps gid null.
         */
        fun open(context: Context?, is_activity: Int, gid: String, is_double: Int) {
            if (context != null) {
                if (UserComm.IsOnLine()) {
                    val intent = Intent(context, Activity_MemberCentre::class.java)
                    intent.putExtra("is_activity", is_activity)
                    intent.putExtra("is_double", is_double)
                    if (!TextUtils.isEmpty(gid)) {
                        intent.putExtra("gid", gid)
                    }
                    if (context is Activity) {
                        ActivityUtil.setActivityAnimation((context as Activity?)!!, AnimationUtil.MyAnimationType.Breathe)
                    }
                    context.startActivity(intent)

                } else {
                    Activity_Login.open(context)
                }
            }
        }
    }
}
