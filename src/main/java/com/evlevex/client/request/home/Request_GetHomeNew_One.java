/*
 * Request for the lessons/lessonsHomeNew path that carries only the uid read when the object is
 * built. Its type id is GetHome, the same value that Request_GetHome and Request_GetHomeV3_One
 * return.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetHomeNew_One extends Request_Base {


    public String getUrl() {
        return packageUrl("lessons/lessonsHomeNew");
    }

        @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.GetHome;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();

}
