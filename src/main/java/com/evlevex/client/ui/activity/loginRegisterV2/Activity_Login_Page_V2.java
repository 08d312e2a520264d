/*
 * Runs the login screen, which has two modes chosen by a radio group: SMS code (phone number only)
 * and password (phone number plus password). Each click is checked against the agreement toggle
 * and the inputs before a request goes out through the inherited SendRequest. Every reply comes
 * back to onResponseOk, which branches on the request type id. A successful password login stores
 * the user and token, caches the phone number and nation info, posts update events and opens the
 * home screen. WeChat login goes from bindAccount to the getUmengUserInfo callback, then to a
 * bind-check request whose reply either logs in or opens registration.
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Agreement;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.model.other.Entity_CheckBind;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_Login;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.request.login.Request_cgetAgreement;
import com.evlevex.client.request.other.Request_CheckWxIsBinded;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.login.Activity_Register;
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
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.EditTextUtil;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own toolbar, radio-group and focus listener; onBind registers it for each of
 * these.
 */
public class Activity_Login_Page_V2  extends Activity_BaseNation implements OnToolBarListener, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;
    @ViewInject(R.id.et_Pwd)
    public ClearEditText et_Pwd;
    @ViewInject(R.id.rg_SelectLogin)
    public RadioGroup rg_SelectLogin;
    @ViewInject(R.id.rb_CodeLogin)
    public RadioButton rb_CodeLogin;
    @ViewInject(R.id.rb_PwdLogin)
    public RadioButton rb_PwdLogin;
    @ViewInject(R.id.tv_login)
    public TextView tv_login;
    @ViewInject(R.id.ll_InputPwd)
    public LinearLayout ll_InputPwd;
    @ViewInject(R.id.tv_VisiblePwd)
    public TextView tv_VisiblePwd;
    @ViewInject(R.id.line_InputPwd)
    public View line_InputPwd;
    @ViewInject(R.id.tv_AgreementSelect)
    public TextView tv_AgreementSelect;
    @ViewInject(R.id.tv_SelectNation)
    public TextView tv_SelectNation;
    /**
     * Created on the first tap of a service or privacy link, then reused for later taps.
     */
    protected PopWindowForRegister popWindowForRegister;
    /**
     * Stays null until a cgetAgreement reply succeeds; while it is null, tapping either link only
     * requests it again.
     */
    protected Entity_Agreement agreement;


    /**
     * A null context does nothing, and the transition animation is set only when the context is an
     * Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Login_Page_V2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_page_v2;
    }

    /**
     * Restores the last phone number that logged in, and starts with the agreement toggle
     * selected, so login is allowed unless the user deselects it.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        readCacheTel();
        tv_AgreementSelect.setSelected(true);
    }

    /**
     * Listeners are attached before the agreement and nation requests go out; false means neither
     * request shows a loading dialog.
     */
    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        et_Name.setOnFocusChangeListener(this);
        et_Pwd.setOnFocusChangeListener(this);
        initEditInputListener();
        rg_SelectLogin.setOnCheckedChangeListener(this);
        getAgreementReq(false);
        getNationReq(false);
    }

    /**
     * isLoading only decides whether a dialog shows; the reply is handled in the cgetAgreement
     * branch of onResponseOk.
     */
    private void getAgreementReq(boolean isLoading) {
        Request_cgetAgreement req = new Request_cgetAgreement();
        if (isLoading) {
            showAndDismissLoadDialog(true);
        }
        SendRequest(req);
    }


    @ClickEvent({R.id.tv_login, R.id.tv_AgreementSelect, R.id.tv_Service, R.id.tv_YinSi, R.id.tv_SelectNation,
            R.id.tv_VisiblePwd, R.id.tv_WetChatLogin, R.id.tv_WetChatLogin, R.id.tv_forgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Both the login button and the WeChat button are blocked until the agreement
                // toggle is selected.
                if (!tv_AgreementSelect.isSelected()) {
                    Toa("请阅读并同意 《服务条款》 及 《隐私协议》");
                    return;
                }
                String tel = et_Name.getText().toString();
                if(TextUtils.isEmpty(tel)){
                    Toa("请输入手机号");
                    return;
                }
                // The mode is read from the checked radio button at click time. In code mode the
                // password is ignored, and login continues on Activity_InputCode once the
                // GetVerify reply succeeds.
                boolean isCodeLogin = rg_SelectLogin.getCheckedRadioButtonId() == R.id.rb_CodeLogin;
                if (isCodeLogin) {
                    sendgetCode(tel);
                } else {
                    String pwd = et_Pwd.getText().toString();
                    if(TextUtils.isEmpty(pwd)){
                        Toa("请输入密码");
                        return;
                    }
                    sendLoginReq(tel,pwd);
                }
                break;
            case R.id.tv_forgetPwd:
                Activity_ForgetPwd_V2.open(this);
                break;
            case R.id.tv_SelectNation:
                // A null prefixList means the nation list has not arrived yet. It is requested
                // with a loading dialog and the method returns, so the picker opens only on a
                // later tap.
                if (prefixList == null) {
                    getNationReq(true);
                    return;
                }
                showSelectCode();
                break;
            case R.id.tv_VisiblePwd:
                // Selected means the password is shown as plain text, and the label then offers
                // "hide".
                tv_VisiblePwd.setSelected(!tv_VisiblePwd.isSelected());
                tv_VisiblePwd.setText(tv_VisiblePwd.isSelected() ? "隐藏" : "显示");
                EditTextUtil.setEditVisiblePwd(et_Pwd, tv_VisiblePwd.isSelected());
                break;

            case R.id.tv_AgreementSelect:
                tv_AgreementSelect.setSelected(!tv_AgreementSelect.isSelected());
                break;
            case R.id.tv_Service:
            case R.id.tv_YinSi:
                // Both links show the same agreement URL. Without it, the request below runs and
                // nothing opens until the user taps again.
                if (agreement != null) {
                    if (popWindowForRegister == null) {
                        popWindowForRegister = new PopWindowForRegister(this);
                    }
                    popWindowForRegister.setData(agreement.getAgreement_url());
                    popWindowForRegister.showAndMiss();
                    return;
                }
                getAgreementReq(true);
                break;
            case R.id.tv_WetChatLogin:
                if (!tv_AgreementSelect.isSelected()) {
                    Toa("请阅读并同意 《服务条款》 及 《隐私协议》");
                    return;
                }
                // bindAccount is inherited; its outcome arrives in getUmengUserInfo or
                // getUmengUserInfoFail.
                bindAccount(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void sendgetCode(String tel) {
        // The inherited prefix is whatever onNationSelect last set.
        Request_SendMsgCode request_sendMsgCode = new Request_SendMsgCode(tel, "5", prefix);
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendMsgCode);
    }

    private void sendLoginReq(String tel,String pwd) {
        Request_Login request_login = new Request_Login(tel,prefix);
        // The password goes on the request's public field after construction rather than through
        // the constructor.
        request_login.password = pwd;
        showAndDismissLoadDialog(true, "正在登录...");
        SendRequest(request_login);
    }

    /**
     * The loading dialog is dismissed for every reply, including replies to requests sent without
     * one.
     */
    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        Response_Comm resultPacketUtil = new Response_Comm(baseHttpResponse);
        showAndDismissLoadDialog(false);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetVerify:
                if (resultPacketUtil.succeed()) {
                   Activity_InputCode.open(this,prefix,et_Name.getText().toString(),false);
                } else {
                    Toa(resultPacketUtil.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.Login:
                if (resultPacketUtil.succeed()) {
                    // A successful reply with no user object does nothing: there is no toast and
                    // the page stays open.
                    Entity_UserInfo info = resultPacketUtil.getDataToObj(Entity_UserInfo.class);
                    if (info != null) {
                        UserComm.SetUserInfo(info);
                        UserComm.saveUserToken(info.getUser_token());
                        // The number and nation are cached only after a successful login, so
                        // DataInit prefills them on the next visit.
                        saveCacheTel(et_Name.getText().toString());
                        saveCacheNationInfo(prefix, tv_SelectNation.getText().toString());
                        // UserComm.userInfo was set two lines above, so the greeting uses the new
                        // nickname.
                        Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                        // This page's own eventBus subscriber finishes the page on status 7. With
                        // EventBus's default posting-thread delivery this happens inside post, but
                        // finish() does not end this method, so home still opens.
                        EventBus.getDefault().post(new EventUpdate(10001));
                        EventBus.getDefault().post(new EventUpdate(7));
                        Activity_Home.open(getContext());
                    }
                } else {
                    Toa(resultPacketUtil.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.cgetAgreement:
                if (resultPacketUtil.succeed()) {
                    // A failed reply shows a toast even though the request was sent without a
                    // loading dialog.
                    agreement = resultPacketUtil.getDataToObj(Entity_Agreement.class);
                } else {
                    Toa(resultPacketUtil.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.CheckWxIsBinded:
                MLog.d("aaaaa","微信绑定=" + baseHttpResponse.getDataByString());
                if (resultPacketUtil.succeed()) {
                    Entity_CheckBind entity_checkBind = resultPacketUtil.getDataToObj(Entity_CheckBind.class);
                    if (entity_checkBind != null) {
                        // Only "1" counts as bound. Any other value, including null, opens
                        // registration.
                        if ("1".equals(entity_checkBind.getIs_bind())) {
                            Entity_UserInfo info1 = entity_checkBind.getUser_info();
                            if (info1 != null) {
                                UserComm.SetUserInfo(info1,true);
                                UserComm.saveUserToken(info1.getUser_token());
                                // Home is opened only when the activity manager has none already,
                                // so no second home screen is stacked.
                                if(!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)){
                                    Activity_Home.open(this);
                                }
                                EventBus.getDefault().post(new EventUpdate(7));
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            // The cast relies on requestTag holding the Entity_Bindinfo that
                            // sendThirdLoginReq attached as the request's tag.
                            Activity_Register.open(this, (Entity_Bindinfo) baseHttpResponse.requestTag);
                        }
                    }else{
                        Toa("检查微信绑定信息失败！");
                    }
                } else {
                    Toa(resultPacketUtil.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        Toa(baseHttpResponse.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * Code mode hides the password row and its divider and labels the button "next"; password mode
     * shows them and labels it "login". The enable check then runs again because its rule depends
     * on the mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_CodeLogin:
                ll_InputPwd.setVisibility(View.GONE);
                line_InputPwd.setVisibility(View.GONE);
                tv_login.setText("下一步");
                break;
            case R.id.rb_PwdLogin:
                ll_InputPwd.setVisibility(View.VISIBLE);
                line_InputPwd.setVisibility(View.VISIBLE);
                tv_login.setText("登录");
                break;
        }
        setLoginEnable();
    }

    /**
     * The label and the prefix take the same code, which later code and login requests send.
     */
    @Override
    public void onNationSelect(PopWindowForPhoneList popWindow, Entity_Prefix pre) {
        tv_SelectNation.setText(pre.getCode());
        this.prefix = pre.getCode();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        boolean isCodeLogin = rg_SelectLogin.getCheckedRadioButtonId() == R.id.rb_CodeLogin;
        switch (view.getId()) {
            case R.id.et_Name:
                break;
            case R.id.et_Pwd:
                break;
        }
    }

    /**
     * 初始化edittext监听事件
     */
    private void initEditInputListener() {
        // Each edit in either field re-runs setLoginEnable, so the button follows the text.
        et_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginEnable();
            }
        });

        et_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginEnable();
            }
        });
    }

    /**
     * 是否可点击登录按钮
     */
    private void setLoginEnable() {
        boolean isCodeLogin = rg_SelectLogin.getCheckedRadioButtonId() == R.id.rb_CodeLogin;
        String tel = et_Name.getText().toString();
        boolean enable;
        if (isCodeLogin) {
            enable = tel.length() > 0;
        } else {
            enable = tel.length() > 0 && !TextUtils.isEmpty(et_Pwd.getText().toString());
        }
        tv_login.setEnabled(enable);
    }


    /**
     * The key under which SpfUtils stores the phone number; readCacheTel reads it and saveCacheTel
     * writes it.
     */
    public String cacheKey = "CLoginTel";

    /**
     * Only WeChat results are handled; other platforms are ignored. The openId both builds the
     * request and is stored in the bind info.
     */
    @Override
    protected void getUmengUserInfo(SHARE_MEDIA share_media, String openId, String headUrl, String username, String unionid) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            Entity_Bindinfo bindinfo = new Entity_Bindinfo();
            bindinfo.setWx_openid(openId);
            bindinfo.setNickname(username);
            bindinfo.setUnionid(unionid);
            bindinfo.setThird_head_url(headUrl);
            sendThirdLoginReq(openId,bindinfo);
        }

    }

    /**
     * The WeChat failure toast appears after the base class's own handling.
     */
    @Override
    protected void getUmengUserInfoFail(SHARE_MEDIA share_media) {
        super.getUmengUserInfoFail(share_media);
        if(share_media == SHARE_MEDIA.WEIXIN){
            Toa("微信授权获取信息失败");
        }
    }

    /**
     * The first argument is the openId. The whole bindinfo rides along as the request tag so the
     * CheckWxIsBinded branch can pass it to registration.
     */
    private void sendThirdLoginReq(String tag, Entity_Bindinfo bindinfo) {
        Request_CheckWxIsBinded request_checkWxIsBinded = new Request_CheckWxIsBinded(tag);
        request_checkWxIsBinded.nickname = bindinfo.getNickname();
        request_checkWxIsBinded.unionid = bindinfo.getUnionid();
        request_checkWxIsBinded.wx_head_pic = bindinfo.getThird_head_url();
        request_checkWxIsBinded.tag = bindinfo;
        showAndDismissLoadDialog(true, "正在登录...");
        SendRequest(request_checkWxIsBinded);
    }


    private void readCacheTel() {
        // The default is an empty string, so the field starts blank before any login has
        // succeeded; setLoginEnable then matches the button to the restored text.
        et_Name.setText(SpfUtils.getInstance(getContext()).Read(cacheKey, ""));
        setLoginEnable();
    }

    /**
     * Loads the stored user info into UserComm, then reports whether UserComm considers the user
     * online.
     */
    protected boolean autoLogin() {

        UserComm.ReadUserInfo(getContext());
        return UserComm.IsOnLine();
    }

    private void saveCacheTel(String tel) {
        SpfUtils.getInstance(getContext()).Save(cacheKey, tel);
    }


    /**
     * Any status-7 event closes this page, including the ones this page posts itself after a
     * login.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if(eventUpdate!=null){
            if(eventUpdate.getStatus() == 7){
                finish();
            }
        }
    }

}
