/*
 * Offers login by phone or by WeChat, and both buttons work only while the agreement checkbox
 * tv_AgreementSelect is selected. On creation the screen finishes at once if the stored agreement
 * flag is false; otherwise it quietly fetches the agreement so the link can show it. A WeChat
 * authorization result comes into getUmengUserInfo, which asks the server whether that openid is
 * already bound. A bound account is stored and logged in, while an unbound one is sent to
 * Activity_BindTel_V2. An EventUpdate with status 7 from elsewhere, such as from
 * Activity_InputCode, also opens home if it's missing and finishes this screen with RESULT_OK.
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.other.Entity_Agreement;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.model.other.Entity_CheckBind;
import com.evlevex.client.request.login.Request_cgetAgreement;
import com.evlevex.client.request.other.Request_CheckWxIsBinded;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.login.Activity_BaseUMengLogin;
import com.evlevex.client.ui.popwindow.PopWindowForRegister;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_LoginV2 extends Activity_BaseUMengLogin implements  OnToolBarListener{

    @ViewInject(R.id.topBar)                        		public ToolCommBar topBar;
    @ViewInject(R.id.ll_XieYi)                      		public LinearLayout ll_XieYi;
    @ViewInject(R.id.tv_AgreementSelect)            		public TextView tv_AgreementSelect;

    /**
     * Created on the first tap of the agreement link and reused after that.
     */
    protected PopWindowForRegister popWindowForRegister;

    /**
     * Null until the cgetAgreement request succeeds; a tap on the link before then fetches again
     * instead of opening the popup.
     */
    protected Entity_Agreement agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v2;
    }

    @Override
    protected void findView() {
        super.findView();
        // The stored flag defaults to false, so without it the screen finishes at once and posts
        // the boxed int 6002. EventBus delivers that by its Integer type, so EventUpdate handlers
        // such as eventBus below don't receive it.
        boolean isAgreePrivacy=SpfUtils.getInstance(this).ReadBoolean("agreement",false);
        if(!isAgreePrivacy){
            EventBus.getDefault().post(6002);
            finish();
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        // Children 0 and 2 of ll_XieYi must be TextViews, or the cast fails; both get an
        // underline.
        TextViewUtil.addButtomLine((TextView)ll_XieYi.getChildAt(0));
        TextViewUtil.addButtomLine((TextView)ll_XieYi.getChildAt(2));
    }
    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);

        // Fetched without a loading dialog; a failure still shows a toast from onResponseOk or
        // onResponseError.
        getAgreementReq(false);
    }
    @ClickEvent({R.id.tv_phone, R.id.tv_wechat,R.id.ll_XieYi, R.id.tv_AgreementSelect,R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Both login buttons need the checkbox to be selected; tapping the checkbox
                // toggles its selected state.
                if (tv_AgreementSelect.isSelected()) {
                    Activity_Login_Page_V2.open(this);
                } else {
                    Toa("请阅读并同意 《隐私协议》及《服务条款》");
                }
                break;
            case R.id.tv_wechat:
                if (tv_AgreementSelect.isSelected()) {
                    bindAccount(SHARE_MEDIA.WEIXIN);
                } else {
                    Toa("请阅读并同意 《隐私协议》及《服务条款》");
                }
                break;
            case R.id.ll_XieYi:
                if (agreement != null) {
                    if (popWindowForRegister == null) {
                        popWindowForRegister = new PopWindowForRegister(this);
                    }
                    popWindowForRegister.setData(agreement.getAgreement_url());
                    popWindowForRegister.showAndMiss();
                } else {
                    // The refetch only stores the agreement, so the popup opens on a later tap
                    // once the agreement has arrived.
                    getAgreementReq(true);
                }
                break;
            case R.id.tv_AgreementSelect:
                tv_AgreementSelect.setSelected(!tv_AgreementSelect.isSelected());
                break;
        }
    }

    @Override
    public void onLeftEvent(View button) {
        finish();
    }

    @Override
    public void onRightEvent(View button, ToolBarType type) {
        // The right toolbar action calls delAuth for WEIXIN.
        delAuth(SHARE_MEDIA.WEIXIN);
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            // This class posts status 7 itself after a bound WeChat login, and Activity_InputCode
            // posts it too; each arrival sets RESULT_OK and finishes.
            switch (eventUpdate.getStatus()) {
                case 7:
                    //登录成功
                    if(!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class))
                    {
                        Activity_Home.open( Activity_LoginV2.this);
                    }
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }
    }

    public static void open(Context context) {
        if (context != null) {
            // When the global clickLoginAgreement flag is false, the screen isn't started: an
            // Event_LSYJ(703) is posted and a long toast is shown. openForResult makes no such
            // check.
            if(!AFiyFrame.clickLoginAgreement){
                EventBus.getDefault().post(new Event_LSYJ(703));
                Toast.makeText(context,"请阅读并同意用户隐私协议",Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, Activity_LoginV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }
    public static void openForResult(Activity activity,int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, Activity_LoginV2.class);
            if (activity instanceof Activity) {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean getEventBusState() {
        // The @Subscribe handler above gets events only while this activity is registered with
        // EventBus; returning true reports that state to the base class.
        return true;
    }

    /**
     * 获取用户协议
     */
    private void getAgreementReq(boolean isShow) {
        Request_cgetAgreement req = new Request_cgetAgreement();
        // isShow only decides whether a loading dialog appears; onResponseOk stores the result
        // either way.
        if (isShow) {
            showAndDismissLoadDialog(true, "正在提交......");
        }
        SendRequest(req);
    }
    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        // Branches on the type of the request that produced the reply; the loading dialog has
        // already been closed for every case.
        switch (response_comm.getRequestTypeId()) {
            case RequestInfo.mRequestType.cgetAgreement:
                if (response_comm.succeed()) {
                    agreement = response_comm.getDataToObj(Entity_Agreement.class);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.CheckWxIsBinded:
                MLog.d("aaaaa","微信绑定=" + httpResponse.getDataByString());
                if (response_comm.succeed()) {
                    // The Entity_Bindinfo set as req.tag in sendThirdLoginReq is read back from
                    // requestTag; the unbound branch passes it on.
                    Entity_Bindinfo entity_bindinfo=(Entity_Bindinfo)httpResponse.requestTag;
                    Entity_CheckBind entity_checkBind=response_comm.getDataToObj(Entity_CheckBind.class);

                    if(entity_checkBind!=null) {
                        // is_bind is compared as the string "1", so any other value, null
                        // included, counts as unbound. A bound reply with no user_info does
                        // nothing at all.
                        if ("1".equals(entity_checkBind.getIs_bind())) {//已经绑定过
                            Entity_UserInfo user_info = entity_checkBind.getUser_info();
                            if (user_info != null) {
                                UserComm.SetUserInfo(user_info, true);
                                UserComm.saveUserToken(user_info.getUser_token());
                                if (!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
                                    Activity_Home.open(Activity_LoginV2.this);
                                }
                                // This activity also subscribes to status 7, so its own eventBus
                                // handler receives this post too.
                                EventBus.getDefault().post(new EventUpdate(7));
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {//未绑定
                            // An unbound account goes to phone binding and takes the WeChat info
                            // from the request tag with it.
                            Activity_BindTel_V2.open(this, (Entity_Bindinfo) httpResponse.requestTag);
                        }
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }
    }


    private void showCeShiDialog(String msg,String title) {
        SimpleDialog simpleDialog = new SimpleDialog(this);
        simpleDialog.setTitle(msg);
        simpleDialog.setContextTex(title);
        simpleDialog.setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog baseDialog, View view) {
                baseDialog.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog baseDialog, int tag, View view) {
                baseDialog.dismiss();
                if(!ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class))
                {
                    Activity_Home.open(Activity_LoginV2.this);
                }
                EventBus.getDefault().post(new EventUpdate(7));
                setResult(RESULT_OK);
                finish();
            }
        });
        simpleDialog.show();
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    @Override
    protected void getUmengUserInfo(SHARE_MEDIA platform, String uid, String iconUrl, String name, String unionId) {
        // Only WeChat results are acted on; the uid is stored as the openid and becomes the key of
        // the bind check.
        if (platform == SHARE_MEDIA.WEIXIN) {
            Entity_Bindinfo info = new Entity_Bindinfo();
            info.setWx_openid(uid);
            info.setNickname(name);
            info.setUnionid(unionId);
            info.setThird_head_url(iconUrl);
            sendThirdLoginReq(uid, info);
        }
    }

    @Override
    protected void getUmengUserInfoFail(SHARE_MEDIA share_media) {
        // The base handling runs first, and the toast is added only for WeChat.
        super.getUmengUserInfoFail(share_media);
        if (share_media == SHARE_MEDIA.WEIXIN) {
            Toa("微信授权获取信息失败");
        }
    }

    private void sendThirdLoginReq(String uid, Entity_Bindinfo info) {
        Request_CheckWxIsBinded req = new Request_CheckWxIsBinded(uid);
        req.nickname = info.getNickname();
        req.unionid = info.getUnionid();
        req.wx_head_pic = info.getThird_head_url();
        // The info rides along as the request tag so that the CheckWxIsBinded reply can hand it to
        // Activity_BindTel_V2.
        req.tag = info;
        showAndDismissLoadDialog(true,"正在登录...");
        SendRequest(req);
    }

}
