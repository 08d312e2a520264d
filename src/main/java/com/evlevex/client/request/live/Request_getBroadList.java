/*
 * A request to Broad/getBroadList that sends a page number, a type value and a row count, plus the
 * user id when someone is online. The reply is matched by the getBroadList type id.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取直播列表（预约和回播）
 */
public class Request_getBroadList extends Request_Base {

    @Override
    public String getUrl() {
        return this.packageUrl("Broad/getBroadList");
    }

    @RequestColumn("uid")
    public String uid;//游客的id
    @RequestColumn("page")
    public int page;
    @RequestColumn("type")
    public int type;
    /**
     * This is the default row count per page for this request.
     */
    public static final int PageSize = 10;
    /**
     * This field is public and not final, so a caller can change the row count after construction.
     * PageSize itself stays 10.
     */
    @RequestColumn("list_rows")
    public int list_rows = PageSize;


    public Request_getBroadList(int page, int type) {
        this.page = page;
        this.type = type;
        if (UserComm.IsOnLine())
            this.uid = UserComm.getUid();
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getBroadList;
    }

}
