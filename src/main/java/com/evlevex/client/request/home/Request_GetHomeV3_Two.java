/*
 * Request for the Lessons/lessonsHomeVersionNewSecond path that carries only the uid taken at
 * construction. It reports type id GetHomeTwo, shared with Request_GetHomeNew_Two, so handlers
 * keyed on the id alone see both alike.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetHomeV3_Two extends Request_Base {

    public String getUrl() {
        return packageUrl("Lessons/lessonsHomeVersionNewSecond");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.GetHomeTwo;
    }

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    public static final int PageSize = 10;
}
