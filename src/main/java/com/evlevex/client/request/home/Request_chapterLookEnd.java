/*
 * Request for the Strict/chapterLookEnd path with type id chapterLookEnd, carrying a chapter id
 * string, an int k and the current uid.
 */
package com.evlevex.client.request.home;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_chapterLookEnd extends Request_Base {

    public String getUrl() {
        return packageUrl("Strict/chapterLookEnd");
    }

    /**
     * chapter_id and k are stored exactly as given; no range or null check is made here.
     */
    public Request_chapterLookEnd(String chapter_id,int k) {
        super();
        this.k = k;
        this.chapter_id =chapter_id;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.chapterLookEnd;
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("chapter_id")
    public String chapter_id;

    @RequestColumn("k")
    public int k;

}
