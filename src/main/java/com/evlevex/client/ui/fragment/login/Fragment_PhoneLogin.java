/*
 * Password login screen built on the prefix picker of Fragment_BaseNation. DataInit first tries
 * auto-login from stored user data. Otherwise it prefills the last phone number and quietly
 * preloads the prefix list. Event 1000 runs checkData, which leads to a Request_Login carrying the
 * password and the current prefix. A successful response stores the user and token, caches the
 * phone number and nation, posts two EventUpdate events on EventBus and finishes the activity.
 */
package com.evlevex.client.ui.fragment.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_Login;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.login.Activity_ForgerPwd;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class Fragment_PhoneLogin extends Fragment_BaseNation {
    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;
    @ViewInject(R.id.et_Pwd)
    public ClearEditText et_Pwd;
    @ViewInject(R.id.tv_SelectNation)
    public TextView tv_SelectNation;


    /**
     * Same key as in Fragment_Yanzhengma, in the same default SpfUtils store, so a number saved by
     * either screen prefills the other.
     */
    public String cacheKey = "CLoginTel";

    public static Fragment_PhoneLogin newInstance() {
        return new Fragment_PhoneLogin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phonelogin;
    }

    @Override
    public String getFragmentTag() {
        return "密码登录";
    }

        @Override
    protected void DataInit() {
        super.DataInit();

        // autoLogin loads the saved user into UserComm first, so the greeting below reads
        // UserComm.userInfo after ReadUserInfo has run.
        if (autoLogin()) {
            Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
            Activity_Home.open(getContext());
            getFragmentActivity().finish();
        } else {
            readCacheTel();
            // false: load the prefix list now without opening the popup.
            getNationReq(false);
        }
    }

    @ClickEvent({R.id.tv_forgetPwd,
            R.id.tv_SelectNation})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetPwd:
                Activity_ForgerPwd.open(getContext());
                break;
            case R.id.tv_SelectNation:
                // If the preload hasn't filled the list, this tap fetches it with true so the
                // popup opens on arrival; later taps reuse the stored list.
                if (prefixList == null)
                    getNationReq(true);
                else
                    showSelectCode();
                break;
        }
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

        // Only emptiness is checked: the phone field first, then the password; the first empty
        // field stops the login with a message.
        if (TextUtils.isEmpty(tel)) {
            Toa("请输入手机号");
            return;
        }

        String Pwd = et_Pwd.getText().toString();

        if (TextUtils.isEmpty(Pwd)) {
            Toa("请输入密码");
            return;
        }

        sendLoginReq(tel, Pwd);
    }


    private void sendLoginReq(String name, String password) {

        // prefix is the last selected code, or "86" if none was picked on this screen.
        Request_Login request_login = new Request_Login(name,prefix);
        request_login.password = password;
        showAndDismissLoadDialog(true, "正在登录...");
        SendRequest(request_login);
    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(baseHttpResponse);

        if (baseHttpResponse.getRequestTypeId() == RequestInfo.mRequestType.Login) {

            if (comm.succeed()) {

                Entity_UserInfo userInfo = comm.getDataToObj(Entity_UserInfo.class);

                // With a successful response but no user object, only the loading dialog is
                // dismissed and the screen stays open.
                if (userInfo != null) {

                    UserComm.SetUserInfo(userInfo);
                    UserComm.saveUserToken(userInfo.getUser_token());
                    // Phone number and nation are cached only after a successful login, so a
                    // failed attempt leaves the earlier cache in place.
                    saveCacheTel(et_Name.getText().toString());
                    // Code and label are saved together so the stored pair stays matched.
                    saveCacheNationInfo(prefix,tv_SelectNation.getText().toString());
                    Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.LoginSussceful));

                    getFragmentActivity().finish();
                }

            } else {

                Toa(comm.getErrMsg());
            }

        }
    }


    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        // The error path must also dismiss the dialog opened in sendLoginReq.
        super.onResponseError(baseHttpResponse);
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

    protected boolean autoLogin() {
        UserComm.ReadUserInfo(getContext());
        return UserComm.IsOnLine();
    }

    @Override
    public void onNationSelect(PopWindowForPhoneList pop, Entity_Prefix nation) {

        tv_SelectNation.setText(nation.getName());
        prefix = nation.getCode();
    }
}
