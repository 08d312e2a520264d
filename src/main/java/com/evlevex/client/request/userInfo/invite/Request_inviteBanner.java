/*
 * Parameterless request for the invite banner that only supplies its endpoint path, through
 * packageUrl, and its RequestInfo type id.
 */
package com.evlevex.client.request.userInfo.invite;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_inviteBanner extends Request_Base{

    @Override
    public String getUrl() {
        return packageUrl("Customer/inviteBanner");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.inviteBanner;
    }
}
