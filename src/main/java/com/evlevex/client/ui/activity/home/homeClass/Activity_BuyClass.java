/*
 * Screen for buying a class category: it loads the purchase texts, lets the user choose Alipay or
 * WeChat Pay, and starts payment for the order the server returns. open puts the category in the
 * intent, DataInit reads it and selects Alipay by default, and onBind requests the description
 * texts. The commit button checks login and sends a pay request with the category id and the
 * selected pay code. The order response is routed by its pay_code to the Alipay or WeChat Pay
 * helper. The Alipay result comes back through onAliPay and the WeChat result through an
 * EventUpdate; on success both post EventUpdate 10001 and 10011 and close the screen.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_BookDesc;
import com.evlevex.client.model.teacher.Entity_BookInfo;
import com.evlevex.client.model.teacher.Entity_Class_Catagory;
import com.evlevex.client.request.teacher.Request_GetBookDesc;
import com.evlevex.client.request.teacher.Request_lessonsPay;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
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
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_BuyClass extends Activity_BaseLSYJ implements OnToolBarListener, AliPayListener {
    @ViewInject(R.id.tv_WXPay)
    public TextView tv_WXPay;
    @ViewInject(R.id.tv_Alipay)
    public TextView tv_Alipay;
    @ViewInject(R.id.tv_UserName)
    public TextView tv_UserName;
    @ViewInject(R.id.tv_UserTel)
    public TextView tv_UserTel;
    @ViewInject(R.id.tv_VipTime)
    public TextView tv_VipTime;

    @ViewInject(R.id.tv_TopDesc)
    public TextView tv_TopDesc;
    @ViewInject(R.id.tv_BottomDesc)
    public TextView tv_BottomDesc;
    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Both stay null when the screen is opened without a category, and BookReq then sends a null
     * category id.
     */
    protected Entity_Class_Catagory classCatagory;
    protected String catagory_id;
    protected WxPayUtil wxPayUtil;

    public static void open(Context context, Entity_Class_Catagory classCatagory) {
        // A null context starts nothing; the transition animation is set only when the context is
        // an Activity.
        if (context != null) {
            Intent intent = new Intent(context, Activity_BuyClass.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            if (classCatagory != null)
                intent.putExtra("classCatagory", classCatagory);
            context.startActivity(intent);
        }
    }

    @ClickEvent({R.id.tv_Alipay, R.id.tv_Commit, R.id.tv_WXPay})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Alipay:
                setPay(0);
                break;
            case R.id.tv_WXPay:
                setPay(1);
                break;
            case R.id.tv_Commit:
                // An offline user is sent to login and no order is created.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this);
                    return;
                }
                BookReq();
                break;
        }
    }

    /**
     * 0 selects Alipay and 1 selects WeChat Pay; getPayCode reads only the Alipay view's selected
     * state.
     */
    private void setPay(int i) {
        tv_Alipay.setSelected(i == 0);
        tv_WXPay.setSelected(i == 1);
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        if (getIntent().hasExtra("classCatagory")) {
            classCatagory = (Entity_Class_Catagory) getIntent().getSerializableExtra("classCatagory");
            // The id is turned into a string by concatenation, so an id of 12 becomes "12".
            catagory_id = classCatagory.getId() + "";
        }
        // With Alipay selected by default, getPayCode returns "alipay" until the user taps WeChat
        // Pay.
        setPay(0);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getBookReq();
        bindScrollView(msvx);
    }

    private void getBookReq() {
        Request_GetBookDesc getBookDesc = new Request_GetBookDesc();
        // type becomes "1" only for a logged-in user whose is_renew is 1; otherwise the request
        // keeps its default type.
        if (UserComm.IsOnLine() && UserComm.userInfo.getIs_renew() == 1)
            getBookDesc.type = "1";
        showAndDismissLoadDialog(true);
        SendRequest(getBookDesc);
    }

    private void BookReq() {
        // The pay code comes from the current selection at the moment of commit; the third
        // argument is passed as null.
        Request_lessonsPay lessonsPay = new Request_lessonsPay(catagory_id, getPayCode(), null);
        showAndDismissLoadDialog(true);
        SendRequest(lessonsPay);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(baseHttpResponse);
        int typeId = baseHttpResponse.getRequestTypeId();
        switch (typeId) {
            // Responses with type id 20029 are parsed as a created order; a null order returns at
            // once, and a pay_code other than "alipay" or "wxpay" does nothing.
            case 20029:
                if (response.succeed()) {
                    Entity_CreateOrder createOrder = response.getDataToObj(Entity_CreateOrder.class);
                    if (createOrder == null) return;
                    switch (createOrder.getPay_code()) {
                        case "alipay":
                            if (createOrder.getAlipay_sign_info() != null) {
                                sendAliPay(createOrder.getAlipay_sign_info());
                            }
                            break;
                        case "wxpay":
                            if (createOrder.getWx_pay_info() != null) {
                                // The WeChat helper is created on first use and reused for later
                                // orders on this screen.
                                if (wxPayUtil == null) {
                                    wxPayUtil = new WxPayUtil(getContext());
                                }
                                wxPayUtil.onProcessPay(createOrder.getWx_pay_info());
                            }
                            break;
                    }
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            // Responses with type id 20024 fill the texts; empty description strings leave the
            // layout's existing text, while the buy_intro fields are set even when empty.
            case 20024:
                if (response.succeed()) {
                    Entity_BookDesc bookDesc = response.getDataToObj(Entity_BookDesc.class);
                    if (bookDesc != null) {
                        if (!TextUtils.isEmpty(bookDesc.getBuy_desc()))
                            tv_BottomDesc.setText(bookDesc.getBuy_desc());
                        if (!TextUtils.isEmpty(bookDesc.getBuy_desc_s()))
                            tv_TopDesc.setText(bookDesc.getBuy_desc_s());
                        if (bookDesc.getBuy_intro() != null) {
                            Entity_BookInfo bookInfo = bookDesc.getBuy_intro();
                            tv_UserName.setText(bookInfo.getNickname());
                            tv_UserTel.setText(bookInfo.getMobile());
                            tv_VipTime.setText(bookInfo.getEnd_time());
                        }
                    }
                } else {
                    Toa(response.getErrMsg());
                }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    private String getPayCode() {
        // Any state where Alipay is not selected yields "wxpay".
        String payCode = tv_Alipay.isSelected() ? "alipay" : "wxpay";
        return payCode;
    }

    private void sendAliPay(String alipay_sign_str) {
        // The listener is attached after goPayByStr is called, and it reports back through
        // onAliPay.
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(alipay_sign_str);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyclass;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    @Override
    public void onAliPay(boolean isSuccess) {
        // On success the same steps run as for a successful WeChat result: toast, post 10001 and
        // 10011, and finish.
        if (isSuccess) {
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            finish();
        } else {
            Toa("支付失败");
        }
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate == null) return;
        switch (eventUpdate.getStatus()) {
            // 微信支付结果
            case 10010:
                // getData must hold a Boolean; a null value would throw NullPointerException when
                // unboxed.
                boolean isSuccess = (Boolean) eventUpdate.getData();
                if (isSuccess) {
                    Toa("支付成功");
                    EventBus.getDefault().post(new EventUpdate(10001));
                    EventBus.getDefault().post(new EventUpdate(10011));
                    finish();
                } else {
                    Toa("支付失败");
                }
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
