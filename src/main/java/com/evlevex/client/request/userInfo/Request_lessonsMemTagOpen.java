/*
 * Builds a request for the lesson tags open to the current user. The constructor fills uid from
 * UserComm and there is no other parameter, so instances differ only by the user logged in when
 * each was built.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 课程选取标签
 */
public class Request_lessonsMemTagOpen extends Request_Base {

    @RequestColumn("uid")
    public String uid;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsMemTagOpen;
    }


    @Override
    public String getUrl() {
        return packageUrl("Tag/lessonsMemTagOpen");
    }

    public Request_lessonsMemTagOpen() {

        uid = UserComm.getUid();
    }
}
