/*
 * Builds a paged lesson search request for the path Lessons/searchLessonsNew, tagged with
 * RequestInfo.mRequestType.searchLessons. The constructor takes page, search text and type from
 * the caller. It fixes is_page and list_rows itself and reads the current user's id from UserComm.
 */
package com.evlevex.client.request.home.search;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetSearchList extends Request_Base {
    /**
     * Page length copied into list_rows, so every search built here asks for 10 rows unless the
     * public field is reassigned afterwards.
     */
    public static final int PageSize = 10;
    @RequestColumn("page")
    public int page;
    @RequestColumn("key_name")
    public String key_name;
    @RequestColumn("type")
    public int type;
    @RequestColumn("is_page")
    public int is_page;
    @RequestColumn("list_rows")
    public int list_rows;
    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("Lessons/searchLessonsNew");
    }

    public Request_GetSearchList(int page, String key_name, int type) {
        // is_page is always 1 here, because no constructor argument controls it.
        this.is_page = 1;
        this.list_rows = PageSize;
        this.page = page;
        this.key_name = key_name;
        this.type = type;
        this.uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.searchLessons;
    }
}
