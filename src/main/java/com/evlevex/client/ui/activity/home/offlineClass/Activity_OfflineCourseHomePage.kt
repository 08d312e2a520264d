/*
 * Builds a scrolling home screen for offline courses from one home-page request and fills a banner
 * pager, a text marquee and five lists (required and elective courses, classmates, past courses,
 * common questions) plus a contact box. DataInit creates the pull-to-refresh helper, onBind wires
 * views and adapters and starts a refresh, and every refresh sends Request_GetOfflineHomePage.
 * onResponseOk dispatches on the response's request type id: the home-page branch replaces all
 * content, while the classmate, history and question branches append further pages. The per-list
 * page counters and the marquee's datas list are state shared between click handlers and response
 * handling.
 */
package com.evlevex.client.ui.activity.home.offlineClass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter

import com.gongwen.marqueen.SimpleMF
import com.gongwen.marqueen.SimpleMarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.evlevex.client.R
import com.evlevex.client.adapter.home.offlineClass.Adapter_ClassMate
import com.evlevex.client.adapter.home.offlineClass.Adapter_CommonQuestion
import com.evlevex.client.adapter.home.offlineClass.Adapter_CompulsoryCourse
import com.evlevex.client.adapter.home.offlineClass.Adapter_HistoryCourse
import com.evlevex.client.adapter.home.offlineClass.Adapter_HomeBanner
import com.evlevex.client.model.offlinelesson.Entity_CommonQuestion
import com.evlevex.client.model.offlinelesson.Entity_HistoryLessonList
import com.evlevex.client.model.offlinelesson.Entity_Student
import com.evlevex.client.model.offlinelesson.homepage.Entity_LessonGroup
import com.evlevex.client.model.offlinelesson.homepage.Entity_OfflineHomePage
import com.evlevex.client.request.other.Request_CommonQuestion
import com.evlevex.client.request.other.Request_GetClassMate
import com.evlevex.client.request.other.Request_GetOfflineHomePage
import com.evlevex.client.request.other.Request_HistoryLesson
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.other.Activity_H5
import com.evlevex.client.view.WrapContentViewPager
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter
import com.bradatec.AFiyFrame.comm.net.RequestInfo
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode
import com.bradatec.AFiyFrame.view.MyRecyclerView
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.bradatec.AFiyFrame.view.viewpager.CustAlphaPagerTransformer

/**
 * Acts as its own toolbar listener, RecyclerView item-click listener and marquee item-click
 * listener, so every adapter and the marquee report back into this one class.
 */
@Deprecated("改版后不再使用")
class Activity_OfflineCourseHomePage : Activity_BaseLSYJ(),
    OnToolBarListener,
    OnRItemClick,OnItemClickListener<TextView?, String?> {


    /**
     * Rebuilt on every home-page load in setDatas and never reused between loads.
     */
    protected var marqueeFactory: SimpleMF<String>? = null
    /**
     * Found in onBind. The marquee is stopped when a refresh starts, restarted in setDatas and
     * onStart, and stopped again in onDestroy.
     */
    protected var marqueeView: SimpleMarqueeView<String>? = null

    /**
     * Created only when a home-page response carries a non-empty slide_list, so it stays null
     * until then.
     */
    protected var adapterHomebanner: Adapter_HomeBanner? = null
    protected var adapterCompulsoryCourse: Adapter_CompulsoryCourse? = null

    /**
     * Uses the same adapter class as the required list but its own instance and RecyclerView;
     * OnRItemClick tells the two apart by adapter id.
     */
    protected var adapterElectiveCourse: Adapter_CompulsoryCourse? = null

    /**
     * Filled by setList on each home-page load and grown by addAll when more classmates arrive.
     */
    protected var adapterClassMate: Adapter_ClassMate? = null

    protected var adapterHistorycourse: Adapter_HistoryCourse? = null

    protected var adapterQuestion: Adapter_CommonQuestion? = null

    /**
     * Holds the marquee texts of the latest home-page load; it is cleared before refilling, so
     * older messages never remain.
     */
    protected var datas: MutableList<String?> = ArrayList()




    companion object {
        /**
         * Activity打开  公共 入口
         */
        fun open(context: Context?) {
            // A null context does nothing. The transition animation is set only when the context
            // is an Activity, and the activity is started in both cases.
            if (context != null) {
                val intent = Intent(context, Activity_OfflineCourseHomePage::class.java)
                if (context is Activity) {
                    ActivityUtil.setActivityAnimation(
                        context,
                        AnimationUtil.MyAnimationType.Breathe)

                }
                context.startActivity(intent)

            }
        }
    }

    /**
     * Created in DataInit. onBind sets the refresh callback and starts a refresh only when
     * DataInit has already created it.
     */
    protected var gcXRefreshViewUtil: GcNoListRefreshViewUtil? = null

    override fun DataInit() {
        super.DataInit()

        // Top-only refresh mode: pulling down runs the callback set in onBind, which calls
        // ToGetOfflineHomePage.
        gcXRefreshViewUtil = GcNoListRefreshViewUtil(
            findViewById<MyXRefreshView>(R.id.mxrv_Home),
            GcXRefreshMode.TopRefresh,
            this)
    }

    /**
     * The toolbar's left button closes the screen. The right button does nothing.
     */
    override fun onLeftEvent(view: View) {
        finish()
    }

    override fun onRightEvent(view: View, toolBarType: ToolBarType) {

    }

    /**
     * Each list gets a layout manager, an empty adapter and this activity as item-click listener,
     * and is made non-focusable. The first refresh starts only after all adapters exist, so the
     * response always finds them.
     */
    override fun onBind() {
        super.onBind()
        //最上面标题
        val topBar = findViewById<ToolCommBar>(R.id.topBar)
        topBar?.setOnToolBarListener(this)
        //XScrollView
        bindScrollView(findViewById<MyXScrollView>(R.id.mxsv_Home))
        //顶部banner循环广告轮播
        findViewById<WrapContentViewPager>(R.id.viewPager).setPageTransformer(false,
            CustAlphaPagerTransformer(this)
        )
        /**
         * 横向跑马灯
         */
        marqueeView = findViewById(R.id.marqueeView)
        /**
         * 必修课程
         */
        findViewById<MyRecyclerView>(R.id.rvCompulsoryCourse).setLayoutManager(
            LinearLayoutManager(
                this))
        // Starts with an empty list; setList in onResponseOk supplies the real items.
        adapterCompulsoryCourse = Adapter_CompulsoryCourse(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvCompulsoryCourse).setAdapter(adapterCompulsoryCourse)
        adapterCompulsoryCourse?.setRClick(this)

        findViewById<MyRecyclerView>(R.id.rvCompulsoryCourse)?.isFocusable = false

        /**
         * 选修课程
         */
        findViewById<MyRecyclerView>(R.id.rvElectiveCourse).setLayoutManager(
            LinearLayoutManager(
                this))
        adapterElectiveCourse = Adapter_CompulsoryCourse(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvElectiveCourse).setAdapter(adapterElectiveCourse)
        adapterElectiveCourse?.setRClick(this)

        findViewById<MyRecyclerView>(R.id.rvElectiveCourse)?.isFocusable = false
        /**
         * 班友录
         */
        findViewById<MyRecyclerView>(R.id.rvClassMate).setLayoutManager(LinearLayoutManager(
            this))
        adapterClassMate = Adapter_ClassMate(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvClassMate).setAdapter(adapterClassMate)
        adapterClassMate?.setRClick(this)

        findViewById<MyRecyclerView>(R.id.rvClassMate)?.isFocusable = false
        /**
         * 往期课程
         */
        findViewById<MyRecyclerView>(R.id.rvPreviousClass).setLayoutManager(GridLayoutManager(
            this,
            2))
        // The past-course list lays out in two grid columns. Later pages are appended to the same
        // adapter.
        adapterHistorycourse = Adapter_HistoryCourse(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvPreviousClass).setAdapter(adapterHistorycourse)
        adapterHistorycourse?.setRClick(this)

        findViewById<MyRecyclerView>(R.id.rvPreviousClass)?.isFocusable = false
        /**
         * 常见问题
         */
        findViewById<MyRecyclerView>(R.id.rvProblem).setLayoutManager(LinearLayoutManager(
            this))
        adapterQuestion = Adapter_CommonQuestion(this, ArrayList())
        findViewById<MyRecyclerView>(R.id.rvProblem).setAdapter(adapterQuestion)
        adapterQuestion?.setRClick(this)

        findViewById<MyRecyclerView>(R.id.rvProblem)?.isFocusable = false

        // The refresh callback ignores its four arguments and always reloads the whole home page.
        if (gcXRefreshViewUtil != null) {
            gcXRefreshViewUtil!!.setOnRefreshViewLintener({ _, _, _, _ ->
                ToGetOfflineHomePage()
            })
        }
        if (gcXRefreshViewUtil != null) {
            // Starting the refresh here triggers the first home-page request without any user
            // gesture.
            gcXRefreshViewUtil!!.startRefresh()
        }
    }

    /**
     * Shows the load dialog and sends the home-page request, then stops a running marquee;
     * setDatas restarts it once the response has rebuilt its texts.
     */
    private fun ToGetOfflineHomePage() {
        showAndDismissLoadDialog(true)
        SendRequest(Request_GetOfflineHomePage())
        if (marqueeView!!.isFlipping()) {
            if (marqueeView != null) {
                marqueeView!!.stopFlipping()
            }
        }
    }

    /**
     * Dispatches on the adapter id set by each adapter. Only a tap on the past-course list
     * navigates; the other branches do nothing visible.
     */
    override fun OnRItemClick(adapter: BaseRecycleAdapter<*>?, view: View?, postion: Int) {

        when (adapter?.id) {
            R.id.adapter_CompulsoryCourse -> {
                if (adapterCompulsoryCourse != null) {
                    val lesson = adapterCompulsoryCourse !!.getItem(postion)
                }
            }
            R.id.adapter_ElectiveCourse -> {
                if (adapterElectiveCourse != null) {
                    val lesson = adapterElectiveCourse !!.getItem(postion)
                }
            }
            R.id.adapter_ClassMate -> {
            }
            R.id.adapter_HistoryCourse -> {
                val lesson = adapterHistorycourse?.getItem(postion)

                // Opens the web page of the tapped past course, using its title and h5_url and
                // passing null as the third argument.
                Activity_H5.open(this, lesson!!.title, lesson.h5_url, null)
            }
            R.id.adapter_CommonQuestion -> {
            }
        }
    }

    /**
     * Scans every group and keeps the last one whose id equals lesson_type, returning null when
     * none matches. Example: groups with ids [1, 2] and lesson_type 2 give the second group. The
     * callers apply !! to the result, so they expect groups 1 and 2 to be present.
     */
    private fun GetCourse(lesson_group: List<Entity_LessonGroup>, lesson_type: Int):
            Entity_LessonGroup? {
        var mGroup: Entity_LessonGroup? = null
        for (i in lesson_group.indices) {
            if (lesson_group[i].id == lesson_type) {
                mGroup = lesson_group[i]
            }
        }
        return mGroup
    }

    /**
     * Next page to request for each "more" link. They start at 2 because the home-page response
     * already filled the first batch of each list.
     */
    protected var classmatePage: Int? = 2
    protected var historylessonPage: Int? = 2
    protected var questtionPage: Int? = 2

    /**
     * Lists the view ids whose clicks reach onClick; any id not listed here never reaches it.
     */
    @ClickEvent(
        R.id.tvMoreCompulsoryCourse,
        R.id.tvMoreElectiveCourse,
        R.id.tvMoreClassMate,
        R.id.tvMorePreviousClass,
        R.id.tvMoreProblem, R.id.liConsult, R.id.tvConfirmPay)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.liConsult -> {
                Activity_BussinessTeam.open(this)
            }
            R.id.tvMoreCompulsoryCourse -> {
                // Uses the same numbers, 1 and 2, that GetCourse uses in this class to pick the
                // required and elective groups; tvConfirmPay also opens with 1.
                Activity_OfflineLesson.open(this, 1)
            }
            R.id.tvMoreElectiveCourse -> {
                Activity_OfflineLesson.open(this, 2)
            }
            R.id.tvMoreClassMate -> {
                // Sends the current counter. Example: the first tap sends 2, and a reply with
                // page_now 2 raises classmatePage to 3.
                SendRequest(Request_GetClassMate(classmatePage!!, 3))
            }
            R.id.tvMorePreviousClass -> {
                // Same paging pattern as classmates: historylessonPage advances only after a
                // non-empty page arrives.
                SendRequest(Request_HistoryLesson(historylessonPage!!, 4))
            }
            R.id.tvMoreProblem -> {
                SendRequest(Request_CommonQuestion(questtionPage!!, 3))
            }
            R.id.tvConfirmPay -> {
                Activity_OfflineLesson.open(this, 1)
            }
        }
    }

    /**
     * Hides the load dialog and wraps the response once; the branch is chosen by the request type
     * id the response reports.
     */
    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)
        showAndDismissLoadDialog(false)
        val comm = Response_Comm(response)
        when (response?.getRequestTypeId()) {
            RequestInfo.mRequestType.getOfflineHomePage -> {
                if (comm.succeed()) {
                    val homePage = comm.getDataToObj(Entity_OfflineHomePage::class.java)
                    if (homePage != null) {

                        // The banner adapter is replaced only when slides exist; an empty or null
                        // slide_list leaves the pager as it was.
                        if (homePage.slide_list != null && homePage.slide_list!!.size > 0) {
                            adapterHomebanner = Adapter_HomeBanner(getContext(),
                                homePage.slide_list)
                            findViewById<WrapContentViewPager>(R.id.viewPager).setAdapter(
                                adapterHomebanner as PagerAdapter)
                            findViewById<WrapContentViewPager>(R.id.viewPager).setCurrentItem(0)
                        }


                        /**
                         * 横向跑马灯
                         */
                        datas.clear()
                        // Each message's text is inserted at its own index, so the marquee keeps
                        // the order of message_list.
                        for(i in homePage.message_list.indices){
                            // datas is cleared before each load, so only the current messages
                            // are shown. The !! throws if any message has a null
                            // push_content_two.
                            datas?.add(i,homePage.message_list[i]?.push_content_two!!)
                        }
                        // Must run after datas is filled, because setDatas builds the marquee
                        // factory from the whole list.
                        setDatas()
                        /**
                         * 必修课程
                         */
                        if (adapterCompulsoryCourse != null) {
                            // Replaces the required list with group 1's lessons. Group 2 feeds the
                            // elective list below.
                            adapterCompulsoryCourse!!.setList(GetCourse(homePage.lesson_group,1)!!.lesson_list)
                        }
                        /**
                         * 选修课程
                         */
                        if (adapterElectiveCourse != null) {
                            adapterElectiveCourse!!.setList(GetCourse(homePage.lesson_group,2)!!.lesson_list)
                        }

                        // A card is hidden when its group has zero lessons. Example: group 1 with
                        // an empty lesson_list makes liCompulsoryCourse GONE.
                        if (findViewById<CardView>(R.id.liCompulsoryCourse) != null) {
                            findViewById<CardView>(R.id.liCompulsoryCourse).setVisibility(
                                if (GetCourse(homePage.lesson_group,1)!!.lesson_list.size == 0)
                                    View.GONE else View.VISIBLE)
                        }
                        if (findViewById<CardView>(R.id.liElectiveCourse) != null) {
                            findViewById<CardView>(R.id.liElectiveCourse).setVisibility(
                                if (GetCourse(homePage.lesson_group,2)!!.lesson_list.size == 0)
                                    View.GONE else View.VISIBLE)
                        }

                        /**
                         * 班友录
                         */
                        if (adapterClassMate != null) {
                            adapterClassMate!!.setList(homePage.student_list)
                        }
                        /**
                         * 往期课程
                         */
                        if (adapterHistorycourse != null) {
                            adapterHistorycourse!!.setList(homePage.new_history_list)
                        }

                        /**
                         * 常见问题
                         */
                        if (adapterQuestion != null) {
                            adapterQuestion!!.setList(homePage.question_list)
                        }
                        /**
                         * 联系方式
                         */
                        if (homePage.contact_box != null) {
                            findViewById<TextView>(R.id.tvEmail).setText("邮箱："+homePage.contact_box?.email)
                            findViewById<TextView>(R.id.tvWechat).setText("微信："+homePage.contact_box?.wechat)
                            findViewById<TextView>(R.id.tvTel).setText("电话："+homePage.contact_box?.tel)
                            findViewById<TextView>(R.id.tvContactName).setText("联系人："+homePage.contact_box?.contact_member)
                        }

                        // Each "more" link shows only when its flag equals 1; any other value
                        // hides it.
                        findViewById<TextView>(R.id.tvMoreClassMate).setVisibility(if(homePage.more_student_list == 1) View.VISIBLE else View.GONE)

                        findViewById<TextView>(R.id.tvMorePreviousClass).setVisibility(if(homePage.more_new_history_list == 1) View.VISIBLE else View.GONE)

                        findViewById<TextView>(R.id.tvMoreProblem).setVisibility(if(homePage.more_question_list == 1) View.VISIBLE else View.GONE)
                        //显示主界面
                        findViewById<LinearLayout>(R.id.liContent).setVisibility(
                            View.VISIBLE)
                    }
                } else {
                    // On failure the content is not touched, but the refresh below is still
                    // completed.
                    Toa(comm.errMsg)
                }
                // Ends the pull-to-refresh animation after both success and failure of the
                // home-page request.
                if (gcXRefreshViewUtil != null) {
                    gcXRefreshViewUtil !!.completeRefresh()
                }
            }
            RequestInfo.mRequestType.getStudentList -> {
                if (comm.succeed()) {
                    val data = comm.getDataToObj(
                        Entity_Student::class.java)
                    // An empty page adds nothing and leaves classmatePage unchanged.
                    if (data != null && data.dataset.size > 0) {
                        if (adapterClassMate != null) {
                            adapterClassMate !!.addAll((data.dataset))
                        }
                        // The next page is derived from the page the server reports, not from the
                        // value that was sent.
                        classmatePage = data.pageInfo.page_now.toInt() + 1
                    }
                    // An empty or missing page hides the "more" link, so no further page is
                    // requested.
                    findViewById<TextView>(R.id.tvMoreClassMate).setVisibility(
                        if (data == null || data.dataset.size == 0) View.GONE else View.VISIBLE)
                } else {
                    Toa(comm.errorMsg)
                }
            }
            RequestInfo.mRequestType.getNewHistoryLessonsList -> {
                if (comm.succeed()) {
                    val data = comm.getDataToObj(
                        Entity_HistoryLessonList::class.java)
                    if (data != null && data.dataset.size > 0) {
                        if (adapterHistorycourse != null) {
                            adapterHistorycourse !!.addAll((data.dataset))
                        }
                        // Example: page_now 4 in the reply sets historylessonPage to 5 for the
                        // next tap.
                        historylessonPage = data.pageInfo.page_now.toInt() + 1
                    }
                    findViewById<TextView>(R.id.tvMorePreviousClass).setVisibility(
                        if (data == null || data.dataset.size == 0) View.GONE
                        else View.VISIBLE)
                } else {
                    Toa(comm.errMsg)
                }
            }
            RequestInfo.mRequestType.getQuestionList -> {
                if (comm.succeed()) {
                    val data = comm.getDataToObj(
                        Entity_CommonQuestion::class.java)
                    if (data != null && data.dataset.size > 0) {
                        if (adapterQuestion != null) {
                            adapterQuestion !!.addAll((data.dataset))
                        }
                        // Same rule for questions: the counter moves to page_now plus one only
                        // after a non-empty page.
                        questtionPage = data.pageInfo.page_now.toInt() + 1
                    }
                    findViewById<TextView>(R.id.tvMoreProblem).setVisibility(
                        if (data == null || data.dataset.size == 0) View.GONE
                        else View.VISIBLE)
                } else {
                    Toa(comm.errMsg)
                }
            }
        }
    }

    /**
     * Rebuilds the marquee from datas, sets this activity as its item-click listener and starts it
     * flipping.
     */
    private fun setDatas() {
        // A new factory is built on every load from the whole of datas.
        marqueeFactory = SimpleMF<String>(this)
        marqueeFactory!!.setData(datas)
        if (marqueeView != null) {
            marqueeView!!.setMarqueeFactory(marqueeFactory)
        }
        /**
         * 横向跑马灯
         */
        if (marqueeView != null) {
            marqueeView!!.setOnItemClickListener(this)
        }
        if (marqueeView != null) {
            marqueeView!!.startFlipping()
        }
    }

    /**
     * Any failed request ends up here, so the refresh is completed even if only a "more" request
     * failed, and the dialog is hidden in every case.
     */
    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        showAndDismissLoadDialog(false)
        Toa(response?.errorMsg)
        if (gcXRefreshViewUtil != null) {
            gcXRefreshViewUtil !!.completeRefresh()
        }
    }

    /**
     * Taps on marquee texts are received but cause no action.
     */
    override fun onItemClickListener(mView: TextView?, mData: String?, mPosition: Int) {
    }

    /**
     * Restarts the marquee each time the screen becomes visible again, once the marquee view has
     * been found.
     */
    override fun onStart() {
        super.onStart()
        if (marqueeView != null) {
            marqueeView!!.startFlipping()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (marqueeView != null) {
            marqueeView!!.stopFlipping()
        }
    }

    /**
     * Supplies the layout that holds every view id looked up by findViewById in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_offlinecourse_homepage
    }
}
