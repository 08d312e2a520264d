/*
 * Requests the detail of one newer offline lesson by id from offlinelessons/getnewlessonsdetail,
 * along with the current user's uid.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_OfflineLessonDetailNew extends Request_Base {


    @RequestColumn("id")
    public int id;
    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/getnewlessonsdetail");
    }



    /**
     * The id is passed through unchanged and the uid is read from UserComm once, when the object
     * is built.
     */
    public Request_OfflineLessonDetailNew(int id) {
        this.id = id;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getNewLessonsDetail;
    }




}
