/*
 * Collects a new password for the forgotten-password flow, after open has passed the phone number,
 * prefix and verification code as intent extras that DataInit reads. The submit button is enabled
 * only once the trimmed input has at least six characters. Submitting sends Request_ForgetPwd, and
 * a successful reply closes the forgotten-password screens through ActivityManageUtil. A second
 * reply branch repeats the login page's bind-check handling: it either logs in or opens
 * registration.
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
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.model.other.Entity_CheckBind;
import com.evlevex.client.request.login.Request_ForgetPwd;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.login.Activity_Register;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.EditTextUtil;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The last step of the forgotten-password path: the new password, sent with the number, prefix and
 * SMS code from the code screen.
 */
@Deprecated
public class Activity_SetNewPwd extends BaseActivity implements OnToolBarListener {


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.et_Pwd)
    public ClearEditText et_Pwd;
    @ViewInject(R.id.tv_SetPwd)
    public TextView tv_SetPwd;
    @ViewInject(R.id.tv_VisiblePwd)
    public TextView tv_VisiblePwd;

    /**
     * Filled once in DataInit from the extras; a key the caller did not supply leaves its field
     * null.
     */
    protected String tel, prefix, verify;

    /**
     * The extra keys here must match the ones DataInit reads.
     */
    public static void open(Context context, String prefix, String tel, String verify) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_SetNewPwd.class);
            intent.putExtra("prefix", prefix);
            intent.putExtra("tel", tel);
            intent.putExtra("verify", verify);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_setnewpwd;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        tel = getIntent().getStringExtra("tel");
        prefix = getIntent().getStringExtra("prefix");
        verify = getIntent().getStringExtra("verify");
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        initEditInputListener();
    }


    @ClickEvent({R.id.tv_SetPwd, R.id.tv_VisiblePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_SetPwd:
                // This only rejects empty text, but the button is already disabled under six
                // trimmed characters. The untrimmed text is sent, so " abcdef" (trimmed length 6)
                // goes out with its leading space.
                if (TextUtils.isEmpty(et_Pwd.getText().toString())) {
                    Toa("请输入密码");
                    return;
                }
                showAndDismissLoadDialog(true, "正在提交......");
                // The constructor takes tel, password, verify, prefix, which is a different order
                // from open's prefix, tel, verify.
                SendRequest(new Request_ForgetPwd(tel, et_Pwd.getText().toString(), verify, prefix));
                break;
            case R.id.tv_VisiblePwd:
                tv_VisiblePwd.setSelected(!tv_VisiblePwd.isSelected());
                tv_VisiblePwd.setText(tv_VisiblePwd.isSelected() ? "隐藏" : "显示");
                EditTextUtil.setEditVisiblePwd(et_Pwd, tv_VisiblePwd.isSelected());
                break;
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        Response_Comm resultPacketUtil = new Response_Comm(baseHttpResponse);
        // The loading dialog is dismissed before dispatching on the request type.
        showAndDismissLoadDialog(false);
        switch (baseHttpResponse.getRequestTypeId()) {
            // 忘记密码: on success back to the login page under the forgotten-password screens
            case RequestInfo.mRequestType.ForgetPwd:
                // The server message is shown as a toast whether or not the reset succeeded.
                Toa(resultPacketUtil.getErrMsg());
                if (resultPacketUtil.succeed()) {
                    // This class is in the list and no finish() follows, so closing this screen
                    // depends on this call.
                    ActivityManageUtil.getInstance().finishListActivity(Activity_ForgetPwd_V2.class, Activity_InputCode.class, Activity_SetNewPwd.class);
                }
                break;
            // Same handling as the login page's bind check: "1" with user info stores the user and
            // token, opens home if it is absent, posts status 7 and finishes. Any other value
            // opens Activity_Register with the request tag cast to Entity_Bindinfo. A null entity
            // shows nothing.
            case 20033:
                MLog.d("aaaaa","微信绑定=" + baseHttpResponse.getDataByString());
                if (resultPacketUtil.succeed()) {
                    Entity_CheckBind entity_checkBind = resultPacketUtil.getDataToObj(Entity_CheckBind.class);
                    if (entity_checkBind != null) {
                        if ("1".equals(entity_checkBind.getIs_bind())) {
                            Entity_UserInfo info1 = entity_checkBind.getUser_info();
                            if (info1 != null) {
                                UserComm.SetUserInfo(info1,true);
                                UserComm.saveUserToken(info1.getUser_token());
                                if(!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)){
                                    Activity_Home.open(this);
                                }
                                EventBus.getDefault().post(new EventUpdate(7));
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            Activity_Register.open(this, (Entity_Bindinfo) baseHttpResponse.requestTag);
                        }
                    }
                } else {
                    Toa(resultPacketUtil.getErrMsg());
                }
                break;
        }
    }

    /**
     * Network errors show their message and dismiss the dialog; the typed password stays in the
     * field for a retry.
     */
    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        Toa(baseHttpResponse.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    /**
     * The back arrow closes only this screen and leaves the earlier forgotten-password screens in
     * place.
     */
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }


    /**
     * 初始化edittext监听事件
     */
    private void initEditInputListener() {
        et_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so the button needs six non-edge characters. For example,
                // "12345" keeps it disabled, while "123456" or " 123456 " enables it.
                String pwd = editable.toString().trim();
                tv_SetPwd.setEnabled(!TextUtils.isEmpty(pwd) && pwd.length() > 5);
            }
        });
    }
}
