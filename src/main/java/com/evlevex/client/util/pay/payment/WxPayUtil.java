/*
 * Sends a WeChat Pay request through the WeChat open SDK using order fields the caller already
 * holds. The constructor creates the API handle and registers the app id on it before any request
 * is made; onProcessPay copies the fields into a PayReq only after its checks pass.
 */
package com.evlevex.client.util.pay.payment;

import android.content.Context;
import android.widget.Toast;

import com.evlevex.client.util.pay.wxPay.Entity_WXPayInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtil {

    IWXAPI msgApi;

    protected Context activity;

    public WxPayUtil(Context act) {

        activity = act;
        msgApi = WXAPIFactory.createWXAPI(activity, null);

        //此处为appId
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

    }


    /**
     * Returns with no callback when WeChat is missing (after a long toast), when the info is null,
     * or when the API level is too low, so callers cannot tell a skipped payment from a sent one.
     */
    public void onProcessPay(Entity_WXPayInfo wxPayInfo) {
        if (msgApi != null && !msgApi.isWXAppInstalled()) {
            Toast.makeText(activity, "您未安装微信客户端,支付失败", Toast.LENGTH_LONG).show();
            return;
        }

        if (wxPayInfo == null)
            return;

        MLog.d("aaaaa", "wxOayInfo==" + wxPayInfo.toString());

        // 微信支付所需的最低API版本
        boolean isOk = msgApi.getWXAppSupportAPI() >= 570425345;
        if (!isOk) {
            MLog.d("aaaaa", "Not support WeChat Pay!");
            return;
        }

        PayReq request = new PayReq();
        request.appId = wxPayInfo.getAppid();
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        request.packageValue = wxPayInfo.getPackageX();
        request.nonceStr = wxPayInfo.getNoncestr();
        // PayReq takes the timestamp as text, so it is converted by string concatenation.
        request.timeStamp = wxPayInfo.getTimestamp() + "";
        request.sign = wxPayInfo.getSign();
        msgApi.sendReq(request);
    }

}
