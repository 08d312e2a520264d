/*
 * VIP invite-banner request carrying the current uid and a VIP id; its type id is a literal number
 * rather than a RequestInfo constant.
 */
package com.evlevex.client.request.userInfo.invite;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_inviteBannerVip extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Customer/inviteBannerVip");
    }

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("id")
    public int id;

    public Request_inviteBannerVip(int vipId) {
        this.id = vipId;
    }

    @Override
    public int getRequestTypeId() {
        return 20144;
    }
}
