/*
 * Entry activity for callbacks from the WX app: a show-message request opens its extra info as an
 * H5 page and then closes, while every other request goes to the parent activity's handling.
 */
package com.evlevex.client.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.evlevex.client.ui.activity.other.Activity_H5OpenPage;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        MLog.e("zcccz", "WXEntryActivity onReq----------------");
        // Both type and class are checked, so the cast below cannot fail.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = wxReq.message;
            String extInfo = wxMsg.messageExt;
            MLog.e("zcccz", "extInfo=" + extInfo);
            // A null or empty extInfo opens nothing, but the activity still finishes.
            if (!TextUtils.isEmpty(extInfo)) {
                Activity_H5OpenPage.open(this,extInfo);
            }
            // Finishing here keeps this entry screen off the back stack once the page is launched.
            this.finish();
        } else {
            super.onReq(baseReq);
        }
    }


}
