/*
 * Shows a team-activity application form and submits it as a Request_ApplyCompanyTeam. Opening
 * goes through the companion, which sends users who are not online to the login screen instead.
 * The mobile field is prefilled from the cached user. On commit, CheckContent checks member count,
 * mobile and city in turn and sends the request. The response callbacks close the screen after a
 * successful applyCompanyTeam reply, and otherwise toast the error message and leave the form
 * open.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.evlevex.client.R
import com.evlevex.client.request.other.Request_ApplyCompanyTeam
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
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

/**
 * 团队活动申请
 */
class Activity_BussinessTeam:Activity_BaseLSYJ(),OnToolBarListener {
    companion object {
        /**
         * 未登录时跳转到登录页
         */
        fun open(context: Context?){

            // A null context does nothing. Only an online user reaches this screen, and the
            // Breathe transition is applied only when the context is an Activity.
            context?.apply {
                if(UserComm.IsOnLine()){
                    val intent = Intent(this, Activity_BussinessTeam::class.java)
                    (context as? Activity)?.run {
                        ActivityUtil.setActivityAnimation(this, AnimationUtil.MyAnimationType.Breathe)
                    }
                    startActivity(intent)
                }else{
                    // The login screen opens from the same context, and nothing here reopens this
                    // screen after login.
                    Activity_Login.open(context)
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bussinessteam
    }

    override fun DataInit() {
        super.DataInit()
        bindScrollView(findViewById<MyXScrollView>(R.id.scrollView))


        // Only the mobile field is prefilled here.
        findViewById<ClearEditText>(R.id.cet_Mobile).setText(UserComm.userInfo.mobile)
    }

    override fun onBind() {
        super.onBind()
        findViewById<ToolCommBar>(R.id.topBar)?.setOnToolBarListener(this)
    }

    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {

    }

    override fun onLeftEvent(view: View?) {
        finish()
    }

    @ClickEvent(R.id.btn_Commit)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_Commit -> {
                CheckContent()
            }
        }
    }

    private  fun CheckContent() {

        // Member count is read as text and only checked for blank, so any non-blank string,
        // numeric or not, is sent unchanged.
        val MemberNum = findViewById<ClearEditText>(R.id.cet_MemberNum).text.toString()
        if (MemberNum.isBlank()) {
            Toa( "人数不能为空!")
            return
        }
        val Mobile = findViewById<ClearEditText>(R.id.cet_Mobile).text.toString()
        if (Mobile.isBlank()) {
            Toa( "手机不能为空!")
            return
        }

        val City = findViewById<ClearEditText>(R.id.cet_City).text.toString()
        if (City.isBlank()) {
            Toa( "所在地不能为空!")
            return
        }

        // Business info and company are optional and may be sent blank.
        val BusinessInfo = findViewById<ClearEditText>(R.id.cet_BusinessInfo).text.toString()


        showAndDismissLoadDialog(false)

        val Company = findViewById<ClearEditText>(R.id.cet_Company).text.toString()
        // The arguments go as member count, mobile, company, city, business info.
        val request = Request_ApplyCompanyTeam(MemberNum, Mobile,Company,City, BusinessInfo)
        SendRequest(request)
    }

    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val res = Response_Comm(response)
        // The when is the if's only branch, so the else pairs with the if. A successful reply for
        // another request type is ignored, while any unsuccessful reply toasts its message.
        if (res.succeed()) when (response?.getRequestTypeId()) {
            RequestInfo.mRequestType.applyCompanyTeam -> {
                Toa(res.getErrMsg())
                finish()
            }
        }
        else {
            Toa(res.getErrMsg())
        }
    }

    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        // Network or transport errors toast the response's errorMsg, and the form stays open so it
        // can be submitted again.
        Toa(  response?.errorMsg)
    }
}
