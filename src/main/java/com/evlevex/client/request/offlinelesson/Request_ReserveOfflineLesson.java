/*
 * Sends the current uid and a lesson id to offlinelessons/appointofflinelessonslist, with its type
 * id from RequestInfo.mRequestType.appointOfflineLessonsList.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ReserveOfflineLesson extends Request_Base {



    /**
     * Initialized before the constructor body runs, so the uid reflects the logged-in state at
     * construction time.
     */
    @RequestColumn("uid")
    public String uid= UserComm.getUid();
    @RequestColumn("lessons_id")
    public int lessons_id;

    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/appointofflinelessonslist");
    }



    /**
     * lessons_id is stored as given; no range check is done.
     */
    public Request_ReserveOfflineLesson(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.appointOfflineLessonsList;
    }




}
