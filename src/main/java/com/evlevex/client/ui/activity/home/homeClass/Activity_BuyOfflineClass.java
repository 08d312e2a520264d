/*
 * Books a single offline lesson and takes payment for it. The lesson and a join id arrive as
 * intent extras from open, and the screen shows the lesson details. The user picks one of three
 * pay options, which is kept only as the selected state of three text views. Submitting sends a
 * booking request with the chosen pay code; the response either hands a wxpay or alipay order to
 * the matching payment helper or, when it carries no order, ends the flow at once. Payment results
 * come back through onAliPay or an EventBus event, and success posts update events 10001 and 10011
 * and closes the screen.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.teacher.Request_BuyOfflineLession;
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
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_BuyOfflineClass extends Activity_BaseLSYJ implements OnToolBarListener,AliPayListener {

    /**
     * Read back from the "entityClass" extra; it is null when the extra is missing, and then
     * initClassData leaves the views untouched.
     */
    protected Entity_Class entityClass;
    private String join_id;

    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;


    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.tv_ClassName)
    public TextView tv_ClassName;
    @ViewInject(R.id.tv_Address)
    public TextView tv_Address;

    @ViewInject(R.id.tv_Time)
    public TextView tv_Time;
    @ViewInject(R.id.tv_Price)
    public TextView tv_Price;

    @ViewInject(R.id.tv_Offline)
    public TextView tv_Offline;
    @ViewInject(R.id.tv_Alipay)
    public TextView tv_Alipay;

    @ViewInject(R.id.tv_WXPay)
    public TextView tv_WXPay;
    @ViewInject(R.id.iv_Bg)
    public ImageView iv_Bg;


    /**
     * Does nothing for a null context. The transition animation is only set when the caller is an
     * Activity, and the lesson travels as a Serializable extra that DataInit reads back under the
     * same key.
     */
    public static void open(Context context, Entity_Class ci,String join_id) {

        if (null != context) {

            Intent it = new Intent(context, Activity_BuyOfflineClass.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            it.putExtra("entityClass", ci);
            it.putExtra("join_id",join_id);
            context.startActivity(it);
        } else return;
    }


    @Override
    protected void DataInit() {
        super.DataInit();

        entityClass = (Entity_Class) getIntent().getSerializableExtra("entityClass");
        join_id = getIntent().getStringExtra("join_id");
        // Preselects the first option, so a user who never taps a pay option submits with pay code
        // "alipay".
        setPay(0);

        bindScrollView(msvx);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
       initClassData();
    }


    private void initClassData(){
        if(null!=entityClass){
            AppUtil.setImgByUrl(iv_Bg,entityClass.getMaster_cover_img());
            tv_MasterName.setText(entityClass.getMaster_name());
            tv_ClassName.setText(entityClass.getLesson_name());
            tv_Address.setText(entityClass.getCity_name());
            tv_Time.setText(entityClass.getDate());
            tv_Price.setText(entityClass.getLesson_money_exp());
        }
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }


    /**
     * The three pay options only change which view is selected; only tv_Commit sends a request.
     */
    @ClickEvent({R.id.tv_Alipay,R.id.tv_Commit,R.id.tv_Offline,R.id.tv_WXPay})
    public void click(View view){
        switch (view.getId()){
            case  R.id.tv_Alipay:
              setPay(0);
                break;
            case R.id.tv_WXPay:
                setPay(1);
                break;
            case R.id.tv_Offline:

                setPay(2);

                break;
            case R.id.tv_Commit:
                // A logged-out user is sent to login and the tap is dropped, so they must press
                // commit again after logging in.
                if(!UserComm.IsOnLine()){
                    Activity_Login.open(this);
                    return;
                }
                BookReq();
                break;
        }

    }

    /**
     * Keeps exactly one option selected: type 0 selects alipay, 1 selects wxpay and 2 selects
     * offline, and getPayCode reads this state back.
     */
    private void setPay(int type){
        tv_Alipay.setSelected(type==0);
        tv_WXPay.setSelected(type==1);
        tv_Offline.setSelected(type==2);
    }


    private void BookReq(){

        // The lesson id is turned into a string by concatenation; the loading dialog shown next is
        // dismissed in onResponseOk or onResponseError.
        Request_BuyOfflineLession req = new Request_BuyOfflineLession(join_id,entityClass.getId()+"",getPayCode());
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        // The dialog is dismissed for every response, before the request type is checked.
        showAndDismissLoadDialog(false);
        Response_Comm mRespComm = new Response_Comm(httpResponse);

        switch (httpResponse.getRequestTypeId()) {

            case 20038:

                if (mRespComm.succeed()) {

                    Entity_CreateOrder entity_createOrder = mRespComm.getDataToObj(Entity_CreateOrder.class);

                    // A parsed order is paid according to its pay code. A pay code other than
                    // "wxpay" or "alipay", or a missing pay payload, leaves the screen open with
                    // nothing further happening.
                    if(null!=entity_createOrder){

                        switch (entity_createOrder.getPay_code()){
                            case "wxpay":
                                if(null!=entity_createOrder.getWx_pay_info()){
                                    // The helper is created on first use and reused for later
                                    // submits on the same screen.
                                    if(null==wxPayUtil){
                                        wxPayUtil = new WxPayUtil(getContext());
                                    }
                                    wxPayUtil.onProcessPay(entity_createOrder.getWx_pay_info());
                                }
                                break;
                            case "alipay":
                                if(null!=entity_createOrder.getAlipay_sign_info()){
                                    sendAliPay(entity_createOrder.getAlipay_sign_info());
                                }
                                break;
                        }
                    }else{
                        // A successful response without an order is treated like a completed
                        // purchase: the same two events as a paid booking are posted and the
                        // response message is shown before closing.
                        EventBus.getDefault().post(new EventUpdate(10001));
                        EventBus.getDefault().post(new EventUpdate(10011));
                        Toa(mRespComm.getErrMsg());
                        finish();
                    }
                }else {
                    Toa(mRespComm.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
    }


    private String getPayCode(){
        // Checks alipay first, then wxpay, and falls back to "offline"; after setPay(2) both
        // checks fail and the result is "offline".
        return tv_Alipay.isSelected()?"alipay":tv_WXPay.isSelected()?"wxpay":"offline";
    }


    private void sendAliPay(String payStr) {
        AlipayUtils aliPay = AlipayUtils.getObject(this);
        aliPay.goPayByStr(payStr);
        // onAliPay below receives the outcome of this payment.
        aliPay.setAliPayListener(this);
    }

    @Override
    public void onAliPay(boolean succeed) {
        // Success mirrors the wxpay path in eventBus: toast, post 10001 and 10011, then finish.
        // Failure only toasts and keeps the screen open for another try.
        if (succeed){
            Toa("支付成功");
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
            finish();
        }else {
            Toa("支付失败");
        }
    }


    protected WxPayUtil wxPayUtil;
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate == null) {
            return;
        }

        switch (eventUpdate.getStatus()) {
            case 10010:
                // The event data must be a non-null Boolean for this unboxing cast.
                boolean payState = (boolean) eventUpdate.getData();

                if(payState){
                    Toa("支付成功");
                    EventBus.getDefault().post(new EventUpdate(10001));
                    EventBus.getDefault().post(new EventUpdate(10011));
                    finish();
                }else {
                    Toa("支付失败");
                }
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyofflineclass;
    }
}
