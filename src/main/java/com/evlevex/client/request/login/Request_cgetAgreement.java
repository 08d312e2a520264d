/*
 * Builds a request to customer/cgetAgreement that has no fields. Only the path and the type id
 * RequestInfo.mRequestType.cgetAgreement are supplied.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取协议
 */
public class Request_cgetAgreement extends Request_Base{

    @Override
    public String getUrl() {
        return packageUrl("customer/cgetAgreement");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.cgetAgreement;
    }
}
