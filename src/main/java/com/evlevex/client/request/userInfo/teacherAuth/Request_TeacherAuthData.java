/*
 * Parameterless request that fetches teacher-authentication data; it sends no uid and supplies
 * only its endpoint path, via packageUrl, and its RequestInfo type id.
 */
package com.evlevex.client.request.userInfo.teacherAuth;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取教师认证相关数据
public class Request_TeacherAuthData extends Request_Base{

    @Override
    public String getUrl() {
        return packageUrl("customer/teacherAuthData");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.TeacherAuthData;
    }
}
