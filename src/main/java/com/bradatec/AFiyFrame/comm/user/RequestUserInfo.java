/*
 * Fetches the current user's profile and installs it as the session. sendGetUserInfo does nothing
 * unless UserComm already holds a user in memory, then sends Request_GetUserInfo with this object
 * as the callback. A successful, parseable reply goes to UserComm.SetUserInfo, which stores and
 * persists it. An EventUpdate with FlashUserInfo is then posted on the default EventBus, and only
 * after that is the optional listener told of success; every other outcome handled here reports
 * failure.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.widget.Toast;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

public class RequestUserInfo implements INetEvent {

    public void sendGetUserInfo() {
        sendGetUserInfo(false);
    }

    public void sendGetUserInfo(boolean showLoadDialog) {
        // When offline the call returns without sending and without touching the listener, so a
        // caller waiting on updateSucess or updateFail gets neither.
        if (!UserComm.IsOnLine()) return;
        Request_GetUserInfo request_getUserInfo = new Request_GetUserInfo();
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request_getUserInfo, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        MLog.d("aaaaa", "从网络读取个人信息=" + response.getDataByString());
        Response_Comm responseComm = new Response_Comm(response);
        if (responseComm.succeed()) {
            Entity_UserInfo entityUserInfo = responseComm.getDataToObj(Entity_UserInfo.class);
            // A succeed() reply whose data cannot be turned into an Entity_UserInfo is treated as
            // failure and leaves the session unchanged.
            if (entityUserInfo != null) {
                UserComm.SetUserInfo(entityUserInfo);
                EventBus.getDefault().post(new EventUpdate(EventUpdate.FlashUserInfo));
                if (updataUserInfoListener != null) {
                    updataUserInfoListener.updateSucess();
                }
            } else {
                if (updataUserInfoListener != null) {
                    updataUserInfoListener.updateFail();
                }
            }
        } else {
            if (updataUserInfoListener != null) {
                updataUserInfoListener.updateFail();
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // Only errors whose request type id is GetUserInfo produce the toast and the failure
        // callback; any other id falls through the switch silently.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetUserInfo: {
                Toast.makeText(AFiyFrame.$(), "更新用户数据失败", Toast.LENGTH_SHORT).show();
                if (updataUserInfoListener != null) {
                    updataUserInfoListener.updateFail();
                }
                break;
            }
        }
    }

    @Override
    public void onResponseComple(IRequest request) {


    }

    @Override
    public void onCancel(BaseHttpResponse response) {

    }

    public static RequestUserInfo CreateObj() {

        return new RequestUserInfo();
    }

    private UpdataUserInfoListener updataUserInfoListener;

    public RequestUserInfo setUpdataUserInfoListener(UpdataUserInfoListener updataUserInfoListener) {
        this.updataUserInfoListener = updataUserInfoListener;
        return this;
    }

    public interface UpdataUserInfoListener {
        void updateSucess();

        void updateFail();
    }
}
