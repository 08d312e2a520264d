/*
 * Fetches one page of the newer offline lesson list from offlinelessons/getnewlessonslist, tagged
 * with the current uid.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetOfflineLessonNew extends Request_Base {



    @RequestColumn("page")
    public int page;
    /**
     * Page size is fixed at the string "3" unless a caller overwrites the public field.
     */
    @RequestColumn("list_rows")
    public String list_rows = "3";
    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/getnewlessonslist");
    }



    /**
     * The page number is taken as given; the uid is read from UserComm at construction.
     */
    public Request_GetOfflineLessonNew(int page) {
        this.page = page;
        uid= UserComm.getUid();
    }



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getNewLessonsList;
    }




}
