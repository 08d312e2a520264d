/*
 * Fetches an upload token from the server and stores it. CreateObj builds an instance bound to a
 * Context, and setUpdataListener optionally attaches a callback and returns the same object for
 * chaining. sendRequest then hands a Request_LoadToken to the shared net util, with this object as
 * the event sink. The net layer calls back onResponseOk or onResponseError, which either write the
 * token to preferences or report failure to the listener.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.content.Context;
import android.widget.Toast;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.mRequest.Request_LoadToken;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class RequestLoadToken implements INetEvent {
    private Context context;

    /**
     * Private, so instances are only made through CreateObj; the context is kept for the
     * preferences write on success.
     */
    private RequestLoadToken(Context context) {
        this.context = context;
    }

    public void sendRequest() {
        Request_LoadToken request = new Request_LoadToken();
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        MLog.d("aaaaa", "获取七牛云上传TOKEN=" + response.getDataByString());
        Response_Base responseComm = new Response_Base(response);
        if (responseComm.succeed()) {
            String token = responseComm.getResultsByString();
            // The token is saved under the key token before the listener runs, so a listener that
            // reads preferences already sees the new value.
            SpfUtils.getInstance(context).Save("token", token);
            if (updataListener != null) {
                updataListener.updateSucess(token);
            }
        } else {
            if (updataListener != null) {
                updataListener.updateFail();
            }
            MLog.e("Up Cache Info", responseComm.getErrorMsg());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // Network errors show a short toast on the application context as well as calling the
        // failure callback; a refused response in onResponseOk only logs.
        Toast.makeText(AFiyFrame.$(), "获取网络信息失败", Toast.LENGTH_SHORT).show();
        if (updataListener != null) {
            updataListener.updateFail();
        }
    }

    @Override
    public void onResponseComple(IRequest request) {

    }

    @Override
    public void onCancel(BaseHttpResponse response) {

    }

    public static RequestLoadToken CreateObj(Context context) {

        return new RequestLoadToken(context);
    }

    private UpdataListener updataListener;

    public RequestLoadToken setUpdataListener(UpdataListener updataListener) {
        this.updataListener = updataListener;
        return this;
    }

    public interface UpdataListener {
        void updateSucess(String token);

        void updateFail();
    }
}
