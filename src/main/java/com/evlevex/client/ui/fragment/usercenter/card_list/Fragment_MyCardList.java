/*
 * Shows the user's cards as a paged, pull-to-refresh list, filtered to unused or used cards, and
 * acts on taps on them. Setup follows a fixed order: the arguments are read in DataInit, the
 * listeners are set in onBind, and then a refresh runs, which calls onRefreshLoad and
 * getCardListReq. Taps are routed by the clicked view id and the card's is_faker_card value. A tap
 * can open a share popup, toggle the send section, open a virtual-card URL, show a use-card popup,
 * or open an offline lesson screen. Using a card sends Request_ToUseFakerCard, and a successful
 * reply posts an event that this fragment's own subscriber answers by refreshing. Popups are
 * created on first use and reused afterwards.
 */
package com.evlevex.client.ui.fragment.usercenter.card_list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_MyCardListV2;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.model.userCenter.Entity_CardList;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.userInfo.Request_ToUseFakerCard;
import com.evlevex.client.request.userInfo.Request_fakerCardList;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.userCenter.Activity_VirtualCard;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForCardUse;
import com.evlevex.client.ui.popwindow.PopWindowForH5;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_MyCardList extends BaseFragment implements OnRefreshViewLintener, OnRItemClick, View.OnClickListener {
    /**
     * These are the values for the "type" argument, and they are sent with each list request.
     */
    public static final int Type_UnUse = 0;
    public static final int Type_Used = 1;

    @ViewInject(R.id.rvCardList)
    public RecyclerView rvCardList;
    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;


    protected Adapter_MyCardListV2 adapterMyCardList;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    private int type = Type_UnUse;
    protected PopWindowForShareOld popWindowForShareOld;
    protected PopWindowForCardUse popWindowForCardUse;
    protected PopWindowForH5 popWindowForH5;

    /**
     * Set only by the two-argument newInstance, otherwise null. It is passed to the share-success
     * report in toShare.
     */
    protected Entity_SysMsg taskData;//非必传

    public static Fragment_MyCardList newInstance(int type)//0未使用 1已使用
    {
        Fragment_MyCardList fragment = new Fragment_MyCardList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment_MyCardList newInstance(int type,Entity_SysMsg info)//0未使用 1已使用
    {
        Fragment_MyCardList fragment = new Fragment_MyCardList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("taskData", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        Bundle  bundle = getArguments();
        // Without arguments, type stays Type_UnUse and taskData stays null.
        if(bundle!=null)
        {
            type = bundle.getInt("type", Type_UnUse);
            if(bundle.containsKey("taskData"))
            {
                taskData = (Entity_SysMsg) bundle.getSerializable("taskData");
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvCardList.setLayoutManager(linearLayoutManager);
        adapterMyCardList = new Adapter_MyCardListV2(getFragmentActivity(), new ArrayList<>());
        rvCardList.setAdapter(adapterMyCardList);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myRefreshView, getContext(), adapterMyCardList);
        gcXRefreshViewUtil.initEmptyView(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycardlist;
    }


    @Override
    public void onBind() {
        super.onBind();
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterMyCardList.setRClick(this);
        // The listeners are registered before startRefresh so that the first page load reaches
        // onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public String getFragmentTag() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            type = bundle.getInt("type", Type_UnUse);
            // Any value other than Type_Used, including missing arguments, gets the unused label.
            if (type == Type_Used) {
                return "已使用";
            }
            return "未使用";
        }
        return "未使用";

    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        getCardListReq(page);
    }


    private void getCardListReq(int pageIndex) {
        Request_fakerCardList fakerCardList = new Request_fakerCardList(pageIndex, type);
        // The loading dialog shown here is dismissed at the start of both response callbacks.
        showAndDismissLoadDialog(true);
        SendRequest(fakerCardList);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee", "请求结果-" + response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.fakerCardList:

                if (responseComm.succeed()) {
                    Entity_CardList cardList = responseComm.getDataToObj(Entity_CardList.class);
                    // A null entity adds nothing, but the refresh is still completed below.
                    if(cardList!=null)
                    {
                        gcXRefreshViewUtil.addList(cardList.getData(), cardList.getPageInfo());
                    }
                } else
                    Toa(responseComm.getErrMsg());
                // Runs after both success and failure, so the refresh indicator always stops on a
                // list reply.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;

            // The server message is shown whether or not the reply succeeded. Event_LSYJ code 104
            // matches the subscriber below, which restarts the refresh. EventUpdate 10001 is not
            // handled in this class.
            case 20114:
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {

                    EventBus.getDefault().post(new Event_LSYJ(104));

                    EventUpdate lsyj = new EventUpdate(10001);
                    EventBus.getDefault().post(lsyj);
                }
                break;
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        Entity_Card card = adapterMyCardList.getItem(position);
        // This value is only used by the default branch. The tv_ToUse branch reads the same value
        // again.
        int fakerCard = card.getIs_faker_card();
        MLog.e("aaaaa", "fakerCard=" + fakerCard);
        switch (view.getId()) {
            case R.id.fl_ToSend:
            // Both send views act the same way. They share only when is_get is 0, and toShare
            // ignores a null share info.
            case R.id.tv_ToSend:
                if (card.getIs_get() == 0) {
                    toShare(card.getShare_info());
                }
                break;
            case R.id.tv_CanSend:
                // tv_CanSend and tv_ToDesc do the same thing, toggling the send section for this
                // position.
                adapterMyCardList.setIndexSendVisible(position);
                break;
            case R.id.tv_ToDesc:
                adapterMyCardList.setIndexSendVisible(position);
                break;
            case R.id.tv_ToUse:
                // Selects the use action by the card's is_faker_card value (1 to 4). Any other
                // value does nothing.
                int type = card.getIs_faker_card();
                switch (type) {
                    case 1:
                        if(card.getIs_get()==0) {
                            Activity_VirtualCard.Companion.open(getFragmentActivity(), card.getCard_url());
                        }
                        break;
                    case 2:
                        boolean got  = card.getIs_get() == 1;
                        boolean sed = card.getIs_send() == 1;
                        boolean unUseCard = card.getIs_can_use()==0;
                        // Example: is_get 0, is_send 0 and is_can_use 0 make only true, so the
                        // popup opens with bcanUse false. With is_can_use 1, bCanUse is true
                        // instead. If the card is already got or sent, neither flag is true and no
                        // popup opens.
                        boolean only = !(got) && !(sed) && unUseCard;

                        boolean bCanUse = !(got) && !(sed) && !(unUseCard);

                        if(only)
                        {
                            showUseCardPop(false,card);
                        }
                        else if(bCanUse)
                        {
                            showUseCardPop(true,card);
                        }
                        break;
                    case 3:
                        // A positive offline lesson id opens that lesson. Zero or a negative id
                        // falls back to the offline home page.
                        if (card.getOffline_lessons_id() > 0)
                        {
                            Activity_OfflineLessonDetailNew.Companion.open(getFragmentActivity(), card.getOffline_lessons_id());
                        }
                        else
                        {
                            Activity_OfflineLessonHomePageNew.Companion.open(getFragmentActivity(), true);
                        }
                        break;
                    case 4:
                        Activity_OfflineLessonHomePageNew.Companion.open(getFragmentActivity(), true);
                        break;
                }
                break;
            default:
                // Other taps only act for is_faker_card 1 cards not yet got, which open the
                // virtual card URL.
                switch (fakerCard) {
                    case 1:
                        if(card.getIs_get()==0) {
                            Activity_VirtualCard.Companion.open(getFragmentActivity(), card.getCard_url());
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void showUseCardPop(boolean bcanUse, Entity_Card card) {
        // The popup and its listener are made once. The callbacks use the card the popup hands
        // back, which setTvData sets before each show, so later cards work with the same listener.
        if (popWindowForCardUse == null) {
            popWindowForCardUse = new PopWindowForCardUse(getFragmentActivity());
            popWindowForCardUse.setOnCardUseLintener(new PopWindowForCardUse.OnCardUseLintener() {
                @Override
                public void onGiveFriends(PopWindowForCardUse popwindow, Entity_Card card) {
                    toShare(card.getShare_info());
                }

                @Override
                public void onSelfUse(PopWindowForCardUse popwindow, Entity_Card card) {
                    // Using the card yourself sends the use request with the card's order id.
                    toUseCardReq(card.getOrder_id());
                }
            });
        }
        popWindowForCardUse.setTvData(bcanUse, card.getName(), card.getRule_intro(), card);
        popWindowForCardUse.show();
    }

    private void showToUseCard(Entity_Card card) {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setContextTex("是否确认使用？").setTopVisibility(false);
        // The card rides on the dialog tag so the callback can read it back, and a null tag sends
        // nothing.
        simpleDialog.setDialog_Tag(card);
        simpleDialog.setLeftBtnStrColor(Color.parseColor("#888888")).setRightBtnStrColor(Color.parseColor("#958DB1"));
        simpleDialog.setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dialog, int btnCount, View view) {
                dialog.dismiss();
                // Only a btnCount of 2 sends the use request. Every button press dismisses the
                // dialog first.
                switch (btnCount) {
                    case 2:
                        Entity_Card card1 = (Entity_Card) dialog.getDialog_Tag();
                        if (card1 != null) {
                            toUseCardReq(card1.getOrder_id());
                        }
                        break;
                }
            }
        });
        simpleDialog.show();
    }

    private void toUseCardReq(int orderId) {
        // The order id is sent as a decimal string.
        Request_ToUseFakerCard request = new Request_ToUseFakerCard(orderId + "");
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }


    private void showH5Pop(String data) {
        // Created on first use and reused, with the data replaced on each call.
        if (popWindowForH5 == null) {
            popWindowForH5 = new PopWindowForH5(getFragmentActivity());
        }
        popWindowForH5.setData(data);
        popWindowForH5.showAndMiss();
    }

    private void toShare(Entity_ShareInfo shareInfo) {
        // A null share info does nothing.
        if (shareInfo != null) {
            if (popWindowForShareOld == null) {
                popWindowForShareOld = new PopWindowForShareOld(getFragmentActivity());
                // The listener is attached only when the popup is created. A successful share
                // reports with taskData, which is null unless the two-argument newInstance was
                // used.
                popWindowForShareOld.setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShareResult(boolean isSucess, Object data) {
                        if(isSucess) {
                            RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
                        }
                    }
                });
            }

            popWindowForShareOld.setShareInfo(shareInfo);
            popWindowForShareOld.showAndMiss();
        }
    }


    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public boolean getEventBusState() {
        // Returns true to opt in to the base class's EventBus handling, which the two @Subscribe
        // methods below rely on.
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event != null) {
            switch (event.getCode()) {
                // Code 104 is posted after a successful card use, so the list reloads with the
                // card's new state.
                case 104:
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }
        }
    }


    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event != null) {
            switch (event.getStatus()) {
                // Only status 10011 triggers a refresh here. Other statuses, including 10001
                // posted above, are ignored.
                case 10011:
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }
        }


    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // When the fragment comes to the top of the stack, it sends the list view to the parent
        // with the SendScrollView event code.
        SendPrent(AppCommInfo.EventCode.SendScrollView, rvCardList);
    }
}
