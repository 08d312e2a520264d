/*
 * Represents a "V4/broad" request of the OpenLive type, where the constructor copies the caller's
 * master ids, resource type, loop times and lesson ids unchanged and takes uid from UserComm
 * without an online check.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_OpenLive extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/broad");
    }

    public Request_OpenLive(String master_ids, int resource_type, String loopTimes, String lessons_ids) {
        this.master_ids = master_ids;
        this.resource_type = resource_type;
        this.uid= UserComm.getUid();
        this.loopTimes=loopTimes;

        this.lessons_ids=lessons_ids;
    }

    /**
     * None of these RequestColumn annotations gives a name, unlike most requests here, so each
     * column name comes from the annotation's default.
     */
    @RequestColumn
    public String uid;

    @RequestColumn
    public String master_ids;

    @RequestColumn
    public int resource_type;

    @RequestColumn
    public String loopTimes;
    @RequestColumn
    public String lessons_ids;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.OpenLive;
    }
}
