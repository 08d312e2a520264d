/*
 * Shows a group-purchase order screen that loads its page and share data in two chained requests.
 * onBind sends an order-detail request for the id passed by open(). onResponseOk tells the
 * responses apart by requestTypeId, so the share-lesson request for the team goes out only after
 * the detail comes back successfully. The detail's first goods item sets the title, the web page,
 * the share info and whether the commit button shows. That button opens a share picker, which
 * leads either to the success popup or to a save-picture popup that uses the share response's
 * image.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.evlevex.client.R
import com.evlevex.client.model.offlinelesson.Entity_ShareOfflineLesson
import com.evlevex.client.model.offlinelesson.orderdetail.Entity_OrderDetail
import com.evlevex.client.request.other.Request_GetOfflineOrderDetail
import com.evlevex.client.request.other.Request_ShareOfflineLessons
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.popwindow.OnShareListener
import com.evlevex.client.ui.popwindow.PopWindowForPayForGroupSuccess
import com.evlevex.client.ui.popwindow.PopWindowForSavePicNew
import com.evlevex.client.ui.popwindow.PopWindowForShareNew
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil
import com.bradatec.AFiyFrame.view.MyWebView
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar

/**
 * The activity registers itself as the listener for the share picker, the success popup's share
 * callback and the toolbar.
 */
class Activity_OpenGroupOrder : Activity_BaseLSYJ(), PopWindowForShareNew.OnClickListener,
    OnShareListener, OnToolBarListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_myopengrouporder
    }

    override fun onLeftEvent(view: View?) {
        finish()
    }

    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {}
    /**
     * Read from the intent in DataInit. It stays true only until the first successful share
     * response has shown the success popup, and is then cleared so later share responses do not
     * show it again.
     */
    protected var IsPayOpenGroup: Boolean? = false
    /**
     * Taken from the first goods item's team_info and null until the detail response arrives. It
     * is passed unchanged to the success popup.
     */
    protected var share_info: Entity_ShareInfo? = null
    protected var popWindowForSavePicNew: PopWindowForSavePicNew? = null
    protected var shareOfflineLessons: Entity_ShareOfflineLesson? = null
    protected var popWindowForShareNew: PopWindowForShareNew? = null
    companion object {
        /**
         * Returns silently on a null context, and applies the entry animation only when the
         * context is an Activity. The extra keys must match those read in DataInit.
         */
        fun open(mContext: Context?, order_group_id: Int, IsPayOpenGroup: Boolean) {
            if (mContext == null) return
            val intent = Intent(mContext, Activity_OpenGroupOrder::class.java)
            if (mContext is Activity) {
                ActivityUtil.setActivityAnimation(mContext as Activity, AnimationUtil.MyAnimationType.Breathe)
            }
            intent.putExtra("order_group_id", order_group_id)
            intent.putExtra("IsPayOpenGroup", IsPayOpenGroup)
            mContext.startActivity(intent)
        }

    }

    /**
     * Choice 0 opens the success popup in its non-payment mode; any other value opens the
     * save-picture popup.
     */
    override fun onselectShareListener(popWindowForShareNew: PopWindowForShareNew, type: Int) {
        if (type == 0) {
            showIniateGroupSuccessPop(false)
        } else {
            showSavePicPop()
        }
    }

    override fun onShareResult(isSucess: Boolean, tag: Any?) {}


    protected var popWindowForPayForGroupSuccess: PopWindowForPayForGroupSuccess? = null
    protected var orderDetail: Entity_OrderDetail? = null
    protected var order_group_id: Int? = null

    override fun DataInit() {
        super.DataInit()
        // A missing extra gives -1, which onBind sends as the order id unchanged.
        order_group_id = intent.getIntExtra("order_group_id", -1)
        IsPayOpenGroup = intent.getBooleanExtra("IsPayOpenGroup", false)
        bindScrollView(findViewById(R.id.scrollView) as MyXScrollView)
    }

    /**
     * Relies on order_group_id from DataInit. The loading dialog shown here is hidden in both
     * onResponseOk and onResponseError.
     */
    override fun onBind() {
        super.onBind()
        var topBar = this.findViewById(R.id.topbar) as ToolCommBar?;
        if (topBar != null) {
            topBar.setOnToolBarListener(this)
        }
        WebViewUtil.initWebView(findViewById(R.id.webview) as MyWebView, false)
        showAndDismissLoadDialog(true);
        SendRequest(Request_GetOfflineOrderDetail(order_group_id!!))
    }


    @ClickEvent(R.id.tvCommit)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCommit -> {
                showSelectSharePop()
            }
        }
    }


    /**
     * The popup is created once and reused, so the select listener is registered only on first
     * creation.
     */
    private fun showSelectSharePop() {
        if (popWindowForShareNew == null) {
            popWindowForShareNew = PopWindowForShareNew(this)
            popWindowForShareNew!!.setOnSelectListener(this)
        }
        popWindowForShareNew?.showAndMiss()
    }


    private fun showSavePicPop() {
        if (popWindowForSavePicNew == null) {
            popWindowForSavePicNew = PopWindowForSavePicNew(this);
        }
        // Nothing is shown if the user picks "save picture" before the share response (20099) has
        // arrived, because shareOfflineLessons is still null then.
        val lessons = shareOfflineLessons ?: return
        popWindowForSavePicNew?.setData(lessons.img_url, findViewById(R.id.topbar) as ToolCommBar?)
        popWindowForSavePicNew?.showAndMiss()
    }

    /**
     * The parameter shadows the field of the same name, and the popup gets the argument. Share
     * info and data are set on every call, so a reused popup shows the latest values.
     */
    private fun showIniateGroupSuccessPop(IsPayOpenGroup: Boolean) {
        if (popWindowForPayForGroupSuccess == null) {
            popWindowForPayForGroupSuccess = PopWindowForPayForGroupSuccess(this)
            popWindowForPayForGroupSuccess!!.setOnShareListener(this)
        }
        popWindowForPayForGroupSuccess?.setShareInfo(share_info)
        popWindowForPayForGroupSuccess?.setData(orderDetail, IsPayOpenGroup)
        popWindowForPayForGroupSuccess?.showAndMiss()
    }



    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        // The dialog is dismissed for every response before it is dispatched, whatever its request
        // type.
        showAndDismissLoadDialog(false);
        var opResponse: Response_Comm = Response_Comm(response)
        if (opResponse.succeed()) {
            when (response?.requestTypeId) {
                // order detail request
                RequestInfo.mRequestType.getOfflineOrderDetail -> {
                    orderDetail = opResponse.getDataToObj(Entity_OrderDetail::class.java)
                    if (orderDetail != null) {
                        var tvCommit = this.findViewById(R.id.tvCommit) as TextView
                        orderDetail!!.is_team_creater
                        tvCommit.text = "邀请好友参团"
                        // Only the first entry of order_goods_list drives the title, page and
                        // share info.
                        if (orderDetail!!.order_goods_list?.size!!>0) {
                            findViewById<ToolCommBar>(R.id.topbar)?.setTitle(orderDetail!!.order_goods_list?.get(0)!!.lesson_name)
                            if (orderDetail!!.order_goods_list?.get(0)!!.team_info != null) {
                                WebViewUtil.loadUrl(
                                    findViewById<MyWebView>(R.id.webview),
                                    orderDetail!!.order_goods_list?.get(0)?.team_info!!.h5_url
                                )
                                share_info = orderDetail!!.order_goods_list?.get(0)?.team_info!!.share_info
                                // A success_status above zero hides the button (for example 1
                                // gives GONE, 0 gives VISIBLE).
                                tvCommit.visibility =
                                    if (orderDetail!!.order_goods_list?.get(0)?.team_info!!.success_status > 0)
                                        View.GONE
                                    else
                                        View.VISIBLE
                            }
                        }
                        // Sent whenever the detail parsed, even when the goods list has no
                        // team_info, so the share data can still load.
                        ToGetShareOfflineLessons(orderDetail!!.team_id)
                    }
                }
                // share offline lesson request
                RequestInfo.mRequestType.shareOfflineLessons ->{
                    shareOfflineLessons = opResponse.getDataToObj(Entity_ShareOfflineLesson::class.java)
                    // The success popup opens automatically only when the share data parsed and
                    // the screen was opened after paying for a group.
                    if(shareOfflineLessons!=null && IsPayOpenGroup!!) {
                        showIniateGroupSuccessPop(true)
                        IsPayOpenGroup=false
                    }
                }
            }
        } else {
            // Any unsuccessful response shows the server's message, whichever request it belongs
            // to.
            Toa(opResponse.errMsg);
        }
    }

    private fun ToGetShareOfflineLessons(teamId: Int) {
        SendRequest(Request_ShareOfflineLessons(teamId))
    }


    /**
     * Network-level failures show the error message; no request is retried.
     */
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
    }

    /**
     * Web view lifecycle calls follow the activity's onResume, onPause and onDestroy.
     */
    override fun onResume() {
        super.onResume()
        WebViewUtil.onWebViewResume(findViewById<MyWebView>(R.id.webview))
    }

    override fun onPause() {
        super.onPause()
        WebViewUtil.onWebViewPause(findViewById<MyWebView>(R.id.webview))
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewUtil.webViewDestroy(findViewById<MyWebView>(R.id.webview))

    }
}
