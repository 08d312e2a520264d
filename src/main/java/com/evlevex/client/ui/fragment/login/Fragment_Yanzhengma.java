/*
 * Verification-code login screen sharing the prefix picker and the phone-number cache with the
 * password screen. The user first requests a code through Request_SendMsgCode with the current
 * prefix. On success, a 60-second VerifiUtil countdown starts on the get-code label. Event 1000
 * validates both fields and sends Request_Login with the code in its verify field. onResponseOk
 * tells the two responses apart by request type; a successful login stores the user, caches phone
 * and nation, posts the update events and finishes the activity.
 */
package com.evlevex.client.ui.fragment.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_Login;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class Fragment_Yanzhengma extends Fragment_BaseNation {
    public static Fragment_Yanzhengma newInstance() {
        return new Fragment_Yanzhengma();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yanzhengma;
    }

    @Override
    public String getFragmentTag() {
        return "验证码登录";
    }

    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;
    @ViewInject(R.id.et_CodePwd)
    public ClearEditText et_CodePwd;

    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;

    @ViewInject(R.id.tv_SelectNation)
    public TextView tv_SelectNation;

    /**
     * Same preference key as the password screen, so both share the last phone number.
     */
    public String cacheKey = "CLoginTel";


    @Override
    protected void DataInit() {
        super.DataInit();

        readCacheTel();

        // Quiet preload; the popup opens only from a later tap on the nation label.
        getNationReq(false);
    }

    @Override
    public Object onEvent(int id, Object obj) {

        if (id == 1000) {
            checkData();
        }

        return super.onEvent(id, obj);
    }

    private void checkData() {
        String tel = et_Name.getText().toString();

        // Only emptiness is checked, phone before code; the first empty field stops the request.
        if (TextUtils.isEmpty(tel)) {
            Toa("请输入手机号");
            return;
        }

        String CodePwd = et_CodePwd.getText().toString();

        if (TextUtils.isEmpty(CodePwd)) {
            Toa("请输入验证码");
            return;
        }

        sendLoginReq(tel, CodePwd);
    }


    @ClickEvent({R.id.tv_GetCode,
    R.id.tv_SelectNation})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_GetCode:
                // Requesting a code needs only a non-empty phone field; the number's format is not
                // checked here.
                String cel = et_Name.getText().toString();
                if (TextUtils.isEmpty(cel)) {
                    Toa("手机号码不能为空");
                    return;
                }
                sendgetCode(cel);
                break;
            case R.id.tv_SelectNation:
                if (prefixList == null)
                    getNationReq(true);
                else
                    showSelectCode();
                break;
        }
    }


    private void sendLoginReq(String name, String pwd) {
        Request_Login request_login = new Request_Login(name,prefix);
        // The code goes in verify rather than password; both screens share Request_Login and the
        // prefix.
        request_login.verify = pwd;
        showAndDismissLoadDialog(true, "正在登录...");
        SendRequest(request_login);
    }

    private void sendgetCode(String phone) {

        // The current prefix goes with the phone number, so the code request uses the same prefix
        // the later login will send.
        Request_SendMsgCode request_sendMsgCode = new Request_SendMsgCode(phone,"5", prefix);
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendMsgCode);

    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);


        int typeId = baseHttpResponse.getRequestTypeId();
        switch (typeId) {
            case RequestInfo.mRequestType.GetVerify:
                // The server message is shown on both success and failure; only success starts the
                // countdown.
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    verifi();
                }
                break;

            case RequestInfo.mRequestType.Login:
                if (response_comm.succeed()) {


                    Entity_UserInfo userInfo = response_comm.getDataToObj(Entity_UserInfo.class);

                    if (userInfo != null) {

                        UserComm.SetUserInfo(userInfo);
                        UserComm.saveUserToken(userInfo.getUser_token());
                        saveCacheTel(et_Name.getText().toString());
                        saveCacheNationInfo(prefix,tv_SelectNation.getText().toString());
                        Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                        EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                        EventBus.getDefault().post(new EventUpdate(EventUpdate.LoginSussceful));

                        getFragmentActivity().finish();
                    }


                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }


    }

    protected VerifiUtil verifiUtil;

    private void verifi() {
        if (verifiUtil == null) {
            // Built once on tv_GetCode with a 60-second length; later successful requests call
            // start() again on the same instance.
            verifiUtil = new VerifiUtil(tv_GetCode, 60, getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setShowMsg("&&s后可重发");
        }
        verifiUtil.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped and released with the fragment.
        if (verifiUtil != null) {
            verifiUtil.stop();
            verifiUtil = null;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // The error path dismisses the dialog opened by either request.
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }


    private void saveCacheTel(String tel) {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext());
        spfUtils.Save(cacheKey, tel);
    }

    private void readCacheTel() {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext());
        String tel = spfUtils.Read(cacheKey, "");
        et_Name.setText(tel);
    }


    @Override
    public void onNationSelect(PopWindowForPhoneList pop, Entity_Prefix nation) {
        // Changes the label and the in-memory prefix only; they are saved when a login succeeds.
        tv_SelectNation.setText(nation.getName());
        prefix = nation.getCode();
    }

}
