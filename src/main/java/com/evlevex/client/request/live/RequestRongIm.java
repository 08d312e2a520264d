/*
 * A singleton network callback that fetches the logged-in user's chat token and passes it to
 * RongUtil.connectRongService. loginRongImService asks for a token only when RongUtil reports no
 * login or no initialized token. getUserToken then sends the request only for an online user. In
 * onResponseOk, the getStream case opens Activity_Live from the tagged Entity_Live, and the token
 * case connects the chat service. Error replies hide the loading dialog and show the error as a
 * Toast.
 */
package com.evlevex.client.request.live;

import android.widget.Toast;

import com.evlevex.client.model.live.Entity_ChatUserInfo;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_LiveTokenInfo;
import com.evlevex.client.ui.activity.live.Activity_Live;
import com.evlevex.client.util.rongyun.RongUtil;
import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class RequestRongIm implements INetEvent {

    //获取推流地址，播放地址监听
    public interface OnQiNiuLiveListener {
        void onQiNiuResult(Entity_LiveTokenInfo obj, Object obj2);

        void onLoading(boolean showLoading);
    }

    /**
     * Used as the log tag for this class's MLog calls.
     */
    public static final String TAG = RequestRongIm.class.getSimpleName();

    private RequestRongIm() {
    }

    private static RequestRongIm instance;

    public static RequestRongIm getInstance() {
        if (instance == null) {
            synchronized (RequestRongIm.class) {
                if (instance == null)
                    instance = new RequestRongIm();
            }
        }
        return instance;
    }

    public void loginRongImService() {

        // A fetch starts if either check fails. When RongUtil reports a login and the token flag
        // is set, nothing is sent.
        if (!RongUtil.isLogin() || !RongUtil.userTokenInitSucess) {
            getUserToken();
        }

    }

    public void getUserToken() {
        // When no user is online, nothing is sent and no callback follows. The request reads its
        // uid from UserComm when it is constructed.
        if (UserComm.IsOnLine()) {
            Request_RongIm_GetUserToken request = new Request_RongIm_GetUserToken();
            NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
            MLog.e(TAG, "33333333");
        }
    }

    public void showAndDismissLoadDialog(boolean show, String msg) {
        try {
            ActivityManageUtil.getInstance().getTopActivity();
            // Unlike RequestQiNiuLive, the dialog is built only while loadingDialog is null. It
            // stays bound to the activity that was on top at that first call until onDestory
            // clears it.
            if (loadingDialog == null) {
                if (BuildConfig.CrashIsCloseApp) {
                    loadingDialog = new MyLoadingDialog(ActivityManageUtil.getInstance().getTopActivity(), msg);
                } else {
                    loadingDialog = new LoadingDialog(ActivityManageUtil.getInstance().getTopActivity(), msg);
                }
            }
            if (show) {
                if (!loadingDialog.isShowing())
                    loadingDialog.show(msg);
            } else {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        // The dialog is hidden before parsing, so it goes away whichever case matches.
        showAndDismissLoadDialog(false, "");
        Response_Comm rsp = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.getStream:

                if (rsp.succeed()) {
                    // The cast requires the request to have been sent with an Entity_Live tag.
                    Entity_Live entity_live = (Entity_Live) response.requestTag;
                    Entity_LiveTokenInfo entity_liveTokenInfo = rsp.getDataToObj(Entity_LiveTokenInfo.class);
                    Activity_Live.open(ActivityManageUtil.getInstance().getTopActivity(), entity_liveTokenInfo, entity_live);
                } else {
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), rsp.getErrMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case RequestInfo.mRequestType.RongIm_GetUserToken:
                MLog.e(TAG, "获取融云token=" + response.getDataByString());
                // A failed token reply is ignored, with no toast.
                if (rsp.succeed()) {
                    Entity_ChatUserInfo userInfo = rsp.getDataToObj(Entity_ChatUserInfo.class);
                    // userInfo is used without a null check, so a successful reply must carry data
                    // that parses into Entity_ChatUserInfo.
                    RongUtil.connectRongService(userInfo.getToken());
                }
                break;

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        showAndDismissLoadDialog(false, "");
        Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), response.getErrorMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponseComple(IRequest request) {
    }

    @Override
    public void onCancel(BaseHttpResponse response) {
    }

    public void onDestory() {
        // Resetting this flag means the first loginRongImService call after teardown fetches a
        // token again, even if RongUtil reports a login.
        RongUtil.userTokenInitSucess = false;
        loadingDialog = null;
        instance = null;
    }

    /**
     * showAndDismissLoadDialog creates this on first use, and onDestory clears it.
     */
    protected DialogImp loadingDialog;
}
