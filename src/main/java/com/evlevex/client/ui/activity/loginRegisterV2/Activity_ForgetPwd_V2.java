/*
 * Deprecated screen for the forgotten-password path. It restores the last cached login number,
 * lets the user pick a calling code, and asks the server for a verification code of kind "2". On
 * success it passes the prefix and the typed number to Activity_InputCode, and on failure it shows
 * the server's message. Next is enabled only while the field holds exactly 11 characters. That
 * check runs after each edit and right after the cached number is restored.
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * @类描述：忘记密码
 */
@Deprecated
public class Activity_ForgetPwd_V2 extends com.evlevex.client.ui.activity.other.Activity_BaseNation implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;

    @ViewInject(R.id.tv_SelectNation)
    public TextView tv_SelectNation;
    @ViewInject(R.id.tv_Next)
    public TextView tv_Next;

    /**
     * Key under which the last login number is read from the default preference store in
     * readCacheTel.
     */
    public String cacheKey = "CLoginTel";

    public static void open(Context context) {
        // Unlike the bind screen, nothing is passed in the intent. The number comes from the
        // preference cache instead.
        if (context == null)
            return;
        Intent intent = new Intent(context, Activity_ForgetPwd_V2.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Restoring the number during data setup means the user normally lands with their last
        // login number already filled in.
        readCacheTel();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        initEditInputListener();
    }

    @ClickEvent({R.id.tv_Next, R.id.tv_SelectNation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Next:
                String tel = et_Name.getText().toString();
                // Only emptiness is checked here. The exact-length rule is enforced earlier by
                // enabling or disabling Next.
                if (!TextUtils.isEmpty(tel)) {
                    sendgetCode(tel);
                } else {
                    Toa("请输入手机号");
                }
                break;

            case R.id.tv_SelectNation:
                // With no list yet, the inherited getNationReq is called with true. After that,
                // the cached prefixList is shown directly.
                if (prefixList == null) {
                    getNationReq(true);
                } else {
                    showSelectCode();
                }
                break;
        }
    }

    private void sendgetCode(String tel) {
        // "2": forgot password verification code
        Request_SendMsgCode request_sendMsgCode = new Request_SendMsgCode(tel, "2", prefix);
        // The loader shown here is closed in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendMsgCode);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseResponse) {
        super.onResponseOk(baseResponse);
        Response_Comm response_comm = new Response_Comm(baseResponse);
        // The loader is closed for every successful response, before the request type is checked.
        showAndDismissLoadDialog(false);
        switch (baseResponse.getRequestTypeId()) {
            // send verification code
            case RequestInfo.mRequestType.GetVerify:
                if (response_comm.succeed()) {
                    // true: the forgotten-password path, the code goes on to a new password.
                    Activity_InputCode.open(this, prefix, et_Name.getText().toString(), true);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;

        }
    }


    @Override
    public void onResponseError(BaseHttpResponse baseResponse) {
        super.onResponseError(baseResponse);
        // A failed request shows the framework's error text and closes the loader opened by
        // sendgetCode.
        Toa(baseResponse.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }


    @Override
    public void onNationSelect(PopWindowForPhoneList popWindowForPhoneList, Entity_Prefix prefix) {
        // The selected entry's code updates both the visible label and the prefix sent by later
        // code requests.
        tv_SelectNation.setText(prefix.getCode());
        this.prefix = prefix.getCode();
    }

    private void initEditInputListener() {
        et_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
    }

    private void setLoginEnable() {
        String username = et_Name.getText().toString();
        // The length must be exactly 11. For example, an empty field (length 0) or a 12-character
        // entry leaves Next disabled.
        tv_Next.setEnabled(username.length() == 11);
    }

    //读取本地保存的登录手机号
    private void readCacheTel() {
        // The default store is used, so an unset key yields an empty field, and Next stays
        // disabled.
        SpfUtils spfUtils = SpfUtils.getInstance(getContext());
        et_Name.setText(spfUtils.Read(cacheKey, ""));
        // Called directly so the button's state matches the restored number, without depending on
        // when the text watcher is added.
        setLoginEnable();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd_v2;
    }
}
