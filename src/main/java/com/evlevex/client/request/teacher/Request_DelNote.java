/*
 * Builds a request to the "Lessons/clearNotes" path that names one note by note_id, together with
 * the current user's uid read from UserComm in the constructor.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_DelNote extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.DelNote;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/clearNotes");
    }




    @RequestColumn("note_id")
    public String note_id;
    @RequestColumn("uid")
    public String uid;

    public Request_DelNote(String note_id) {
        this.note_id = note_id;
        uid = UserComm.getUid();
    }
}
