/*
 * Serves two flows from one screen: account registration with phone, verification code and
 * password, and binding a phone number when an Entity_Bindinfo arrives in the "bindinfo" extra,
 * which hides the password row. The bindinfo field picks the branch throughout: the code type sent
 * with the code request, whether a password is required, and which submit request is built. The
 * region prefix and list come from Activity_BaseNation, and onNationSelect updates them. Every
 * reply arrives in onResponseOk, switched on request type; a successful register or bind stores
 * the user, caches the phone, posts two EventUpdate events and closes the screen.
 */
package com.evlevex.client.ui.activity.login;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Agreement;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_Register;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.request.login.Request_cgetAgreement;
import com.evlevex.client.request.other.Request_wxBindMobile;
import com.evlevex.client.ui.activity.other.Activity_BaseNation;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.evlevex.client.ui.popwindow.PopWindowForRegister;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

public class Activity_Register extends Activity_BaseNation implements OnToolBarListener {


    @ViewInject(R.id.tv_SelectPrefix)
    public TextView tv_SelectPrefix;
    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;
    @ViewInject(R.id.et_Pwd)
    public ClearEditText et_Pwd;
    @ViewInject(R.id.et_Code)
    public ClearEditText et_Code;
    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_AgreementSelect)
    public TextView tv_AgreementSelect;
    @ViewInject(R.id.tv_InputTitle)
    public TextView tv_InputTitle;
    @ViewInject(R.id.line_InputPwd)
    public View line_InputPwd;
    @ViewInject(R.id.ll_InputPwd)
    public LinearLayout ll_InputPwd;

    /**
     * The get-code button's countdown, created on the first successful code send and stopped and
     * cleared in onDestroy.
     */
    protected VerifiUtil verifiUtil;
    /**
     * Non-null only in bind mode; sendgetCode, checkData and sendRegisterReq each branch on it.
     */
    protected Entity_Bindinfo bindinfo;
    protected PopWindowForRegister popWindowForRegister;
    protected Entity_Agreement agreement;


    /**
     * bindinfo may be null for plain registration; it is put as an extra only when non-null, so
     * DataInit's hasExtra check alone decides the mode.
     */
    public static void open(Context context, Entity_Bindinfo bindinfo) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Register.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            if (bindinfo != null) {
                intent.putExtra("bindinfo", bindinfo);
            }

            context.startActivity(intent);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        // Set after super.findView so this screen's value replaces whatever the parent assigned.
        openFloat = false;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        // In bind mode the title changes and the password row is hidden; tv_InputTitle uses
        // INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (getIntent().hasExtra("bindinfo")) {
            bindinfo = (Entity_Bindinfo) getIntent().getSerializableExtra("bindinfo");
            topBar.setTitle("绑定手机号");
            tv_InputTitle.setVisibility(View.INVISIBLE);
            line_InputPwd.setVisibility(View.GONE);
            ll_InputPwd.setVisibility(View.GONE);
        }
        tv_AgreementSelect.setSelected(true);
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Unlike the login page, this fetch always shows a loading dialog, which either response
        // callback dismisses.
        getAgreementReq();
    }


    @ClickEvent({R.id.tv_SelectPrefix, R.id.tv_GetCode, R.id.tv_Agreement, R.id.tv_Commit, R.id.tv_AgreementSelect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_SelectPrefix:
                // prefixList is inherited and null until the region list has loaded, so the first
                // tap requests it with a dialog instead of opening the picker.
                if (prefixList == null) {
                    getNationReq(true);
                } else {
                    showSelectCode();//选择区号
                }

                break;
            case R.id.tv_Agreement:
                if (agreement != null) {
                    if (popWindowForRegister == null) {
                        popWindowForRegister = new PopWindowForRegister(this);
                    }
                    popWindowForRegister.setData(agreement.getAgreement_url());
                    popWindowForRegister.showAndMiss();
                } else {
                    // Retries the fetch when an earlier attempt left agreement null; the user must
                    // tap again once it arrives.
                    getAgreementReq();
                }

                break;
            case R.id.tv_Commit://提交
                checkData();
                break;
            case R.id.tv_AgreementSelect:
                tv_AgreementSelect.setSelected(!tv_AgreementSelect.isSelected());

                break;
            case R.id.tv_GetCode://发送验证码
                // Only emptiness is checked here; this class does no format check on the number.
                String phone = et_Name.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toa("手机号码不能为空");
                    return;
                }
                sendgetCode(phone);
                break;
        }
    }


    /**
     * Checks run in order: phone, code, password (only in register mode), then consent, and stop
     * at the first failure with a toast. For example, bind mode with an empty password passes the
     * third check because bindinfo is non-null.
     */
    private void checkData() {
        String phoneNum_str = et_Name.getText().toString();
        if (TextUtils.isEmpty(phoneNum_str)) {
            Toa("请输入手机号");
            return;
        }

        String codeStr = et_Code.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            Toa("请输入验证码");
            return;
        }

        String pwd = et_Pwd.getText().toString();
        if (bindinfo == null && TextUtils.isEmpty(pwd)) {
            Toa("请输入设置的密码");
            return;
        }

        if (!tv_AgreementSelect.isSelected()) {
            Toa("请阅读并勾选 《线上用户协议》 及 《隐私协议》");
            return;
        }

        sendRegisterReq(phoneNum_str, codeStr, pwd);

    }

    private void sendgetCode(String phone) {
        // The code type is "1" for registration and "4" for bind mode, sent with the currently
        // selected prefix.
        Request_SendMsgCode request_sendMsgCode = new Request_SendMsgCode(phone, bindinfo == null ? "1" : "4", prefix);
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendMsgCode);

    }


    private void sendRegisterReq(String username, String verify, String pwd) {
        if (bindinfo == null) {
            Request_Register request_register = new Request_Register(username, pwd, verify, prefix);
            // In register mode, clipboard text that begins with "lsyj" is sent as the request's
            // uid; other text, or a null from an unreadable clipboard, leaves uid unset.
            String contentStr = getClipboardContent(this);
            if (!TextUtils.isEmpty(contentStr) && contentStr.startsWith("lsyj")) {
                request_register.uid = getClipboardContent(this);
            }
            showAndDismissLoadDialog(true, "正在提交......");
            SendRequest(request_register);
        } else {
            // The bind request carries the openid and unionid from bindinfo plus the phone and
            // code; the password is not sent in this branch.
            Request_wxBindMobile request = new Request_wxBindMobile(bindinfo.getWx_openid(), prefix);
            request.username = username;
            request.unionid = bindinfo.getUnionid();
            request.verify = verify;
            showAndDismissLoadDialog(true, "正在提交......");
            SendRequest(request);
        }
    }


    private void getAgreementReq() {
        Request_cgetAgreement request = new Request_cgetAgreement();
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is dismissed for every reply type before dispatch, so each case below only
        // deals with data.
        showAndDismissLoadDialog(false);
        Response_Comm r = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetVerify://发送验证码返回

                // The server message is shown on both success and failure, but the countdown
                // starts only on success, so a failed send leaves the button usable.
                Toa(r.getErrMsg());
                if (r.succeed()) {
                    verifi();
                }
                break;
            case RequestInfo.mRequestType.register://注册结果
                MLog.d("aaaaa", "注册的结果=" + response.getDataByString());
                Toa(r.getErrMsg());
                if (r.succeed()) {
                    Entity_UserInfo data = r.getDataToObj(Entity_UserInfo.class);
                    // Success with no user data shows only the message toast and leaves the screen
                    // open.
                    if (data != null) {
                        UserComm.SetUserInfo(data);
                        saveCacheTel(et_Name.getText().toString());
                        // Stores the code in prefix together with the displayed region name, so
                        // both can be read back later.
                        saveCacheNationInfo(prefix, tv_SelectPrefix.getText().toString());
                        Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                        // Two update events, ids 10001 and 7, go out on the default EventBus
                        // before the screen closes.
                        EventBus.getDefault().post(new EventUpdate(10001));
                        EventBus.getDefault().post(new EventUpdate(7));
                        finish();
                    }

                }
                break;
            case RequestInfo.mRequestType.wxBindMobile:
                MLog.d("aaaaa", "微信绑定注册的结果=" + response.getDataByString());
                Toa(r.getErrMsg());
                if (r.succeed()) {
                    Entity_UserInfo data = r.getDataToObj(Entity_UserInfo.class);
                    if (data != null) {
                        UserComm.SetUserInfo(data);
                        // Unlike the register branch, this branch saves the user token explicitly
                        // and does not save the region info.
                        UserComm.saveUserToken(data.getUser_token());
                        saveCacheTel(et_Name.getText().toString());
                        Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                        EventBus.getDefault().post(new EventUpdate(10001));
                        EventBus.getDefault().post(new EventUpdate(7));
                        finish();
                    }
                }
                break;
            case RequestInfo.mRequestType.cgetAgreement:
                if (r.succeed()) {
                    // A failure leaves agreement null, so a later tap on the agreement link
                    // retries the fetch.
                    agreement = r.getDataToObj(Entity_Agreement.class);
                } else {
                    Toa(r.getErrMsg());
                }

                break;

        }
    }

    /**
     * Key under which saveCacheTel stores the last phone number that completed register or bind.
     */
    public String cacheKey = "CLoginTel";

    private void saveCacheTel(String str) {
        SpfUtils.getInstance(getContext()).Save(cacheKey, str);
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    private void verifi() {
        if (verifiUtil == null) {
            // Built once with a count of 60 and reused, so later successful sends only call start
            // again.
            verifiUtil = new VerifiUtil(tv_GetCode, 60, getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setShowMsg("&&s后可重发");
        }

        verifiUtil.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tv_GetCode once the activity is gone.
        if (verifiUtil != null) {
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
    public void onNationSelect(PopWindowForPhoneList window, Entity_Prefix data) {
        // Shows the chosen region's name and stores its code in the inherited prefix, which later
        // code, register and bind requests read.
        tv_SelectPrefix.setText(data.getName());
        prefix = data.getCode();
    }

    /**
     * 获取剪贴板内容
     */
    public String getClipboardContent(Context context) {
        // Reads only item 0 of the primary clip; any failure, including an empty or absent clip,
        // is caught and returns null, which sendRegisterReq's isEmpty check treats as no content.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            return cmb.getPrimaryClip().getItemAt(0).coerceToText(getApplicationContext()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
