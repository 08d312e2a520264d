/*
 * Signs the user in when the screen opens, then shows the points page. The page has a seven-column
 * grid of sign days, a task list and a two-column grid of cards that can be exchanged. onBind
 * wires the listeners, starts the pull-down refresh and sends the sign-in request. Whether sign-in
 * returns success, a failure response or a network error, a card-list request follows, and its
 * response fills all three adapters and the header texts. onResume and pull-to-refresh also
 * re-request the card list. Tapping a card opens a reused exchange popup whose confirm callback
 * sends the exchange request. The exchange result then switches the popup's display state.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.integral.Adapter_Interal_CardV2;
import com.evlevex.client.adapter.userCenter.integral.Adapter_Interal_TaskV2;
import com.evlevex.client.adapter.userCenter.sign.Adapter_SignList;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.model.userCenter.integral.Entity_IntegralInfo;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWay;
import com.evlevex.client.request.userInfo.integral.Request_changeScoreCard;
import com.evlevex.client.request.userInfo.integral.Request_getScoreCard;
import com.evlevex.client.request.userInfo.integral.Request_signIn;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_EditMyUserPage;
import com.evlevex.client.ui.activity.userCenter.integral.Activity_IntegralDetail;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;
import com.evlevex.client.ui.popwindow.Pop_Integral_Exchange;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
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
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity itself is the toolbar, list-item, exchange-popup and refresh listener; onBind
 * registers it with each of them.
 */
public class Activity_ToSign extends BaseActivity implements OnToolBarListener, OnRItemClick
        , Pop_Integral_Exchange.OnIntegralExchangeListener , OnRefreshViewLintener {


    /**
     * All three adapters start with empty lists in DataInit and get data only from a successful
     * getScoreCard response.
     */
    protected Adapter_Interal_CardV2 adapterInteralCardV2;
    protected Adapter_SignList adapterSignList;
    protected Adapter_Interal_TaskV2 adapterInteralTaskV2;

    //Pop
    protected Pop_Integral_Exchange pop_integral_exchange;

    //refresh
    protected GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    //静态启动
    public static void open(Context context) {
        // A null context does nothing; the transition animation is set only when the caller is an
        // Activity.
        if (context != null) {
            Intent intent = new Intent(context, Activity_ToSign.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;

    @ViewInject(R.id.tv_SignAllNum)
    public TextView tv_SignAllNum;

    @ViewInject(R.id.tv_SignIntro)
    public TextView tv_SignIntro;

    @ViewInject(R.id.tv_ScoreUseDesc)
    public TextView tv_ScoreUseDesc;

    @ViewInject(R.id.rv_SignDay)
    public RecyclerView rv_SignDay;

    @ViewInject(R.id.rv_TaskList)
    public MyRecyclerView rv_TaskList;

    @ViewInject(R.id.rv_GoodsList)
    public MyRecyclerView rv_GoodsList;

    @ViewInject(R.id.tv_MyIntegralNum)
    public TextView tv_MyIntegralNum;

    @ViewInject(R.id.mxrv_Integral)
    public MyXRefreshView mxrv_Integral;

    /**
     * One annotated handler serves the three share buttons, and the tapped view's id picks the
     * screen to open.
     */
    @ClickEvent({R.id.tv_SendPoster, R.id.tv_SendCard,R.id.tv_SendMyQrcode})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_SendCard:
                Activity_SendGiftVip.Companion.open(this);
                break;

            case R.id.tv_SendMyQrcode:
                Activity_Mine_QrCode.open(getContext());
                break;

            case R.id.tv_SendPoster:
                Activity_Mine_EditInvitePicV2.open(this);
                break;
        }

    }

    //初始化
    @Override
    protected void DataInit() {
        super.DataInit();
        // UserComm.userInfo is dereferenced here and again in later handlers, so it must already
        // be set when this screen opens.
        AppUtil.setImgByUrl(iv_UserHead, UserComm.userInfo.getHead_pic_id_exp());

        // Seven sign-day cells per row.
        rv_SignDay.setLayoutManager(new GridLayoutManager(this, 7));
        adapterSignList = new Adapter_SignList(this, new ArrayList<>());
        rv_SignDay.setAdapter(adapterSignList);

        rv_TaskList.setLayoutManager(new LinearLayoutManager(this));
        adapterInteralTaskV2 = new Adapter_Interal_TaskV2(this, new ArrayList<>());
        rv_TaskList.setAdapter(adapterInteralTaskV2);

        rv_GoodsList.setLayoutManager(new GridLayoutManager(this,2));
        adapterInteralCardV2 = new Adapter_Interal_CardV2(this, new ArrayList<>());
        rv_GoodsList.setAdapter(adapterInteralCardV2);

        // TopRefresh mode gives pull-down refresh only; the page has no load-more step.
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Integral, GcXRefreshMode.TopRefresh, this);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_sign;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    @Override
    protected void onBind() {
        super.onBind();
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(this);
        topBar.setOnToolBarListener(this);
        adapterSignList.setRClick(this);
        adapterInteralTaskV2.setRClick(this);
        adapterInteralCardV2.setRClick(this);
        // Refresh is started before sign-in is sent, so the spinner shows while both requests run.
        gcNoListRefreshViewUtil.startRefresh();
        // Sign-in is sent each time onBind runs; the card list is reloaded from its response or
        // error handler.
        toSignReq();//签到
    }


    /////////请求

    /**
     * 签到
     */
    private void toSignReq(){
        Request_signIn request_signIn=new Request_signIn();
        SendRequest(request_signIn);
    }

    /**
     * 卡片列表
     */
    private void getCardList(boolean isDialog){
        Request_getScoreCard request_getScoreCard=new Request_getScoreCard();
        if(isDialog){
            showAndDismissLoadDialog(true);
        }
        SendRequest(request_getScoreCard);
    }

    //兑换
     private void toExchangeCard(int cardId){
        Request_changeScoreCard request_changeScoreCard=new Request_changeScoreCard(cardId);
         // The dialog stays up until the exchange response or error arrives.
         showAndDismissLoadDialog(true,"正在加载中...");
         SendRequest(request_changeScoreCard);

     }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Hidden for every response type before dispatch, including requests that never showed a
        // dialog.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.getScoreCard:
                if (response_comm.succeed()) {
                    // If the data does not parse into an object, the lists and texts keep their
                    // previous content.
                    Entity_IntegralInfo entity_integralInfo = response_comm.getDataToObj(Entity_IntegralInfo.class);
                    if(entity_integralInfo!=null){
                        adapterSignList.setList(entity_integralInfo.getDays_list());
                        adapterInteralCardV2.setList(entity_integralInfo.getCard_list());
                        adapterInteralTaskV2.setList(entity_integralInfo.getScore_list());
                        tv_ScoreUseDesc.setText(entity_integralInfo.getHao_to_use_score());

                        entity_integralInfo.getDays_list();
                        // The consecutive-day count comes from the cached UserComm.userInfo, not
                        // from this response. It is wrapped in font tags so Html.fromHtml shows
                        // the number in a different colour from the white text around it.
                        String signDayStr="<font color=#ffffff>已连续签到 </font><font color=#FF8C00>"+ UserComm.userInfo.getContinue_atten()+"</font><font color=#ffffff> 天</font>";
                        tv_SignAllNum.setText(Html.fromHtml(signDayStr));
                        // Builds the tomorrow-points line from getTomorrow_score in this response.
                        tv_SignIntro.setText("明日签到可获得"+entity_integralInfo.getTomorrow_score()+"积分");
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                // Called on both success and failure so the pull-down spinner always stops.
                gcNoListRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.signIn:
                if(response_comm.succeed()){
                    // Posts status 10001 to subscribers; this activity's own subscriber reacts
                    // only to status 10, so it ignores this post.
                    EventBus.getDefault().post(new EventUpdate(10001));
                }
                // Any server message is toasted, even on success.
                if(!TextUtils.isEmpty(response_comm.getErrMsg())){
                    Toa(response_comm.getErrMsg());
                }
                // The card list is loaded with a dialog whatever the sign-in outcome, so the page
                // fills in after sign-in.
                getCardList(true);
                break;
            case RequestInfo.mRequestType.changeScoreCard:
                // Logs the raw exchange response before it is checked.
                MLog.e("aaaaa","积分兑换结果："+response.getDataByString());

                // Popup state 1 follows a successful exchange and state 2 a failed one; a card tap
                // resets it to state 0.
                if(response_comm.succeed()){
                    EventBus.getDefault().post(new EventUpdate(10001));
                    if(pop_integral_exchange!=null){
                        pop_integral_exchange.setDataType(1);
                    }
                }else {
                    if(pop_integral_exchange!=null){
                        pop_integral_exchange.setDataType(2);
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // The error message is toasted for every request type. A failed exchange leaves the popup
        // in its current state.
        Toa(response.getErrorMsg());
        switch (response.getRequestTypeId()){
            case RequestInfo.mRequestType.getScoreCard:
                // Stops the spinner that a refresh or onBind started.
                gcNoListRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.signIn:
                // Even if the sign-in call fails, the card list is still requested so the page is
                // not left empty.
                getCardList(true);
                break;
        }
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
        // The toolbar's right button opens the points detail screen.
        Activity_IntegralDetail.open(this);
    }


    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate == null) {
            return;
        }
        // Only status 10 is handled: it refreshes the points total from the cached user info.
        // Other statuses are ignored.
        switch (eventUpdate.getStatus()) {
            case 10:
                tv_MyIntegralNum.setText(UserComm.userInfo.getScore_format());
                break;
        }
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Taps are routed by matching adapter.getId() against the two RecyclerView ids; taps in
        // the sign-day grid match neither and do nothing.
        switch (adapter.getId()){
            case R.id.rv_TaskList:
                // Only taps on the go button or the points label of a task row lead to another
                // screen.
                Entity_ScoreWay entity_scoreWay=adapterInteralTaskV2.getItem(position);
                switch (view.getId()){
                    case R.id.tv_Go:
                    case R.id.tv_IntegralNum:
                        //跳转
                        switch (entity_scoreWay.getId()){
                            case 17:
                                //个人信息
                                Activity_EditMyUserPage.open(this);
                                break;
                            case 16:
                                //回顾笔记
                                Activity_ClassDetailV3.openNote(this,entity_scoreWay.getTarget_id()+"",true);
                                break;
                            case 2:
                                //回顾课程
                                Activity_ClassDetailV3.open(this,entity_scoreWay.getTarget_id()+"");
                                break;
                            case 3:
                            case 4:
                                //分享给朋友
                                //邀请好友
                                Activity_InviteFriends.open(this);
                                break;
                            case 5:
                                //购买课程
                                Activity_ClassList.open(this);
                                break;
                        }
                        break;
                }
                break;
            case R.id.rv_GoodsList://卡片兑换
                Entity_Card item_card= adapterInteralCardV2.getItem(position);
                // The popup is shown first and then set to state 0, so a reused popup drops the
                // result state of a previous exchange.
                showExchangeIntegralPop(item_card);
                pop_integral_exchange.setDataType(0);
                break;
        }
    }

    /**
     * Built once with this activity as its listener; each later call only swaps in the tapped card
     * and shows the popup again.
     */
    protected void showExchangeIntegralPop(Entity_Card entity_card){
        if(pop_integral_exchange==null){
            pop_integral_exchange=new Pop_Integral_Exchange(this);
            pop_integral_exchange.setOnIntegralExchangeListener(this);
        }
        pop_integral_exchange.setData(entity_card);
        pop_integral_exchange.showAndMiss();

    }

    //积分兑换卡片回调
    @Override
    public void onIntegralExchange(Pop_Integral_Exchange pop, int actionType) {
        // With no card attached to the popup, the callback does nothing.
        Entity_Card entity_card = pop.getEntity_card();
        if (entity_card == null) {
            return;
        }
        switch (actionType) {
            // Action 0 sends the exchange and leaves the popup open, so the response can switch it
            // to the success or failure state.
            case 0:
                //立即兑换
                toExchangeCard(entity_card.getId());
                break;
            case 1:
                // Action 1 opens the user's card list and closes the popup.
                Activity_MyCardList.open(this);
                pop.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads without a dialog on every resume. On first open this runs alongside the
        // card-list load that follows sign-in, so the list may be requested twice.
        getCardList(false);
    }

    //////////////////////////////////////////
    //刷新页面
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode myXRefreshViewMode, int page, int singlePageSize) {
        // The page and page-size arguments are ignored, since the whole page is reloaded.
        getCardList(false);
        // The points total is set from cached user info when the refresh starts, not after the
        // response arrives.
        tv_MyIntegralNum.setText( UserComm.userInfo.getScore_format());
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
