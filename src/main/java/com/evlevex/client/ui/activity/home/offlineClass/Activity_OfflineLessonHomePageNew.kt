/*
 * Runs the offline-lesson home screen. It requests the homepage data, then fills a header video
 * player, a lesson list, a past-lesson pager, a classmate strip and an FAQ list, and it can load
 * more lesson pages. Buying a package goes from a popup to an order request, then to Alipay or
 * WeChat Pay, then to a confirmation request; orderSn holds the order number between these steps.
 * Every server reply comes back through onResponseOk, which picks a branch by request type id.
 * EventBus status events refresh the buy controls and reload the data, and the toolbar's left and
 * right buttons close the screen or start sharing.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.evlevex.client.R
import com.evlevex.client.adapter.home.offlinelesson.Adapter_ClassMateNew
import com.evlevex.client.adapter.home.offlinelesson.Adapter_CommonProblemNew
import com.evlevex.client.adapter.home.offlinelesson.Adapter_OfflineLessonNew
import com.evlevex.client.adapter.home.offlinelesson.Adapter_PreiousLessonNew
import com.evlevex.client.model.offlinelessonnew.Entity_BuyComboSuccess
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLesson
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLessonHomepageNew
import com.evlevex.client.request.offlinelesson.Request_BuyOfflineLessonComboSuccess
import com.evlevex.client.request.offlinelesson.Request_BuyOfflineLessonPackage
import com.evlevex.client.request.offlinelesson.Request_GetOfflineLessonHomepageNew
import com.evlevex.client.request.offlinelesson.Request_GetOfflineLessonNew
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.popwindow.PopWindowForBuyPrompt
import com.evlevex.client.ui.popwindow.PopWindowForPurchasePackage
import com.evlevex.client.ui.popwindow.PopWindowForPurchaseSuccess
import com.evlevex.client.ui.popwindow.PopWindowForShareOld
import com.evlevex.client.util.pay.aliPay.AliPayListener
import com.evlevex.client.util.pay.aliPay.AlipayUtils
import com.evlevex.client.util.pay.payment.WxPayUtil
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ178
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.dialog.SimpleDialog
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog
import com.bradatec.AFiyFrame.event.EventUpdate
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.AppUtil
import com.bradatec.AFiyFrame.utils.app.DisplayUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.MyRecyclerView
import com.bradatec.AFiyFrame.view.MyViewPager
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.umeng.socialize.UMShareAPI

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The class is its own listener for item clicks, pager changes, both purchase popups, Alipay
 * results and the toolbar, so all those callbacks land in the methods below.
 */
class Activity_OfflineLessonHomePageNew : Activity_BaseLSYJ(), OnRItemClick, ViewPager.OnPageChangeListener, PopWindowForBuyPrompt.OnGetItListener, PopWindowForPurchasePackage.OnPurchasePackagelistener, AliPayListener, OnToolBarListener {
    protected var adapter_Classmatenew: Adapter_ClassMateNew? = null
    protected var adapter_Commonproblemnew: Adapter_CommonProblemNew? = null
    protected var adapter_OfflineLesson: Adapter_OfflineLessonNew? = null
    protected var adapter_Preiouslessonnew: Adapter_PreiousLessonNew? = null
    /**
     * Stays null until the first successful homepage reply. The prompt, purchase and share paths
     * read it through !!, so each checks it for null first.
     */
    protected var homePageNew: Entity_OfflineLessonHomepageNew? = null
    /**
     * Set from the launch extra. It is cleared after the first homepage reply scrolls to the
     * lesson block, so later reloads keep the user's scroll position.
     */
    protected var ifScrollToLessionPosition: Boolean = false
    /**
     * Set when an order is created and read by buyOfflineLessonComboSuccessReq. It is reset to an
     * empty string once confirmation succeeds, so a repeated success notice sends no second
     * confirmation.
     */
    protected var orderSn: String? = null
    protected var popWindowForBuyPrompt: PopWindowForBuyPrompt? = null
    protected var popWindowForPurchasePackage: PopWindowForPurchasePackage? = null
    protected var popWindowForPurchaseSuccess: PopWindowForPurchaseSuccess? = null
    protected var popwindowShare: PopWindowForShareOld? = null
    protected var wxPayUtil: WxPayUtil? = null
    /**
     * The next lesson page to request. It starts at 2 because the homepage reply fills the list
     * first, and it grows by one only when a page request returns a non-empty list.
     */
    protected var page: Int? = 2

    companion object {
        /**
         * Does nothing for a null context. The transition animation is set only when the context
         * is an Activity.
         */
        fun open(context: Context?) {
            if (context != null) {
                val intent = Intent(context, Activity_OfflineLessonHomePageNew::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                }
                context.startActivity(intent)
            }
        }

        /**
         * Intent.FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as a
         * service or receiver start this screen.
         */
        fun openByNewTask(context: Context?) {
            if (context != null) {
                val intent = Intent(context, Activity_OfflineLessonHomePageNew::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }

        /**
         * Passes the flag as an extra; DataInit reads it back only when the extra is present.
         */
        fun open(context: Context?, ifScrollToLessionPosition: Boolean) {
            if (context != null) {
                val intent = Intent(context, Activity_OfflineLessonHomePageNew::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                }
                intent.putExtra("ifScrollToLessionPosition", ifScrollToLessionPosition)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_offlinelessonhomepage
    }

    override fun DataInit() {
        super.DataInit()
        // Hands the scroll view to the base class through bindScrollView.
        bindScrollView(findViewById<MyScrollViewX>(R.id.myxScrollView))
        if (intent.hasExtra("ifScrollToLessionPosition")) {
            this.ifScrollToLessionPosition = intent.getBooleanExtra("ifScrollToLessionPosition", false)
        }
        // Turns off readPlayTime on the header player before any source is set.
        findViewById<JzvdStdLSYJ178>(R.id.topJcPlayer).readPlayTime = false
        initVideoHeight()
        findViewById<MyRecyclerView>(R.id.rvOfflineLesson).layoutManager = LinearLayoutManager(this)
        this.adapter_OfflineLesson = Adapter_OfflineLessonNew(this, ArrayList(), this)
        findViewById<MyRecyclerView>(R.id.rvOfflineLesson).adapter = this.adapter_OfflineLesson
        val adapter_OfflineLessonNew = this.adapter_OfflineLesson
        if (adapter_OfflineLessonNew != null) {
            adapter_OfflineLessonNew.setRClick(this)
        }
        // The 6dp gap between pages is converted to pixels for the current screen density.
        findViewById<MyViewPager>(R.id.VpPreiousLesson).pageMargin = DisplayUtil.dip2px(this, 6.0f)
        // Keeps three pages on each side of the current one alive, so swiping through nearby past
        // lessons does not rebuild them.
        findViewById<MyViewPager>(R.id.VpPreiousLesson).offscreenPageLimit = 3
        val myViewPager = findViewById<MyViewPager>(R.id.VpPreiousLesson)
        if (myViewPager != null) {
            myViewPager.setOnPageChangeListener(this)
        }
        findViewById<MyRecyclerView>(R.id.rvClassMate).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        this.adapter_Classmatenew = Adapter_ClassMateNew(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvClassMate).adapter = this.adapter_Classmatenew
        val adapter_ClassMateNew = this.adapter_Classmatenew
        if (adapter_ClassMateNew != null) {
            adapter_ClassMateNew.setRClick(this)
        }
        findViewById<MyRecyclerView>(R.id.rvProblem).layoutManager = LinearLayoutManager(this)
        this.adapter_Commonproblemnew = Adapter_CommonProblemNew(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvProblem).adapter = this.adapter_Commonproblemnew
        val adapter_CommonProblemNew = this.adapter_Commonproblemnew
        if (adapter_CommonProblemNew != null) {
            adapter_CommonProblemNew.setRClick(this)
        }
        (findViewById<MyRecyclerView>(R.id.rvProblem).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The label, tvBuy and the image button depend on login state. Online shows the image
        // (visibility 0 is VISIBLE) and hides the text (8 is GONE); offline does the reverse.
        // eventBus repeats these three lines to refresh them.
        findViewById<TextView>(R.id.tvBuy).text = if (UserComm.IsOnLine()) "立即购买套餐" else "登录立享优惠"
        findViewById<TextView>(R.id.tvBuy).visibility = if (UserComm.IsOnLine()) 8 else 0
        findViewById<RatioImageView>(R.id.iv_BottomBuy).visibility = if (UserComm.IsOnLine()) 0 else 8
        // The only automatic data load. The lists start empty and are filled in onResponseOk.
        GetOfflineLessonHomePageInfo()
    }

    private fun GetOfflineLessonHomePageInfo() {
        // Shows the loading dialog; onResponseOk and onResponseError each hide it when the reply
        // arrives.
        showAndDismissLoadDialog(true)
        SendRequest(Request_GetOfflineLessonHomepageNew())
    }

    override fun onBind() {
        super.onBind()
        AppUtil.setImgUrlByGlide(findViewById<RatioImageView>(R.id.iv_BottomBuy), R.mipmap.ic_offlinelession_buybg)
        findViewById<ToolCommBar>(R.id.topBar).setOnToolBarListener(this)
    }

    /**
     * Registers click handling for six view ids. Branches below reach the same ids either by R.id
     * name or by raw value.
     */
    @ClickEvent(2131298269, 2131298224, 2131296851, 2131298223, 2131296888, 2131296697)
    fun onClick(v: View) {
        when (v.id) {
            R.id.fl_BuyShixiu, R.id.ivBuy -> {
                buyLessonCombo()
            }
            2131296888, 2131298223 -> {
                buyLessonCombo()
            }
            R.id.tvBuyPrompt -> {
                showBuyPrompt()
            }
            // Loads the next page of offline lessons
            2131298269 -> {
                showAndDismissLoadDialog(true)
                SendRequest(Request_GetOfflineLessonNew(this.page!!))
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing until homepage data exists. The popup is built once and reused, and only its
     * content is replaced on each call.
     */
    private fun showBuyPrompt() {
        if (this.homePageNew != null) {
            if (this.popWindowForBuyPrompt == null) {
                val popWindowForBuyPrompt = PopWindowForBuyPrompt(this)
                this.popWindowForBuyPrompt = popWindowForBuyPrompt
                popWindowForBuyPrompt.setOnGetItListener(this)
            }
            val popWindowForBuyPrompt2 = this.popWindowForBuyPrompt
            if (popWindowForBuyPrompt2 != null) {
                popWindowForBuyPrompt2.setData(this.homePageNew!!.buy_offline_lessons_h5)
            }
            val popWindowForBuyPrompt3 = this.popWindowForBuyPrompt
            if (popWindowForBuyPrompt3 != null) {
                popWindowForBuyPrompt3.showAndMiss()
            }
        }
    }

    /**
     * An offline user goes to login instead. Otherwise the purchase popup, built once and reused,
     * gets the current combos and cash balance and is shown. Choosing a combo comes back through
     * onPurchasePackage.
     */
    private fun buyLessonCombo() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this)
        } else if (this.homePageNew != null) {
            if (this.popWindowForPurchasePackage == null) {
                val popWindowForPurchasePackage = PopWindowForPurchasePackage(this)
                this.popWindowForPurchasePackage = popWindowForPurchasePackage
                popWindowForPurchasePackage.setOnPurchasePackagelistener(this)
            }
            val popWindowForPurchasePackage2 = this.popWindowForPurchasePackage
            if (popWindowForPurchasePackage2 != null) {
                popWindowForPurchasePackage2.setData(this.homePageNew!!.offline_lessons_combo, this.homePageNew!!.cash_money)
            }
            val popWindowForPurchasePackage3 = this.popWindowForPurchasePackage
            if (popWindowForPurchasePackage3 != null) {
                popWindowForPurchasePackage3.showAndMiss()
            }
        }
    }

    override fun onResponseOk(bhr: BaseHttpResponse?) {
        super.onResponseOk(bhr)
        // Every reply hides the loading dialog. A failed reply only shows its error message, and a
        // reply whose type matches no branch below is ignored.
        showAndDismissLoadDialog(false)
        val comm = Response_Comm(bhr)
        if (comm.succeed()) {
            val reqId = bhr?.requestTypeId
            when (reqId) {
                20105 -> {
                    // Order-creation reply. The order number is stored before payment starts,
                    // because the later confirmation request needs it.
                    val createOrder = comm.getDataToObj(Entity_CreateOrder::class.java)
                    if (createOrder != null) {
                        orderSn = createOrder.order_sn
                        // A pay_code of "alipay" goes through the Alipay SDK and "wxpay" goes
                        // through WxPayUtil. Any other code, or a missing sign or pay info, starts
                        // no payment.
                        if (createOrder.pay_code == "alipay") {
                            if (createOrder.alipay_sign_info != null) {
                                sendAliPay(createOrder.alipay_sign_info)
                            }
                        } else if (createOrder.pay_code == "wxpay" && createOrder.wx_pay_info != null) {
                            // WxPayUtil is created once and reused. Its result comes back as an
                            // EventBus status 10010 handled in eventBus.
                            if (wxPayUtil == null) {
                                wxPayUtil = WxPayUtil(context)
                            }
                            if (wxPayUtil != null) {
                                wxPayUtil!!.onProcessPay(createOrder.wx_pay_info)
                            }
                        }
                    }
                }
                RequestInfo.mRequestType.getHomePageNew -> {
                    val entity = comm.getDataToObj(Entity_OfflineLessonHomepageNew::class.java)
                    this.homePageNew = entity
                    if (entity != null) {
                        // The header player gets the video URL with an empty title and the cover
                        // image.
                        initJcPlayer(findViewById<JzvdStdLSYJ178>(R.id.topJcPlayer), entity.offline_home_page_video, "", entity.offline_home_page_cover_img)
                        if (adapter_OfflineLesson != null) {
                            adapter_OfflineLesson!!.setList(entity.offline_lessons_List)
                        }
                        var i = View.VISIBLE
                        // The more-lessons text and tv_MoreLine are shown in turn. For example,
                        // more_offline_lessons == 1 shows the text and hides the line; any other
                        // value hides the text and shows the line.
                        findViewById<TextView>(R.id.tvMoreOfflineLesson).visibility = if (entity.more_offline_lessons == 1) View.VISIBLE else View.GONE
                        val textView = findViewById<TextView>(R.id.tv_MoreLine)
                        if (findViewById<TextView>(R.id.tvMoreOfflineLesson).visibility == View.VISIBLE) {
                            i = View.GONE
                        }
                        textView.visibility = i
                        // A new pager adapter replaces the old one on every homepage reply, and
                        // the pager returns to its first page.
                        adapter_Preiouslessonnew = Adapter_PreiousLessonNew(this, entity.new_history_list)
                        findViewById<MyViewPager>(R.id.VpPreiousLesson).adapter = adapter_Preiouslessonnew
                        findViewById<MyViewPager>(R.id.VpPreiousLesson).currentItem = 0
                        if (adapter_Classmatenew != null) {
                            adapter_Classmatenew!!.setList(entity.student_list)
                        }
                        if (adapter_Commonproblemnew != null) {
                            adapter_Commonproblemnew!!.setList(entity.question_list)
                        }
                        if (ifScrollToLessionPosition) {
                            // Measures the lesson block before reading its top, then scrolls the
                            // scroll view to it.
                            findViewById<FrameLayout>(R.id.fl_KechengRoot).measure(0, 0)
                            findViewById<MyScrollViewX>(R.id.myxScrollView).scrollTo(0, findViewById<FrameLayout>(R.id.fl_KechengRoot).top)
                            ifScrollToLessionPosition = false
                        }
                    }
                }
                RequestInfo.mRequestType.getNewLessonsList -> {
                    // Reply to a next-page request. Non-empty results are appended and advance
                    // page; for example page 2 returning five lessons appends them and sets page
                    // to 3, while an empty list leaves page at 2.
                    val list = comm.getDataToList(Array<Entity_OfflineLesson>::class.java)
                    if (list != null && list.size != 0) {
                        if (this.adapter_OfflineLesson != null) {
                            this.adapter_OfflineLesson!!.addAll(list)
                        }
                        this.page = this.page?.plus(1)
                    }
                    // After any page reply, empty or not, the more-lessons text is hidden and
                    // tv_MoreLine is shown.
                    findViewById<TextView>(R.id.tvMoreOfflineLesson).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_MoreLine).visibility = if (findViewById<TextView>(R.id.tvMoreOfflineLesson).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                20110 -> {
                    MLog.e("eeeee", "支付成功数据：" + bhr?.dataByString)
                    if (comm.succeed()) {
                        // Clearing orderSn here makes any later buyOfflineLessonComboSuccessReq a
                        // no-op until a new order is created.
                        this.orderSn = ""
                        showBuySucessPop(comm.getDataToObj(Entity_BuyComboSuccess::class.java))
                    }
                }
            }
            return
        }
        Toa(comm.errMsg)
    }

    /**
     * Hides the retry layout, the back button and the top container, so the header shows only the
     * video and its cover. The cover is loaded only when a URL is given, cropped to fill the
     * thumbnail.
     */
    private fun initJcPlayer(jcPlayer: JzvdStdLSYJ178, videoUrl: String, videoTitle: String, videoBgUrl: String) {
        jcPlayer.mRetryLayout.visibility = View.INVISIBLE
        jcPlayer.backButton.visibility = View.GONE
        jcPlayer.titleTextView.textSize = 12.0f
        jcPlayer.setUp(JZDataSource(videoUrl, videoTitle), 1)
        jcPlayer.topContainer.visibility = View.GONE
        if (!TextUtils.isEmpty(videoBgUrl)) {
            jcPlayer.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            AppUtil.setImgByUrl(jcPlayer.thumbImageView, videoBgUrl)
        }
    }

    override fun onResponseError(bhr: BaseHttpResponse?) {
        super.onResponseError(bhr)
        showAndDismissLoadDialog(false)
        Toa(bhr?.errorMsg)
    }

    /**
     * With no homepage data yet, this starts a reload instead of sharing, so the user has to tap
     * again. An online user with is_agent_model == 1 first sees is_agent_desc in a dialog; only a
     * bottom-button callback with position 2 goes on to share.
     */
    fun toShare() {
        if (this.homePageNew == null) {
            GetOfflineLessonHomePageInfo()
        } else if (UserComm.IsOnLine() && this.homePageNew!!.is_agent_model == 1) {
            val simpleDialog = SimpleDialog(context)
            simpleDialog.setContextTex(this.homePageNew!!.is_agent_desc).setTopVisibility(false).setLeftBtnStrColor(Color.parseColor("#888888")).setExternalCancel(false).setCancleBtnVisibity(false).setRightBtnStr("我已知悉").setRightBtnStrColor(Color.parseColor("#958DB1")).setCallBack(object : BaseDialog.ExDialogCallBack {
                override fun OnExitClick(dialog: BaseDialog, v: View) {
                    dialog.dismiss()
                }

                override fun OnBottomBtnClick(dialog: BaseDialog, postion: Int, view: View) {
                    dialog.dismiss()
                    if (postion == 2) {
                        this@Activity_OfflineLessonHomePageNew.toShareHomeInfo()
                    }
                }
            })
            simpleDialog.show()
        } else {
            toShareHomeInfo()
        }
    }

    /**
     * Requires homePageNew to be non-null; toShare checks this before calling. The share popup is
     * created once and reused.
     */
    fun toShareHomeInfo() {
        if (this.popwindowShare == null) {
            this.popwindowShare = PopWindowForShareOld(this)
        }
        this.popwindowShare!!.setShareInfo(this.homePageNew!!.share_info)
        this.popwindowShare!!.show()
    }

    /**
     * Picks the action by the id of the adapter that reported the click. A lesson row opens its
     * detail page by the item's id, an FAQ row becomes the selected row, and clicks from any other
     * adapter do nothing.
     */
    override fun OnRItemClick(adapter: BaseRecycleAdapter<*>?, v: View?, postion: Int) {
        val rid = adapter?.id
        if (rid == R.id.rvOfflineLesson) {
            Activity_OfflineLessonDetailNew.open(this, this.adapter_OfflineLesson?.getItem(postion)!!.id)
        } else if (rid == R.id.rvProblem) {
            this.adapter_Commonproblemnew?.setSelect(postion)
        }
    }

    override fun onPurchasePackage(popWindowForPurchasePackage: PopWindowForPurchasePackage?, combo_id: Int, payType: Int) {
        toPayBuyReq(combo_id, payType)
    }

    /**
     * The popup's combo id and pay type go into the order request. Its reply is the order-creation
     * branch of onResponseOk.
     */
    fun toPayBuyReq(combo_id: Int, payType: Int) {
        val rbolp = Request_BuyOfflineLessonPackage(payType, combo_id)
        showAndDismissLoadDialog(true, "正在提交...")
        SendRequest(rbolp)
    }

    private fun sendAliPay(entityOrderPInfo: String) {
        // The listener is set after goPayByStr, so the result reaches onAliPay through this
        // listener.
        val util_alipay = AlipayUtils.getObject(this)
        util_alipay.goPayByStr(entityOrderPInfo)
        util_alipay.setAliPayListener(this)
    }

    /**
     * On success it posts status 10001 and 10011, closes the purchase popup if open and confirms
     * the order using orderSn. Status 10011 is one of those eventBus handles, so if delivered here
     * it reloads the homepage. Failure shows only a message.
     */
    override fun onAliPay(isSucess: Boolean) {
        if (isSucess) {
            Toa("支付成功")
            EventBus.getDefault().post(EventUpdate(10001))
            EventBus.getDefault().post(EventUpdate(10011))
            val popWindowForPurchasePackage = this.popWindowForPurchasePackage
            if (popWindowForPurchasePackage != null && popWindowForPurchasePackage.isShow()) {
                this.popWindowForPurchasePackage!!.dismiss()
            }
            buyOfflineLessonComboSuccessReq()
            return
        }
        Toa("支付失败")
    }

    @Subscribe
    fun eventBus(event: EventUpdate?) {
        if (event == null) {
            return
        }
        when (event.status) {
            // Status 7 or 10011 refreshes the login-dependent buy controls and reloads the
            // homepage.
            7, 10011 -> {
                findViewById<TextView>(R.id.tvBuy).text = if (UserComm.IsOnLine()) "立即购买套餐" else "登录立享优惠"
                findViewById<TextView>(R.id.tvBuy).visibility = if (UserComm.IsOnLine()) 8 else 0
                findViewById<RatioImageView>(R.id.iv_BottomBuy).visibility = if (UserComm.IsOnLine()) 0 else 8
                GetOfflineLessonHomePageInfo()
            }
            10010 -> {
                // Status 10010 carries the WeChat Pay result as a Boolean in data, and its success
                // path matches onAliPay.
                if (event.data as Boolean) {
                    Toa("支付成功")
                    EventBus.getDefault().post(EventUpdate(10001))
                    EventBus.getDefault().post(EventUpdate(10011))
                    val popWindowForPurchasePackage = this.popWindowForPurchasePackage
                    if (popWindowForPurchasePackage != null && popWindowForPurchasePackage.isShow()) {
                        this.popWindowForPurchasePackage!!.dismiss()
                    }
                    buyOfflineLessonComboSuccessReq()
                    return
                }
                Toa("支付失败")
            }
            else -> {
            }
        }
    }

    fun buyOfflineLessonComboSuccessReq() {
        // Sends nothing when orderSn is null or empty. Its reply is handled by the 20110 branch,
        // which shows the success popup.
        if (!TextUtils.isEmpty(this.orderSn)) {
            showAndDismissLoadDialog(true)
            SendRequest(Request_BuyOfflineLessonComboSuccess(this.orderSn))
        }
    }

    override fun onGetIt(popWindowForBuyPrompt: PopWindowForBuyPrompt?) {
    }

    override fun onOpenPrompt(isBuyLession: Boolean) {
        showBuyPrompt()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the playing video when the screen leaves the foreground.
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video player when the screen is destroyed.
        Jzvd.releaseAllVideos()
    }

    // The back key is swallowed while the purchase-success pop is showing
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val popWindowForPurchaseSuccess = this.popWindowForPurchaseSuccess
        if (popWindowForPurchaseSuccess != null && popWindowForPurchaseSuccess.isShow()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the Umeng share SDK, so it receives results from the activities it
        // launched for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onLeftEvent(v: View?) {
        finish()
    }

    override fun onRightEvent(v: View?, left: ToolBarType?) {
        toShare()
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<JzvdStdLSYJ178>(R.id.topJcPlayer) != null) {
            // Calls onResumeDLNA on the header player if it exists.
            findViewById<JzvdStdLSYJ178>(R.id.topJcPlayer).onResumeDLNA()
        }
        val adapter_OfflineLessonNew = this.adapter_OfflineLesson
        if (adapter_OfflineLessonNew != null) {
            // Rebinds every lesson row on each resume.
            adapter_OfflineLessonNew.notifyDataSetChanged()
        }
    }

    private fun initVideoHeight() {
    }

    /**
     * Returning true here switches on the base class's EventBus handling for this screen.
     */
    override fun getEventBusState(): Boolean {
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Ignores a null result. The success popup is built once and reused; while it is showing,
     * onKeyDown consumes every key.
     */
    fun showBuySucessPop(ecbs: Entity_BuyComboSuccess?) {
        if (ecbs != null) {
            if (popWindowForPurchaseSuccess == null) {
                popWindowForPurchaseSuccess = PopWindowForPurchaseSuccess(this)
            }
            popWindowForPurchaseSuccess!!.setData(ecbs)
            popWindowForPurchaseSuccess!!.show()
        }
    }
}
