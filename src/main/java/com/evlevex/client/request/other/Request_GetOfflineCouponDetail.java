/*
 * Builds the request for one offline lesson's details for the current user. The lesson id comes
 * from the constructor, and the user id is captured when the object is created.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetOfflineCouponDetail extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Offlinelessons/getMyOfflineLessonsDetails");
    }

    /**
     * Read once, at construction, so a later login or logout does not change the value this object
     * holds.
     */
    @RequestColumn("uid")
    public String uid=UserComm.getUid();

    @RequestColumn("id")
    public int id;

    public Request_GetOfflineCouponDetail(int offline_lessons_id) {
        this.id=offline_lessons_id;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMyOfflineLessonsDetails;
    }
}
