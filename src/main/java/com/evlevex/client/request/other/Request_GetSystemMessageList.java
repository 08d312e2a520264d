/*
 * Builds a paged system message list request. The caller picks the page, the page size is fixed,
 * and the user id is read in the constructor.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取系统消息列表
public class Request_GetSystemMessageList extends Request_Base {

    public Request_GetSystemMessageList(int page) {
        this.page=page;
        this.uid= UserComm.getUid();
    }

    /**
     * Field initializers run before the constructor body, so list_rows is already 10 when page is
     * set. For example, new Request_GetSystemMessageList(3) holds page=3 and list_rows=10.
     */
    public final static int PageSize=10;

    @Override
    public String getUrl() {
        return packageUrl("Messages/getSystemMessageList");
    }

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getMessage;
    }
}
