/*
 * A request that posts the user id to Chatroom/getUserToken. RequestRongIm sends it and matches
 * the reply by the RongIm_GetUserToken type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_RongIm_GetUserToken extends Request_Base {

    /**
     * The uid is read from UserComm when the object is created, so it reflects whoever is logged
     * in at that moment.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();//用户id
    @Override
    public String getUrl() {
        return this.packageUrl("Chatroom/getUserToken");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.RongIm_GetUserToken;
    }

}
