/*
 * Receives WX pay results: onCreate and onNewIntent hand the incoming intent to the SDK, which
 * calls back onResp. onResp turns the result into an EventUpdate posted on the default EventBus
 * and then finishes. Success posts data true; any other type or error code shows a toast and posts
 * false. The toolbar's left button also closes the screen.
 */
package com.evlevex.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, OnToolBarListener {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    public ToolCommBar toolTopBar;
    /**
     * Created in onCreate; onNewIntent uses it, so it is only valid after onCreate has run.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent can call onResp right away, before the toolbar below is set up; onResp does
        // not touch the toolbar.
        api.handleIntent(getIntent(), this);

        toolTopBar = (ToolCommBar) findViewById(R.id.toolTopBar_PaySucess);
        toolTopBar.setOnToolBarListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored; only pay responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        MLog.d("aaaaa", "getType===" + resp.getType() + "@errCode=" + resp.errCode);
        // errCode 0 is the SDK's success code; a success code on any other response type still
        // counts as failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {

            // Subscribers match on this event code; success and failure share it and differ only
            // in their boolean data.
            EventUpdate event = new EventUpdate(10010);
            event.setData(true);
            EventBus.getDefault().post(event);

        } else {
            String errTip = resp.errStr;
            // Example: an empty errStr shows just the failure text; otherwise the text is followed
            // by a full-width colon and errStr.
            Toast.makeText(this, "支付失败" + (TextUtils.isEmpty(errTip) ? "" : "：" + errTip), Toast.LENGTH_LONG).show();
            EventUpdate event = new EventUpdate(10010);
            event.setData(false);
            EventBus.getDefault().post(event);
        }
        // Finishes on every response, so this screen never stays open after a result.
        finish();
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }
}
