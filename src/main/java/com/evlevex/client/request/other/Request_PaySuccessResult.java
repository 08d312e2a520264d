/*
 * Builds a payment success result request. Its only tagged value is the user id, which is set only
 * if the user is online at construction.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_PaySuccessResult extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("lessons/paysuccessresult");
    }

    @RequestColumn("uid")
    public String uid;

    /**
     * When the user is offline, uid stays null.
     */
    public Request_PaySuccessResult() {
        if(UserComm.IsOnLine()){
            this.uid=UserComm.getUid();
        }

    }

    @Override
    public int getRequestTypeId() {
        return 20084;
    }
}
