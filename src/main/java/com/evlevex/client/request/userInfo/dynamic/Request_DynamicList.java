/*
 * Builds a paged request to "Tag/dynamicList" from page, row count, a target uid, the signed-in
 * uid and a type. Both constructors fill the same fields, and the second fixes the row count at
 * PageSize. login_uid is set only when UserComm reports a user online, so it stays null for a
 * signed-out user.
 */
package com.evlevex.client.request.userInfo.dynamic;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_DynamicList extends Request_Base {
    @RequestColumn("list_rows")
    public int list_rows;


    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("login_uid")
    public String login_uid;


    public static final int PageSize=10;


    /**
     * Neither constructor sets type, so it is sent as 0 unless a caller assigns it after
     * construction.
     */
    @RequestColumn("type")
    public int type=0;

    public Request_DynamicList(int page, int list_rows, String uid ) {
        this.page=page;
        this.uid=uid ;

        this.list_rows=list_rows;
        if(UserComm.IsOnLine()){
            login_uid = UserComm.getUid() ;
        }
    }

    public Request_DynamicList(int page,String uid){
        this.page=page;
        this.uid=uid ;
        this.list_rows=PageSize;
        if(UserComm.IsOnLine()){
            login_uid = UserComm.getUid() ;
        }
    }




    @Override
    public String getUrl() {
        return packageUrl("Tag/dynamicList");
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.dynamicList;
    }
}
