/*
 * Runs the SMS code screen for prefix+tel. DataInit reads the mode flags and starts a 60-second
 * countdown on tv_TimeNext, and the login button then sends one of three things: the new-password
 * screen, a WeChat bind request or a code login request. Requests go out through SendRequest, and
 * their replies come back to onResponseOk, which branches on the request type. A successful login
 * or bind saves the user and token through saveUserInfo, caches the number and prefix, and then
 * opens Activity_Home or finishes. WeChat authorization results reach getUmengUserInfo, which
 * turns them into a bind request that carries the code currently typed in.
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.request.login.Request_Login;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.request.other.Request_wxBindMobile;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.login.Activity_BaseUMengLogin;
import com.evlevex.client.ui.popwindow.PopWindow_RegisterSucess;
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
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.phoneCodeEdittext.Phone_CodeEdittext;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for entering the SMS code sent to prefix+tel. It either logs in with the code, or, when
 * isBindTel is set, binds a WeChat account to that number using the same code, or, when isForget is
 * set, goes on to set a new password with it.
 */
public class Activity_InputCode extends Activity_BaseUMengLogin implements  OnToolBarListener, Phone_CodeEdittext.OnInputListener, PopWindow_RegisterSucess.OnWeChatListener {

    /**
     * Number and country prefix taken from the intent; the prefix is shown after "+", sent with
     * every request and cached on a successful login or bind.
     */
    protected String tel;
    protected String prefix;
    /**
     * isForget is checked before isBindTel in onClick, so if both were true the new-password path
     * would win; each open overload sets only one flag, and the other reads as false.
     */
    protected boolean isBindTel;
    protected boolean isForget;
    /**
     * Null when the bind overload got no bindinfo; tapping login then starts WeChat authorization
     * instead of binding directly.
     */
    protected Entity_Bindinfo entity_bindinfo;

    @ViewInject(R.id.topBar)							public ToolCommBar topBar;
    @ViewInject(R.id.phone_CodeEdittext)				public Phone_CodeEdittext phone_CodeEdittext;
    @ViewInject(R.id.tv_SendTel)					    public TextView tv_SendTel;
    @ViewInject(R.id.tv_TimeNext)                       public TextView tv_TimeNext;
    @ViewInject(R.id.tv_login)                      public TextView tv_login;

    /**
     * Created lazily by verifi and reused for every resend; stopped and set back to null in
     * onDestroy.
     */
    protected VerifiUtil verifiUtil;

    /**
     * SharedPreferences key under which saveUserInfo stores tel after a successful login or bind.
     */
    public String cacheKey="CLoginTel";

    /**
     * Opens the forget path or the plain login path: with isForget false, the code is used to log
     * in. A null context does nothing, and the transition animation is set only when the context
     * is an Activity.
     */
    public static void open(Context context, String prefix,String tel, boolean isForget) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_InputCode.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("prefix",prefix);
            intent.putExtra("tel", tel);
            intent.putExtra("isForget", isForget);
            context.startActivity(intent);
        }
    }
    /**
     * The bind path: it also passes WeChat info the caller already has. With bindinfo, the login
     * button binds directly and skips a fresh WeChat authorization.
     */
    public static void open(Context context, String prefix,String tel, boolean isBindTel,Entity_Bindinfo bindinfo) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_InputCode.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("prefix",prefix);
            intent.putExtra("tel", tel);
            intent.putExtra("isBindTel", isBindTel);
            // The extra is left out when bindinfo is null, so the hasExtra check in DataInit keeps
            // entity_bindinfo null.
            if(bindinfo!=null){
                intent.putExtra("entity_bindinfo", bindinfo);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inputcode;
    }
    @Override
    protected void DataInit() {
        super.DataInit();

        tel = getIntent().getStringExtra("tel");
        prefix = getIntent().getStringExtra("prefix");
        isBindTel = getIntent().getBooleanExtra("isBindTel", false);
        isForget = getIntent().getBooleanExtra("isForget", false);

        if (getIntent().hasExtra("entity_bindinfo")) {
            // The extra is read back with getSerializableExtra, so Entity_Bindinfo has to travel
            // as a Serializable.
            entity_bindinfo = (Entity_Bindinfo) getIntent().getSerializableExtra("entity_bindinfo");
        }

        tv_SendTel.setText("我们已向 +"+prefix+tel+" 发送了一个 4 位验证码");

        topBar.setOnToolBarListener(this);

        // Starts the resend countdown as soon as the screen opens; no code request is sent from
        // here.
        verifi();
    }
    @Override
    protected void onBind() {
        super.onBind();
        // The code input's callbacks toggle tv_login: onSucess enables it and onInput disables it
        // again.
        phone_CodeEdittext.setOnInputListener(this);
    }

    @ClickEvent({R.id.tv_TimeNext, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_TimeNext:
                // The resend uses the tel from the intent; the countdown restarts only when the
                // server reports success.
                sendgetCode(tel);
                break;
            case R.id.tv_login:
                String verify = phone_CodeEdittext.getPhoneCode();
                // Only emptiness is checked here; the code's length and correctness are left to
                // the server or the next screen.
                if (TextUtils.isEmpty(verify)) {
                    Toa("请输入验证码");
                } else if (isForget) {
                    Activity_SetNewPwd.open(this, prefix, tel, verify);
                } else if (isBindTel) {
                    // With no bind info passed in, bindAccount runs WeChat authorization, and the
                    // bind request is sent later from getUmengUserInfo.
                    if (entity_bindinfo == null) {
                        bindAccount(SHARE_MEDIA.WEIXIN);
                    } else {
                        wechatBindTel(entity_bindinfo);
                    }
                } else {
                    sendLoginReq(tel,verify);
                }
                break;
        }
    }

    private void sendLoginReq(String mobile,String verify) {
        Request_Login request_login=new Request_Login(mobile,prefix);
        // The code travels in the verify field; the reply is handled in the Login case of
        // onResponseOk.
        request_login.verify=verify;
        showAndDismissLoadDialog(true,"正在登录...");
        SendRequest(request_login);
    }

    private void sendgetCode(String mobile) {
        // The reply arrives in the GetVerify case of onResponseOk.
        Request_SendMsgCode req = new Request_SendMsgCode(mobile, "5",prefix);
        showAndDismissLoadDialog(true,"正在获取验证码");
        SendRequest(req);
    }
    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        // The loading dialog is closed before the switch, so every branch below runs with it
        // dismissed.
        showAndDismissLoadDialog(false);
        switch (httpResponse.getRequestTypeId()) {
            //登录
            case RequestInfo.mRequestType.Login:
                if (response_comm.succeed()) {

                    Entity_UserInfo userInfo=response_comm.getDataToObj(Entity_UserInfo.class);
                    saveUserInfo(userInfo);
                    MLog.e("aaaaa","是否绑定过微信=" + userInfo.getIs_bind_wx());

                    // When the value is 1, the user stays here and sees the popup titled with the
                    // server message, and the choice made there continues in onBindWeChatClick.
                    // Any other value completes the login at once.
                    if (userInfo.getIs_bind_wx()==1) {//未绑定微信
                        showRegisterPop(response_comm.getErrMsg());
                    }else{
                        Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                        // Home is opened only if no Activity_Home is already in the stack;
                        // otherwise this screen just finishes.
                        if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                            Activity_Home.open(Activity_InputCode.this);
                        } else {
                            finish();
                        }
                        EventBus.getDefault().post(new EventUpdate(7));
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            //发送验证码
            case RequestInfo.mRequestType.GetVerify:
                // The server message is shown on success and on failure alike.
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    verifi();
                }
                break;
            case RequestInfo.mRequestType.wxBindMobile://微信绑定手机
                MLog.d("aaaaa","微信绑定注册的结果=" + httpResponse.getDataByString());
                if (response_comm.succeed()) {
                    Entity_UserInfo entity_userInfo = response_comm.getDataToObj(Entity_UserInfo.class);
                    saveUserInfo(entity_userInfo);

                    Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                    if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                        Activity_Home.open(Activity_InputCode.this);
                    } else {
                        finish();
                    }
                    EventBus.getDefault().post(new EventUpdate(7));
                } else {
                    // Unlike the login branch, the failure text here comes from the HTTP
                    // response's error message rather than from Response_Comm.
                    Toa(httpResponse.getErrorMsg());
                }
                break;
        }
    }

    private void saveUserInfo(Entity_UserInfo entity_userInfo) {
        // A null user stores nothing and posts no events. Otherwise the user and the token go to
        // UserComm, tel and prefix are cached, and events 10001 and 7 are posted.
        if (entity_userInfo!=null) {
            UserComm.SetUserInfo(entity_userInfo);
            UserComm.saveUserToken(entity_userInfo.getUser_token());
            saveCacheTel(tel);
            saveCacheNationInfo(prefix,null);
            EventBus.getDefault().post(new EventUpdate(10001));
            EventBus.getDefault().post(new EventUpdate(7));
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        Toa(baseHttpResponse.getErrorMsg());
        showAndDismissLoadDialog(false);
    }


    @Override
    public void onLeftEvent(View button) {
        finish();
    }

    @Override
    public void onRightEvent(View button, ToolBarType type) {

    }


    @Override
    public void onSucess(String phoneCode) {
        tv_login.setEnabled(true);
    }

    @Override
    public void onInput() {
        tv_login.setEnabled(false);
    }


    private void verifi() {
        if (verifiUtil == null) {
            // The countdown length and tv_TimeNext are fixed when the timer is first created;
            // later calls only restart the same timer.
            verifiUtil = new VerifiUtil(tv_TimeNext, 60, getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#66000000"));
            verifiUtil.setShowMsg("重新获取 · &&");
        }
        verifiUtil.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifiUtil != null) {
            // Stops the countdown so it no longer runs against the views of a destroyed activity.
            verifiUtil.stop();
            verifiUtil = null;
        }
    }

    private void saveCacheTel(String tel) {
        SpfUtils.getInstance(getContext()).Save(cacheKey,tel);
    }
    protected void saveCacheNationInfo(String nationcode,String name) {
        // The prefix is stored under NationCode in the separate "nation" preferences file.
        SpfUtils.getInstance(getContext(),"nation").Save("NationCode",nationcode);
    }

    protected PopWindow_RegisterSucess popWindow_registerSucess;
    private void showRegisterPop(String msg) {
        // A single popup is built and reused; each show replaces its title with the latest server
        // message.
        if (popWindow_registerSucess == null) {
            popWindow_registerSucess = new PopWindow_RegisterSucess(this);
            popWindow_registerSucess.setOnWeChatListener(this);
        }
        popWindow_registerSucess.setTitle(msg);
        popWindow_registerSucess.show();
    }

    @Override
    public void onBindWeChatClick(boolean type) {
        // true starts WeChat authorization, whose result reaches getUmengUserInfo and becomes a
        // bind request; false skips binding and leaves the screen the same way a normal login
        // does.
        if (type) {
            bindAccount(SHARE_MEDIA.WEIXIN);
        } else {
            if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                Activity_Home.open(Activity_InputCode.this);
            } else {
                finish();
            }
            EventBus.getDefault().post(new EventUpdate(7));
        }
    }

    @Override
    protected void getUmengUserInfo(SHARE_MEDIA platform, String uid, String iconUrl, String name, String unionId) {
        // Only WeChat results are used; the uid is stored as the openid of the bind info.
        if (platform == SHARE_MEDIA.WEIXIN) {
            Entity_Bindinfo info = new Entity_Bindinfo();
            info.setWx_openid(uid);
            info.setNickname(name);
            info.setUnionid(unionId);
            info.setThird_head_url(iconUrl);
            wechatBindTel(info);
        }
    }
    @Override
    protected void getUmengUserInfoFail(SHARE_MEDIA share_media) {
        Toa("绑定微信失败");
    }
    public void wechatBindTel(Entity_Bindinfo info) {
        if (info != null) {
            // Null info sends nothing. The code is read from the input at send time, so a result
            // that arrives from authorization uses whatever is typed in at that moment.
            Request_wxBindMobile req = new Request_wxBindMobile(info.getWx_openid(),prefix);
            req.username = tel;
            req.unionid = info.getUnionid();
            req.wx_head_pic = info.getThird_head_url();
            req.verify = phone_CodeEdittext.getPhoneCode();
            showAndDismissLoadDialog(true, "正在提交......");
            SendRequest(req);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the register popup is showing, every key, Back included, is consumed, so the
        // screen can't be left from behind it.
        if (popWindow_registerSucess != null) {
            if (popWindow_registerSucess.isShow()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to UMShareAPI so the WeChat authorization started by
        // bindAccount can report back to the UMeng callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
