/*
 * Builds the request for the path Tag/lessonsNoteComment, tagged with
 * RequestInfo.mRequestType.lessonsNoteComment. It posts text content against one lessons note id
 * together with the current user's id.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsNoteComment extends Request_Base {
    @RequestColumn("lessons_note_id")
    public String lessons_note_id;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("content")
    public String content;
    /**
     * The constructor does not set comments_id, so it stays null unless a caller assigns the
     * public field before sending.
     */
    @RequestColumn("comments_id")
    public String comments_id;

    public Request_lessonsNoteComment(String lessons_note_id, String content) {
        this.lessons_note_id = lessons_note_id;
        this.content = content;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/lessonsNoteComment");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsNoteComment;
    }
}
