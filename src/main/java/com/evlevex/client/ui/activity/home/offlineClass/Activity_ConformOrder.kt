/*
 * Shows an offline lesson order passed in through the launching intent and lets the user pay for
 * it with WeChat Pay or Alipay, then moves on to Activity_ImproveInfomation. DataInit reads the
 * Entity_BuyLesson extra and fills the order list and the price. When payment is needed it also
 * shows the pay options, with WeChat preselected. The submit click sends Request_PayOfflineLesson,
 * and onResponseOk hands the returned pay info to WxPayUtil or AlipayUtils. A success arrives
 * either through onAliPay or as an EventUpdate with status 10010; both paths post codes 10001 and
 * 10011, open the info form and finish.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.evlevex.client.R
import com.evlevex.client.adapter.home.offlineClass.Adapter_OfflineLessonOrder
import com.evlevex.client.model.offlinelesson.buylesson.Entity_BuyLesson
import com.evlevex.client.request.other.Request_PayOfflineLesson
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.util.pay.aliPay.AliPayListener
import com.evlevex.client.util.pay.aliPay.AlipayUtils
import com.evlevex.client.util.pay.payment.WxPayUtil
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.event.EventUpdate
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.MyRecyclerView
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Activity_ConformOrder : Activity_BaseLSYJ(),OnToolBarListener,OnRItemClick,AliPayListener {

    /**
     * Set only in DataInit from the "buyLesson" extra; the click, response and payment handlers
     * dereference it with !!, so they rely on that extra having been present.
     */
    protected var buyLesson: Entity_BuyLesson?=null

    /**
     * Created on the first wxpay response and reused for any later WeChat payment from this
     * screen.
     */
    protected var wxPayUtil:WxPayUtil?=null

    /**
     * Called by AlipayUtils once sendAliPay has registered this activity. The success branch does
     * the same as the 10010 handler in eventBus: it posts the two update codes, opens the info
     * form with the same order and closes this screen.
     */
    override fun onAliPay(isSucess: Boolean) {
        if (isSucess){
            Toa("支付成功")
            EventBus.getDefault().post(EventUpdate(10001))
            EventBus.getDefault().post(EventUpdate(10011))
            Activity_ImproveInfomation.open(this,buyLesson!!)
            finish()
        }else{
            Toa("支付失败")
        }
    }

    override fun OnRItemClick(adapter: BaseRecycleAdapter<*>, view: View, postion: Int) {
    }
    override fun onLeftEvent(view: View?) {
        finish()
    }

    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {
    }

    override fun onBind() {
        super.onBind()
        bindScrollView(findViewById<MyXScrollView>(R.id.scrollView))
        findViewById<ToolCommBar>(R.id.topBar)?.setOnToolBarListener(this)
    }

    protected var adapter_OrderList:Adapter_OfflineLessonOrder?=null

    override fun DataInit() {
        super.DataInit()
        if (intent.hasExtra("buyLesson")){
            buyLesson=intent.getSerializableExtra("buyLesson") as Entity_BuyLesson?
            findViewById<MyRecyclerView>(R.id.rvOrder).layoutManager= LinearLayoutManager(this)
            // The order goods and the is_team_creater flag from order_group_info feed the adapter.
            // Row clicks go to OnRItemClick, which does nothing.
            adapter_OrderList=Adapter_OfflineLessonOrder(this,buyLesson!!.order_group_info.order_goods_list,buyLesson!!.order_group_info.is_team_creater)
            findViewById<MyRecyclerView>(R.id.rvOrder).adapter=adapter_OrderList
            adapter_OrderList?.setRClick(this)
            // Only need_pay == 1 shows the pay block. With any other value it stays hidden, and
            // the submit click then sends the request without a pay method.
            findViewById<LinearLayout>(R.id.liPay).visibility=if (buyLesson!!.need_pay==1) View.VISIBLE else View.GONE

            if (buyLesson!!.need_pay==1){
                selectPayType(true)
            }
            // Life members (is_life_member == 1) see pay_order_amount for every order type. Other
            // users see team_amount when order_type is 2 and goods_amount otherwise; for example,
            // a non-member with order_type 2 sees team_amount.
            findViewById<TextView>(R.id.tvPrice).text=if (buyLesson!!.order_group_info.order_type==2){ //是否为开团
                if (UserComm.userInfo.is_life_member==1){
                    buyLesson!!.order_group_info.pay_order_amount
                }else{
                    buyLesson!!.order_group_info.team_amount
                }
            }else{
                if (UserComm.userInfo.is_life_member==1){//终身会员 商品价格 普通价格 会员价格
                    buyLesson!!.order_group_info.pay_order_amount
                }else{
                    buyLesson!!.order_group_info.goods_amount
                }
            }
        }
    }

    /**
     * The two selected states act as a radio pair. onClick later reads ivSelectWxPay's state to
     * choose between "wxpay" and "alipay".
     */
    private fun selectPayType(isWxPay:Boolean){
        findViewById<ImageView>(R.id.ivSelectWxPay).isSelected=isWxPay
        findViewById<ImageView>(R.id.ivSelectAlipay).isSelected=!isWxPay
    }

    @ClickEvent(R.id.li_WXPay,R.id.li_Alipay,2131298235)
    fun onClick(view: View?){
        when(view?.id){
            R.id.li_WXPay->{
                selectPayType(true)
            }
            R.id.li_Alipay->{
                selectPayType(false)
            }
            // The pay method is added only when need_pay == 1; otherwise the one-argument request
            // carries just the order id. The loading dialog opened here is closed in onResponseOk
            // or onResponseError.
            2131298235->{
                showAndDismissLoadDialog(true)
                SendRequest(if (buyLesson!!.need_pay==1) Request_PayOfflineLesson(buyLesson!!.order_group_info.id,
                        if (findViewById<ImageView>(R.id.ivSelectWxPay).isSelected) "wxpay" else "alipay") else Request_PayOfflineLesson(buyLesson!!.order_group_info.id))
            }
        }
    }

    override fun getEventBusState(): Boolean = true

    /**
     * Only status 10010 is acted on, and its data is cast to Boolean as the payment result; every
     * other status is ignored.
     */
    @Subscribe
    fun eventBus(event: EventUpdate?) {
        if (event != null) {
            if (event.getStatus() == 10010) {
                if (event.data as Boolean ) {
                    Toa("支付成功")
                    EventBus.getDefault().post(EventUpdate(10001))
                    EventBus.getDefault().post(EventUpdate(10011))
                    Activity_ImproveInfomation.open(this,buyLesson!!)
                    finish()
                }else{
                    Toa("支付失败")
                }
            }
        }
    }

    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val response_Comm=Response_Comm(response)
        if (response_Comm.succeed()){
            when(response?.requestTypeId){
                // Only request type 20092 is handled. Its body is parsed as Entity_CreateOrder,
                // and pay_code picks the payment path.
                20092->{
                    val entity_createOrder= response_Comm.getDataToObj(Entity_CreateOrder::class.java) as Entity_CreateOrder
                    when(entity_createOrder.pay_code){
                        "wxpay"->{
                            // If wx_pay_info or alipay_sign_info is null, nothing happens and the
                            // screen stays open with no message.
                            if (entity_createOrder.wx_pay_info!=null){
                                if (wxPayUtil==null){
                                    wxPayUtil= WxPayUtil(context)
                                }
                                wxPayUtil?.onProcessPay(entity_createOrder.wx_pay_info)

                            }
                        }
                        "alipay"->{
                            if (entity_createOrder.alipay_sign_info!=null){
                                sendAliPay(entity_createOrder.alipay_sign_info)
                            }
                        }
                        else->{ //无需支付
                            // Any other pay_code means no payment is needed, so the flow goes
                            // straight to the info form.
                            Activity_ImproveInfomation.open(this,buyLesson!!)
                            finish()
                        }
                    }
                }
            }
        }else{
            Toa(response_Comm.errMsg)
        }
    }

    /**
     * Starts the Alipay payment from the signed order string and registers this activity so the
     * result reaches onAliPay.
     */
    private fun sendAliPay(entityOrderPInfo: String) {
        var alipayUtils = AlipayUtils.getObject(this)
        alipayUtils.goPayByStr(entityOrderPInfo)
        alipayUtils.setAliPayListener(this)
    }



    /**
     * Closes the loading dialog opened by the submit click and shows the transport error text.
     */
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_conform_order
    }



    companion object {
        /**
         * Does nothing for a null context. For an Activity context it sets the Breathe transition
         * before starting. The order is stored as a Serializable under "buyLesson", the key
         * DataInit reads.
         */
        fun open(context: Context?,buyLesson: Entity_BuyLesson) {
            if (context != null) {
                val intent = Intent(context,  Activity_ConformOrder::class.java)

                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                }
                intent.putExtra("buyLesson",buyLesson as Serializable)
                context.startActivity(intent)
            }
        }
    }
}
