/*
 * Builds a paged request to "Light/downloadLog" that carries uid, page, and list_rows starting at
 * PageSize.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_downloadLog extends Request_Base {


    @Override
    public String getUrl() {
        return packageUrl("Light/downloadLog");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.downloadLog;
    }


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page" )
    public int page;

    /**
     * The field is public and not final, so a caller can change the page size after construction;
     * otherwise it is 10.
     */
    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public static final int PageSize=10;


    public Request_downloadLog( int page){
        this.page=page;
        // If no user is online, uid stays null and the request carries only page and list_rows.
        if(UserComm.IsOnLine()){
            this.uid=UserComm.getUid();
        }
    }
}
