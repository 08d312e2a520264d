/*
 * Shows a screen from its layout with a toolbar. The activity registers itself as the toolbar
 * listener in onBind, so the left toolbar button finishes it and the right one does nothing. It
 * sends no request of its own. Its response callbacks only hide the loading dialog and, on error,
 * show the message.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.evlevex.client.R
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import kotlinx.android.synthetic.main.activity_purchasedofflinecourses.*

class Activity_PurchasedofflineCourses : Activity_BaseLSYJ(), OnToolBarListener {

    override fun onLeftEvent(vLeft: View?) {
        finish()
    }

    override fun onRightEvent(vRight: View?, type: ToolBarType?) {
    }

    companion object {
        /**
         * A null context is ignored, and the transition animation is set only when the context is
         * an Activity.
         */
        fun open(context: Context?) {
            if (context == null) return
            val intent = Intent(context, Activity_PurchasedofflineCourses::class.java)
            if (context is Activity) ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
            context.startActivity(intent)
        }
    }

    override fun DataInit() {
        super.DataInit()
    }

    override fun onBind() {
        super.onBind()

        // If topBar is null, no listener is set and the left button will not close the screen.
        topBar?.setOnToolBarListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchasedofflinecourses
    }


    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
    }

    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.getErrorMsg())
    }


}
