/*
 * Builds a request to common/getPrefix that has no fields and returns the type id
 * RequestInfo.mRequestType.getPrefix. Only the path and the id are set.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getPrefix extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("common/getPrefix");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getPrefix;
    }
}
