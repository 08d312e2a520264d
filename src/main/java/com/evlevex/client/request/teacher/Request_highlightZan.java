/*
 * Builds a request to the "Lessons/highlightZan" path for the item with the given int id, along
 * with the current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_highlightZan extends Request_Base {

    public Request_highlightZan(int id) {
        this.id = id;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.highlightZan;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/highlightZan");
    }

    /**
     * An unset int would default to 0, but the only constructor always assigns id.
     */
    @RequestColumn("id")

    public int id;


    @RequestColumn("uid")
    public String uid;
}
