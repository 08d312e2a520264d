/*
 * Shows the detail screen for one offline lesson, identified by an integer id taken from the
 * launching intent. DataInit requests the lesson detail. onResponseOk then dispatches on the
 * request type id, filling the header, prices, video or cover, H5 description, appointment ticker
 * and bottom button from the Entity_OfflineLessonDetail kept in lessonDetailNew. Clicks and pop-up
 * callbacks either reserve, sign up, exchange with a coupon, or buy a lesson or package; order
 * responses route by pay_code to WeChat or Alipay. Payment results arrive through onAliPay or the
 * EventBus subscriber, which both confirm the order and reload the detail, or hand off to
 * Activity_LivePaySucess when hasPaySucess is set. orderSn and orderType carry each order from its
 * response to buyOfflineLessonComboSuccessReq, so they must be set before that call.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evlevex.client.R
import com.evlevex.client.model.offlinelessonnew.Entity_BuyComboSuccess
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_AppointList
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_Coupon
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_OfflineLessonDetail
import com.evlevex.client.model.offlinelessonnew.reserve.Entity_reservelesson
import com.evlevex.client.request.offlinelesson.Request_BuyOfflineLessonComboSuccess
import com.evlevex.client.request.offlinelesson.Request_BuyOfflineLessonPackage
import com.evlevex.client.request.offlinelesson.Request_OfflineLessonDetailNew
import com.evlevex.client.request.offlinelesson.Request_ReserveOfflineLesson
import com.evlevex.client.request.offlinelesson.Request_buyLessonsNew
import com.evlevex.client.request.offlinelesson.Request_exchangeOfflineLessons
import com.evlevex.client.request.offlinelesson.Request_offlineLessonsSign
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.activity.other.Activity_H5
import com.evlevex.client.ui.popwindow.PopWindowForBookOfflineInput
import com.evlevex.client.ui.popwindow.PopWindowForBuyLessionV2
import com.evlevex.client.ui.popwindow.PopWindowForBuyPrompt
import com.evlevex.client.ui.popwindow.PopWindowForPurchasePackage
import com.evlevex.client.ui.popwindow.PopWindowForPurchaseSuccess
import com.evlevex.client.ui.popwindow.PopWindowForReserveOfflineLesson
import com.evlevex.client.ui.popwindow.PopWindowForShareOld
import com.evlevex.client.util.pay.aliPay.AliPayListener
import com.evlevex.client.util.pay.aliPay.AlipayUtils
import com.evlevex.client.util.pay.payment.WxPayUtil
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ178
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.event.EventUpdate
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.AppUtil
import com.bradatec.AFiyFrame.utils.app.DisplayUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.app.TextViewUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil
import com.bradatec.AFiyFrame.view.MyCircleImageView
import com.bradatec.AFiyFrame.view.MyWebView
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX
import com.bradatec.AFiyFrame.view.scrollView.OnScrollChangeListenerx

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 线下课详情页
 */
class Activity_OfflineLessonDetailNew : Activity_BaseLSYJ(),
    OnScrollChangeListenerx, PopWindowForPurchasePackage.OnPurchasePackagelistener,
    PopWindowForReserveOfflineLesson.OnInviteFriendsListener, AliPayListener,
    PopWindowForBuyPrompt.OnGetItListener, PopWindowForBuyLessionV2.OnBuyLessionListenerV2,
    PopWindowForBookOfflineInput.OnBookUserInfolistener {
    /**
     * All three launchers store the lesson id under "id" as an Int, because DataInit reads it with
     * getIntExtra and a default of 0. The breathe transition is applied only when the caller is an
     * Activity.
     */
    companion object {
        /**
         * A null context returns silently and starts nothing.
         */
        fun open(context: Context?, id: Int) {
            if (context == null)
                return
            val intent = Intent(context, Activity_OfflineLessonDetailNew::class.java)
            if (context is Activity)
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

        /**
         * When hasPaySucess is true, a successful payment opens Activity_LivePaySucess and
         * finishes this screen, instead of confirming the order and reloading here.
         */
        fun open(context: Context?, id: Int, hasPaySucess: Boolean) {
            if (context == null)
                return
            val intent = Intent(context, Activity_OfflineLessonDetailNew::class.java)
            if (context is Activity)
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
            intent.putExtra("id", id)
            intent.putExtra("hasPaySucess", hasPaySucess)
            context.startActivity(intent)
        }

        /**
         * Takes the id as a String. "42" becomes 42, while a non-numeric value such as "abc"
         * becomes 0. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application
         * context, start the screen.
         */
        fun openByNewTask(context: Context?, id: String) {
            if (context == null)
                return
            val intent = Intent(context, Activity_OfflineLessonDetailNew::class.java)
            if (context is Activity)
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
            // DataInit 以 int 读取 id
            intent.putExtra("id", id.toIntOrNull() ?: 0)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_offlinelessondetail

    override fun getEventBusState(): Boolean =
        true

    /**
     * Stays null until the first detail response arrives. Share and package clicks fall back to
     * reloading the detail while it is null. onOpenPrompt and the contact link use !!, so they
     * assume the detail has already loaded.
     */
    protected var lessonDetailNew: Entity_OfflineLessonDetail? = null

    /**
     * Each pop-up is created lazily on first use, gets its listener once, and is then reused for
     * the life of the activity.
     */
    protected var popWindowForBookOfflineInput: PopWindowForBookOfflineInput? = null
    protected var popWindowForPurchasePackage: PopWindowForPurchasePackage? = null
    protected var popWindowForReserveOfflineLesson: PopWindowForReserveOfflineLesson? = null
    protected var popWindowForPurchaseSuccess: PopWindowForPurchaseSuccess? = null
    protected var popwindowShare: PopWindowForShareOld? = null
    protected var popWindowForBuyPrompt: PopWindowForBuyPrompt? = null
    protected var popWindowForBuyLessionV2: PopWindowForBuyLessionV2? = null
    /**
     * Set once in DataInit and never cleared afterwards; every id!! in the request helpers depends
     * on DataInit having run first.
     */
    protected var id: Int? = null
    protected var wxPayUtil: WxPayUtil? = null
    /**
     * Order number from the latest order response. It is set to "" after the 20110 result, and
     * buyOfflineLessonComboSuccessReq sends nothing while it is null or empty.
     */
    protected var orderSn: String? = null
    /**
     * null for orders from the 20105 branch and "1" for lesson purchase or exchange orders; the
     * confirmation request gets a type only when this is non-empty.
     */
    protected var orderType: String? = null
    /**
     * Share data taken from the appointment data, in either the detail or the reservation
     * response; onInviteFriends does nothing while it is null.
     */
    protected var entityInviteShareInfo: Entity_ShareInfo? = null
    /**
     * Appointment result shown by showAppointSucessPop, which does nothing while this is null.
     * Each detail response overwrites it.
     */
    protected var appointSucessData: Entity_reservelesson? = null
    protected var hasPaySucess: Boolean = false

    /**
     * The id must be read before the detail request is sent, and the player height is fixed before
     * any response can set up the video. The loading dialog opened here is closed by onResponseOk
     * or onResponseError.
     */
    override fun DataInit() {
        super.DataInit()
        bindScrollView(findViewById<MyScrollViewX>(R.id.myxScrollView))
        id = intent.getIntExtra("id", 0)
        hasPaySucess = intent.getBooleanExtra("hasPaySucess", false)
        initVideoHeight()
        AppUtil.AutoSteepProssByHeight(findViewById<LinearLayout>(R.id.ll_Steep))
        showAndDismissLoadDialog(true)
        SendRequest(Request_OfflineLessonDetailNew(id!!))
        WebViewUtil.initWebView(findViewById<MyWebView>(R.id.webView), false)
    }

    /**
     * 0.0 means not yet computed; changeStatusByScroll fills it with 30% of the screen height on
     * the first scroll, for example 600.0 on a 2000 px tall screen.
     */
    var minStatusHeight = 0.0
    override fun onBind() {
        super.onBind()
        // Registers this activity as the scroll listener, so every scroll reaches onScrollChange
        // and then changeStatusByScroll.
        findViewById<MyScrollViewX>(R.id.myxScrollView).setmEvent(this)
    }

    @ClickEvent(
        R.id.fl_Back, R.id.flReserve, R.id.flBuyPackage, R.id.fl_RShare, R.id.tvShowBookPop,
        R.id.tvContractService
    )
    fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.flBuyPackage -> {
                buyLessonCombo()
            }
            R.id.fl_RShare -> {
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this)
                    return
                }
                // If the detail has not loaded, the tap only re-requests it and shows nothing; the
                // user has to tap again.
                lessonDetailNew?.also {
                    if (popwindowShare == null)
                        popwindowShare = PopWindowForShareOld(this)
                    popwindowShare?.setShareInfo(lessonDetailNew?.getShare_info())
                    popwindowShare?.show()
                } ?: getLessionDetailReq()
            }
            R.id.flReserve -> {
                showBuyPop()
            }
            R.id.fl_Back -> {
                finish()
            }

            // The entered name, reason and other text come back through onBookInfo.
            R.id.tvShowBookPop -> {
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this)
                    return
                }
                if (popWindowForBookOfflineInput == null) {
                    popWindowForBookOfflineInput = PopWindowForBookOfflineInput(this)
                    popWindowForBookOfflineInput?.setOnBookUserInfolistener(this)
                }
                popWindowForBookOfflineInput?.show()
            }

            // Nothing happens while relation_content is null or empty. Otherwise the H5 screen
            // opens with an empty title and the detail's relation_offline_details_h5 URL.
            R.id.tvContractService -> {
                val relation_content = lessonDetailNew?.getRelation_content()
                if (TextUtils.isEmpty(relation_content))
                    return
                Activity_H5.open(
                    this, "",
                    lessonDetailNew!!.getRelation_offline_details_h5(), null
                )
            }
        }
    }

    /**
     * For is_sell == 1, the buy pop-up gets the coupon list, cash type, price list and cash lesson
     * money; its result comes back through onBuyLession or onnSelectCoupon. Any other value takes
     * the reservation path. Nothing happens while the detail is not loaded.
     */
    private fun showBuyPop() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this)
            return
        }
        // 判断是否购买？立即购买弹窗 ：立即兑换弹窗
        lessonDetailNew?.also { lesson ->
            var isShowEx = lesson.getCash_list() != null && lesson.getCash_list().size > 0
                    && lesson.getCash_type() != 0
            when (lesson.getIs_sell() == 1) {
                true -> {
                    if (popWindowForBuyLessionV2 == null) {
                        popWindowForBuyLessionV2 = PopWindowForBuyLessionV2(this)
                        popWindowForBuyLessionV2!!.setOnBuyLessionListener(this)
                    }
                    popWindowForBuyLessionV2!!.setCouponData(lesson.getCash_list(), lesson.getCash_type())
                    popWindowForBuyLessionV2!!.setData(
                        lesson.getPrice_list(),
                        lesson.getCash_lessons_money()
                    )
                    popWindowForBuyLessionV2!!.show()
                }
                false -> {
                    // The selected state of tvReserve mirrors is_appoint, as set by the detail and
                    // reservation responses. An unselected button sends a reservation; a selected
                    // one re-shows the success pop-up without a new request.
                    if (!findViewById<TextView>(R.id.tvReserve).isSelected) {
                        showAndDismissLoadDialog(true)
                        SendRequest(Request_ReserveOfflineLesson(lesson.getId()))
                    } else {
                        showAppointSucessPop()
                    }
                }
            }
        }
    }

    /**
     * Shows the package pop-up with the combo list and cash money, and its choice comes back
     * through onPurchasePackage. If the detail is missing, it only reloads it, so the user must
     * tap again.
     */
    private fun buyLessonCombo() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this)
            return
        }
        if (lessonDetailNew != null) {
            if (popWindowForPurchasePackage == null) {
                popWindowForPurchasePackage = PopWindowForPurchasePackage(this)
                popWindowForPurchasePackage!!.setOnPurchasePackagelistener(this)
            }
            popWindowForPurchasePackage?.setData(
                lessonDetailNew!!.getOffline_lessons_combo(),
                lessonDetailNew!!.getCash_money()
            )
            popWindowForPurchasePackage?.showAndMiss();
        } else {
            showAndDismissLoadDialog(true)
            SendRequest(Request_OfflineLessonDetailNew(id!!))
        }
    }

    /**
     * The loading dialog is always hidden first, whatever the outcome. A response that
     * Response_Comm does not count as succeeded only toasts its error message; otherwise the
     * branch is chosen by the request type id.
     */
    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        var response_Comm = Response_Comm(response)
        if (response_Comm.succeed()) {
            MLog.d("onResponseOk", "请求结果=" + response_Comm.getDataByString())
            when (response?.getRequestTypeId()) {
                // 课程详情
                RequestInfo.mRequestType.getNewLessonsDetail -> {
                    // Each detail response replaces the stored detail. If parsing yields null, no
                    // views are updated and the previous screen content stays.
                    lessonDetailNew =
                        response_Comm.getDataToObj(Entity_OfflineLessonDetail::class.java)
                    lessonDetailNew?.also { lesson ->
                        appointSucessData = lesson.getAppoint_data()
                        appointSucessData?.also {
                            entityInviteShareInfo = it.getShare_info()
                        }
                        initMsgList(lesson.getAppoint_list())
                        findViewById<TextView>(R.id.tvMasterInfo).text =
                            "${lesson.getMaster_name()} ${lesson.getLesson_name()}"
                        findViewById<TextView>(R.id.tvLessonDate).text =
                            "时间：${lesson.getStart_time_exp()}"
                        findViewById<TextView>(R.id.tvLessonLocation).text =
                            "地点：${lesson.getAddress()}"

                        TextViewUtil.addCenterLine(findViewById<TextView>(R.id.tv_OriPrice))

                        // Lessons with is_sign == 1 keep their price text untouched, hide the
                        // bottom buy bar and show the sign-up text instead.
                        if (lessonDetailNew?.getIs_sign() != 1) {
                            findViewById<TextView>(R.id.tv_GoodsPrice).text = lesson.getGoods_price()
                            findViewById<TextView>(R.id.tv_OriPrice).text =
                                "${getString(R.string.RMB)}${lesson.getOri_price()}"
                        }

                        findViewById<LinearLayout>(R.id.ll_BottomBtn).visibility =
                            if (lessonDetailNew?.getIs_sign() == 1) View.GONE else View.VISIBLE
                        findViewById<TextView>(R.id.tvShowBookPop).visibility =
                            if (lessonDetailNew?.getIs_sign() == 1) View.VISIBLE else View.GONE

                        findViewById<TextView>(R.id.tvNum).text =
                            lesson.getAppoint_num().toString()
                        // 视频
                        initVideoHeight()
                        // is_video == 1 shows the player with the picture as its thumbnail and
                        // hides the cover; any other value loads the picture into the cover and
                        // hides the player.
                        if (lessonDetailNew!!.getIs_video() == 1) {
                            findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).visibility = View.VISIBLE
                            findViewById<RatioImageView>(R.id.ivBg).visibility = View.GONE
                            initPlay(
                                lessonDetailNew!!.getVideo_url(), "",
                                lessonDetailNew!!.getPicture_img()
                            )
                            // Moves the player's DLNA label: the top margin equals the status bar
                            // height so the label clears the bar, with 55 dp on the right and 10
                            // dp below.
                            val layoutParams = findViewById<JzvdStdLSYJ178>(R.id.jcPlayer)
                                .getTv_DLNA().getLayoutParams() as LinearLayout.LayoutParams
                            layoutParams.rightMargin = DisplayUtil.dip2px(this, 55f)
                            layoutParams.topMargin = AppUtil.getStatusHeight(this)
                            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 10f)
                            DisplayUtil.dip2px(getContext(), 10f)
                        } else {
                            MLog.e(
                                "ccccc",
                                "lessonDetailNew!!. picture_img=" + lessonDetailNew!!.getPicture_img()
                            )
                            AppUtil.setImgByUrl(
                                findViewById<RatioImageView>(R.id.ivBg),
                                lessonDetailNew!!.getPicture_img()
                            )
                            findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).visibility = View.GONE
                            findViewById<RatioImageView>(R.id.ivBg).visibility = View.VISIBLE
                        }

                        // h5
                        WebViewUtil.loadUrl(
                            findViewById<MyWebView>(R.id.webView),
                            lesson.getOffline_details_h5()
                        )

                        // The struck-through original price is shown only for lessons on sale.
                        findViewById<TextView>(R.id.tv_OriPrice).visibility =
                            if (lesson.getIs_sell() == 1) View.VISIBLE else View.GONE
                        // Any non-zero cash_type labels a sellable lesson's button for exchange,
                        // and 0 labels it for buying. For lessons not on sale, the label and the
                        // selected state both follow is_appoint.
                        var isShowEx =
                            lesson.getCash_type() != 0
                        when (lesson.getIs_sell() == 1) {
                            true -> {
                                findViewById<TextView>(R.id.tvReserve).text =
                                    if (isShowEx) "立即兑换" else "立即购买"
                            }
                            false -> {
                                findViewById<TextView>(R.id.tvReserve).text =
                                    if (lesson.getIs_appoint() == 1) "已预约"
                                    else "立即预约"
                                findViewById<TextView>(R.id.tvReserve).setSelected(
                                    if (lesson.getIs_appoint() == 1) true
                                    else false
                                )
                            }
                        }

                        // The capsule image goes through setImageViewUrl, which also sizes
                        // ivReverse to the image's aspect ratio.
                        setImageViewUrl(lesson.getCapsule_img())
                    }
                }
                // 预约
                RequestInfo.mRequestType.appointOfflineLessonsList -> {
                    // A fresh detail request is sent, but is_appoint is also set to 1 locally so
                    // the button switches to reserved at once, before that reload returns.
                    getLessionDetailReq()
                    appointSucessData =
                        response_Comm.getDataToObj(Entity_reservelesson::class.java)
                    appointSucessData?.also { cal ->
                        entityInviteShareInfo = cal.getShare_info()
                        lessonDetailNew?.also {
                            it.setIs_appoint(1)
                            findViewById<TextView>(R.id.tvReserve).text =
                                if (it.getIs_appoint() == 1) "已预约"
                                else "立即预约"
                            findViewById<TextView>(R.id.tvReserve).setSelected(
                                if (it.getIs_appoint() == 1) true
                                else false
                            )
                        }
                        showAppointSucessPop()
                    }
                }
                // 下单支付
                20105 -> {
                    var order = response_Comm.getDataToObj(Entity_CreateOrder::class.java)
                    order?.also {
                        orderSn = it.getOrder_sn()
                        orderType = null
                        when (it.getPay_code()) {
                            "wxpay" -> {
                                it.getWx_pay_info()
                                    ?.also {
                                        if (wxPayUtil == null)
                                            wxPayUtil = WxPayUtil(this.context)
                                        wxPayUtil?.onProcessPay(it)
                                    }
                            }
                            "alipay" -> {
                                it.getAlipay_sign_info()?.also {
                                    sendAliPay(it)
                                }
                            }
                        }
                    }
                }
                // 兑换课程
                20115 -> {
                    MLog.e("fffff", "兑换课程=" + response?.getDataByString())
                    Toa("兑换成功")
                    var order = response_Comm.getDataToObj(Entity_CreateOrder::class.java)
                    order?.also {
                        orderSn = it.getOrder_sn()
                        orderType = "1"
                        buyOfflineLessonComboSuccessReq()
                    }
                    popWindowForBuyLessionV2?.dismiss()
                    SendRequest(Request_OfflineLessonDetailNew(id!!))
                }
                // 购买课程
                20116 -> {
                    MLog.e("fffff", "购买课程=" + response?.getDataByString())
                    var order = response_Comm.getDataToObj(Entity_CreateOrder::class.java)
                    order?.also {
                        orderSn = it.getOrder_sn()
                        orderType = "1"
                        when (it.getPay_code()) {
                            "wxpay" -> {
                                it.getWx_pay_info()
                                    ?.also {
                                        if (wxPayUtil == null)
                                            wxPayUtil = WxPayUtil(this.context)
                                        wxPayUtil?.onProcessPay(it)
                                    }
                            }
                            "alipay" -> {
                                it.getAlipay_sign_info()?.also {
                                    sendAliPay(it)
                                }
                            }
                        }
                    }
                }
                // 支付成功结果
                20110 -> {
                    MLog.e("fffff", "支付成功返回的结果=" + response?.getDataByString())
                    if (response_Comm.succeed()) {
                        orderSn = ""
                        orderType = null
                        showBuySucessPop(
                            response_Comm.getDataToObj(Entity_BuyComboSuccess::class.java)
                        )
                    }
                }
                // 报名提交
                RequestInfo.mRequestType.offlineLessonsSign -> {
                    popWindowForBookOfflineInput?.dismiss()
                    Toa(response_Comm.getErrMsg())
                    SendRequest(Request_OfflineLessonDetailNew(id!!))
                    showBuyPop()
                }
            }
        } else {
            Toa(response_Comm.getErrMsg())
        }
    }

    /**
     * Glide rejects loads for a destroyed activity, so the method returns early once the activity
     * is destroyed.
     */
    private fun setImageViewUrl(s: String) {
        if(isDestroyed)
            return
        Glide.with(this).asBitmap().load(s)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // A zero-width bitmap is ignored entirely, which also keeps the height
                    // calculation below from dividing by zero.
                    if (resource.width != 0) {
                        if (resource.width != 0) {
                            val layoutParams =
                                findViewById<ImageView>(R.id.ivReverse).getLayoutParams()
                            layoutParams.width =
                                DisplayUtil.getScreenWidthPixels(this@Activity_OfflineLessonDetailNew) -
                                        DisplayUtil.dip2px(this@Activity_OfflineLessonDetailNew, 10f)
                            // Keeps the bitmap's aspect ratio at a width of the screen minus 10
                            // dp. For example, on a 1080 px screen at density 3, 1080 − 30 = 1050,
                            // and a 750×300 bitmap gives 1050 × 300 / 750 = 420 px. The
                            // multiplication runs before the integer division.
                            layoutParams.height = layoutParams.width * resource.height / resource.width
                                try {
                                    findViewById<ImageView>(R.id.ivReverse).setLayoutParams(
                                        layoutParams
                                    )
                                }catch (e: Throwable){
                                    e.printStackTrace()
                                }
                        }
                        findViewById<ImageView>(R.id.ivReverse).setImageBitmap(resource);
                    }
                }

                // Nothing is cleared here, so the last bitmap stays on ivReverse.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Shows the reservation success pop-up with the stored appointment data; its invite action
     * calls onInviteFriends. Nothing is shown while that data is null.
     */
    fun showAppointSucessPop() {
        appointSucessData?.also {
            if (popWindowForReserveOfflineLesson == null) {
                popWindowForReserveOfflineLesson = PopWindowForReserveOfflineLesson(this)
                popWindowForReserveOfflineLesson?.setOnInviteFriendsListener(this)
            }
            popWindowForReserveOfflineLesson?.setData(appointSucessData)
            popWindowForReserveOfflineLesson?.showAndMiss()
        }


    }

    /**
     * Network failures hide the loading dialog and toast the error message; no state is changed.
     */
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.getErrorMsg())
    }

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        changeStatusByScroll(scrollY)
    }

    /**
     * Example with a 2000 px screen: the threshold is 600.0. At scrollY 601, the back and share
     * views become selected, the title appears and the top bar turns white. At 600 or less, they
     * deselect, the title clears and the bar turns transparent.
     */
    private fun changeStatusByScroll(dy: Int) {
        if (minStatusHeight == 0.0)
            minStatusHeight = DisplayUtil.getScreenHeightPixels(this) * 0.3
        var b = dy > minStatusHeight
        findViewById<ImageView>(R.id.tv_Back).setSelected(b)
        findViewById<FrameLayout>(R.id.fl_RShare).isSelected = b
        findViewById<ImageView>(R.id.iv_RShare).isSelected = b
        findViewById<TextView>(R.id.tv_TopTitle).text = if (b) "线下课详情" else ""
        findViewById<LinearLayout>(R.id.ll_TopBar).setBackgroundColor(
            resources.getColor(
                if (b) R.color.white
                else android.R.color.transparent
            )
        )
    }

    /*List打开时滑动事件*/
    override fun onStart() {
        // Flipping resumes only after the detail has loaded and appoint_num is above 1. This
        // follows the rule in initMsgList, which flips only with more than one entry; onPause
        // stops it again.
        super.onStart()
        if (!findViewById<ViewFlipper>(R.id.vf_Card).isFlipping() && lessonDetailNew != null && lessonDetailNew!!.getAppoint_num() > 1)
            findViewById<ViewFlipper>(R.id.vf_Card).startFlipping()
    }

    /*list关闭时*/
    override fun onPause() {
        super.onPause()
        if (findViewById<ViewFlipper>(R.id.vf_Card).isFlipping() && lessonDetailNew != null)
            findViewById<ViewFlipper>(R.id.vf_Card).stopFlipping()
    }


    /**
     * When the player handles the back press itself and returns true, the activity stays open.
     */
    override fun onBackPressed() {
        if (Jzvd.backPress())
            return
        super.onBackPressed();
    }

    /**
     * Releases the player on destroy; any exception from release is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<JzvdStdLSYJ178>(R.id.jcPlayer) != null) {
            try {
                findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).release()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The package pop-up reports the chosen combo id and pay type, which go straight to
     * toPayBuyReq.
     */
    override fun onPurchasePackage(
        popWindowForPurchasePackage: PopWindowForPurchasePackage?,
        combo_id: Int,
        payType: Int
    ) {
        toPayBuyReq(combo_id, payType)
    }

    /**
     * Shows the share pop-up with the appointment's share info; the invite does nothing while that
     * info is null.
     */
    override fun onInviteFriends(popWindowForReserveOfflineLesson: PopWindowForReserveOfflineLesson?) {
        entityInviteShareInfo?.also { share ->
            if (popwindowShare == null)
                popwindowShare = PopWindowForShareOld(this)
            popwindowShare?.setShareInfo(entityInviteShareInfo)
            popwindowShare?.show()
        }
    }

    /**
     * Request_BuyOfflineLessonPackage takes the pay type first and the combo id second; its
     * response is handled in onResponseOk.
     */
    fun toPayBuyReq(combo_id: Int, payType: Int) {
        var rbolp = Request_BuyOfflineLessonPackage(payType, combo_id)
        showAndDismissLoadDialog(true, "正在提交...")
        SendRequest(rbolp)
    }

    /**
     * The listener is attached after the payment is started; the result comes back through
     * onAliPay.
     */
    private fun sendAliPay(entityOrderPInfo: String) {
        val payUtil = AlipayUtils.getObject(this)
        payUtil.goPayByStr(entityOrderPInfo)
        payUtil.setAliPayListener(this)
    }

    /**
     * Follows the same steps as the 10010 branch of eventBus. It posts 10001 and 10011, closes any
     * open purchase pop-up, then either confirms and reloads or, when hasPaySucess is set, opens
     * Activity_LivePaySucess and finishes. 10011 also reaches eventBus below, which requests the
     * detail again whenever this activity receives it.
     */
    override fun onAliPay(isSucess: Boolean) {
        if (isSucess) {
            EventBus.getDefault().post(EventUpdate(10001))
            EventBus.getDefault().post(EventUpdate(10011));

            if (popWindowForPurchasePackage != null && popWindowForPurchasePackage!!.isShow)
                popWindowForPurchasePackage!!.dismiss()
            if (popWindowForBuyLessionV2 != null && popWindowForBuyLessionV2!!.isShow())
                popWindowForBuyLessionV2!!.dismiss()

            if (!hasPaySucess) {
                Toa("购买成功")
                buyOfflineLessonComboSuccessReq()
                getLessionDetailReq()
            } else {
                Activity_LivePaySucess.open(this)
                finish()
            }
        } else {
            Toa("支付失败")
        }
    }

    /**
     * Statuses 7 and 10011 reload the detail. For 10010, getData is cast to Boolean, so that event
     * must carry one; true runs the same success steps as onAliPay. Any other status is ignored.
     */
    @Subscribe
    fun eventBus(event: EventUpdate?) {
        if (event == null)
            return
        when (event?.getStatus()) {
            7, 10011 -> {
                getLessionDetailReq()
            }
            // 支付结果
            10010 -> {
                if (event?.getData() as Boolean) {
                    EventBus.getDefault().post(EventUpdate(10001))
                    EventBus.getDefault().post(EventUpdate(10011));

                    if (popWindowForPurchasePackage != null && popWindowForPurchasePackage!!.isShow)
                        popWindowForPurchasePackage!!.dismiss()
                    if (popWindowForBuyLessionV2 != null && popWindowForBuyLessionV2!!.isShow())
                        popWindowForBuyLessionV2!!.dismiss()

                    if (!hasPaySucess) {
                        Toa("购买成功")
                        buyOfflineLessonComboSuccessReq()
                        getLessionDetailReq()
                    } else {
                        Activity_LivePaySucess.open(this)
                        finish()
                    }
                } else {
                    Toa("支付失败")
                }
            }
        }

    }

    /**
     * Null data shows nothing. While the pop-up is showing, onKeyDown swallows key presses.
     */
    fun showBuySucessPop(data: Entity_BuyComboSuccess?) {
        data?.also {
            if (popWindowForPurchaseSuccess == null)
                popWindowForPurchaseSuccess = PopWindowForPurchaseSuccess(this)
            popWindowForPurchaseSuccess!!.setData(data)
            popWindowForPurchaseSuccess!!.show()
        }
    }

    /**
     * Reloads the detail behind the loading dialog; id must already be set by DataInit.
     */
    fun getLessionDetailReq() {
        showAndDismissLoadDialog(true)
        SendRequest(Request_OfflineLessonDetailNew(id!!))
    }

    /**
     * Sends nothing when orderSn is null or empty, for example after the 20110 result has set it
     * to "". The type is attached only when orderType is non-empty, which makes it "1" for lesson
     * orders and absent for 20105 orders.
     */
    fun buyOfflineLessonComboSuccessReq() {
        if (!TextUtils.isEmpty(orderSn)) {
            showAndDismissLoadDialog(true)
            var success = Request_BuyOfflineLessonComboSuccess(orderSn)
            if (!TextUtils.isEmpty(orderType)) {
                success.type = orderType
            }
            SendRequest(success)
        }
    }

    /**
     * The prompt pop-up is created once with this activity as its listener, then given the H5 URL
     * on each call.
     */
    private fun showBuyPrompt(h5Url: String) {
        if (popWindowForBuyPrompt == null) {
            popWindowForBuyPrompt = PopWindowForBuyPrompt(this)
            popWindowForBuyPrompt!!.setOnGetItListener(this)
        }
        popWindowForBuyPrompt?.setData(h5Url)
        popWindowForBuyPrompt?.showAndMiss()
    }

    /**
     * true picks the single-lesson purchase H5 and false the package H5. Both require a loaded
     * detail.
     */
    override fun onOpenPrompt(isBuyLession: Boolean) {
        showBuyPrompt(if (isBuyLession) lessonDetailNew!!.getBuy_offline_lessons_one_h5() else lessonDetailNew!!.getBuy_offline_lessons_h5())
    }

    override fun onGetIt(popWindowForBuyPrompt: PopWindowForBuyPrompt?) {
    }

    /**
     * Exchanges the lesson with the selected coupon's order id; the coupon and its order id must
     * be non-null. The result is handled in onResponseOk.
     */
    override fun onnSelectCoupon(
        popWindowForPurchasePackage: PopWindowForBuyLessionV2?,
        entityCoupon: Entity_Coupon?
    ) {
        showAndDismissLoadDialog(true, "正在提交...")
        SendRequest(
            Request_exchangeOfflineLessons(
                id!!,
                entityCoupon?.getOrder_id()!!
            )
        )
    }

    /**
     * Sends the pay type together with the lesson id and price id, both converted to strings.
     */
    override fun onBuyLession(
        popWindowForPurchasePackage: PopWindowForBuyLessionV2?,
        priceId: Int,
        payType: String?
    ) {
        showAndDismissLoadDialog(true, "正在提交...")
        SendRequest(Request_buyLessonsNew(payType, id!!.toString(), priceId.toString()))
    }

    /**
     * The ticker is stopped and emptied before it is rebuilt, so repeated detail responses do not
     * stack views. One inflated row is added per entry, with its description and avatar. Flipping
     * runs only with two or more rows; a null or empty list leaves the ticker empty and stopped.
     */
    private fun initMsgList(messageList: List<Entity_AppointList>?) {
        findViewById<ViewFlipper>(R.id.vf_Card).stopFlipping()
        findViewById<ViewFlipper>(R.id.vf_Card).removeAllViews()
        messageList?.also { msgList ->
            if (msgList != null && msgList.size > 0) {
                for (i in 0 until msgList.size) {
                    var mList: Entity_AppointList = msgList.get(i)
                    var view = LayoutInflater.from(this)
                        .inflate(R.layout.adapter_marqueeview, null)
                    var tvDesc = view.findViewById<TextView>(R.id.tvDesc)
                    var ivAvatar = view.findViewById<MyCircleImageView>(R.id.ivAvatar)
                    tvDesc.text = mList.getAppoint_desc()
                    AppUtil.setImgByUrl(ivAvatar, mList.getAppoint_cover_img())
                    findViewById<ViewFlipper>(R.id.vf_Card).addView(view)
                }
                if (msgList.size > 1) {
                    findViewById<ViewFlipper>(R.id.vf_Card).startFlipping()
                } else {
                    findViewById<ViewFlipper>(R.id.vf_Card).stopFlipping()
                }

            }
        }

    }

    /**
     * Height is the screen width divided by 1.78, truncated by toInt; for example, 1080 / 1.78 =
     * 606.74 gives 606 px. The retry layout, top container and back button are hidden. This runs
     * in DataInit and again on every detail response.
     */
    private fun initVideoHeight() {
        var screenWidthPixels = DisplayUtil.getScreenWidthPixels(this)
        var h = (screenWidthPixels / 1.78).toInt()
        var layGlobalLive: Jzvd = findViewById<JzvdStdLSYJ178>(R.id.jcPlayer)
        val params = layGlobalLive.getLayoutParams() as FrameLayout.LayoutParams
        params.height = h
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).setLayoutParams(params)
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).mRetryLayout.visibility = View.INVISIBLE
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).topContainer.visibility = View.GONE
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).backButton.visibility = View.GONE
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).titleTextView.setTextSize(12F);
    }

    /**
     * Sets the player up in normal window mode. The thumbnail is center-cropped and loaded only
     * when the cover URL is non-empty.
     */
    private fun initPlay(
        url: String,
        title: String,
        videoBgUrl: String
    ) {
        val jzDataSource = JZDataSource(url, title)
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).setUp(jzDataSource, Jzvd.SCREEN_WINDOW_NORMAL)
        findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).topContainer.visibility = View.GONE
        if (!TextUtils.isEmpty(videoBgUrl)) {
            findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).thumbImageView.scaleType =
                ImageView.ScaleType.CENTER_CROP
            AppUtil.setImgByUrl(
                findViewById<JzvdStdLSYJ178>(R.id.jcPlayer).thumbImageView,
                videoBgUrl
            )
        }
    }

    /**
     * Every key press is swallowed while the purchase success or reservation success pop-up is
     * showing, so a back key cannot close the activity underneath it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (popWindowForPurchaseSuccess != null && popWindowForPurchaseSuccess!!.isShow)
            return true
        if (popWindowForReserveOfflineLesson != null && popWindowForReserveOfflineLesson!!.isShow)
            return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checks the fields in order: name, then reason, then other. A null, empty or whitespace-only
     * field toasts its prompt and stops. After these checks, Kotlin smart-casts the values to
     * non-null String for toBookFreeLessionReq.
     */
    override fun onBookInfo(
        popWindowForPurchasePackage: PopWindowForBookOfflineInput?,
        name: String?,
        reason: String?,
        other: String?
    ) {
        if (name.isNullOrEmpty() || name.trim().isNullOrEmpty()) {
            Toa("请输入姓名")
            return
        }
        if (reason.isNullOrEmpty() || reason.trim().isNullOrEmpty()) {
            Toa("请输入报名理由")
            return
        }
        if (other.isNullOrEmpty() || other.trim().isNullOrEmpty()) {
            Toa("请输入想收获什么")
            return
        }
        toBookFreeLessionReq(name, reason, other)
    }

    /**
     * Sends the sign-up with the lesson id; its response dismisses the form, reloads the detail
     * and reopens the buy or reserve flow.
     */
    fun toBookFreeLessionReq(name: String, reason: String, other: String) {
        val sign = Request_offlineLessonsSign(name, reason, other, id!!)
        showAndDismissLoadDialog(true, "正在提交...")
        SendRequest(sign)
    }
}
