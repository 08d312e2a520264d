/*
 * Shows a form for applying to become a member, prefilled with the signed-in user's real name and
 * mobile, and sends it to the server. Tapping the commit button runs CheckContent, which stops at
 * the first blank required field with a toast. Otherwise it shows the loading dialog and sends a
 * Request_ApplyLifeMember. The response callbacks then hide the dialog. A successful
 * applyLifeMember reply toasts the server's message and closes the screen, while a failed reply
 * toasts the message and keeps the form open.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.evlevex.client.R
import com.evlevex.client.request.other.Request_ApplyLifeMember
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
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

class Activity_ApplyForMember:Activity_BaseLSYJ(),OnToolBarListener {

    companion object {
        /**
         * A null context does nothing. When the context is an Activity, the Breathe transition is
         * set on it before starting; any other context starts the screen without it.
         */
        fun open(context: Context?){
            context?.apply {
                val intent = Intent(this, Activity_ApplyForMember::class.java)
                (context as? Activity)?.run {
                    ActivityUtil.setActivityAnimation(this, AnimationUtil.MyAnimationType.Breathe)
                }
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_applyformember
    }

    override fun DataInit() {
        super.DataInit()
        bindScrollView(findViewById<MyXScrollView>(R.id.scrollView))

        // Prefills from the cached user info, and the user can still edit both fields before
        // submitting.
        findViewById<ClearEditText>(R.id.cet_Name).setText(UserComm.userInfo.realname)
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

    /**
     * Required fields are checked in the order name, mobile, city, so only the first blank one is
     * reported. isBlank also treats whitespace-only input as empty.
     */
    private  fun CheckContent() {

        val Name = findViewById<ClearEditText>(R.id.cet_Name).text.toString()
        if (Name.isBlank()) {
            Toa( "姓名不能为空!")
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

        // Business info and position are never checked, so blank values are sent as they are.
        val BusinessInfo = findViewById<ClearEditText>(R.id.cet_BusinessInfo).text.toString()


        // Reached only after validation passes; both response callbacks hide the dialog again.
        showAndDismissLoadDialog(true)

        val Position = findViewById<ClearEditText>(R.id.cet_Position).text.toString()
        // The arguments go as name, mobile, position, city, business info, which is not the order
        // the fields are read in.
        val request = Request_ApplyLifeMember(Name, Mobile,Position,City, BusinessInfo)
        SendRequest(request)
    }

    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val res = Response_Comm(response)
        // The when is the if's only branch, so the else pairs with the if. A successful reply for
        // any other request type does nothing, while every unsuccessful reply toasts its message.
        if (res.succeed()) when (response?.getRequestTypeId()) {
            RequestInfo.mRequestType.applyLifeMember -> {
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
        // Transport-level failures toast the response's own errorMsg, and the screen stays open so
        // the user can try again.
        Toa(  response?.errorMsg)
    }
}
