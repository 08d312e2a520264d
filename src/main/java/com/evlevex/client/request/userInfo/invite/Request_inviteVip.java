/*
 * Invite-VIP request sending the current uid, read once in the constructor and only when the user
 * is online; its type id is a literal number, not a RequestInfo constant.
 */
package com.evlevex.client.request.userInfo.invite;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_inviteVip extends Request_Base{

    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("Customer/inviteVip");
    }

    public Request_inviteVip() {
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return 20077;
    }
}
