/*
 * Invite-banner request against the inviteBannerNew endpoint with its own type id, sending the
 * current uid when the user is online.
 */
package com.evlevex.client.request.userInfo.invite;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_inviteBannerV2 extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Customer/inviteBannerNew");
    }

    @RequestColumn("uid")
    public String uid;

    public Request_inviteBannerV2() {
        // Offline construction leaves uid null; the field is public, so a caller can still assign
        // it.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.inviteBannerNew;
    }
}
