/*
 * Fetches teacher-authentication details for the current user; its only parameter, uid, is read
 * from UserComm in the field initializer, with no online check, each time an instance is created.
 */
package com.evlevex.client.request.userInfo.teacherAuth;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

// 教师认证资料详细信息
public class Request_teacherAuthDetails extends Request_Base{
    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @Override
    public String getUrl() {
        return packageUrl("customer/teacherAuthDetails");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.teacherAuthDetails;
    }
}
