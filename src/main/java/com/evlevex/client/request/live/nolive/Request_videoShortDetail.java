/*
 * Requests one video's details through "V4/videoShortDetail" with the videoShortDetail type, keyed
 * by the given id.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_videoShortDetail extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/videoShortDetail");
    }

    public Request_videoShortDetail(long id) {
        this.id = id;
        // uid is attached only when UserComm reports a user online, so an offline request keeps it
        // null while id is always set.
        if (UserComm.IsOnLine()){
            uid= UserComm.getUid();
        }
    }

    @RequestColumn(value = "uid")
    public String uid;

    @RequestColumn(value = "id")
    public long id;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.videoShortDetail;
    }
}
