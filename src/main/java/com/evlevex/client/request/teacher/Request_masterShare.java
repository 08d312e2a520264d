/*
 * Builds a request to the "master/masterShare" path that names one master by master_id, with the
 * current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_masterShare extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.masterShare;
    }

    @Override
    public String getUrl() {
        // The path starts with lowercase "master/", while Request_getMasterDetail uses "Master/";
        // each string goes to packageUrl exactly as written.
        return packageUrl("master/masterShare");
    }

    @RequestColumn("master_id")
    public String master_id;
    @RequestColumn("uid")
    public String uid;

    public Request_masterShare(String master_id) {
        this.master_id = master_id;
        uid = UserComm.getUid();
    }
}
