/*
 * Builds a request for the Tag/getTypeList path that carries a caller-chosen type and the current
 * user's uid under the columns type and uid, identified by RequestInfo.mRequestType.getTypeList.
 */
package com.evlevex.client.request.classlist;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getTypeList extends Request_Base {

    public String getUrl() {
        return packageUrl("Tag/getTypeList");
    }

    public Request_getTypeList(int type) {
        super();
        this.type = type;
        // The uid is captured at construction, not at send time.
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getTypeList;
    }

    @RequestColumn("type")
    public int type;

    @RequestColumn("uid")
    public String uid;

}
