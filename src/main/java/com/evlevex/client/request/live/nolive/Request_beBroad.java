/*
 * Wraps a "V4/beBroad" request of the beBroad type holding a name, a mobile number and the current
 * user id read from UserComm.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_beBroad extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/beBroad");
    }

    public Request_beBroad(String name,String mobile){
        this.name=name;
        this.uid= UserComm.getUid();
        this.mobile=mobile;
    }

    /**
     * These annotations give no column names, so each column is named by the annotation's default.
     */
    @RequestColumn
    public String name;

    @RequestColumn
    public String uid;

    @RequestColumn
    public String mobile;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.beBroad;
    }
}
