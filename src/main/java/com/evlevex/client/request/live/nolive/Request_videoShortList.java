/*
 * Represents a paged "V4/videoShortList" request of the videoShortList type built from a page
 * number, a tab code and a search string, adding uid only when a user is online.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_videoShortList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/videoShortList");
    }

    /**
     * Arguments are stored without checks, so a null search_data or any tab value passes through
     * as given.
     */
    public Request_videoShortList(int page, int tab, String search_data) {
        this.page = page;
        this.tab = tab;
        this.search_data = search_data;
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }

    @RequestColumn(value = "page")
    public int page;

    @RequestColumn(value = "tab")
    public int tab;

    @RequestColumn(value = "search_data")
    public String search_data;

    @RequestColumn(value = "uid")
    public String uid;

    /**
     * Each instance asks for PageSize rows, which is 5 here against 20 for member video lists and
     * 10 for comments, and the static constant is ready before this initializer runs.
     */
    @RequestColumn(value = "list_rows")
    public int list_rows = PageSize;


    public final static int PageSize = 5;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.videoShortList;
    }
}
