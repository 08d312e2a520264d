/*
 * Shows one offline lesson, picked by the "id" intent extra, and reloads its detail from the
 * server on every resume. The reply fills the header text, a web view of the content, a vertical
 * list of open groups and a horizontal list of joined members. Starting a group, buying alone,
 * joining a listed group, collecting and sharing each check login where needed and send a request.
 * Every reply comes back through onResponseOk, which branches on the request type id. The shared
 * lessonsDetail is read with !! by several actions, so they rely on a detail reply having arrived
 * first, and a Handler redraws the group list every second once that reply is in.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.evlevex.client.R
import com.evlevex.client.adapter.home.offlineClass.Adapter_GroupActivities
import com.evlevex.client.adapter.home.offlineClass.Adapter_JoinMember
import com.evlevex.client.model.offlinelesson.Entity_GoodsList
import com.evlevex.client.model.offlinelesson.Entity_OfflineLessonsDetail
import com.evlevex.client.model.offlinelesson.Entity_ShareOfflineLesson
import com.evlevex.client.model.offlinelesson.Entity_TeamList
import com.evlevex.client.model.offlinelesson.buylesson.Entity_BuyLesson
import com.evlevex.client.model.offlinelesson.buylesson.Entity_lesson
import com.evlevex.client.request.other.Request_BuyOfflineLesson
import com.evlevex.client.request.other.Request_GetOfflineLessonsDetail
import com.evlevex.client.request.teacher.Request_lessonsShou
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.popwindow.OnShareListener
import com.evlevex.client.ui.popwindow.PopWindowForSavePicNew
import com.evlevex.client.ui.popwindow.PopWindowForSelectTicket
import com.evlevex.client.ui.popwindow.PopWindowForShareOld
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.AppUtil
import com.bradatec.AFiyFrame.utils.app.DisplayUtil
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.utils.viewUtil.MyWebChromeClient
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil
import com.bradatec.AFiyFrame.view.MyRecyclerView
import com.bradatec.AFiyFrame.view.MyWebView
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView
import com.bradatec.AFiyFrame.view.scrollView.OnScrollChangeListenerx
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar

import kotlinx.android.synthetic.main.activity_offline_class_detail.*

import java.util.ArrayList

@Deprecated("不使用了")
class Activity_OfflineClassDetail : Activity_BaseLSYJ(), OnToolBarListener,
    PopWindowForSelectTicket.OnClickListener, OnShareListener, OnRItemClick,
    OnScrollChangeListenerx {
    /**
     * Lesson id read in DataInit, or -1 when the extra is missing; ToGetOfflineCourseDetail
     * unwraps it with !!, so DataInit must run before the first onResume.
     */
    protected var id: Int? = null
    /**
     * Null until the first successful detail reply, then replaced by each later reply.
     */
    protected var lessonsDetail: Entity_OfflineLessonsDetail? = null
    /**
     * Serialized to JSON as the purchase body; each purchase path replaces it with a fresh list
     * holding exactly one lesson.
     */
    protected var offlineLessons: MutableList<Entity_lesson>? = ArrayList()
    protected var adapterGroupactivities: Adapter_GroupActivities? = null
    protected var adapterJoinmember: Adapter_JoinMember? = null
    /**
     * Scroll threshold in pixels, computed on first use; 0.0 means it has not been computed yet.
     */
    var minStatusHeight = 0.0
    /**
     * Shows the loading dialog only on the first detail fetch, so later refreshes on resume run
     * without it.
     */
    protected var IsFirst = true
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        changeStatusByScroll(scrollY)
    }
    /**
     * With a screen height of 2000 px the threshold is 600. scrollY 601 selects both toolbar
     * buttons, shows the lesson name and a white background; 600 or less gives an empty title on a
     * transparent bar.
     */
    private fun changeStatusByScroll(dy: Int) {
        if (minStatusHeight == 0.0) {
            minStatusHeight = DisplayUtil.getScreenHeightPixels(this) * 0.3
        }
        val check = dy > minStatusHeight
        topbar.tvLeft.isSelected = check
        topbar.tvRight.isSelected = check
        // lessonsDetail is unwrapped only on the past-threshold branch, because the if expression
        // evaluates just one side.
        topbar.setTitle(if (!check) "" else lessonsDetail!!.lesson_name)
        topbar.setAllBgColor(if (!check) android.R.color.transparent else R.color.white)

    }

    protected var popWindowForSelectTicket: PopWindowForSelectTicket? = null

    @Override
    override fun onselectTicketListener(
        popWindow: PopWindowForSelectTicket?,
        isGroup: Boolean,
        isInitiate: Boolean,
        isVip: Boolean
    ) {
        // Guests are sent to login before any dialog or request starts.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this)
            return
        }
        // A fresh list makes sure the request carries only this lesson and not one left from an
        // earlier purchase.
        offlineLessons = java.util.ArrayList()
        var lesson: Entity_lesson = Entity_lesson()
        lesson.lesson_id = lessonsDetail!!.id
        // Forced unwrap: a null from GetGood, from an empty list or no match on goods_type,
        // throws here.
        lesson.lesson_goods_id = GetGood(lessonsDetail!!.goods_list, isVip)?.id!!
        offlineLessons?.add(lesson)
        // The dialog is hidden again in onResponseOk or onResponseError.
        showAndDismissLoadDialog(true)
        SendRequest(
            Request_BuyOfflineLesson(
                GsonUtil.getInstance().ObjToJson(offlineLessons),
                isInitiate
            )
        )

    }

    /**
     * Returns null when the list is empty; otherwise it returns the first whose goods_type is 2
     * for VIP or 1 otherwise, or null if none matches.
     */
    private fun GetGood(goodsList: List<Entity_GoodsList>?, isVip: Boolean): Entity_GoodsList? {
        // A null list throws here, before the size check is reached.
        if (goodsList!!.size > 0) {
            // For goods types [1, 2], isVip true returns the second item and isVip false returns
            // the first; the first match wins.
            for (x in 0..goodsList.size - 1) {
                var item = goodsList[x]
                if (isVip) {
                    if (item.goods_type == 2) {
                        return item
                    }
                } else {
                    if (item.goods_type == 1) {
                        return item
                    }
                }
            }
        } else {
            return null
        }
        return null
    }

    companion object {
        /**
         * Does nothing for a null context, and sets the open animation only when the context is an
         * Activity. The id travels under the "id" key that DataInit reads.
         */
        fun open(context: Context?, id: Int) {
            if (context != null) {
                var intent = Intent(context, Activity_OfflineClassDetail::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                }
                intent.putExtra("id", id)
                context.startActivity(intent)
            }
        }
    }


    @Override
    override fun OnRItemClick(adapter: BaseRecycleAdapter<*>?, view: View?, position: Int) {
        // Dispatches first by adapter id and then by the clicked view id; only tvParticipant in
        // the group list is handled, so clicks from the member list fall through.
        when (adapter?.getId()) {
            R.id.AdapterGroupactivities -> when (view?.getId()) {
                R.id.tvParticipant -> {
                    // The value is the team item's id, and it is passed as the second argument of
                    // Request_BuyOfflineLesson below.
                    var lessonId: Int = adapterGroupactivities?.getItem(position)!!.id
                    // For the user's own group (is_my_team == 1), this opens that group's order
                    // page without a login check; any other group goes through login and then a
                    // join request.
                    if (adapterGroupactivities?.getItem(position)!!.is_my_team == 1) {
                        Activity_OpenGroupOrder.open(
                            this,
                            this.adapterGroupactivities?.getItem(position)!!.order_group_id,
                            false
                        )
                    } else {
                        if (!UserComm.IsOnLine()) {
                            Activity_Login.open(this)
                            return
                        }
                        showAndDismissLoadDialog(true)
                        // The join sends this lesson with the goods the group was started on.
                        offlineLessons = java.util.ArrayList()
                        var lesson: Entity_lesson = Entity_lesson()
                        lesson.lesson_id = lessonsDetail!!.id
                        lesson.lesson_goods_id = adapterGroupactivities?.getItem(position)!!.lesson_goods_id
                        offlineLessons?.add(lesson)
                        SendRequest(
                            Request_BuyOfflineLesson(
                                GsonUtil.getInstance().ObjToJson(offlineLessons),
                                lessonId
                            )
                        )

                    }
                }
            }
        }

    }

    /**
     * Back button closes the screen.
     */
    override fun onLeftEvent(view: View?) {
        finish()
    }


    /**
     * Right toolbar button opens the same share popup as tvShare.
     */
    override fun onRightEvent(view: View?, toolbarType: ToolBarType) {
        ToShare()

    }


    override fun DataInit() {
        super.DataInit()
        id = intent.getIntExtra("id", -1 * 1)
        WebViewUtil.initWebView(webview, false)
        webview.setWebChromeClient(MyWebChromeClient())
        // Hands the scroll view to the base class; the scroll listener for the toolbar is attached
        // in onBind.
        bindScrollView(myxScrollView)
    }

    override fun onBind() {
        super.onBind()
        if (null != topbar)
            topbar.setOnToolBarListener(this)

        // Both lists start empty and get their data from the detail reply in onResponseOk.
        rvParticipantList.layoutManager = LinearLayoutManager(this)
        adapterGroupactivities = Adapter_GroupActivities(this, java.util.ArrayList<Entity_TeamList>())
        rvParticipantList.adapter = adapterGroupactivities
        if (null != adapterGroupactivities)
            adapterGroupactivities?.rClick = this
        if (null != rvParticipantList)
            rvParticipantList?.setFocusable(false)
        MemberLayoutManager = LinearLayoutManager(this)
        MemberLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        rvMemberList.layoutManager = MemberLayoutManager
        adapterJoinmember = Adapter_JoinMember(this, java.util.ArrayList())
        rvMemberList.adapter = adapterJoinmember
        if (null != adapterJoinmember)
            adapterJoinmember?.rClick = this
        if (null != rvMemberList)
            rvMemberList?.setFocusable(false)
        // Scroll changes reach onScrollChange, which drives the toolbar style.
        myxScrollView.addOnScrollChangeListenerx(this)
    }

    protected var MemberLayoutManager: LinearLayoutManager? = null

    override fun onResume() {
        super.onResume()
        WebViewUtil.onWebViewResume(webview)
        // Refetches on every resume, so coming back from login, an order or a collect shows the
        // current server state.
        ToGetOfflineCourseDetail()
    }

    override fun onPause() {
        super.onPause()
        WebViewUtil.onWebViewPause(webview)
    }

    private fun ToGetOfflineCourseDetail() {
        if (IsFirst) {
            showAndDismissLoadDialog(true)
            IsFirst = false
        }
        SendRequest(Request_GetOfflineLessonsDetail(id!!))
        // Clearing pending messages stops the one-second redraw loop; the next detail reply
        // restarts it, so repeated resumes never stack loops.
        handler_timeCurrent.removeCallbacksAndMessages(null)

    }

    /**
     * The annotation binds these four view ids to this method.
     */
    @ClickEvent(value = [R.id.liCollect, R.id.tvShare, R.id.tvIndividualShopping, R.id.tvInitiateAGroup])
    fun onClick(view: View?) {
        when (view?.id) {
            // Starting a group passes isGroup and isInitiate as true, and buying alone passes both
            // as false. The popup hands them back with isVip through onselectTicketListener.
            R.id.tvInitiateAGroup -> {
                showSelectTicketPop(true, true)
            }
            R.id.tvIndividualShopping -> {
                showSelectTicketPop(false, false)
            }
            R.id.tvShare -> {
                ToShare()
            }
            R.id.liCollect -> {
                CollectOfflineCourse()
            }
        }
    }

    /**
     * Sends the collect request with type 3; on success the lessonsShou branch reloads the detail,
     * so the collect icon shows what the server returns.
     */
    private fun CollectOfflineCourse() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this)
            return
        }
        var request = Request_lessonsShou(lessonsDetail!!.id.toString())
        request.type = 3
        SendRequest(request)
    }

    private fun showSelectTicketPop(isGrop: Boolean, isInitiate: Boolean) {
        // The popup is built once and reused, and its listener is set only when it is built; the
        // goods list is refreshed before each show.
        if (null == popWindowForSelectTicket) {
            popWindowForSelectTicket = PopWindowForSelectTicket(this)
            popWindowForSelectTicket?.setOnSelectListener(this)
        }
        popWindowForSelectTicket?.setData(isGrop, isInitiate, lessonsDetail?.goods_list)
        popWindowForSelectTicket?.showAndMiss()
    }

    protected var popWindowForShare: PopWindowForShareOld? = null
    /**
     * Share info is passed with ?. so the popup can still open before any detail has loaded.
     */
    private fun ToShare() {
        if (null == popWindowForShare) {
            popWindowForShare = PopWindowForShareOld(this)
            popWindowForShare?.setOnShareListener(this)
        }
        popWindowForShare?.setShareInfo(lessonsDetail?.share_info)
        popWindowForShare?.showAndMiss()
    }

    /**保存图片*/
    protected var popWindowForSavePicNew: PopWindowForSavePicNew? = null
    /**
     * The share result is ignored.
     */
    override fun onShareResult(isSucess: Boolean, tag: Any?) {

    }

    /**
     * Reuses one popup and gives it the image url from the share reply.
     */
    private fun showSavePicPop(url: String) {
        if (null == popWindowForSavePicNew) {
            popWindowForSavePicNew = PopWindowForSavePicNew(this)
        }
        popWindowForSavePicNew?.setData(url, topbar)
        popWindowForSavePicNew?.showAndMiss()
    }

    /**
     * Each message redraws the group list and posts another one 1000 ms later, so once started the
     * loop repeats every second until its messages are removed.
     */
    private val handler_timeCurrent = object : Handler() {
        override fun handleMessage(msg: Message) {
            adapterGroupactivities?.notifyDataSetChanged()
            sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        // Runs for every reply, whether or not the dialog was shown.
        showAndDismissLoadDialog(false)
        var responseComm = Response_Comm(response)
        if (responseComm.succeed()) {
            when (response?.requestTypeId) {
                RequestInfo.mRequestType.getOfflineLessonsDetail -> {
                    lessonsDetail =
                        responseComm.getDataToObj(Entity_OfflineLessonsDetail::class.java)
                    // A reply whose data does not parse to the entity leaves the screen unchanged.
                    if (null != lessonsDetail) {
                        AppUtil.setImgByUrl(ivBg, lessonsDetail!!.lesson_pic_url)
                        tvTitle.text = lessonsDetail!!.lesson_name
                        tvPageviews.text = "浏览" + lessonsDetail!!.view_num_exp
                        tvCollectNum.text = "收藏" + lessonsDetail!!.shou_num_exp
                        tvValidityPeriod.text = lessonsDetail!!.time_exp
                        tvRegisteredNum.text = "已报名：" + lessonsDetail!!.join_num_exp
                        tvAddress.text = lessonsDetail!!.area_exp
                        tvParticipantNum.text = lessonsDetail!!.teaming_num_exp
                        adapterGroupactivities?.list = lessonsDetail!!.team_list
                        // Starts the one-second redraw loop now that the group list has data.
                        handler_timeCurrent.sendEmptyMessage(0)
                        adapterJoinmember?.list = lessonsDetail!!.join_member_list
                        WebViewUtil.loadUrl(webview, lessonsDetail!!.content_h5)
                        // The collect icon and its label are both selected when is_shou is 1.
                        ivCollect.isSelected = lessonsDetail!!.is_shou.equals(1)
                        tvCollect.isSelected = lessonsDetail!!.is_shou.equals(1)
                        // When is_full is 1, the bottom bar is hidden and both buy buttons are
                        // deselected and disabled; any other value shows and enables them.
                        liBottom.visibility =
                            if (lessonsDetail!!.is_full.equals(1)) View.GONE else View.VISIBLE
                        tvIndividualShopping.isSelected = !lessonsDetail!!.is_full.equals(1)
                        tvIndividualShopping.isEnabled = !lessonsDetail!!.is_full.equals(1)
                        tvInitiateAGroup.isSelected = !lessonsDetail!!.is_full.equals(1)
                        tvInitiateAGroup.isEnabled = !lessonsDetail!!.is_full.equals(1)
                    }
                }
                RequestInfo.mRequestType.lessonsShou -> {
                    // After a collect request succeeds, the detail is reloaded to show the new
                    // collect state and count.
                    ToGetOfflineCourseDetail()
                }
                RequestInfo.mRequestType.shareOfflineLessons -> {
                    // The share reply gives the image url shown in the save-picture popup.
                    var dat = responseComm.getDataToObj(Entity_ShareOfflineLesson::class.java)
                    if (null != dat)
                        showSavePicPop(dat.img_url)
                }
                // Reads the data as Entity_BuyLesson and, when it is present, opens
                // Activity_ConformOrder with it.
                20091 -> {
                    var buyLesson: Entity_BuyLesson? =
                        responseComm.getDataToObj(Entity_BuyLesson::class.java) as Entity_BuyLesson?
                    if (null != buyLesson)
                        Activity_ConformOrder.open(this, buyLesson)
                }
            }
        } else {
            // A reply that is not successful passes the server's error message to Toa.
            Toa(responseComm.getErrMsg())
        }
    }

    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        // A transport error also hides the dialog and passes the error message to Toa.
        Toa(response?.getErrorMsg())
    }

    override fun onDestroy() {
        // Pending messages are removed before teardown so the redraw loop cannot run against a
        // destroyed activity; the web view is destroyed after super.onDestroy.
        handler_timeCurrent.removeCallbacksAndMessages(null)
        super.onDestroy()
        WebViewUtil.webViewDestroy(webview)
    }

    override fun getLayoutId(): Int {
        // Supplies the layout whose views the synthetic imports reach by id.
        return R.layout.activity_offline_class_detail
    }
}
