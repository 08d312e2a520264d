/*
 * Shows the user's score, a two-column grid of exchangeable cards and a list of score tasks, and
 * runs the card exchange flow. One getScoreCard request fills both lists. Tapping a card opens a
 * single reused exchange popup, whose confirm callback sends changeScoreCard. The exchange reply
 * sets the popup's state and, on success, posts an update event on EventBus. The activity
 * subscribes to these events, and one with status 10 refreshes the score and reloads the cards
 * without a dialog. Task rows open course, invite or class-list screens depending on the task id.
 */
package com.evlevex.client.ui.activity.userCenter.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.integral.Adapter_Interal_Card;
import com.evlevex.client.adapter.userCenter.integral.Adapter_Interal_Task;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.model.userCenter.integral.Entity_IntegralInfo;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWay;
import com.evlevex.client.request.userInfo.integral.Request_changeScoreCard;
import com.evlevex.client.request.userInfo.integral.Request_getScoreCard;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.evlevex.client.ui.popwindow.Pop_Integral_Exchange;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class Activity_IntegralV2 extends Activity_BaseLSYJ
        implements OnToolBarListener ,OnRItemClick, Pop_Integral_Exchange.OnIntegralExchangeListener{

    /**
     * Ignores a null context. The transition animation applies only when the caller is an
     * Activity.
     */
    public static void open(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_IntegralV2.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    /**
     * Same as open, but sets FLAG_ACTIVITY_NEW_TASK. Android requires this flag when starting an
     * activity from a context that is not an Activity.
     */
    public static void openByNewTask(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_IntegralV2.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_MyIntegralNum)
    public TextView tv_MyIntegralNum;

    @ViewInject(R.id.myScrollViewX)
    public MyScrollViewX myScrollViewX;

    @ViewInject(R.id.mrv_MyCardList)
    public MyRecyclerView mrv_MyCardList;

    @ViewInject(R.id.mrv_TaskList)
    public MyRecyclerView mrv_TaskList;


    protected Adapter_Interal_Card adapter_interal_card;
    protected Adapter_Interal_Task adapter_interal_task;
    /**
     * Created on the first card tap and reused for later taps. Exchange replies update it only
     * once it is non-null.
     */
    protected Pop_Integral_Exchange pop_integral_exchange;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_v2;
    }


    @Override
    protected void DataInit() {
        super.DataInit();

        // Read from the shared user info at startup, and again when an update event with status 10
        // arrives.
        tv_MyIntegralNum.setText(UserComm.userInfo.getScore_format());

        bindScrollView(myScrollViewX);

        mrv_MyCardList.setLayoutManager(new GridLayoutManager(this, 2));
        mrv_TaskList.setLayoutManager(new LinearLayoutManager(this));
        adapter_interal_card = new Adapter_Interal_Card(this, new ArrayList<>());
        mrv_MyCardList.setAdapter(adapter_interal_card);

        adapter_interal_task = new Adapter_Interal_Task(this, new ArrayList<>());
        mrv_TaskList.setAdapter(adapter_interal_task);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapter_interal_card.setRClick(this);
        adapter_interal_task.setRClick(this);
        getCardList(true);
    }


    /**
     * showLoad only decides whether the dialog appears; the request is the same, and onResponseOk
     * closes the dialog in both cases.
     */
    private void getCardList(boolean showLoad) {
        Request_getScoreCard request_getScoreCard = new Request_getScoreCard();
        if (showLoad)
            showAndDismissLoadDialog(true);
        SendRequest(request_getScoreCard);
    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // Closes both the list loading dialog and the exchange submit dialog, since both replies
        // arrive here.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getScoreCard:
                if (response_comm.succeed()) {
                    Entity_IntegralInfo entity_integralInfo = response_comm.getDataToObj(Entity_IntegralInfo.class);
                    // Each adapter gets its own list from the same reply. A reply that does not
                    // parse leaves both lists as they were.
                    if (entity_integralInfo != null) {
                        adapter_interal_card.setList(entity_integralInfo.getCard_list());
                        adapter_interal_task.setList(entity_integralInfo.getScore_list());
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.changeScoreCard:
                MLog.e("aaaaa", "积分兑换结果：" + baseHttpResponse.getDataByString());
                // The reply sets the popup's data type to 1 on success or 2 on failure. The popup
                // is touched only if it has already been created.
                if (response_comm.succeed()) {

                    // The update event with status 10001 goes to every registered subscriber of
                    // EventUpdate, this activity included. Its own handler acts only on status 10.
                    EventBus.getDefault().post(new EventUpdate(10001));
                    if (pop_integral_exchange != null)
                        pop_integral_exchange.setDataType(1);

                } else {
                    if (pop_integral_exchange != null)
                        pop_integral_exchange.setDataType(2);
                }
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());

    }

    @ClickEvent(R.id.tv_GetIntegral)
    public void click(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    /**
     * The right toolbar button opens the score detail list for any ToolBarType.
     */
    @Override
    public void onRightEvent(View v, ToolBarType type) {
        //跳转积分明细
        Activity_IntegralDetail.open(this);
    }


    /**
     * Builds the popup on first use and registers this activity as its exchange listener once.
     * Later calls only swap in the new card and show it.
     */
    protected void showExchangeIntegralPop(Entity_Card card) {
        if (pop_integral_exchange == null) {
            pop_integral_exchange = new Pop_Integral_Exchange(this);
            pop_integral_exchange.setOnIntegralExchangeListener(this);
        }
        pop_integral_exchange.setData(card);
        pop_integral_exchange.showAndMiss();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        // The adapter's id is compared with the two recycler view ids to tell which list was
        // tapped.
        switch (baseRecycleAdapter.getId()) {
            case R.id.mrv_MyCardList:
                showExchangeIntegralPop(adapter_interal_card.getItem(i));
                // Reset after showing, because the reused popup may still hold state 1 or 2 from
                // an earlier exchange reply.
                pop_integral_exchange.setDataType(0);
                break;

            case R.id.mrv_TaskList:
                Entity_ScoreWay entity_scoreWay = adapter_interal_task.getItem(i);

                // Only taps on tv_IntegralNum or cv_GoWork start a task action; any other view in
                // the row does nothing.
                switch (view.getId()) {
                    case R.id.tv_IntegralNum:
                    case R.id.cv_GoWork: {
                        // The task's id picks the screen. Ids 3 and 4 open the same screen, and
                        // ids outside 2 to 5 are ignored.
                        switch (entity_scoreWay.getId()) {
                            case 2://去完成课程的观看

                                Activity_ClassDetailV3.open(this, "" + entity_scoreWay.getTarget_id());
                                break;
                            case 3://转发课程
                            case 4:
                                Activity_Mine_EditInvitePicV2.open(this);
                                break;
                            case 5://去完成名师课程的观看
                                Activity_ClassList.open(this);

                                break;
                        }
                        break;
                    }
                }

                break;
        }
    }


    @Override
    public void onIntegralExchange(Pop_Integral_Exchange pop_integral_exchange, int type) {

        Entity_Card card = pop_integral_exchange.getEntity_card();
        if (card == null) return;
        switch (type) {
            case 1:
                Activity_MyCardList.open(this);
                pop_integral_exchange.dismiss();
                break;

            case 0:
                toExchangeCard(card.getId());
                break;
        }
    }

    /**
     * Shows a submit dialog, which onResponseOk closes when the changeScoreCard reply arrives and
     * onResponseError closes on failure.
     */
    private void toExchangeCard(int cardId) {
        Request_changeScoreCard request_changeScoreCard = new Request_changeScoreCard(cardId);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_changeScoreCard);

    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event == null) return;
        switch (event.getStatus()) {
            case 10:
                tv_MyIntegralNum.setText(UserComm.userInfo.getScore_format());
                getCardList(false);
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
