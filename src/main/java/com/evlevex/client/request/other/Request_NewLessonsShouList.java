/*
 * Builds a paged custom lesson list request. The constructor takes the page and the type, while
 * the row count of 10 and the user id come from field initializers.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取定制课课程列表
public class Request_NewLessonsShouList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("customer/newlessonsshoulist");
    }

    /**
     * The constructor takes (page, type), the reverse of the field order, so new
     * Request_NewLessonsShouList(1, 2) means page 1, type 2.
     */
    @RequestColumn("type")
    public int type;

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows=10;

    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    public Request_NewLessonsShouList(int page,int type) {
        this.page=page;
        this.type=type;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.newLessonsShouList;
    }
}
