/*
 * Builds the request for the path Tag/lessonsNoteDetails, tagged with
 * RequestInfo.mRequestType.lessonsNoteDetails. It carries one lessons note id and the current
 * user's id.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsNoteDetails extends Request_Base {
    @RequestColumn("lessons_note_id")
    public String lessons_note_id;
    @RequestColumn("uid")
    public String uid;

    /**
     * The note id is stored as given, and uid is captured from UserComm at this point rather than
     * when the request is sent.
     */
    public Request_lessonsNoteDetails(String lessons_note_id){
        this.lessons_note_id=lessons_note_id;
        this.uid= UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/lessonsNoteDetails");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsNoteDetails;
    }
}
