/*
 * Builds a reply request on a lessons note, sent to Tag/huifuComments with
 * RequestInfo.mRequestType.lessonsNoteCommentReply. Request_huifuComments uses the same endpoint
 * name but under Likes instead of Tag. It also sends lessons_id where this class sends
 * lessons_note_id.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsNoteCommentReply extends Request_Base {

    @RequestColumn("lessons_note_id")
    public String lessons_note_id;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("content")
    public String content;
    @RequestColumn("comments_id")
    public String comments_id;
    @RequestColumn("parent_comments_id")
    public String parent_comments_id;

    /**
     * The parameter order here is note id, parent comment id, comment id, then content.
     * Request_huifuComments puts the parent id first and content third, so calls cannot be copied
     * between the two unchanged.
     */
    public Request_lessonsNoteCommentReply(String lessons_note_id, String parent_comments_id, String comments_id, String content) {
        this.lessons_note_id = lessons_note_id;
        this.parent_comments_id = parent_comments_id;
        this.comments_id = comments_id;
        this.content = content;
        this.uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/huifuComments");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsNoteCommentReply;
    }
}
