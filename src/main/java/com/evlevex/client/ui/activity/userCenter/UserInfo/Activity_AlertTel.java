/*
 * Changes the user's bound mobile number after SMS verification. Activity_BaseNation supplies the
 * inherited prefix, prefixList, getNationReq, showSelectCode and the onNationSelect callback. The
 * get-code button sends Request_SendMsgCode with the current prefix, and a successful reply starts
 * a VerifiUtil countdown on that button. Commit validates the number and code and sends
 * Request_editMemberInfo. On success the number is stored through SpfUtils under cacheKey, an
 * EventUpdate is posted on EventBus, and the screen closes.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.request.userInfo.userInfo.Request_editMemberInfo;
import com.evlevex.client.ui.activity.other.Activity_BaseNation;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机
 */

public class Activity_AlertTel extends Activity_BaseNation implements OnToolBarListener {

    public static void open(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_AlertTel.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alerttel;
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;
    @ViewInject(R.id.et_Code)
    public ClearEditText et_Code;
    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;

    @ViewInject(R.id.tv_SelectPrefix)
    public TextView tv_SelectPrefix;


    /**
     * Created lazily on the first successful code request and reused after that; onDestroy stops
     * it and clears it.
     */
    protected VerifiUtil verifiUtil;

    /**
     * Preference key under which the new number is saved after a successful change.
     */
    public String cacheKey = "CLoginTel";


    @Override
    protected void DataInit() {
        super.DataInit();
        // Fetches the prefix list at startup with false; if prefixList is still null when the
        // selector is tapped, getNationReq(true) is called instead of showing the list.
        getNationReq(false);
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.tv_Commit, R.id.tv_GetCode, R.id.tv_SelectPrefix})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Commit:
                checkData();
                break;
            case R.id.tv_GetCode:
                // Only checks that the number is non-empty; it is sent with whatever prefix is
                // currently held.
                String s = et_Name.getText().toString();
                if (TextUtils.isEmpty(s))
                    Toa("手机号码不能为空");
                else
                    sendgetCode(s);
                break;
            case R.id.tv_SelectPrefix:
                if (prefixList == null)
                    getNationReq(true);
                else
                    showSelectCode();
                break;
        }
    }


    /**
     * The number is checked before the code, and the first empty field stops with a message.
     */
    private void checkData() {
        String name = et_Name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toa("请输入手机号");
            return;
        }

        String code = et_Code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toa("请输入验证码");
            return;
        }

        sendAlertTelReq(name, code);
    }


    //获取验证码
    private void sendgetCode(String s) {
        // "4" is passed to the request unchanged alongside the number and prefix.
        Request_SendMsgCode request = new Request_SendMsgCode(s, "4", prefix);
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request);
    }

    //修改手机
    private void sendAlertTelReq(String mobile, String verify) {
        // Uses the prefix held at submit time, so picking another prefix after getting a code
        // sends the new one.
        Request_editMemberInfo request = new Request_editMemberInfo(prefix);
        request.mobile = mobile;
        request.verify = verify;
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm bean_response = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.editMemberInfo:
                Toa(bean_response.getErrMsg());
                if (bean_response.succeed()) {
                    // The number is read from the field again rather than kept from the submitted
                    // request.
                    saveCacheTel(et_Name.getText().toString());
                    EventBus.getDefault().post(new EventUpdate(10001));
                    finish();
                }
                break;
            // The countdown starts only on a successful send, so a failed request leaves the
            // button as it was.
            case RequestInfo.mRequestType.GetVerify:
                Toa(bean_response.getErrMsg());
                if (bean_response.succeed()) {
                    verifi();
                }
                break;
        }
    }

    /**
     * Overwrites any earlier value under the same key.
     */
    private void saveCacheTel(String s) {
        SpfUtils.getInstance(getContext()).Save(cacheKey, s);
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    /**
     * The first call builds the VerifiUtil on tv_GetCode with 60, white default text and a message
     * template; every call, first or later, then runs start on that same instance.
     */
    private void verifi() {
        if (verifiUtil == null) {
            verifiUtil = new VerifiUtil(tv_GetCode, 60, getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setShowMsg("&&s后可重发");
        }
        verifiUtil.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifiUtil != null) {
            verifiUtil.stop();
            verifiUtil = null;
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
     * Called by the base class when a prefix is chosen; the name is shown in the selector and the
     * code becomes the prefix used by both requests.
     */
    @Override
    public void onNationSelect(PopWindowForPhoneList pwfp, Entity_Prefix pbean) {
        tv_SelectPrefix.setText(pbean.getName());
        prefix = pbean.getCode();
    }

}
