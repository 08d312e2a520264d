/*
 * Builds a paged request for the path Tag/getCommentsChild, keyed by one comment id and tagged
 * with RequestInfo.mRequestType.getCommentsChild. The constructor fills page, comment id, row
 * count and the current user's id.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getCommentsChild extends Request_Base {

    /**
     * The page length is 5 here, against 10 in the other paged requests of this package. list_rows
     * copies it, so each page asks for 5 rows.
     */
    public static final int PageSize = 5;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("page")
    public int page;
    @RequestColumn("comments_id")
    public String comments_id;
    @RequestColumn("list_rows")
    public int list_rows;

    public Request_getCommentsChild(int page, String comments_id) {
        this.page = page;
        this.comments_id = comments_id;
        this.list_rows = PageSize;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/getCommentsChild");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getCommentsChild;
    }
}
