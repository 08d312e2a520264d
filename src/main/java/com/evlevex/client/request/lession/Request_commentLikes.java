/*
 * Builds the request for the path Likes/commentLikes, tagged with
 * RequestInfo.mRequestType.commentLikes. It names one comment and the lesson it belongs to, and
 * adds the current user's id taken at construction.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_commentLikes extends Request_Base {

    @RequestColumn("comments_id")
    public String comments_id;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("lessons_id")
    public String lessons_id;

    /**
     * The comment id comes first and the lesson id second. Both are Strings, so the compiler
     * cannot catch reversed arguments.
     */
    public Request_commentLikes(String comments_id, String lessons_id) {
        this.comments_id = comments_id;
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Likes/commentLikes");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.commentLikes;
    }
}
