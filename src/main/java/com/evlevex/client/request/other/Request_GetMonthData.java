/*
 * Requests monthly data from offlinelessons/getmonthdata; it declares no @RequestColumn fields of
 * its own.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取月度数据
public class Request_GetMonthData extends Request_Base {


    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/getmonthdata");
    }



    public Request_GetMonthData() {
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMonthData;
    }




}
