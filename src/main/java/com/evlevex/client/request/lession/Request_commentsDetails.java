/*
 * Builds a paged request for the path Likes/commentsDetails, keyed by one comment id and tagged
 * with RequestInfo.mRequestType.commentsDetails. The constructor sets page, comment id, a 10-row
 * page length and the current user's id, and leaves sort at its default.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_commentsDetails extends Request_Base {
    public static final int PageSize = 10;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("page")
    public int page;
    @RequestColumn("comments_id")
    public String comments_id;
    @RequestColumn("list_rows")
    public int list_rows;
    @RequestColumn("sort")
    public int sort;

    /**
     * The parameters are page first, then comments_id, even though the body assigns comments_id
     * first. Only the parameter order matters to callers.
     */
    public Request_commentsDetails(int page, String comments_id) {
        this.comments_id = comments_id;
        this.page = page;
        this.list_rows = PageSize;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Likes/commentsDetails");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.commentsDetails;
    }
}
