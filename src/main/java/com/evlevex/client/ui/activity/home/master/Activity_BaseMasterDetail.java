/*
 * Loads one teacher's detail by id and a share payload from the server, then hands each successful
 * result to the hooks a subclass implements. It matches responses by request type id. Before
 * getMasterReq runs, a subclass has to set teacherId. entityTeacher holds the result and is needed
 * before getMasterShareReq can send anything. Each request opens the loading dialog, and both the
 * success and error callbacks close it.
 */
package com.evlevex.client.ui.activity.home.master;

import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.request.other.Request_CaddUserScore;
import com.evlevex.client.request.teacher.Request_getMasterDetail;
import com.evlevex.client.request.teacher.Request_masterShare;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public abstract class Activity_BaseMasterDetail extends Activity_BaseLSYJ_F {
    /**
     * Sent as the only argument of the detail request; a subclass must assign it before calling
     * getMasterReq.
     */
    protected String teacherId;

    /**
     * Set only by a successful detail response, so it stays null until the first one arrives.
     */
    protected Entity_Teacher entityTeacher;

    protected void getMasterReq() {
        Request_getMasterDetail rq = new Request_getMasterDetail(teacherId);
        showAndDismissLoadDialog(true);
        SendRequest(rq);
    }

    protected void getShareReq() {
        Request_CaddUserScore rq = new Request_CaddUserScore();
        showAndDismissLoadDialog(true);
        SendRequest(rq);
    }

    protected void getMasterShareReq() {
        // A logged-out user is sent to login instead, so no request is sent and no dialog is
        // shown.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }

        // Until the detail has loaded this does nothing at all, not even showing the dialog.
        if (entityTeacher != null) {
            Request_masterShare rq = new Request_masterShare(entityTeacher.getId());
            showAndDismissLoadDialog(true);
            SendRequest(rq);
        }

    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is dismissed for every request type, including any type the switch below does
        // not match.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            // master detail
            case RequestInfo.mRequestType.getMasterDetail:
                if (comm.succeed()) {
                    // The entity is stored before initDetail runs, so the hook reads the new value
                    // rather than the old one.
                    entityTeacher = comm.getDataToObj(Entity_Teacher.class);
                    initDetail();
                } else {
                    Toa(comm.getErrMsg());
                }
                break;
            // share info
            case RequestInfo.mRequestType.masterShare:
                if (comm.succeed()) {
                    initShareInfo(comm.getDataToObj(Entity_ShareInfo.class));
                } else {
                    Toa(comm.getErrMsg());
                }
                break;


        }
    }

    protected abstract void initShareInfo(Entity_ShareInfo entity_shareInfo);

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // On failure, one toast with the error message is the only feedback, whatever the request
        // type.
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    protected abstract void initDetail();

}
