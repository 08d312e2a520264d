/*
 * Password-reset screen. The user enters a phone number, requests an SMS code, then submits that
 * code together with a new password; both requests carry the country prefix held by
 * Activity_BaseNation. onClick routes the three buttons, and each request opens a loading dialog
 * that onResponseOk or onResponseError closes. A successful code request starts a 60-second resend
 * countdown on the get-code button, and a successful reset finishes the activity. The prefix list
 * is requested in DataInit and, if still null when the prefix button is tapped, requested again
 * with getNationReq(true) instead of opening the picker.
 */
package com.evlevex.client.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_ForgetPwd;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.ui.activity.other.Activity_BaseNation;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_ForgerPwd extends Activity_BaseNation implements OnToolBarListener {

    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;

    @ViewInject(R.id.et_Code)
    public ClearEditText et_Code;

    @ViewInject(R.id.et_Pwd)
    public ClearEditText et_Pwd;

    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;

    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_SelectPrefix)
    public TextView tv_SelectPrefix;

    protected VerifiUtil verifiUtil;

    /**
     * A null context does nothing, and the transition animation is only applied when the context
     * is an Activity.
     */
    public static void open(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, Activity_ForgerPwd.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        // Sets the inherited openFloat flag to false for this screen after the base findView has
        // run.
        openFloat = false;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Requests the nation prefix list up front; tv_SelectPrefix later checks prefixList to see
        // whether this request has produced a list.
        getNationReq(false);
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.tv_GetCode, R.id.tv_Commit, R.id.tv_SelectPrefix})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_GetCode: {
                // Only emptiness is checked here. Any other problem with the number comes back as
                // the server message shown in onResponseOk or onResponseError.
                String phone = et_Name.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toa("手机号码不能为空");
                    return;
                }

                sendgetCode(phone);
                break;
            }
            case R.id.tv_Commit: {
                checkData();
                break;
            }

            case R.id.tv_SelectPrefix: {
                // prefixList stays null until a nation request succeeds, so a tap before then
                // repeats the request rather than opening the picker.
                if (null == prefixList) {
                    getNationReq(true);
                } else {
                    showSelectCode();
                }

                break;
            }
        }
    }

    /**
     * Checks phone, then code, then password, and stops at the first empty one with its own toast.
     * Whitespace-only text passes, because TextUtils.isEmpty does not trim.
     */
    private void checkData() {
        String phone = et_Name.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toa("请输入手机号");
            return;
        }

        String code = et_Code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toa("请输入验证码");
            return;
        }

        String pwd = et_Pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toa("请输入设置的新密码");
            return;
        }

        sendRegisterReq(phone,code,pwd);

    }

    private void sendgetCode(String phone) {
        // Reads prefix at tap time, so changing the prefix afterwards does not affect a code that
        // was already sent.
        Request_SendMsgCode request_sendCode = new Request_SendMsgCode(phone, "2",prefix);
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendCode);
    }

    private void sendRegisterReq(String phone, String code, String pwd) {
        // The constructor takes the password before the code, so the (phone, code, pwd) arguments
        // are passed here as phone, pwd, code, prefix.
        Request_ForgetPwd request_forgetPwd = new Request_ForgetPwd(phone,pwd,code,prefix);

        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request_forgetPwd);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Closes the dialog for every response before dispatching on request type, including types
        // not handled below.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetVerify: {
                // Shows the server message whether or not the request succeeded.
                Toa(comm.getErrMsg());
                if (comm.succeed()) {
                    // Starts the countdown only on success, so a failed send leaves the button
                    // usable at once.
                    verifi();
                }
                break;
            }
            case RequestInfo.mRequestType.ForgetPwd: {
                Toa(comm.getErrMsg());
                if (comm.succeed()) {
                    // A successful reset closes the screen and returns the user to whatever opened
                    // it.
                    finish();
                }
                break;
            }
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    private void verifi() {

        // VerifiUtil is created once and reused, so each later successful send restarts the same
        // 60-second countdown on tv_GetCode.
        if (null == verifiUtil) {
            verifiUtil = new VerifiUtil(tv_GetCode, 60, getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setShowMsg("&&s后可重发");
        }
        verifiUtil.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it no longer updates tv_GetCode after the activity is destroyed.
        if (null != verifiUtil) {
            verifiUtil.stop();
            verifiUtil = null;
        }

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    public void onNationSelect(PopWindowForPhoneList popwin, Entity_Prefix curPrefixModel) {
        tv_SelectPrefix.setText(curPrefixModel.getName());
        prefix = curPrefixModel.getCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }


}
