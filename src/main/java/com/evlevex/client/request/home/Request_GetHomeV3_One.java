/*
 * Request for the Lessons/lessonsHomeVersionNew path that carries only the uid taken when the
 * object is built. It reports type id GetHome, shared with Request_GetHome and
 * Request_GetHomeNew_One.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetHomeV3_One extends Request_Base {


    public String getUrl() {
        return packageUrl("Lessons/lessonsHomeVersionNew");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.GetHome;
    }

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

}
