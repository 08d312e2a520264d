// Stand-in for the Umeng share/sign-in SDK's WeChat entry screen (not served): WeChat starts the app's
// wxapi.WXEntryActivity, which hands the intent to the WeChat SDK (served) and gets its request or response back.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled;
        try {
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            handled = false;
        }
        if (!handled) {
            finish();
        }
    }

    /** A request from WeChat that the app does not take: nothing to show, the screen closes. */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /** A share or sign-in answer: no Umeng session waits for it here, the screen closes. */
    @Override
    public void onResp(BaseResp resp) {
        // Unlike the SDK's screen, no UMShareListener hears of this answer: onResult, onError and
        // onCancel never fire.
        finish();
    }
}
