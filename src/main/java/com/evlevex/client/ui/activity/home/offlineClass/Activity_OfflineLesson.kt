/*
 * Shows lessons grouped by month as a horizontal month strip above a vertical lesson list, lets
 * the user pick lessons at a member or regular price, and sends the picks as a purchase request.
 * The list request is sent from DataInit and reloaded on an EventBus update. onResponseOk flattens
 * the months into one lesson list in which each row carries its month index (postion) and a
 * running row number (label). Month clicks, list scrolling and the handler keep the strip, the
 * year label and the list in step through postion. Popup callbacks find rows by label, change
 * isSelect or isVip, and then call updateBottomUI to refresh the count and total.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.evlevex.client.R
import com.evlevex.client.adapter.home.offlineClass.Adapter_OfflineCourse
import com.evlevex.client.adapter.home.offlineClass.Adapter_SelectMonth
import com.evlevex.client.model.offlinelesson.Entity_GetMonthData
import com.evlevex.client.model.offlinelesson.Entity_GoodsList
import com.evlevex.client.model.offlinelesson.Entity_LessonList
import com.evlevex.client.model.offlinelesson.Entity_OfflineLessonsList
import com.evlevex.client.model.offlinelesson.buylesson.Entity_BuyLesson
import com.evlevex.client.model.offlinelesson.buylesson.Entity_lesson
import com.evlevex.client.request.other.Request_BuyOfflineLesson
import com.evlevex.client.request.other.Request_GetOfflineLessonsList
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.popwindow.PopWindowForLessonConform
import com.evlevex.client.ui.popwindow.PopWindowForSelectLessons
import com.evlevex.client.view.CenterLayoutManager
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.event.EventUpdate
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType

import kotlinx.android.synthetic.main.activity_offline_class.*

import org.greenrobot.eventbus.Subscribe

/**
 * 线下课列表界面
 *  已废弃
 */
@Deprecated(message = "改版后不再使用")
class Activity_OfflineLesson : Activity_BaseLSYJ(), OnToolBarListener, OnRItemClick,PopWindowForSelectLessons.OnClickListener,PopWindowForLessonConform.OnClickListener {

    /**
     * Marks the row with the confirmed label as selected and copies the popup's member choice onto
     * it. The callback throws if lesson is null. Labels come from the running count in
     * getLessonList, so they are unique after a load and at most one row matches.
     */
    override fun onConformListener(popWindowForLessonConform: PopWindowForLessonConform?, lesson: Entity_LessonList?) {
        val size = adapter_OfflineLesson!!.list.size
        for (i in 0 until size) {
            val item = adapter_OfflineLesson!!.getItem(i)
            if (item.label == lesson!!.label){
                adapter_OfflineLesson!!.getItem(i).isSelect = true
                adapter_OfflineLesson!!.getItem(i).isVip = lesson.isVip //会员优惠情况随之更换


                adapter_OfflineLesson?.notifyItemChanged(i)
            }
        }
        updateBottomUI()
    }

    /**
     * Deselects the row the selection popup removed, then recounts the bottom bar.
     */
    override fun onDeleteLessonsListener(popWindowForSelectLessons: PopWindowForSelectLessons?, label: Int) {
        val size = adapter_OfflineLesson!!.list.size
        for (i in 0 until size) {
            val item = adapter_OfflineLesson!!.getItem(i)
            if (item.label == label) {
                adapter_OfflineLesson!!.getItem(i).isSelect = false
                adapter_OfflineLesson?.notifyItemChanged(i)
            }
        }
        updateBottomUI()
    }

    /**
     * Changes only the price tier of the matching row. The total still changes, because
     * updateBottomUI picks goods_type 2 for member rows and 1 for the others.
     */
    override fun onChooseVipListener(popWindowForSelectLessons: PopWindowForSelectLessons?, label: Int, vip: Boolean) {
        val size = adapter_OfflineLesson!!.list.size
        for (i in 0 until size) {
            val item = adapter_OfflineLesson!!.getItem(i)
            if (item.label == label) {
                adapter_OfflineLesson!!.getItem(i).isVip = vip
                adapter_OfflineLesson?.notifyItemChanged(i)
            }
        }
        updateBottomUI()
    }


    /**
     * Commit from the selection popup takes the same online check and request path as btnCommit.
     */
    override fun onCommitLessonsListener(popWindowForSelectLessons: PopWindowForSelectLessons?) {
        toCommitBuyLesson()
    }


    companion object {
        /**
         * 改版后不再使用
         */
        fun open(ctx: Context? , type_id:Int) {
            // A null context does nothing. The transition animation is set only when the context
            // is an Activity; DataInit reads type_id with -1 as the default.
            ctx?.let {
                val intent = Intent(it, Activity_OfflineLesson::class.java)
                if (it is Activity) {
                    ActivityUtil.setActivityAnimation(it, AnimationUtil.MyAnimationType.Breathe)
                }
                intent.putExtra("type_id",type_id)
                it.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_offline_class
    }

    /**
     * Used to jump the lesson list to the first row of a tapped month and to find the top visible
     * row while scrolling.
     */
    protected var ListlayoutManager: LinearLayoutManager? = null

    protected var MonthlayoutManager: CenterLayoutManager? = null


    protected var adapter_Month: Adapter_SelectMonth? = null
    protected var adapter_OfflineLesson: Adapter_OfflineCourse? = null

    protected var popWindowForLessonConform: PopWindowForLessonConform? = null
    protected var popWindowForSelectLessons: PopWindowForSelectLessons? = null

    /**
     * Dispatches on the adapter's id. A month tap highlights that month, shows its year and
     * scrolls the list to the month's first lesson. A lesson tap either toggles selection
     * (ReSelect) or opens the lesson detail by id.
     */
    override fun OnRItemClick(adapter: BaseRecycleAdapter<*>?, view: View?, postion: Int) {
        when (adapter?.id) {
            R.id.rvMonth -> {
                adapter_Month?.setIndex(postion)
                moveToCenter(postion)
                tvYear.text= adapter_Month?.getItem(postion)?.year_exp
                ListlayoutManager?.scrollToPositionWithOffset(getPosition(postion), 0)
            }
            R.id.rvOfflineClass -> {
                var list = adapter_OfflineLesson?.getItem(postion)
                when (view?.id) {
                    R.id.ReSelect -> {

                        //判断当前是否处于选中状态？选中则删除，未选中则唤起弹出框
                        if (!adapter_OfflineLesson?.getItem(postion)?.isSelect!!) {
                                    showLessonConformPop(list!!)
                        } else {
                            list!!.isSelect = !list.isSelect
                            adapter_OfflineLesson?.notifyItemChanged(postion)
                            updateBottomUI()
                        }

                    }
                    else -> {
                        Activity_OfflineClassDetail.open(context,list!!.id)
                    }


                }

            }
        }

    }

    /**
     * Rebuilds the bottom bar from the current selection and hides it when nothing is selected. It
     * adds the price of the tier-matching goods for each selected row. Example: a member row whose
     * type-2 goods costs "30" and a regular row whose type-1 goods costs "20.5" give "50.50". The
     * loop throws if a row has no goods of its tier.
     */
    private fun updateBottomUI() {
        val list = getSelectLesson()
        MLog.d("ckck","size:" + list?.size)
        var buyList = getSelectLesson()
        linTotal.visibility = if (buyList.size > 0) View.VISIBLE else View.GONE
        var totalPrice  = 0.0
        tvNum.text = buyList.size.toString()
        for (i in buyList.indices) {
            val good = getGood(buyList[i].goods_list, buyList[i].isVip)
            totalPrice += (good!!.goods_price.toDouble())
        }
        tvTotalPrice.text = "%.2f".format(totalPrice)
    }

    /**
     * Maps a month index to the first list row of that month. Rows are appended month by month, so
     * each month's rows are contiguous. Example: with months of 2 and 3 lessons, month 1 maps to
     * row 2. Returns -1 when the month has no rows.
     */
    private fun getPosition(position: Int): Int {
        val size = adapter_OfflineLesson!!.list.size
        for (i in  0 until  size){
            val item = adapter_OfflineLesson!!.getItem(i)
            if (item.postion == position)
                return i
        }
        return -1
    }

    /**
     * Logged-out users are sent to login and no request is made. Otherwise the selected rows are
     * turned into lesson and goods id pairs and sent as a JSON string.
     */
    private fun toCommitBuyLesson() {
        if (UserComm.IsOnLine()) {
            showAndDismissLoadDialog(true)
            val request = Request_BuyOfflineLesson(
                    GsonUtil.getInstance().ObjToJson(
                            getBuyLessonList(getSelectLesson())), false)
            SendRequest(request)
        } else {
            Activity_Login.open(this)
        }
    }

    /**
     * Only the first load shows the loading dialog. Reloads from eventBus run quietly, but
     * onResponseOk and onResponseError still dismiss the dialog.
     */
    protected var IsFirst = true

    /**
     * The dialog is dismissed before the result is checked, so it closes on both success and
     * failure.
     */
    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val responseComm = Response_Comm(response)
        if (responseComm.succeed()) {
            when (response?.requestTypeId) {
                RequestInfo.mRequestType.getMonthData -> {
                    responseComm.getDataToObj(Entity_GetMonthData::class.java)
                }
                RequestInfo.mRequestType.getOfflineLessonsList -> {
                    //获取已经归类到月的数据
                    val data = responseComm.getDataToList(Array<Entity_OfflineLessonsList>::class.java)
                    // The month adapter gets the raw months while the lesson adapter gets the
                    // flattened rows. The year label and highlight come from the first row's
                    // month, which can be later than month 0 if the earliest months have no
                    // lessons.
                    if (data != null  && data.size > 0) {

                        divide.visibility =  View.VISIBLE

                        adapter_Month?.setList(data)

                        adapter_OfflineLesson?.setList(getLessonList(data))
                        if (adapter_OfflineLesson?.list!!.size > 0) {
                            tvYear.text = (data[adapter_OfflineLesson?.getItem(0)!!.postion]).year_exp
                            adapter_Month?.setIndex(adapter_OfflineLesson?.getItem(0)!!.postion)
                            // Centering goes through the handler with a 50 ms delay instead of
                            // being called directly, so it runs on a later message after setList
                            // has returned.
                            handler.sendEmptyMessageDelayed(0, 50)
                        }
                        ListlayoutManager?.scrollToPositionWithOffset(0, 0)

                    }
                }
                // This response is parsed as Entity_BuyLesson and opens the order confirmation
                // screen; nothing happens if it parses to null.
                20091 -> {
                    val data:Entity_BuyLesson? = responseComm.getDataToObj(Entity_BuyLesson::class.java)
                    data?.let {
                        Activity_ConformOrder.open(this,it)
                    }
                }
            }

        } else Toa(responseComm.errMsg)
    }

    /**
     * Keeps only the months whose lesson list is non-null and non-empty, in their original order.
     */
    private fun getMonthList(data: MutableList<Entity_OfflineLessonsList>): MutableList<Entity_OfflineLessonsList> {

        var list = mutableListOf<Entity_OfflineLessonsList>()


        for (i in 0 until data.size) {
            if(data[i].lesson_list != null  &&  data[i].lesson_list.size > 0) {
                list.add(data[i])
            }
        }

        return list
    }


    /**
     * Flattens the months into rows and resets each row's selection and member flags. The reset is
     * done on the objects taken from data, which the month adapter also holds. Example: months A
     * with 2 lessons and B with 1 give labels 0, 1, 2 and postion values 0, 0, 1.
     */
    private fun getLessonList(data: MutableList<Entity_OfflineLessonsList>): MutableList<Entity_LessonList> {
        val list = mutableListOf<Entity_LessonList>()
        var count = 0;
        for (i in 0 until data.size) {
            for (j in 0 until data[i].lesson_list.size) {
                var lessonList = data[i].lesson_list[j] as Entity_LessonList
                lessonList.isSelect = false
                lessonList.isVip =false
                lessonList.postion = i//月份位置
                lessonList.label = count//标示位置
                list.add(lessonList)
                count++
            }
        }
        return list
    }

    /**
     * Builds one Entity_lesson for each kept row, made of the lesson id and the id of the goods
     * matching that row's member flag. The loop throws if no such goods exists.
     */
    private fun getBuyLessonList(list: MutableList<Entity_LessonList>): MutableList<Entity_lesson> {
        val entity_buyList = mutableListOf<Entity_lesson>()
        for (i in 0 until list.size) {
            if(getSelectLesson()[i].isSelect) {

                val entity_lesson = Entity_lesson()
                entity_lesson.lesson_id = list[i].id
                var goods = getGood(list[i].goods_list, list[i].isVip)
                entity_lesson.lesson_goods_id = goods!!.id
                entity_buyList.add(i, entity_lesson)
            }
        }
        return entity_buyList
    }

    // 会员查找goods_type=2，否则查找goods_type=1
    private fun getGood(goodsList: MutableList<Entity_GoodsList>?, isVip: Boolean): Entity_GoodsList? {


        if (goodsList!!.size > 0) {
            for ( i in 0 until goodsList.size) {
                if (isVip) {
                    if (goodsList[i].goods_type == 2) {
                        return goodsList[i]
                    }
                } else {
                    if (goodsList[i].goods_type == 1) {
                        return goodsList[i]
                    }
                }
            }
        } else {
            return null

        }

        return null
    }

    protected var type_id :Int? = null
    /**
     * Turning off change animations makes notifyItemChanged rebind a toggled row without a
     * cross-fade. intent supplies type_id before toGetOfflineLessons runs, because that method
     * unwraps it with !!.
     */
    override fun DataInit() {
        super.DataInit()

        val simpleItemAnimator =rvOfflineClass.itemAnimator as SimpleItemAnimator
        simpleItemAnimator.supportsChangeAnimations = false

        topBar?.setOnToolBarListener(this)
        bindRecyclerViewForFloatBtn(rvOfflineClass)

        type_id = intent.getIntExtra("type_id",-1)
        toGetOfflineLessons()
    }

    private fun toGetOfflineLessons() {
        if(IsFirst){
            //绑定中显示
            showAndDismissLoadDialog(true)
            IsFirst = false
        }
        //获取月课程列表
        val request = Request_GetOfflineLessonsList(type_id!!)
        SendRequest(request)
    }


    /**
     * Creates both layout managers and adapters. The click and popup handlers unwrap
     * adapter_OfflineLesson with !!, so they rely on this having run. The right toolbar action is
     * made INVISIBLE, which keeps its space, for lifetime members, matching the early return in
     * onRightEvent.
     */
    override fun onBind() {
        super.onBind()
        if (UserComm.IsOnLine()) {
            topBar?.tvRight?.visibility= if(UserComm.userInfo.is_life_member == 1) View.INVISIBLE else View.VISIBLE
        }
        MonthlayoutManager=CenterLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL}
        rvMonth.layoutManager = MonthlayoutManager
        adapter_Month = Adapter_SelectMonth(this, mutableListOf())
        rvMonth.adapter = adapter_Month
        adapter_Month?.setRClick(this)

        ListlayoutManager = LinearLayoutManager(this)
        rvOfflineClass.layoutManager = ListlayoutManager
        adapter_OfflineLesson = Adapter_OfflineCourse(this, mutableListOf())
        rvOfflineClass.adapter = adapter_OfflineLesson
        adapter_OfflineLesson?.setRClick(this)

        rvOfflineClass.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            private var isSlidingToLast=false
            private var scrollState=0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState=newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                isSlidingToLast=dy>0

                // Idle-state callbacks, such as those from scrollToPositionWithOffset jumps, are
                // ignored so only user scrolling moves the month strip.
                if(scrollState==0)return

                var firstVisibleItem = ListlayoutManager!!.findFirstVisibleItemPosition()
                if (firstVisibleItem < 0) return
                val view = ListlayoutManager!!.findViewByPosition(firstVisibleItem)
                val viewH = view?.height
                // Scrolling down: once more than half of the top row is above the list's edge, the
                // strip follows the next row's month. Example: height 200 and top -120 give -120 +
                // 100 = -20 <= 0, so the strip switches. The next row must exist.
                if (dy > 0) {//向下滑动
                    if (ListlayoutManager!!.findViewByPosition(firstVisibleItem)!!.top + viewH!! / 2 <= 0) {
                        tvYear.text=adapter_Month?.getItem(adapter_OfflineLesson?.getItem(firstVisibleItem + 1)!!.postion)?.year_exp
                        adapter_Month?.setIndex(adapter_OfflineLesson?.getItem(firstVisibleItem + 1)!!.postion)
                        moveToCenter(adapter_OfflineLesson?.getItem(firstVisibleItem + 1)!!.postion)
                    }
                } else if (dy < 0) {//向上滑动
                    // Scrolling up: once at least half of the top row is back in view, the strip
                    // returns to that row's month.
                    if (ListlayoutManager!!.findViewByPosition(firstVisibleItem)!!.top + viewH!! / 2 >= 0) {
                        tvYear.text=adapter_Month?.getItem(adapter_OfflineLesson?.getItem(firstVisibleItem)!!.postion)?.year_exp
                        adapter_Month?.setIndex(adapter_OfflineLesson?.getItem(firstVisibleItem)!!.postion)
                        moveToCenter(adapter_OfflineLesson?.getItem(firstVisibleItem)!!.postion)
                    }
                }

            }
        })
    }

    /**
     * A new RecyclerView.State is passed each time, and the strip's layout manager does the smooth
     * scroll.
     */
    private fun moveToCenter(position: Int) {
        //将点击的Item滚动到中间位置
        this.MonthlayoutManager?.smoothScrollToPosition(rvMonth, RecyclerView.State(), position)
    }


    /**
     * Both the cart icon and the commit button are routed here; the cart opens the list of
     * currently selected lessons.
     */
    @ClickEvent(R.id.ReShoppingCar, R.id.btnCommit)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ReShoppingCar -> {
                showSelectLessonsPop()
            }
            R.id.btnCommit -> {
                //提交课程到确认订单界面
                toCommitBuyLesson()
            }
            else -> {

            }
        }
    }

    /**
     * The popup is built once, anchored to linTotal, and given a fresh copy of the selection every
     * time it opens.
     */
    private fun showSelectLessonsPop() {
        if (popWindowForSelectLessons == null) {
            popWindowForSelectLessons = PopWindowForSelectLessons(this, linTotal)
            popWindowForSelectLessons!!.setOnSelectListener(this)
        }
        popWindowForSelectLessons?.setData(getSelectLesson())
        popWindowForSelectLessons?.showAndMiss()
    }

    /**
     * Returns a new list of selected rows in list order on every call, so callers can change it
     * without touching the adapter's list.
     */
    private fun getSelectLesson(): MutableList<Entity_LessonList> {
        val list = mutableListOf<Entity_LessonList>()
        for (i in 0 until adapter_OfflineLesson!!.list.size){
            val item = adapter_OfflineLesson!!.getItem(i)
            if (item.isSelect){
                list.add(adapter_OfflineLesson!!.getItem(i))
            }
        }
        return list
    }


    /**
     * The confirm popup is created once and reused; each call loads the tapped lesson into it
     * before showing it.
     */
    private fun showLessonConformPop(lesson: Entity_LessonList) {
        if (popWindowForLessonConform == null) {
            popWindowForLessonConform = PopWindowForLessonConform(this)
            popWindowForLessonConform!!.setOnConformListener(this)
        }
        popWindowForLessonConform?.setData(lesson)
        popWindowForLessonConform?.showAndMiss()
    }

    /**
     * Dismisses the loading dialog and shows the transport error text.
     */
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
    }

    override fun onLeftEvent(view: View?) {
        finish()
    }

    /**
     * Lifetime members get no action. Other logged-in users open the membership application, and
     * logged-out users open login.
     */
    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {
        if (UserComm.IsOnLine()) {
            if (UserComm.userInfo.is_life_member==1) return
            Activity_ApplyForMember.open(this)
        } else {
            Activity_Login.open(this)
        }
    }

    /**
     * Message 0 is sent only after the list is found non-empty, so getItem(0) has a row to read.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    moveToCenter(adapter_OfflineLesson?.getItem(0)!!.postion)
                }
            }
        }
    }

    /**
     * Returning true opts this screen into EventBus delivery for the subscriber below.
     */
    override fun getEventBusState(): Boolean {
        return true
    }

    /**
     * Status 10011 reloads the list without the loading dialog. The reload goes through
     * getLessonList, which clears every selection and member choice.
     */
    @Subscribe
    fun eventBus(eventUpdate: EventUpdate?) {
        when (eventUpdate?.status) {
            10011 -> {
                toGetOfflineLessons()
            }
        }
    }

}
