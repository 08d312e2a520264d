/*
 * Builds the request for the path Likes/huifuComments, tagged with
 * RequestInfo.mRequestType.huifuComments. It carries a parent comment id, a comment id, the text
 * content and a lesson id, plus the current user's id read from UserComm at construction.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_huifuComments extends Request_Base {
    @RequestColumn("comments_id")
    public String comments_id;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("content")
    public String content;
    @RequestColumn("parent_comments_id")
    public String parent_comments_id;
    @RequestColumn("lessons_id")
    public String lessons_id;

    /**
     * The parameters run parent_comments_id, comments_id, content, lessons_id, and all four are
     * Strings. Callers must keep this exact order, because a swap compiles and sends values under
     * the wrong keys.
     */
    public Request_huifuComments(String parent_comments_id, String comments_id, String content, String lessons_id) {
        this.parent_comments_id = parent_comments_id;
        this.comments_id = comments_id;
        this.content = content;
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Likes/huifuComments");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.huifuComments;
    }
}
