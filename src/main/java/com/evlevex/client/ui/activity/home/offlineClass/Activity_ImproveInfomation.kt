/*
 * Collects the buyer's name, mobile, position, city and business details for an offline lesson
 * order and sends them with Request_SetMemberInfo. DataInit takes the Entity_BuyLesson from the
 * "buyLesson" extra and shows its set_member_exp text. It also prefills name and mobile from
 * UserComm.userInfo. The confirm click validates the fields and sends the request. A successful
 * setMemberInfo response opens either Activity_OpenGroupOrder or Activity_PurchasedOfflineLesson,
 * then finishes.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.evlevex.client.R
import com.evlevex.client.model.offlinelesson.buylesson.Entity_BuyLesson
import com.evlevex.client.request.other.Request_SetMemberInfo
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.userCenter.Activity_PurchasedOfflineLesson
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar

import java.io.Serializable

class Activity_ImproveInfomation : Activity_BaseLSYJ(),OnToolBarListener {


    /**
     * Set only when the extra is present; CheckContent and onResponseOk dereference it with !!.
     */
    protected var buyLesson: Entity_BuyLesson?=null
    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {
    }

    override fun onLeftEvent(view: View?) {
        finish()
    }

    override fun DataInit() {
        super.DataInit()
        if (intent.hasExtra("buyLesson")){
            buyLesson=intent.getSerializableExtra("buyLesson") as Entity_BuyLesson?
            findViewById<TextView>(R.id.tvTitle).text=buyLesson!!.order_group_info.set_member_exp
        }
        // These steps run whether or not the extra was present, so name and mobile are prefilled
        // from the current user's data in both cases.
        bindScrollView(findViewById<MyXScrollView>(R.id.scrollView))
        findViewById<ClearEditText>(R.id.cet_Name).setText(UserComm.userInfo.realname)
        findViewById<ClearEditText>(R.id.cet_Mobile).setText(UserComm.userInfo.mobile)
    }

    override fun onBind() {
        super.onBind()
        findViewById<ToolCommBar>(R.id.topBar)?.setOnToolBarListener(this)
    }

    @ClickEvent(R.id.tvConfirmPay)
    fun onClick(view: View?){
        when(view?.id){
            R.id.tvConfirmPay->{
                CheckContent()
            }
        }
    }


    /**
     * Name, mobile and city must be non-blank and are checked in that order; the first blank one
     * shows a toast and stops. Position and business info may be empty. Only blankness is checked,
     * with no format check on the mobile number.
     */
    private fun CheckContent(){
        val realName = findViewById<ClearEditText>(R.id.cet_Name).text.toString()
        if (realName.isBlank()) {
            Toa("姓名不能为空!")
            return
        }

        val mobile= findViewById<ClearEditText>(R.id.cet_Mobile).text.toString()
        if (mobile.isBlank()) {
            Toa("手机不能为空!")
            return
        }

        val city= findViewById<ClearEditText>(R.id.cet_City).text.toString()
        if (city.isBlank()) {
            Toa("所在地不能为空!")
            return
        }

        val businessInfo= findViewById<ClearEditText>(R.id.cet_BusinessInfo).text.toString()

        showAndDismissLoadDialog(true)
        // The arguments are the order id, name, mobile, position, city and business info, in that
        // order; position is read here directly.
        SendRequest(Request_SetMemberInfo(buyLesson!!.order_group_info.id,realName,mobile,
                findViewById<ClearEditText>(R.id.cet_Position).text.toString(),
                city,businessInfo))
    }

    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val response_Comm=Response_Comm(response)
        if (response_Comm.succeed()){
            when(response?.requestTypeId){
                RequestInfo.mRequestType.setMemberInfo->{
                    // An order_type of 2 opens Activity_OpenGroupOrder with the order id and
                    // whether is_team_creater equals 1. Any other type opens the purchased lesson
                    // list. In both cases the server message is shown before finishing.
                    if(buyLesson!!.order_group_info.order_type==2){//开团
                        Activity_OpenGroupOrder.open(this,buyLesson!!.order_group_info.id,buyLesson!!.order_group_info.is_team_creater==1)
                    }else{
                        Activity_PurchasedOfflineLesson.open(this)
                    }
                    Toa(response_Comm.errMsg)
                    finish()
                }
            }
        }else{
            Toa(response_Comm.errMsg)
        }
    }

    /**
     * Closes the loading dialog opened in CheckContent and shows the transport error text.
     */
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_improveinfomation
    }

    companion object {
        /**
         * Does nothing for a null context. For an Activity context it sets the Breathe transition
         * first. The order travels as a Serializable under "buyLesson", the key DataInit reads.
         */
        fun open(context: Context?,buyLesson: Entity_BuyLesson) {
            if (context != null) {
                val intent = Intent(context,  Activity_ImproveInfomation::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                }
                intent.putExtra("buyLesson",buyLesson as Serializable)
                context.startActivity(intent)
            }
        }
    }
}
