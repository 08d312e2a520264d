/*
 * Request for the Strict/getFriendCard path with type id getFriendCard. Its only column is uid,
 * which the field initializer reads from UserComm when the instance is created.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getFriendCard extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/getFriendCard");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getFriendCard;
    }

    @RequestColumn("uid")
    public String uid =UserComm.getUid();


}
