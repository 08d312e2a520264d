/*
 * Sets a first password or changes an existing one, based on whether UserComm.userInfo reports a
 * password is set. DataInit fixes the mode in hasPwd, sets the title and shows the old-password
 * row only in change mode. The commit button runs checkData, which validates the fields in order
 * and sends either a change or a set request. Either success response closes the screen; a failure
 * leaves it open with the server's message.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.request.login.Request_changePassword;
import com.evlevex.client.request.login.Request_setPassword;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 修改,设置密码
 */

public class Activity_AlertPwd extends Activity_BaseLSYJ implements OnToolBarListener {

    /**
     * Takes no extras; the mode comes entirely from stored user info.
     */
    public static void open(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_AlertPwd.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alertpwd;
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.et_Pwd)
    public ClearEditText et_Pwd;
    @ViewInject(R.id.et_RePwd)
    public ClearEditText et_RePwd;
    @ViewInject(R.id.ll_OldPwd)
    public LinearLayout ll_OldPwd;
    @ViewInject(R.id.et_OldPwd)
    public ClearEditText et_OldPwd;

    @ViewInject(R.id.tv_PwdTitle)
    public TextView tv_PwdTitle;

    /**
     * Set once in DataInit and read by checkData to choose both the checks and the request.
     */
    protected boolean hasPwd;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Only a value of exactly 1 counts as having a password; any other value selects set mode.
        hasPwd = UserComm.userInfo.getIs_set_password() == 1;
        topBar.setTitle(hasPwd ? "修改密码" : "设置密码");
        // GONE removes the old-password row from the layout entirely in set mode.
        ll_OldPwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.tv_Commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Commit:
                checkData();
                break;
        }
    }


    /**
     * Each check stops at the first failure with its own message, so later fields are never
     * examined. Example: in set mode with new "abc" and repeat "abd", both are non-empty and the
     * mismatch message is shown with no request sent.
     */
    private void checkData() {
        String oldPwd = null;
        if (hasPwd) {
            oldPwd = et_OldPwd.getText().toString();
            if (TextUtils.isEmpty(oldPwd)) {
                Toa("请输入旧密码");
                return;
            }
        }

        String pwd = et_Pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toa("请输入新密码");
            return;
        }
        String rePwd = et_RePwd.getText().toString();
        if (TextUtils.isEmpty(rePwd)) {
            Toa("请再次输入新密码");
            return;
        }

        // Exact, case-sensitive comparison with no trimming, so a trailing space counts as a
        // difference.
        if (!pwd.equals(rePwd)) {
            Toa("两次输入的密码必须相同");
            return;
        }
        // oldPwd is non-null only in this branch, because it is read from the field only when
        // hasPwd is true.
        if (hasPwd)
            sendRegisterReq(oldPwd, pwd);
        else
            sendSetPwdReq(pwd);
    }


    //修改密码
    private void sendRegisterReq(String oldPwd, String pwd) {
        Request_changePassword request = new Request_changePassword(oldPwd, pwd);
        // The dialog is closed again in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    //设置密码
    private void sendSetPwdReq(String pwd) {
        Request_setPassword request = new Request_setPassword(pwd);
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm bean_response = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            // Both request types are handled the same way: the server message is passed to Toa,
            // and the screen closes only on success.
            case RequestInfo.mRequestType.setPassword:
                Toa(bean_response.getErrMsg());
                if (bean_response.succeed()) {
                    finish();
                }
                break;
            case RequestInfo.mRequestType.changePassword:
                Toa(bean_response.getErrMsg());
                if (bean_response.succeed()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        // Network-level errors report the response's error text and keep the entered fields for a
        // retry.
        Toa(baseHttpResponse.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View v) {
        // Leaves without sending anything.
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }
}
