/*
 * Builds a request to share an offline lesson team. The sharing user's id is tagged as share_uid
 * rather than uid.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//分享线下课
public class Request_ShareOfflineLessons extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/shareofflinelessons");
    }

    @RequestColumn("team_id")
    public int team_id;

    @RequestColumn("share_uid")
    public String share_uid;

    /**
     * share_uid is read with no online check, so building this while offline stores whatever
     * getUid() returns at that moment.
     */
    public Request_ShareOfflineLessons(int team_id) {
        this.team_id=team_id;
        this.share_uid= UserComm.getUid();
    }



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.shareOfflineLessons;
    }
}
