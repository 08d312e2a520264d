/*
 * Abstract base for fragments that request a push stream or a connect-room token and receive the
 * results through overridable hooks. sendGetPushUrl and createConnectRoomToken send the requests
 * with a loading dialog. onResponseOk and onResponseError parse the replies and call
 * getPushStreamResult or getConnectLiveRoomToken, whose default bodies do nothing. reconnectNum
 * counts down once per createStream reply, whether it succeeds or fails.
 */
package com.evlevex.client.ui.fragment.live;

import android.widget.Toast;

import com.evlevex.client.model.live.Entity_LiveTokenInfo;
import com.evlevex.client.request.live.Request_createRoomToken;
import com.evlevex.client.request.live.Request_createStream;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public abstract class Fragment_QiNiuReq extends BaseFragment {
    /**
     * Starting at 3, four createStream replies bring it to -1; after that, each sendGetPushUrl
     * calls toReOpenLive first and then still sends the request.
     */
    protected int reconnectNum = 3;

    protected void sendGetPushUrl() {
        if (reconnectNum < 0) {
            toReOpenLive();
        }
        Request_createStream request_createStream = new Request_createStream();
        showAndDismissLoadDialog(true, "正在加载中...");
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request_createStream, this);
    }

    protected void toReOpenLive() {
    }

    protected void createConnectRoomToken(String roomName) {
        Request_createRoomToken request_createRoomToken = new Request_createRoomToken(roomName);
        showAndDismissLoadDialog(true, "正在加载中...");
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request_createRoomToken, this);
    }

    /**
     * 获取RoomToken
     */
    protected void getConnectLiveRoomToken(String roomToken) {
    }

    /**
     * Called with the parsed info and true on success, or with null and false on a server or
     * network failure.
     */
    protected void getPushStreamResult(Entity_LiveTokenInfo entity_liveTokenInfo, boolean success) {
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        int msgTypeId = baseHttpResponse.getRequestTypeId();
        MLog.d("eeeee", "请求的聊天室信息1-" + baseHttpResponse.getDataByString());
        showAndDismissLoadDialog(false);

        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (msgTypeId) {
            case RequestInfo.mRequestType.createStream: {

                reconnectNum--;
                if (response_comm.succeed()) {
                    Entity_LiveTokenInfo entity_liveTokenInfo = response_comm.getDataToObj(Entity_LiveTokenInfo.class);
                    getPushStreamResult(entity_liveTokenInfo, true);
                } else {
                    // The error toast is shown on the top activity, not through this fragment.
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), response_comm.getErrMsg(), Toast.LENGTH_LONG).show();

                    getPushStreamResult(null, false);

                }

                break;
            }
            case RequestInfo.mRequestType.createRoomToken: {
                if (response_comm.succeed()) {

                    Entity_LiveTokenInfo entity_liveTokenInfo = response_comm.getDataToObj(Entity_LiveTokenInfo.class);
                    // On success only the room token is passed on; a failed reply shows the server
                    // message and calls no hook.
                    getConnectLiveRoomToken(entity_liveTokenInfo.getRoomToken());
                } else {
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), response_comm.getErrMsg(), Toast.LENGTH_LONG).show();
                }

                break;
            }


        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        // Only createStream failures reach a hook; a failed createRoomToken only shows the
        // message.
        switch (baseHttpResponse.getRequestTypeId()) {

            case RequestInfo.mRequestType.createStream: {
                reconnectNum--;
                getPushStreamResult(null, false);
                break;
            }
        }
    }
}
