/*
 * Request for the "lessons/buyDesc" path with no constructor, so type starts null until a caller
 * assigns it, while uid is filled from UserComm when the object is created.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetBookDesc extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20024;
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/buyDesc");
    }


    @RequestColumn("type")
    public String type;

    @RequestColumn("uid")
    public String uid = UserComm.getUid();


}
