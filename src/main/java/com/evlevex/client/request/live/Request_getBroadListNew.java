/*
 * A request to Broad/getBroadListNew that sends a page number, a type value, a search text and a
 * row count, plus the user id when someone is online. The reply is matched by the getBroadListNew
 * type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_getBroadListNew extends Request_Base {

    @Override
    public String getUrl() {
        return this.packageUrl("Broad/getBroadListNew");
    }

    @RequestColumn("uid")
    public String uid;//游客的id
    @RequestColumn("page")
    public int page;
    @RequestColumn("type")
    public int type;
    @RequestColumn("search_data")
    public String search_data;

    /**
     * This is the default row count per page, kept as a separate constant from
     * Request_getBroadList.PageSize even though both hold 10.
     */
    public static final int PageSize = 10;
    @RequestColumn("list_rows")
    public int list_rows = PageSize;


    /**
     * The keywords argument is stored unchanged as search_data.
     */
    public Request_getBroadListNew(int page, int type, String keywords) {
        this.page = page;
        this.type = type;
        this.search_data = keywords;
        if (UserComm.IsOnLine())
            this.uid = UserComm.getUid();
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getBroadListNew;
    }

}
