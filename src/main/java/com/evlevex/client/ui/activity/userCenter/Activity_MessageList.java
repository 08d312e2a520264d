/*
 * Shows a paged list of station messages with pull-to-refresh, and opens a destination screen
 * chosen by each message's jump type. GcPagedXRefreshViewUtil drives the paging. onBind starts a
 * refresh, the util calls onRefreshLoad with a page index, and that sends the request.
 * onResponseOk hands the page and its page info back to the util and ends the refresh;
 * onResponseError ends it with the error state. Tapping the empty view, a successful reply of type
 * 20114, or an Event_LSYJ with code 105 all start a new refresh. Taps on an item's detail or
 * content view go through clickMsg.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_MessageList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.model.userCenter.Entity_SysMsgList;
import com.evlevex.client.request.userInfo.Request_stationMessages;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.Acitivity_AllActivityH5;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.Activity_Free;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.homeClass.pointVideo.Activity_PointVideoList;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//消息列表
public class Activity_MessageList extends Activity_BaseLSYJ implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnRItemClick {

    /**
     * Unlike openByNewTask, this has no null check and no animation, so a null context throws.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_MessageList.class);
        context.startActivity(intent);
    }

    public static void openByNewTask(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MessageList.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            // FLAG_ACTIVITY_NEW_TASK lets Android start this screen from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_MsgList)
    public MyXRefreshView mxrv_MsgList;

    @ViewInject(R.id.rv_MsgList)
    public RecyclerView rv_MsgList;

    protected Adapter_MessageList adapterMessageList;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    @Override
    protected void DataInit() {
        super.DataInit();
        rv_MsgList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; rows arrive only through the refresh util's
        // addList.
        adapterMessageList = new Adapter_MessageList(this, new ArrayList<>());
        rv_MsgList.setAdapter(adapterMessageList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_MsgList, this, adapterMessageList);
        // This activity is passed as the empty view's click listener, so tapping it runs onClick,
        // which restarts the refresh.
        gcXRefreshViewUtil.initEmptyView(this);

        // The floating button tracks the message list's scrolling.
        bindRecyclerViewForFloatBtn(rv_MsgList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagelist;
    }

    @Override
    public boolean getEventBusState() {
        // Returning true marks this screen as an EventBus user, which the @Subscribe handler below
        // needs in order to receive Event_LSYJ.
        return true;
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        adapterMessageList.setRClick(this);
        // The listener is set before startRefresh so that the first load already reaches
        // onRefreshLoad.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View v) {
        this.finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    private void getMessageList(int pageIndex) {
        Request_stationMessages req = new Request_stationMessages(pageIndex);
        // A loading dialog is shown for every page request, including load-more; both response
        // callbacks close it.
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse hr) {
        super.onResponseOk(hr);
        MLog.d("eeeee", "请求结果-" + hr.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(hr);
        switch (hr.getRequestTypeId()) {
            case RequestInfo.mRequestType.stationMessages:
                if (response.succeed()) {
                    Entity_SysMsgList data = response.getDataToObj(Entity_SysMsgList.class);

                    // A null body adds nothing, but the refresh is still completed below.
                    if (data != null) {
                        gcXRefreshViewUtil.addList(data.getData(), data.getPageInfo());
                    }
                } else
                    Toa(response.getErrMsg());
                // This runs after both success and server-side failure, so the refresh indicator
                // always stops and the empty-state text is set.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();

                break;
            // A successful reply of this type reloads the list; a failure only shows the server
            // message.
            case 20114:
                if (response.succeed()) {
                    //刷新数据
                    gcXRefreshViewUtil.startRefresh();
                } else
                    Toa(response.getErrMsg());
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse hr) {
        super.onResponseError(hr);
        showAndDismissLoadDialog(false);
        Toa(hr.getErrorMsg());
        // The refresh is ended here as well, and the empty view switches to its error text.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    //    *************************刷新控件部分开始*******************
    @Override
    public void onClick(View v) {
        // The only click listener this class registers is the empty view, so any click restarts
        // the refresh.
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageIndex, int pageSize) {
        getMessageList(pageIndex);
        // EventUpdate(10001) is posted on every page load, both the first page and later pages.
        EventBus.getDefault().post(new EventUpdate(10001));
    }
//    *************************刷新控件部分结束*******************

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        // Only code 105 triggers a reload; a null event or any other code is ignored.
        if (event != null && event.getCode() == 105)
            gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int pos) {
        // The item is looked up before the view id is checked. It is used only for the two ids
        // below, and a null item is skipped.
        Entity_SysMsg sysMsg = adapterMessageList.getItem(pos);
        switch (v.getId()) {
            case R.id.tv_ToDetail:
            case R.id.tv_Content:
                if (sysMsg != null) {
                    clickMsg(sysMsg);
                }
                break;
        }
    }

    /**
     * Maps jump_type to a destination screen. Types that need an id return early when jump_param
     * is empty, while types 30, 31 and 26 pass their values through unchecked. Unknown types do
     * nothing.
     */
    private void clickMsg(Entity_SysMsg item) {
        String jump_param = item.getJump_param();
        switch (item.getJump_type()) {
            case 1://1-资讯
                Activity_Home.open(this, 3);
                break;
            case 18:
            case 5:
                if (TextUtils.isEmpty(jump_param)) return;

                // jump_param must be a decimal integer: "42" opens id 42, while a non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                Activity_OfflineLessonDetailNew.Companion.open(Activity_MessageList.this, Integer.valueOf(jump_param));
                break;
            case 7://7-线下课
                Activity_OfflineLessonHomePageNew.Companion.open(this);

                break;
            case 8://8-每日一课
                Activity_DayClassList.open(this, false);

                break;
            case 10://10-每日一课详情
                if (TextUtils.isEmpty(jump_param)) return;
                Activity_DayclassDetailNew.open(this, jump_param);
                break;
            case 14://14-加盟合作
                Acitivity_JoinUsH5.open(this);

                break;
            case 15://15-我的卡券
                Activity_MyCardList.open(this);

                break;
            case 16://16-首页
                Activity_Home.open(this, 0);

                break;
            case 17://17-发现
                Activity_Home.open(this, 1);

                break;
            case 19://19-签到
                Activity_ToSign.open(this);

                break;
            case 20://20-邀请好友
                Activity_MyInviteList.open(this);

                break;
            case 21://21-点赞
                Activity_PointVideoList.open(Activity_MessageList.this, -1);

                break;
            case 22://22体验课列表
                Activity_Free.open(this);
                break;
            case 24://24-会员中心
                Activity_MemberCentre.Companion.open(this);

                break;
            case 25://25-拼团
                Activity_PinTuan.open(this);

                break;
            case 27:
                Activity_TeacherGetVip.open(getContext());
                break;
            case 30:
                // Type 30 passes the message's title, URL and share flag, plus its own type number
                // 30.
                Acitivity_AllActivityH5.open(getContext(), item.getTitle(), item.getJump_url(), item.getIs_share(), 30);
                break;
            case 3://3-名师详情
                if (TextUtils.isEmpty(jump_param)) return;
                Activity_MasterDetail.open(this, jump_param);
                break;
            case 2://2-课程讲座详情
                if (TextUtils.isEmpty(jump_param)) return;
                Activity_ClassDetailV3.open(this, jump_param);
                break;
            case 31:
                // Type 31 passes jump_param without the emptiness check used by types 2, 3 and 10,
                // and adds a true flag.
                Activity_ClassDetailV3.open(getContext(), jump_param, true);
                break;
            case 26://26 活动H5
                Acitivity_HomeActivityH5.open(getContext(), "", item.getJump_url());
                break;
        }
    }
}
