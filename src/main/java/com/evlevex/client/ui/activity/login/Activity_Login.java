/*
 * Login entry screen offering WEIXIN sign-in or phone login; its static openers launch
 * Activity_LoginV2, and only once AFiyFrame.clickLoginAgreement is set. WEIXIN sign-in runs
 * through the base class, and getUmengUserInfo packs the profile into an Entity_Bindinfo. It then
 * sends a bind check with that object as the request tag. The reply either stores the returned
 * user and token, posts EventUpdate(7) and finishes with RESULT_OK, or opens registration with the
 * tag so the account can be bound. The activity also subscribes to EventUpdate and closes itself
 * on status 7, the same value it posts after a login.
 */
package com.evlevex.client.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.model.other.Entity_CheckBind;
import com.evlevex.client.request.other.Request_CheckWxIsBinded;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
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
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_Login extends Activity_BaseUMengLogin implements OnToolBarListener {

    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    public static void open(Context context) {
        // If the agreement has not been accepted, this posts Event_LSYJ(703) and shows a toast
        // instead of opening anything.
        if (!AFiyFrame.clickLoginAgreement) {
            EventBus.getDefault().post(new Event_LSYJ(703));
            Toast.makeText(context, "请阅读并同意用户隐私协议", Toast.LENGTH_LONG).show();
            return;
        }
        if (null != context) {
            // Launches Activity_LoginV2, not this class.
            Intent intent = new Intent(context, Activity_LoginV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same agreement gate as open but posts no Event_LSYJ. The caller gets requestCode
     * back in its onActivityResult when the launched screen returns.
     */
    public static void openForResult(Activity context, int requestCode) {
        if (!AFiyFrame.clickLoginAgreement) {
            Toast.makeText(context, "请阅读并同意用户隐私协议", Toast.LENGTH_LONG).show();
            return;
        }
        if (null != context) {
            Intent intent = new Intent(context, Activity_LoginV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setOnToolBarListener(this);
    }


    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {
        // The right toolbar action opens registration with null bind info, meaning no third-party
        // profile is attached.
        Activity_Register.open(this, null);
    }


    @ClickEvent({R.id.rl_wechat, R.id.rl_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                // Starts the base-class WEIXIN flow; its result comes back through
                // getUmengUserInfo.
                bindAccount(SHARE_MEDIA.WEIXIN);

                break;
            case R.id.rl_phone:
                Activity_Login_Page.open(this);

                break;
        }
    }

    @Subscribe
    public void eventBus(EventUpdate eb) {
        if (null == eb) {
            return;
        }
        // Status 7 is what this class posts after storing a login. On receiving it, the method
        // opens Home only if Home is not already in the activity stack, then finishes with
        // RESULT_OK for openForResult callers.
        if (eb.getStatus() == 7) {
            if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                Activity_Home.open(this);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void getUmengUserInfo(SHARE_MEDIA platform, String uid, String heandIv, String nickName, String unionId) {
        // Only WEIXIN results are used; a QQ result from the base listener is dropped here.
        if (platform == SHARE_MEDIA.WEIXIN) {
            Entity_Bindinfo bindinfo = new Entity_Bindinfo();
            bindinfo.setWx_openid(uid);
            bindinfo.setNickname(nickName);
            bindinfo.setUnionid(unionId);
            bindinfo.setThird_head_url(heandIv);
            sendThirdLoginReq(uid, bindinfo);
        }
    }

    private void sendThirdLoginReq(String uid, Entity_Bindinfo bindInfo) {
        // Only the openid goes to the constructor, while nickname, unionid and avatar are set as
        // fields. The whole Entity_Bindinfo rides along as tag so the reply can recover it from
        // response.requestTag.
        Request_CheckWxIsBinded request_checkWxIsBinded = new Request_CheckWxIsBinded(uid);
        request_checkWxIsBinded.nickname = bindInfo.getNickname();
        request_checkWxIsBinded.unionid = bindInfo.getUnionid();
        request_checkWxIsBinded.wx_head_pic = bindInfo.getThird_head_url();
        request_checkWxIsBinded.tag = bindInfo;
        showAndDismissLoadDialog(true, "正在登录...");
        SendRequest(request_checkWxIsBinded);

    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        switch (comm.getRequestTypeId()) {
            case RequestInfo.mRequestType.CheckWxIsBinded: {
                MLog.d("aaaaa", "微信绑定=" + response.getDataByString());
                if (comm.succeed()) {
                    Entity_CheckBind checkBind = comm.getDataToObj(Entity_CheckBind.class);
                    if (null != checkBind) {
                        // An is_bind of "1" means an existing account. Any other value, including
                        // null, is treated as unbound and sends the user to registration.
                        if ("1".equals(checkBind.getIs_bind())) {
                            Entity_UserInfo userInfo = checkBind.getUser_info();
                            // A bound reply without user_info does nothing further: the screen
                            // stays open and no toast is shown.
                            if (null != userInfo) {
                                // Stores the user info and then the token before Home opens and
                                // EventUpdate(7) is posted, so anything reacting to either finds
                                // the session already saved.
                                UserComm.SetUserInfo(userInfo, true);
                                UserComm.saveUserToken(userInfo.getUser_token());
                                if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                                    Activity_Home.open(this);
                                }
                                EventBus.getDefault().post(new EventUpdate(7));//通知更新
                                setResult(RESULT_OK);
                                finish();
                            }

                        } else {
                            // Recovers the Entity_Bindinfo attached in sendThirdLoginReq, so
                            // registration receives the WEIXIN openid, nickname, unionid and
                            // avatar.
                            Entity_Bindinfo bindifo = (Entity_Bindinfo) response.requestTag;
                            //跳去绑定
                            Activity_Register.open(this, bindifo);
                        }
                    }
                } else {
                    // On failure the server message is shown; a success with null data shows
                    // nothing.
                    Toa(comm.getErrMsg());
                }
                break;
            }
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // A request error shows the response's error message, and the WEIXIN button can be tapped
        // again.
        Toa(response.getErrorMsg());
    }


}
