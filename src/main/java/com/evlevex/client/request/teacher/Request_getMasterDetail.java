/*
 * Builds a request to the "Master/getMasterDetail" path that names one master by master_id,
 * together with the uid UserComm reports when the request is constructed.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getMasterDetail extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMasterDetail;
    }

    @Override
    public String getUrl() {
        return packageUrl("Master/getMasterDetail");
    }

    /**
     * master_id is stored exactly as passed, and nothing here rejects a null or empty id.
     */
    @RequestColumn("master_id")
    public String master_id;
    @RequestColumn("uid")
    public String uid;

    public Request_getMasterDetail(String master_id) {
        this.master_id = master_id;
        uid = UserComm.getUid();
    }
}
