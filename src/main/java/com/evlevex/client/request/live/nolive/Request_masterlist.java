/*
 * Sends the "V4/masterlist" path with the masterlist type and no columns, using the default
 * constructor.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_masterlist extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/masterlist");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.masterlist;
    }
}
