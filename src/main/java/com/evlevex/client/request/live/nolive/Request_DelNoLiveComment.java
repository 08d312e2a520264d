/*
 * Holds a "V4/delComments" request of the DelNoLiveComment type, where the constructor records the
 * comment id and the current user id from UserComm, and these two fields are its only columns.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_DelNoLiveComment extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/delComments");
    }

    public Request_DelNoLiveComment(long id) {
        this.id = id;
        this.uid= UserComm.getUid();
    }

    @RequestColumn( "id")
    public long id;

    @RequestColumn( "uid")
    public String uid;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.DelNoLiveComment;
    }
}
