/*
 * A singleton network callback that starts three live-broadcast requests and sends each reply to a
 * screen. sendGetPushUrl, sendGetPlayRtmpUrl and getBoardDetail each build a request and hand it
 * to the shared net util, with this object as the INetEvent listener. onResponseOk switches on the
 * request type id. Depending on the reply it opens Activity_Live, Activity_LiveReplay or
 * Activity_LiveNotice, or it shows the server's error text as a Toast. The two stream senders show
 * a loading dialog bound to the top activity, and both reply callbacks hide it first. A successful
 * details reply can chain into a getStream request, so one call may make two round trips.
 */
package com.evlevex.client.request.live;

import android.widget.Toast;

import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_LiveTokenInfo;
import com.evlevex.client.ui.activity.live.Activity_Live;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.evlevex.client.ui.activity.live.Activity_LiveReplay;
import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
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

public class RequestQiNiuLive implements INetEvent {

    //获取推流地址，播放地址监听
    public interface OnQiNiuLiveListener {
        void onQiNiuResult(Entity_LiveTokenInfo obj, Object obj2);

        void onLoading(boolean showLoading);
    }

    /**
     * The constructor is private, so getInstance is the only way to get an object.
     */
    private RequestQiNiuLive() {
    }

    /**
     * onDestory clears this, and the next getInstance call then builds a fresh object with no
     * dialog.
     */
    private static RequestQiNiuLive instance;

    public static RequestQiNiuLive getInstance() {
        if (instance == null) {
            synchronized (RequestQiNiuLive.class) {
                // The second null check runs inside the lock. It stops a caller that waited on the
                // lock from replacing an instance that another caller has just created.
                if (instance == null)
                    instance = new RequestQiNiuLive();
            }
        }
        return instance;
    }

    /**
     * 发起创建直播房间（获取推流地址）request
     */
    public void sendGetPushUrl() {
        Request_createStream request = new Request_createStream();
        // The dialog is shown before sending so it stays up while the request is in flight.
        // onResponseOk or onResponseError hides it.
        showAndDismissLoadDialog(true, "正在加载中...");
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    /**
     * 发起获取播放rtmp地址request
     */
    public void sendGetPlayRtmpUrl(Entity_Live tag) {
        // The room name and id are read from tag, so tag must not be null.
        Request_getStream request = new Request_getStream(tag.getRoomName(), tag.getId());
        showAndDismissLoadDialog(true, "正在加载中...");
        // The entry rides on the request as its tag and comes back as response.requestTag. There
        // the getStream branch casts it back to Entity_Live and passes it to Activity_Live
        // together with the token info.
        request.tag = tag;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    /**
     * No loading dialog is shown here, unlike the two stream senders. The reply still passes
     * through the hide call at the top of onResponseOk.
     */
    public void getBoardDetail(long broad_id, boolean comeFromNotify) {
        Request_getBroadDetails request = new Request_getBroadDetails(broad_id);
        // The Boolean tag is read in the getBroadDetails branch. With true, an ended or
        // not-yet-broadcasting entry opens the replay or notice screen. With false, every
        // successful reply goes on to sendGetPlayRtmpUrl.
        request.tag = comeFromNotify;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    /**
     * Any exception thrown while building, showing or hiding the dialog is caught and printed, so
     * the caller's request flow carries on. msg is only used when showing, which is why callers
     * that hide pass "".
     */
    public void showAndDismissLoadDialog(boolean show, String msg) {
        try {
            ActivityManageUtil.getInstance().getTopActivity();
            // The dialog is built against whichever activity is on top when it is about to be
            // shown. A dialog that is already showing is reused until it is hidden.
            if (loadingDialog == null || (show && !loadingDialog.isShowing())) {
                // The CrashIsCloseApp build flag picks MyLoadingDialog when true and LoadingDialog
                // otherwise. Both are used only through DialogImp.
                if (BuildConfig.CrashIsCloseApp) {
                    loadingDialog = new MyLoadingDialog(ActivityManageUtil.getInstance().getTopActivity(), msg);
                } else {
                    loadingDialog = new LoadingDialog(ActivityManageUtil.getInstance().getTopActivity(), msg);
                }
            }
            // Show is only called when the dialog is not already showing, and dismiss only when it
            // is. Repeated show or hide calls therefore do nothing extra.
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
        // The dialog is hidden first so it goes away even when a branch below returns early or no
        // case matches the type id.
        showAndDismissLoadDialog(false, "");
        Response_Comm rsp = new Response_Comm(response);
        // Type ids not listed here fall through the switch with no action.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.createStream:

                if (rsp.succeed()) {

                    Entity_LiveTokenInfo entity_liveTokenInfo = rsp.getDataToObj(Entity_LiveTokenInfo.class);

                    // This is the two-argument form, which takes only the token info. The
                    // getStream branch also passes the Entity_Live entry.
                    Activity_Live.open(ActivityManageUtil.getInstance().getTopActivity(), entity_liveTokenInfo);
                } else {
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), rsp.getErrMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case RequestInfo.mRequestType.getStream:
                if (rsp.succeed()) {
                    Entity_Live entity_live = (Entity_Live) response.requestTag;
                    Entity_LiveTokenInfo entity_liveTokenInfo = rsp.getDataToObj(Entity_LiveTokenInfo.class);
                    Activity_Live.open(ActivityManageUtil.getInstance().getTopActivity(), entity_liveTokenInfo, entity_live);
                } else {
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), rsp.getErrMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case RequestInfo.mRequestType.getBroadDetails:
                MLog.e("vavava","直播详情="+response.getDataByString());
                if (rsp.succeed()) {
                    Entity_Live obj = rsp.getDataToObj(Entity_Live.class);
                    // A successful reply whose data cannot be parsed into an Entity_Live ends
                    // here, with no toast and no navigation.
                    if (obj == null) return;

                    // The instanceof check guards the unboxing cast. Any tag that is not a Boolean
                    // skips the notification routing and goes straight to the play-URL request.
                    if (response.requestTag instanceof Boolean) {
                        boolean isFromNotify = (boolean) response.requestTag;
                        if (isFromNotify) {
                            if (obj.getIs_end() == 1) {//回播
                                Activity_LiveReplay.open(ActivityManageUtil.getInstance().getTopActivity(), obj);
                                return;
                            } else if (obj.getIs_broading() == 0) {//预告
                                Activity_LiveNotice.open(ActivityManageUtil.getInstance().getTopActivity(), obj.getId());
                                return;
                            }
                        }
                    }
                    // This starts the second round trip. It shows the loading dialog and sends
                    // getStream, whose reply opens Activity_Live with this entry.
                    sendGetPlayRtmpUrl(obj);

                } else {
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), rsp.getErrMsg(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        showAndDismissLoadDialog(false, "");
        // The error text comes from the transport response, not from a parsed Response_Comm.
        Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), response.getErrorMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponseComple(IRequest request) {
    }

    @Override
    public void onCancel(BaseHttpResponse response) {
    }

    /**
     * Both the dialog reference and the singleton are cleared, so the next getInstance returns a
     * new object that builds its own dialog.
     */
    public void onDestory() {
        loadingDialog = null;
        instance = null;
    }

    /**
     * showAndDismissLoadDialog creates this lazily, bound to the activity on top at that moment.
     */
    protected DialogImp loadingDialog;
}
