/*
 * Runs the home screen's consent and promotion pop-ups on top of the DLNA home layer. A
 * user-agreement reply opens the protection dialog. Its agree, open-link and exit callbacks either
 * record consent, show the register pop-up or end the process. Agreeing saves a preference flag
 * and starts third-party SDKs, and for an online user who has not yet agreed it also submits an
 * agreement request. That request's success marks the user and then asks for the home activity
 * modal. onResponseOk routes replies by request type id, sharing the agreement, pop-up and
 * openGetVipSucess fields across calls, and the modal's VIP and friend-card buttons send requests
 * only for logged-in users, otherwise opening the login screen.
 */
package com.evlevex.client.ui.activity.home;

import android.graphics.Color;
import android.view.KeyEvent;

import cn.jzvd.Jzvd;

import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.other.Entity_Agreement;
import com.evlevex.client.request.home.Request_appAgreement;
import com.evlevex.client.request.home.Request_getFriendCard;
import com.evlevex.client.request.home.Request_homeActivityModal;
import com.evlevex.client.request.home.Request_homeActivityVip;
import com.evlevex.client.request.login.Request_cgetAgreement;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForRegister;
import com.evlevex.client.ui.popwindow.Pop_HomeActivity;
import com.evlevex.client.ui.popwindow.Pop_UserProtect;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both pop-up listener interfaces, so the protection dialog and the activity modal
 * report their button presses straight back to this activity.
 */
public abstract class Activity_HomePop extends Activity_HomeDLNA implements Pop_UserProtect.OnUserProtectListener, Pop_HomeActivity.OnGetVipListener {



    /**
     * Created lazily on the first showRegisterPop and reused after that.
     */
    protected PopWindowForRegister popWindowForRegister;
    /**
     * Filled from the cgetAgreement reply; its app agreement URL goes to the protection dialog and
     * its agreement URL to the register pop-up.
     */
    protected Entity_Agreement agreement;//用户协议 协议
    protected Pop_UserProtect pop_userProtect;
    /**
     * Set true only by a successful VIP-claim reply; once true, getHomeActivityReq sends no
     * further modal requests for the life of this activity.
     */
    protected boolean openGetVipSucess = false;//是否领取过



    protected void showRegisterPop() {
        // Building and showing the pop-up is posted to the UI thread, so callers on any thread can
        // use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (popWindowForRegister == null)
                    popWindowForRegister = new PopWindowForRegister(Activity_HomePop.this);
                // Reads agreement, which is only set by a cgetAgreement reply, so this expects
                // that reply to have arrived first.
                popWindowForRegister.setData(agreement.getAgreement_url());
                popWindowForRegister.show();
            }
        });
    }

    /***
     * @param url 协议地址
     */
    protected void showUserProtectPop(String url) {
        // The listener is attached only on creation, so repeat calls reuse one dialog and one
        // listener.
        if (pop_userProtect == null) {
            pop_userProtect = new Pop_UserProtect(Activity_HomePop.this);
            pop_userProtect.setOnUserProtectListener(Activity_HomePop.this);
        }
        pop_userProtect.setDataType(0);
        pop_userProtect.show();
        pop_userProtect.setData(url);
    }


    @Override
    public void onAgreeProtect(Pop_UserProtect pop) {//同意,后 进行判断是否登录 以及登录平台 初始化
        // Also set again in appAgreementReq, so the flag is true whichever path reaches consent.
        AFiyFrame.clickLoginAgreement = true;
        // openPermissApply comes from a superclass; the version check runs here only when it is
        // false.
        if (!openPermissApply) {//权限被拒绝更新 或者 用户没有打开权限申请 更新
            //更新
            AppUpUtil.getInstance(this).detectionAppVersion(Color.parseColor("#FF0F0F"));
        }
        // Consent is recorded and the dialog dismissed before the permission request starts.
        appAgreementReq();//应用 用户协议
        toGetPermiss();//申请权限
    }

    @Override
    public void onOpenProtectUrl(Pop_UserProtect pop) {//open url
        showRegisterPop();
    }

    @Override
    public void onExitApp(Pop_UserProtect pop) {//拒绝  app 退出
        // finish alone would close only this screen; System.exit(0) then ends the whole process.
        finish();
        System.exit(0);
    }

    /***
     * 数据解析
     */
    @Override
    public void onResponseOk(BaseHttpResponse response_base) {
        super.onResponseOk(response_base);
        Response_Comm resp = new Response_Comm(response_base);
        // Ids with no case here get only the superclass handling above.
        switch (response_base.getRequestTypeId()) {
            case RequestInfo.mRequestType.cgetAgreement://获取用户协议
                // On failure the message is toasted and agreement keeps its old value.
                if (resp.succeed()) {
                    agreement = resp.getDataToObj(Entity_Agreement.class);
                    if (agreement != null)
                        showUserProtectPop(agreement.getApp_agreement_url());
                } else {
                    Toa(resp.getErrMsg());
                }

                break;
            case RequestInfo.mRequestType.appAgreement://提交 用户同意协议
                // Hides the loading dialog that appAgreementReq showed before it sent the request.
                showAndDismissLoadDialog(false);
                if (resp.succeed()) {
                    // Updating the local user record first lets getHomeActivityReq's check for
                    // is_app_agreement == 1 pass in the very next call.
                    if (UserComm.IsOnLine())
                        UserComm.userInfo.setIs_app_agreement(1);
                    getUserInfoReq();
                    getHomeActivityReq();//获取 新人邀请红包活动
                } else {
                    Toa(resp.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.homeActivityModal://首页-活动弹窗
                if (resp.succeed()) {
                    final Entity_Slide obj = resp.getDataToObj(Entity_Slide.class);
                    if (obj != null) {
                        // Modal and listener are made once and then only given new data on later
                        // replies.
                        if (popHomeActivity == null) {
                            popHomeActivity = new Pop_HomeActivity(this);
                            popHomeActivity.setOnGetVipListener(this);
                        }
                        popHomeActivity.setData(obj);
                        popHomeActivity.show();
                    }

                } else {
                    Toa(resp.getErrMsg());
                }
                break;
            // The message is toasted on both outcomes; on success the flag blocks further modal
            // requests, an open modal is closed and two update events are posted.
            case 20140://首页-领取vip
                showAndDismissLoadDialog(false);
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    openGetVipSucess = true;
                    if (popHomeActivity != null && popHomeActivity.isShow())
                        popHomeActivity.dismiss();
                    EventBus.getDefault().post(new EventUpdate(10011));
                    EventBus.getDefault().post(new EventUpdate(10001));
                }

                break;
            // The pop-up closes only on success, but the update event with the same code as the
            // VIP case and the toast are sent whatever the result.
            case RequestInfo.mRequestType.getFriendCard://首页 得亲友卡
                showAndDismissLoadDialog(false);
                if (resp.succeed()) {
                    if (popHomeActivity != null)
                        popHomeActivity.dismiss();
                }
                EventBus.getDefault().post(new EventUpdate(10001));
                Toa(resp.getErrMsg());
                break;
        }


    }

    private void appAgreementReq() {//  用户同意 协议
        AFiyFrame.clickLoginAgreement = true;
        // Persists the consent under the key "agreement" before third-party SDKs are initialised.
        SpfUtils.getInstance(this).SaveBoolean("agreement", true);
        initThirdSdk();
        if (pop_userProtect != null)
            pop_userProtect.dismiss();



        // Only an online user whose is_app_agreement is 0 gets a request; otherwise no
        // appAgreement reply comes back, so the modal is not requested through this path.
        if (UserComm.IsOnLine()) {//如果 登录成功 提交 协议成功就行
            if (UserComm.userInfo.getIs_app_agreement() == 0) {
                Request_appAgreement req = new Request_appAgreement();
                showAndDismissLoadDialog(true, "正在提交...");
                SendRequest(req);
            }
        }
    }

    protected void getAgreementReq() {//发送请求获取用户协议
        Request_cgetAgreement req = new Request_cgetAgreement();
        SendRequest(req);
    }

    /**
     * Empty here and protected, so it does something only through an override; it is called after
     * a successful agreement reply.
     */
    protected void getUserInfoReq() {


    }

    protected void getHomeActivityReq() {//首页-活动弹窗
        // All three conditions must hold: logged in, is_app_agreement equal to 1, and no VIP
        // claimed yet in this activity.
        if (UserComm.IsOnLine() && UserComm.userInfo.getIs_app_agreement() == 1) {//如果 登录成功 提交 协议成功就行
            if (!openGetVipSucess) {
                Request_homeActivityModal req = new Request_homeActivityModal();
                SendRequest(req);
            }
        }
    }

    protected void getHomeActivityVipReq() {//首页-领取vip
        if (UserComm.IsOnLine()) {//如果 登录成功 提交 协议成功就行
            Request_homeActivityVip req = new Request_homeActivityVip();
            showAndDismissLoadDialog(true, "正在提交...");
            SendRequest(req);
        } else {
            Activity_Login.open(this);
        }
    }

    protected void getFriendCardReq() {//首页 得亲友卡
        if (UserComm.IsOnLine()) {//如果 登录成功 提交 协议成功就行
            Request_getFriendCard req = new Request_getFriendCard();
            showAndDismissLoadDialog(true, "正在提交...");
            SendRequest(req);
        } else {
            Activity_Login.open(this);
        }
    }


    /**
     * Created lazily by the first homeActivityModal reply that carries data.
     */
    protected Pop_HomeActivity popHomeActivity;

    @Override
    public Object onChildFragmentEvent(BaseFragment childF, int eventType, Object data) {
        switch (eventType) {
            case AppCommInfo.EventCode.getHomeActivityInfo:
                //如果用户没能登陆注册 app 新人邀请 vip
                getHomeActivityReq();
                break;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the protection dialog is showing, every key press, back included, is consumed, so
        // the user must answer it.
        if (pop_userProtect != null && pop_userProtect.isShow())//阻止 返回 退出应用
            return true;
        // Gives the Jzvd player the first chance to use the key before normal handling.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGetVipClick(Pop_HomeActivity pop) {//领取VIP
        getHomeActivityVipReq();
    }

    @Override
    public void onGetQinYouClick(Pop_HomeActivity pop) {
        getFriendCardReq();
    }
}
