/*
 * Describes a "V4/videoShortLessonsList" request of the videoLinkLession type that carries a
 * search string and, when someone is online, the user id.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_videoLinkLession extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/videoShortLessonsList");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.videoLinkLession;
    }

    /**
     * search_data is stored as given, null or empty included, and uid stays null when UserComm
     * reports no one online.
     */
    public Request_videoLinkLession(String search_data) {
        this.search_data = search_data;
        if (UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }

    @RequestColumn("search_data")
    public String search_data;

    @RequestColumn("uid")
    public String uid;
}
