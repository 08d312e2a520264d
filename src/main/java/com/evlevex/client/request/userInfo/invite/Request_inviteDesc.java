/*
 * Parameterless request for the invite description that supplies only its endpoint path, through
 * packageUrl, and its RequestInfo type id.
 */
package com.evlevex.client.request.userInfo.invite;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_inviteDesc extends Request_Base{

    @Override
    public String getUrl() {
        return packageUrl("Customer/inviteDesc");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.inviteDesc;
    }
}
