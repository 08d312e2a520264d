/*
 * Shows a payment result screen: onBind shows a loading dialog and sends Request_PaySuccessResult.
 * onResponseOk then fills the title, the HTML description and two images from the returned
 * Entity_PaySuccessResult. Each image is loaded through Glide, and its view is resized to a fixed
 * width that keeps the bitmap's aspect ratio. The link stored from the response is what the button
 * click opens, so that click does nothing until a successful response arrives. Both response
 * callbacks hide the loading dialog.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evlevex.client.R
import com.evlevex.client.model.other.Entity_PaySuccessResult
import com.evlevex.client.request.other.Request_PaySuccessResult
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.AppUtil
import com.bradatec.AFiyFrame.utils.app.DisplayUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import kotlinx.android.synthetic.main.activity_payresult_ysyk.*

/**
 * 一书一课 停止使用
 */
@Deprecated("一书一课 停止使用")
class Activity_PayResultYSYK : Activity_BaseLSYJ() {

    // Set only from a successful response and null before it; onClick skips opening the link while
    // it is null or empty.
    protected var webLinkYSYKuRL: String? = null


    companion object {

        /**
         * A null context returns without starting anything; the transition animation is set only
         * when the context is an Activity.
         */
        fun open(context: Context?) {
            if (context == null) return
            val intent = Intent(context, Activity_PayResultYSYK::class.java)
            if (context is Activity) ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
            context.startActivity(intent)
        }

    }

    override fun DataInit() {
        super.DataInit()
    }

    override fun onBind() {
        super.onBind()
        bindScrollView(scrollView)
        // The dialog is hidden again in onResponseOk or onResponseError, whichever callback runs.
        showAndDismissLoadDialog(true)
        SendRequest(Request_PaySuccessResult())
    }


    @ClickEvent(value = [R.id.tvMyMemberCard, R.id.iv_ToYSYK])
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvMyMemberCard -> {
                Activity_MemberCentre.open(this)
            }
            R.id.iv_ToYSYK -> {
                if(!TextUtils.isEmpty(webLinkYSYKuRL))AppUtil.goUrl(this, webLinkYSYKuRL)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payresult_ysyk
    }


    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val comm = Response_Comm(response)
        // Only request type id 20084 is handled; for any other id the dialog is hidden and nothing
        // else changes.
        when (response?.getRequestTypeId()) {
            20084 -> if (comm.succeed()) {
                val entity = comm.getDataToObj(Entity_PaySuccessResult::class.java)
                if (entity != null) {
                    tvTitle.text = entity.title
                    // strong_desc is rendered as HTML markup, not shown as plain text.
                    tvExplain.text = Html.fromHtml(entity.strong_desc)

                    var imgPos = entity.pay_success_img
                    setYSYSImage(imgPos, ivCardBg)

                    imgPos = entity.pay_success_button_img
                    setYSYSImage(imgPos, iv_ToYSYK)

                    webLinkYSYKuRL = entity.shuke_url
                }
            } else Toa(comm.errMsg)
        }
    }

    // Loads picUrl as a bitmap. When it is ready, sets imageView's width to the screen width minus
    // 120 dp and scales the height to match, then shows the bitmap.
    private fun setYSYSImage(picUrl: String?, imageView: ImageView) {

        //加载ImageView
        Glide.with(this)
            .asBitmap()
            .load(picUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A zero-width bitmap is skipped entirely, which also keeps the division below
                    // from dividing by zero.
                    if (resource.width != 0) {
                        if (resource.width != 0) {
                            val layoutParams = imageView.layoutParams
                            var screenWidth = DisplayUtil.getScreenWidthPixels(this@Activity_PayResultYSYK)
                            screenWidth -= DisplayUtil.dip2px(this@Activity_PayResultYSYK, 120f)
                            layoutParams.width = screenWidth
                            // Integer math that multiplies before dividing. For example, with a
                            // 720 px target and a 600x300 bitmap the height is 720*300/600 = 360.
                            layoutParams.height = screenWidth * resource.height / resource.width
                            MLog.e("eeeee", "实际宽高：" + resource.width + "@" + resource.height + "@修改后：" + layoutParams.width + "@" + layoutParams.height)
                            try {
                                // Assigning layoutParams again makes the view lay itself out with
                                // the new size.
                                imageView.layoutParams = layoutParams
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        imageView.setImageBitmap(resource)
                    }
                }
            })
    }

    // Hides the dialog and shows the response's error message, which may be null.
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.getErrorMsg())
    }


}
