/*
 * Recharge screen that lists purchasable packages and buys one through Alipay or WeChat Pay.
 * onBind sends request 20153, and its response fills the adapter. Tapping a row opens a pay-way
 * popup that carries the tapped entity as its tag. The user's choice becomes "wxpay" or "alipay"
 * in buy request 20154. The buy response either ends the purchase at once when it holds no order
 * object, or hands the sign data to the matching payment helper. Every success path posts
 * EventUpdate 10001 and then 10011 and, except the relay from status 10010, closes the screen.
 */
package com.evlevex.client.ui.activity.userCenter.walt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.walt.Adapter_Recharge;
import com.evlevex.client.model.userCenter.liangbi.Entity_LiangBi;
import com.evlevex.client.request.userInfo.liangbi.Request_buyCurrency;
import com.evlevex.client.request.userInfo.liangbi.Request_liangCurrencyList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.popwindow.PopWindowForSelectPayWay;
import com.evlevex.client.util.pay.aliPay.AliPayListener;
import com.evlevex.client.util.pay.aliPay.AlipayUtils;
import com.evlevex.client.util.pay.payment.WxPayUtil;
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值页面
 */
public class Activity_Rechange extends Activity_BaseLSYJ_F
        implements OnToolBarListener, AliPayListener, OnRItemClick {


    /**
     * Does nothing for a null context. The transition animation is set only when the caller is an
     * Activity, and the screen starts with no extras.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Rechange.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            context.startActivity(intent);
        }
    }


    @ViewInject(R.id.rv_LBList)
    public RecyclerView rv_LBList;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_LBNum)
    public TextView tv_LBNum;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    /**
     * Created empty in DataInit and filled by setList when the 20153 response arrives;
     * OnRItemClick reads the tapped package from it by position.
     */
    protected Adapter_Recharge adapterRecharge;

    @Override
    protected void DataInit() {
        super.DataInit();

        initFloatView(fl_FloatBtn);

        rv_LBList.setLayoutManager(new LinearLayoutManager(this));

        // Starts with an empty list so the RecyclerView has an adapter before the network reply
        // comes back.
        adapterRecharge = new Adapter_Recharge(this, new ArrayList<Entity_LiangBi>());
        rv_LBList.setAdapter(adapterRecharge);
        // Shows the shared user info's formatted score between a balance label and a currency
        // suffix; the eventBus handler rebuilds the same string on status 10.
        tv_LBNum.setText("账号余额：" + UserComm.userInfo.getScore_format() + "良币");
    }


    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // adapterRecharge is only created in DataInit, so this line relies on DataInit having run
        // before onBind.
        adapterRecharge.setRClick(this);
        // The package list is requested on every bind, with the loading dialog shown until a
        // response or an error arrives.
        getLiangCurrencyListReq();
    }


    @ClickEvent({R.id.tv_OpenAgreeUrl})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.tv_OpenAgreeUrl:
                // A tap on the agreement text opens the card list screen.
                Activity_MyCardList.open(this);
                break;
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            // Status 10 refreshes the balance text. Status 10010 is relayed as the same 10001 and
            // 10011 pair that the direct and Alipay success paths post, without closing the
            // screen. Any other status is ignored.
            switch (eventUpdate.getStatus()) {
                case 10:
                    //刷新粮币余额
                    tv_LBNum.setText("账号余额：" + UserComm.userInfo.getScore_format() + "良币");
                    break;
                case 10010:
                    //支付成功
                    EventBus.getDefault().post(new EventUpdate(10001));
                    EventBus.getDefault().post(new EventUpdate(10011));
                    break;
            }
        }
    }


    /*
     * Req
     * */

    private void getLiangCurrencyListReq() {
        // Shows the loading dialog before sending; both onResponseOk and onResponseError hide it
        // again.
        Request_liangCurrencyList requestLiangCurrencyList = new Request_liangCurrencyList();
        showAndDismissLoadDialog(true);
        SendRequest(requestLiangCurrencyList);
    }

    /**
     * liangCurrencyid is the package id as a string, and paytype is "wxpay" or "alipay" as chosen
     * in the popup.
     */
    private void buyCurrencyReq(String liangCurrencyid, String paytype) {
        Request_buyCurrency requestBuyCurrency = new Request_buyCurrency(liangCurrencyid, paytype);
        showAndDismissLoadDialog(true);
        SendRequest(requestBuyCurrency);
    }


    /*
     * Res
     * */

    @Override
    public void onResponseOk(BaseHttpResponse r) {
        super.onResponseOk(r);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(r);
        switch (r.getRequestTypeId()) {
            case 20153:
                if (response.succeed()) {
                    // A missing or unparsable list arrives as null and is replaced by an empty
                    // list, so the adapter always receives a list and simply shows no rows.
                    List<Entity_LiangBi> list = response.getDataToList(Entity_LiangBi[].class);

                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    adapterRecharge.setList(list);
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            case 20154://充值接口
                if (response.succeed()) {
                    Entity_CreateOrder createOrder = response.getDataToObj(Entity_CreateOrder.class);
                    // A successful 20154 reply without an order object means nothing remains to
                    // pay externally: the success events are posted, the server message is shown
                    // and the screen closes.
                    if (createOrder == null) {
                        //支付成功
                        EventBus.getDefault().post(new EventUpdate(10001));
                        EventBus.getDefault().post(new EventUpdate(10011));
                        Toa(response.getErrMsg());
                        finish();
                    } else {

                        // Dispatches on the pay_code string; a code other than "alipay" or
                        // "wxpay", or a matching code whose pay data is null, leaves the screen
                        // open with nothing further done.
                        switch (createOrder.getPay_code()) {
                            case "alipay":
                                if (createOrder.getAlipay_sign_info() != null) {
                                    sendAliPay(createOrder.getAlipay_sign_info());
                                }
                                break;
                            case "wxpay":
                                if (createOrder.getWx_pay_info() != null) {

                                    // Created lazily on the first WeChat Pay order and kept in the
                                    // field, so later orders from this screen reuse the same
                                    // helper.
                                    if (wxPayUtil == null) {
                                        wxPayUtil = new WxPayUtil(getContext());
                                    }

                                    wxPayUtil.onProcessPay(createOrder.getWx_pay_info());
                                }
                                break;
                        }

                    }


                } else {
                    Toa(response.getErrMsg());

                }
                break;

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse r) {
        super.onResponseError(r);
        // On a failed request, the loading dialog is hidden and the error text from the response
        // is toasted; the list or order state is left unchanged.
        showAndDismissLoadDialog(false);
        Toa(r.getErrorMsg());
    }

    /**
     * 支付宝支付
     */
    private void sendAliPay(String payStr) {
        // Gets the Alipay helper for this activity, starts payment with the signed order string,
        // and registers this activity so the result comes back through onAliPay.
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(payStr);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    public void onAliPay(boolean b) {
        // On success, the screen toasts, posts the 10001 and 10011 pair and closes; on failure it
        // only toasts, leaving the list open for another try.
        if (b) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            finish();
        } else {
            Toa("支付失败");
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }


    /**
     * Built lazily on the first row tap and then reused, so its pay-way listener is installed once
     * and reads the package from the popup's tag each time.
     */
    protected PopWindowForSelectPayWay popWindowForSelectPayWay;

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        if (popWindowForSelectPayWay == null) {
            popWindowForSelectPayWay = new PopWindowForSelectPayWay(this);
            popWindowForSelectPayWay.setTitle("充值");
            popWindowForSelectPayWay.setOnSelectPayListener(new PopWindowForSelectPayWay.OnClickListener() {
                @Override
                public void onselectPayListener(PopWindowForSelectPayWay popWindowForSelectPayWay, int position) {
                    // The tag holds the entity stored just before show(), so the listener always
                    // acts on the most recently tapped row.
                    Entity_LiangBi entityLiangBi = (Entity_LiangBi) popWindowForSelectPayWay.getTag();
                    String paytype = "";
                    // Position 0 maps to "wxpay" and every other position to "alipay"; for
                    // example, position 1 sends "alipay".
                    if (position == 0) {//微信
                        paytype = "wxpay";
                    } else {
                        //支付宝
                        paytype = "alipay";
                    }
                    // The package id is turned into a string by concatenating it with an empty
                    // string before the buy request is sent.
                    buyCurrencyReq(entityLiangBi.getId() + "", paytype);
                }
            });
        }
        // The tag is replaced on every tap, before the popup is shown.
        popWindowForSelectPayWay.setTag(adapterRecharge.getItem(i));
        popWindowForSelectPayWay.show();
    }

    protected WxPayUtil wxPayUtil;

    /**
     * No child fragment events are handled here, so null is returned.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {

        return null;
    }
}
