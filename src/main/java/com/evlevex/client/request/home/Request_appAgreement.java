/*
 * Request for the Customer/appAgreement path with type id appAgreement. Its only column is uid,
 * which the field initializer reads from UserComm each time an instance is created.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_appAgreement extends Request_Base {

    public String getUrl() {
        return packageUrl("Customer/appAgreement");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.appAgreement;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();


}
