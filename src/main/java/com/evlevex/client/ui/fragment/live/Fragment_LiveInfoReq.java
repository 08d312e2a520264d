/*
 * An abstract fragment base that sends the live-shop, address, follow and lesson-purchase
 * requests, then routes each reply to a protected hook that subclasses override (each hook does
 * nothing by default). Every request method shows a loading dialog and then calls SendRequest, and
 * every reply, good or failed, closes that dialog in onResponseOk or onResponseError before
 * branching on the request type id. Replies that carry an order start a WeChat or Alipay payment.
 * The payment outcome comes back through onAliPay or through an event-bus EventUpdate with status
 * 10010, and both paths end in the same toast, paySucess call and pair of broadcast events.
 */
package com.evlevex.client.ui.fragment.live;

import com.evlevex.client.model.live.shop.Entity_Goods;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.evlevex.client.request.live.nolive.Request_getNoliveProduct;
import com.evlevex.client.request.live.shop.Request_addBuyAddress;
import com.evlevex.client.request.live.shop.Request_buyProduct;
import com.evlevex.client.request.live.shop.Request_delBuyAddress;
import com.evlevex.client.request.live.shop.Request_signBookAddress;
import com.evlevex.client.request.offlinelesson.Request_buyLessonsNew;
import com.evlevex.client.request.teacher.Request_StrictLessonsPay;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.teacher.Request_lessonsPay;
import com.evlevex.client.request.teacher.Request_lessonsPayByScore;
import com.evlevex.client.ui.fragment.Fragment_BaseAddress;
import com.evlevex.client.util.pay.aliPay.AliPayListener;
import com.evlevex.client.util.pay.aliPay.AlipayUtils;
import com.evlevex.client.util.pay.payment.WxPayUtil;
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class Fragment_LiveInfoReq extends Fragment_BaseAddress implements AliPayListener {

    /**
     * Created only when the first "wxpay" order arrives, then reused for later payments.
     */
    protected WxPayUtil wxPayUtil;

    protected void getProductListReq(String live_id) {
        Request_getNoliveProduct request = new Request_getNoliveProduct(live_id);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * The tag passed here is sent with the request; on success the callback gets the "tag" value
     * read back from the reply, not this argument.
     */
    protected void getAttentionMemReq(String memId,int tag) {
        Request_attentionMem request = new Request_attentionMem(memId,tag);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }


    /**
     * 添加地址
     */
    protected void addShippingAddressReq(String realname, String phone, String province, String city, String county, String address,
                                         int is_default, String remark) {
        Request_addBuyAddress request = new Request_addBuyAddress(realname, phone, province, city, county, address, is_default, remark);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }

    protected void delShippingAddressReq(String id) {
        Request_delBuyAddress request = new Request_delBuyAddress(id);
        showAndDismissLoadDialog(true, "正在删除...");
        SendRequest(request);
    }

    protected void getMyShippingAddressListReq() {
        Request_signBookAddress request = new Request_signBookAddress();
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * Shows the "submitting" dialog, which stays up until a reply of any type reaches onResponseOk
     * or onResponseError.
     */
    protected void buyProductReq(String product_id, long product_type,String address_id,String notice) {
        Request_buyProduct request = new Request_buyProduct(product_id, product_type,address_id,notice);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        // The super call runs first. The dialog is then dismissed for every reply type, so any
        // request started above is closed here whatever branch follows.
        super.onResponseOk(baseHttpResponse);
        MLog.d("eeeee", "请求的聊天室信息2-" + baseHttpResponse.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case 20184:
                if (comm.succeed()) {
                    List<Entity_Goods> gds = comm.getDataToList(Entity_Goods[].class);
                    // A null list is replaced by an empty one, so initMasterGoodsListResult never
                    // receives null. Branch 20193 below has no such guard and may pass null on.
                    if (gds == null) {
                        gds = new ArrayList<>();
                    }
                    initMasterGoodsListResult(gds);
                } else {
                    Toa(comm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.attentionMem:
                MLog.e("tatata","关注的结果="+baseHttpResponse.getDataByString());
                // The server message is shown on success as well as on failure. A failure reports
                // tag -1 with false.
                Toa(comm.getErrMsg());
                if (comm.succeed()) {
                   addAttentionResult(comm.getResultsByInt("tag"),true);
                } else {
                    addAttentionResult(-1,false);
                }
                break;
            // Both outcomes reach addShippingAddress. onResponseError also reports false for this
            // id, so a subclass always hears back once per add request.
            case 20185: {
                if (comm.succeed()) {
                    addShippingAddress(true);
                } else {
                    addShippingAddress(false);
                    Toa(comm.getErrMsg());
                }
                break;
            }
            case 20193: {
                if (comm.succeed()) {
                    List<Entity_LiveShippingAddress> lsas = comm.getDataToList(Entity_LiveShippingAddress[].class);
                    // May be null if the data cannot be turned into a list, so overrides must
                    // handle null.
                    initMyShippingAddressListResult(lsas);
                } else {
                    Toa(comm.getErrMsg());
                }
                break;
            }
            case 20199: {
                if (comm.succeed()) {
                    // On success it reloads the whole address list, which shows the loading dialog
                    // again and fires a second request.
                    getMyShippingAddressListReq();
                } else {
                    Toa(comm.getErrMsg());
                }
                break;
            }
            // These four type ids share one path: the reply data is read as an order and handed to
            // the payment SDK named by its pay code.
            case 20029:
            case 20116:
            case 20135:
            case 20191:{
                if (comm.succeed()) {
                    Entity_CreateOrder createOrder = comm.getDataToObj(Entity_CreateOrder.class);

                    if(createOrder==null){
                        Toa(comm.getErrMsg());
                        // Returning here also ends the method, just like the break would.
                        return;
                    }
                    // A pay code other than "wxpay" or "alipay" matches no case, so nothing
                    // happens and no message is shown.
                    switch (createOrder.getPay_code()) {
                        case "wxpay":
                            if (createOrder.getWx_pay_info() == null) {
                                return;
                            }
                            // Lazy creation needs getContext(), so the fragment must still be
                            // attached when the reply arrives.
                            if (wxPayUtil == null) {
                                wxPayUtil = new WxPayUtil(getContext());
                            }
                            wxPayUtil.onProcessPay(createOrder.getWx_pay_info());
                            break;
                        case "alipay":
                            // If the sign info is null, the Alipay order is dropped without any
                            // message.
                            if (createOrder.getAlipay_sign_info() != null)
                                sendAliPay(createOrder.getAlipay_sign_info());
                            break;
                    }
                } else {
                    Toa(comm.getErrMsg());
                }
                break;
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        // Only the add-address request gets a failure callback on a network error. For every other
        // type the toast is the only feedback.
        if (baseHttpResponse.getRequestTypeId() == 20185) {
            addShippingAddress(false);
        }
    }

    /**
     * Empty hooks: a subclass overrides only the ones for the requests it sends.
     */
    protected void initMyShippingAddressListResult(List<Entity_LiveShippingAddress> lsas) {

    }

    protected void addShippingAddress(boolean succss) {

    }

    protected void initMasterGoodsListResult(List<Entity_Goods> data) {

    }

    /**
     * Gets the shared AlipayUtils for the host activity, starts the payment with the signed
     * string, and sets this fragment as listener so the outcome reaches onAliPay.
     */
    private void sendAliPay(String signInfo) {
        AlipayUtils alipayUtils = AlipayUtils.getObject(getFragmentActivity());
        alipayUtils.goPayByStr(signInfo);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    public void onAliPay(boolean s) {
        // The success path matches the event-bus handler below: toast, paySucess, then post events
        // 10001 and 10011 so other subscribers can refresh.
        if (s) {
            Toa("支付成功");
            paySucess();
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(10011));
        } else {
            Toa("支付失败");
        }
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        // Only status 10010 is handled. Its data is cast and unboxed as a Boolean, so the poster
        // must supply a non-null Boolean.
        if (eventUpdate != null) {
            if (eventUpdate.getStatus() == 10010) {
                Boolean s = (Boolean) eventUpdate.getData();
                if (s) {
                    Toa("支付成功");
                    paySucess();
                    EventBus.getDefault().post(new EventUpdate(10001));
                    EventBus.getDefault().post(new EventUpdate(10011));
                } else {
                    Toa("支付失败");
                }

            }
        }
    }

    protected void paySucess() {

    }

    protected void addAttentionResult(int tag, boolean b) {

    }

    protected void buy488Vip(String from_userId,String remark) {
        // The category id comes from the logged-in user's UserComm.userInfo, so this needs a user
        // to be signed in.
        Request_lessonsPay request = new Request_lessonsPay(UserComm.userInfo.getCatagory_id(), from_userId,remark);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    protected void buyOfflineLession(String from_lessonId, String phone, String remark) {
        Request_buyLessonsNew request = new Request_buyLessonsNew(from_lessonId,phone,remark);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    protected void buyStrictLessonsPayReq(String from_lessonId,boolean isWxPay,String addressId){
        // The flag maps to the same "wxpay" and "alipay" codes that the order branch in
        // onResponseOk switches on.
        Request_StrictLessonsPay request = new Request_StrictLessonsPay(from_lessonId, isWxPay?"wxpay":"alipay",addressId);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    protected void lessonsPayByScoreReq(String from_lessonId){
        Request_lessonsPayByScore request = new Request_lessonsPayByScore(from_lessonId);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
