/*
 * Refreshes the stored user profile from the network and reports the outcome. sendGetUserInfo
 * sends a Request_GetUserInfo with this object as the INetEvent callback. onResponseOk parses the
 * reply into Entity_UserInfo, saves it through UserComm.SetUserInfo and posts a FlashUserInfo
 * EventUpdate, while onResponseError shows a toast. Both paths notify the optional listener, which
 * CreateObj and the chaining setter let a caller attach before sending.
 */
package com.evlevex.client.request.home;

import android.widget.Toast;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a Request_GetUserInfo and stores the parsed reply as the user info. It reports the
 * outcome through an optional listener.
 */
@Deprecated
public class RequestDaylessionUtil implements INetEvent {

    public interface UpdataUserInfoListener {

        void updateSucess();

        void updateFail();

    }

    public void sendGetUserInfo() {
        sendGetUserInfo(false);
    }

    /**
     * 更新用户信息(请求发送，后自动保存数据)
     */
    public void sendGetUserInfo(boolean showDialog) {
        // When the user is offline, nothing is sent and no listener method is called.
        if (!UserComm.IsOnLine()) return;
        Request_GetUserInfo r = new Request_GetUserInfo();
        NetUtilFactory.getInstance().getNetUtil().SendRequest(r, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        MLog.d("aaaaa", "从网络读取个人信息=" + response.getDataByString());

        // Success needs both rsp.succeed() and a non-null parsed Entity_UserInfo. Any other case
        // ends in updateFail and leaves the stored user info untouched.
        Response_Comm rsp = new Response_Comm(response);
        if (rsp.succeed()) {
            Entity_UserInfo temp = rsp.getDataToObj(Entity_UserInfo.class);
            if (temp != null) {
                UserComm.SetUserInfo(temp);
                // The event is posted after the info is saved, so subscribers that read UserComm
                // see the new data.
                EventBus.getDefault().post(new EventUpdate(EventUpdate.FlashUserInfo));

                if (null != updataUserInfoListener)
                    updataUserInfoListener.updateSucess();

            } else {
                if (null != updataUserInfoListener)
                    updataUserInfoListener.updateFail();
            }
        } else {
            if (null != updataUserInfoListener)
                updataUserInfoListener.updateFail();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // Only errors carrying the GetUserInfo type id are handled; any other id passes without a
        // toast or a listener call.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.GetUserInfo) {
            // 如果获取用户信息出错，那么弹出提示框，提醒用户
            Toast.makeText(AFiyFrame.$(), "更新用户数据失败", Toast.LENGTH_SHORT).show();
            if (null != updataUserInfoListener)
                updataUserInfoListener.updateFail();
        }
    }

    @Override
    public void onResponseComple(IRequest request) {

    }

    /**
     * A cancelled request calls neither listener method.
     */
    @Override
    public void onCancel(BaseHttpResponse response) {

    }

    private UpdataUserInfoListener updataUserInfoListener;


    public static RequestDaylessionUtil CreateObj() {
        return new RequestDaylessionUtil();
    }

    public RequestDaylessionUtil setUpdataUserInfoListener(UpdataUserInfoListener l) {
        this.updataUserInfoListener = l;
        return this;
    }


}
