/*
 * Pays for a card, either as a gift to another phone number or, when no phone is given, in
 * is_faker_card mode. DataInit picks the mode from whether the "tel" extra is present, and that
 * mode steers both the order request in BookReq and the follow-up request in GetResult. Once an
 * order comes back, its pay code routes to Alipay, WeChat Pay or an immediate points payment.
 * Alipay reports through onAliPay and WeChat through an EventBus update with status 10010. Every
 * successful path posts two refresh events and then calls GetResult, whose response opens the gift
 * result screen or the virtual card screen and closes this one.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_FakerCard;
import com.evlevex.client.model.userCenter.Entity_GiftVipInfo;
import com.evlevex.client.request.userInfo.Request_FakerCard;
import com.evlevex.client.request.userInfo.Request_FakerCardPay;
import com.evlevex.client.request.userInfo.Request_customerGiveLessons;
import com.evlevex.client.request.userInfo.Request_giftVipInfo;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.util.pay.aliPay.AliPayListener;
import com.evlevex.client.util.pay.aliPay.AlipayUtils;
import com.evlevex.client.util.pay.payment.WxPayUtil;
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :  购买
 */

public class Activity_PayGiftVip extends Activity_BaseLSYJ implements OnToolBarListener, AliPayListener {

    @ViewInject(R.id.toolbar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_Alipay)
    public TextView tv_Alipay;
    @ViewInject(R.id.tv_WXPay)
    public TextView tv_WXPay;
    @ViewInject(R.id.tv_IntegralNum)
    public TextView tv_IntegralNum;

    /**
     * Gift-mode entry: putting tel makes DataInit take the gift branch. prefix is forwarded
     * unchanged into the gift order request. A null context does nothing, and the transition
     * animation is only set when the context is an Activity.
     */
    public static void open(Context context, String tel, int cardId, String word, String prefix) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_PayGiftVip.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("tel", tel);
            intent.putExtra("card_id", cardId);
            intent.putExtra("send_word", word);
            intent.putExtra("prefix", prefix);
            MLog.e("aaaaa", "card_id=" + cardId);
            context.startActivity(intent);
        }
    }

    /**
     * Entry without tel or prefix, so DataInit sets is_faker_card. card_id and send_word use the
     * same extra keys as open.
     */
    public static void openByNew(Context context, int cardId, String word) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_PayGiftVip.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("card_id", cardId);
            intent.putExtra("send_word", word);
            context.startActivity(intent);
        }
    }

    protected String tel;
    protected int card_id;
    protected String send_word;
    /**
     * Set from each created order and reused by GetResult to ask for that order's result, so
     * GetResult depends on an order response having arrived first.
     */
    protected String order_sn;
    protected String prefix;

    /**
     * True when the screen was started without a "tel" extra. It chooses between the faker-card
     * requests and the gift requests in both BookReq and GetResult.
     */
    protected boolean is_faker_card;
    /**
     * Created on the first WeChat order and kept for later orders on this screen.
     */
    protected WxPayUtil wxPayUtil;

    @Override
    protected void DataInit() {
        super.DataInit();
        // hasExtra is used, not a null check. open always puts tel, even when it is null, so any
        // start through open selects gift mode.
        if (getIntent().hasExtra("tel")) {
            tel = getIntent().getStringExtra("tel");
            prefix = getIntent().getStringExtra("prefix");
            is_faker_card=false;
            topBar.setTitle("确认赠送");
        } else {
            is_faker_card=true;
            topBar.setTitle("支付方式");
        }
        // -1 only when the extra is absent; both open methods always set it.
        card_id = getIntent().getIntExtra("card_id", -1);
        send_word = getIntent().getStringExtra("send_word");


        tv_IntegralNum.setText("您当前剩余" + UserComm.userInfo.getScore_format() + "积分");
        Double.parseDouble(UserComm.userInfo.getScore());
        // Alipay is preselected, so getPayCode has a selection as soon as the screen appears.
        setPay(0);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType ToolBarType) {

    }

    @ClickEvent({R.id.tv_Alipay, R.id.tv_WXPay, R.id.li_IntegralPay, R.id.tv_ToPay})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Alipay:
                setPay(0);
                break;
            case R.id.tv_WXPay:
                setPay(1);
                break;
            case R.id.li_IntegralPay:
                setPay(2);
                break;
            case R.id.tv_ToPay:
                BookReq();
                break;
            default:
                break;
        }
    }

    /**
     * For index 0 to 2, exactly one of the three views ends up selected, and getPayCode reads that
     * selection back. The points option marks tv_IntegralNum, not the li_IntegralPay row that was
     * tapped.
     */
    private void setPay(int index) {
        tv_Alipay.setSelected(index == 0);
        tv_WXPay.setSelected(index == 1);
        tv_IntegralNum.setSelected(index == 2);
    }


    //查询赠送结果信息
    private void getGiftInfo() {
        showAndDismissLoadDialog(true);
        Request_giftVipInfo request = new Request_giftVipInfo(tel, order_sn);
        SendRequest(request);
    }

    //购买礼包
    private void BookReq() {
        // Both branches send the current pay code, card_id and send_word. Gift mode also sends the
        // user's own mobile, the recipient tel and prefix.
        if (is_faker_card) {
            showAndDismissLoadDialog(true);
            Request_FakerCardPay request = new Request_FakerCardPay(getPayCode(), card_id, send_word);
            SendRequest(request);
        } else {
            showAndDismissLoadDialog(true);
            Request_customerGiveLessons request = new Request_customerGiveLessons(UserComm.userInfo.getMobile(), tel, getPayCode(), card_id, send_word, prefix);
            SendRequest(request);
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseResponse) {
        super.onResponseOk(baseResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseResponse);
        switch (baseResponse.getRequestTypeId()) {
            // Cases 20006 and 20076 are handled the same way. order_sn is stored first, then the
            // branch follows the pay code the server returned, not the one selected on screen; any
            // other code is ignored.
            case 20006:
                if (response_comm.succeed()) {
                    Entity_CreateOrder create = response_comm.getDataToObj(Entity_CreateOrder.class);
                    // A null order, or missing sign or pay info below, returns silently after the
                    // dialog has already been hidden.
                    if (create == null) {
                        return;
                    }
                    order_sn = create.getOrder_sn();
                    switch (create.getPay_code()) {
                        case "alipay":
                            if (create.getAlipay_sign_info() == null) {
                                return;
                            }
                            sendAliPay(create.getAlipay_sign_info());
                            break;
                        // Points need no external payment step, so the refresh events and
                        // GetResult run at once.
                        case "scorepay":
                            EventBus.getDefault().post(new EventUpdate(10001));
                            EventBus.getDefault().post(new EventUpdate(10011));
                            GetResult();
                            break;
                        case "wxpay":
                            if (create.getWx_pay_info() == null) {
                                return;
                            }
                            if (wxPayUtil == null)
                                wxPayUtil = new WxPayUtil(getContext());
                            wxPayUtil.onProcessPay(create.getWx_pay_info());
                            break;
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }

                break;
            case 20076:
                if (response_comm.succeed()) {
                    Entity_CreateOrder create = response_comm.getDataToObj(Entity_CreateOrder.class);
                    if (create == null) {
                        return;
                    }
                    order_sn = create.getOrder_sn();
                    switch (create.getPay_code()) {
                        case "alipay":
                            if (create.getAlipay_sign_info() == null) {
                                return;
                            }
                            sendAliPay(create.getAlipay_sign_info());
                            break;
                        case "scorepay":
                            EventBus.getDefault().post(new EventUpdate(10001));
                            EventBus.getDefault().post(new EventUpdate(10011));
                            GetResult();
                            break;
                        case "wxpay":
                            if (create.getWx_pay_info() == null) {
                                return;
                            }
                            if (wxPayUtil == null)
                                wxPayUtil = new WxPayUtil(getContext());
                            wxPayUtil.onProcessPay(create.getWx_pay_info());
                            break;
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            case 20071:
                MLog.e("aaaaa", "數據=" + baseResponse.getDataByString());
                if (response_comm.succeed()) {
                    Entity_GiftVipInfo info = response_comm.getDataToObj(Entity_GiftVipInfo.class);
                    if (info != null) {
                        // tel and order_sn are passed on. The screen finishes only when info was
                        // parsed, so a null result leaves it open without a message.
                        Activity_SendGiftVipResult.open(this, info, tel, order_sn);
                        finish();
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            // Result in is_faker_card mode: opens the virtual card screen with the card's image
            // URL and closes this screen.
            case 20075:
                if (response_comm.succeed()) {
                    Entity_FakerCard fakerCard = response_comm.getDataToObj(Entity_FakerCard.class);
                    Activity_VirtualCard.Companion.open(this, fakerCard.getImg_url());
                    finish();
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseResponse) {
        super.onResponseError(baseResponse);
        showAndDismissLoadDialog(false);
        Toa(baseResponse.getErrorMsg());
    }


    /**
     * Maps the selection to the pay code string sent with the order. It returns null only when
     * nothing is selected, which setPay(0) in DataInit prevents.
     */
    private String getPayCode() {
        if (tv_Alipay.isSelected()) {
            return "alipay";
        } else if (tv_WXPay.isSelected()) {
            return "wxpay";
        } else if (tv_IntegralNum.isSelected()) {
            return "scorepay";
        }
        return null;
    }

    //支付宝支付
    private void sendAliPay(String data) {
        // The outcome comes back through onAliPay on this screen, which is set as the listener
        // right after the payment starts.
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(data);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    public void onAliPay(boolean isSucceed) {
        if (isSucceed) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            GetResult();
        } else {
            Toa("支付失败");
        }
    }

    /**
     * Relies on order_sn from a created order. Faker-card mode asks for the card by order_sn, and
     * gift mode goes through getGiftInfo with tel and order_sn.
     */
    private void GetResult() {
        if (is_faker_card) {
            showAndDismissLoadDialog(true);
            Request_FakerCard request = new Request_FakerCard(order_sn);
            SendRequest(request);
        } else {
            getGiftInfo();
        }

    }


    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        // Only status 10010 is handled here, and its data is unboxed as the success flag.
        if (eventUpdate != null && eventUpdate.getStatus() == 10010) {
            boolean isSucceed = (boolean) eventUpdate.getData();
            if (isSucceed) {
                Toa("支付成功");
                EventBus.getDefault().post(new EventUpdate(10001));
                EventBus.getDefault().post(new EventUpdate(10011));
                GetResult();
            } else {
                Toa("支付失败");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paygiftvip;
    }
}
