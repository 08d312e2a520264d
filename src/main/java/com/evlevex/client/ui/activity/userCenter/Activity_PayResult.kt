/*
 * Payment-result screen that shows a loading dialog once bound and asks the server for result
 * content with Request_PaySuccessResult. A successful 20084 response fills a title, an explanation
 * and a card background image. Its two buttons open the card list or the member centre, and back
 * returns the user to Activity_Home.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evlevex.client.R
import com.evlevex.client.model.other.Entity_PaySuccessResult
import com.evlevex.client.request.other.Request_PaySuccessResult
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.home.Activity_Home
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.AppUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX

/**
 * 教师节专属，已不使用
 */
@Deprecated("教师节专属，已不使用")
class Activity_PayResult : Activity_BaseLSYJ() {


    override fun getLayoutId(): Int {
        return R.layout.activity_payresult
    }

    /**
     * The request is sent on every bind, and both response callbacks close the dialog.
     */
    override fun onBind() {
        super.onBind()
        bindScrollView(findViewById<MyScrollViewX>(R.id.scrollView))
        showAndDismissLoadDialog(true)

        SendRequest(Request_PaySuccessResult())
    }


    @ClickEvent(R.id.tvMyMemberCard, R.id.tvGift)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGift -> {
                Activity_MyCardList.open(this)
            }
            R.id.tvMyMemberCard -> {
                Activity_MemberCentre.open(this)
            }
        }
    }


    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val response_comm = Response_Comm(response)
        when (response?.requestTypeId) {
            // Only type 20084 is handled; when its data is null, the views keep their layout
            // defaults and no error is shown.
            20084 -> {
                if (response_comm.succeed()) {
                    val data = response_comm.getDataToObj(Entity_PaySuccessResult::class.java)
                    if (data != null) {
                        findViewById<TextView>(R.id.tvTitle).text = data.title
                        findViewById<TextView>(R.id.tvExplain).text = data.desc
                        AppUtil.setImgByUrl(findViewById<ImageView>(R.id.ivCardBg), data.activity_img)
                    }
                } else {
                    // A failed result shows the server's errMsg, while a transport failure reaches
                    // onResponseError and shows errorMsg instead.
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
     * After super finishes this screen, finishOtherActivity is called with Activity_Home, and Home
     * is then opened in a new task with argument 3.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityManageUtil.getInstance().finishOtherActivity(Activity_Home::class.java)
        Activity_Home.openByNewTask(context, 3)
    }

    companion object {
        /**
         * Unlike Activity_MemberCentre.open, there is no login check and no new-task flag, so a
         * non-Activity context gets only a plain startActivity.
         */
        fun open(context: Context?) {
            if (context != null) {
                val intent = Intent(context, Activity_PayResult::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation((context as Activity?)!!, AnimationUtil.MyAnimationType.Breathe)
                }
                context.startActivity(intent)

            }
        }
    }
}
