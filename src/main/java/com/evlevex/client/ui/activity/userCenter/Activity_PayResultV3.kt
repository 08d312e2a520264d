/*
 * Payment-success screen opened by Activity_MemberCentre after a completed payment. On bind it
 * wires the toolbar, shows a loading dialog and sends Request_PaySuccessResult. A successful 20084
 * response fills the title and description text views from the VIP description fields. Its buttons
 * post an event instead of navigating, and back returns the user to Activity_Home in a new task.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.evlevex.client.R
import com.evlevex.client.event.Event_LSYJ
import com.evlevex.client.model.other.Entity_PaySuccessResult
import com.evlevex.client.request.other.Request_PaySuccessResult
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.home.Activity_Home
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar

import org.greenrobot.eventbus.EventBus

class Activity_PayResultV3 : Activity_BaseLSYJ(), OnToolBarListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_payresult_v3
    }

    override fun onLeftEvent(v: View) {
        finish()
    }

    override fun onRightEvent(v: View, type: ToolBarType) {
    }

    override fun onBind() {
        super.onBind()
        // Only the left toolbar action does anything: it finishes this screen, and onRightEvent is
        // empty.
        findViewById<ToolCommBar>(R.id.topbar).setOnToolBarListener(this)
        bindScrollView(findViewById<MyScrollViewX>(R.id.scrollView))
        showAndDismissLoadDialog(true)

        SendRequest(Request_PaySuccessResult())
    }


    /**
     * Both buttons post the same Event_LSYJ(112); whatever subscribes to it decides what happens,
     * and this screen stays open.
     */
    @ClickEvent(R.id.tvMyMemberCard, R.id.tvGift)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGift -> {
                EventBus.getDefault().post(Event_LSYJ(112))
            }
            R.id.tvMyMemberCard -> {
                EventBus.getDefault().post(Event_LSYJ(112))
            }
        }
    }


    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val response_comm = Response_Comm(response)
        when (response?.requestTypeId) {
            20084 -> {
                // tv_PayTitle gets vip_desc and tv_PayDesc gets vip_desc_date; a null data object
                // leaves both unchanged, and a failed result shows errMsg.
                if (response_comm.succeed()) {
                    val data = response_comm.getDataToObj(Entity_PaySuccessResult::class.java)
                    if (data != null) {
                        findViewById<TextView>(R.id.tv_PayTitle).text = data.vip_desc
                        findViewById<TextView>(R.id.tv_PayDesc).text = data.vip_desc_date
                    }
                } else {
                    Toa(response_comm.errMsg)
                }
            }
        }

    }

    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
    }

    /**
     * super finishes this screen first; finishOtherActivity is then called with Activity_Home, and
     * Home is opened in a new task with argument 3.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityManageUtil.getInstance().finishOtherActivity(Activity_Home::class.java)
        Activity_Home.openByNewTask(context, 3)
    }

    companion object {
        /**
         * Called from both payment success paths in Activity_MemberCentre; the animation is
         * applied only when the caller is an Activity, and no new-task flag is added otherwise.
         */
        fun open(context: Context?) {
            if (context != null) {
                val intent = Intent(context, Activity_PayResultV3::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation((context as Activity?)!!, AnimationUtil.MyAnimationType.Breathe)
                }
                context.startActivity(intent)
            }
        }

    }
}
