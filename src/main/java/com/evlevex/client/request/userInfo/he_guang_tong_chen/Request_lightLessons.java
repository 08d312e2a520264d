/*
 * Builds a paged request to "Tag/lightLessons" with the page, list_rows at PageSize, the online
 * user's uid and an optional type_id.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lightLessons extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    /**
     * type_id is never assigned here, so it stays null unless a caller sets it after construction.
     */
    @RequestColumn("type_id")
    public String type_id ;

    /**
     * PageSize is declared further down, but as a compile-time constant it still gives this field
     * 10.
     */
    @RequestColumn("list_rows")
    public int list_rows = PageSize;

    @RequestColumn("page")
    public int page;


    public Request_lightLessons(int page ) {
        this.page=page;

         if(UserComm.IsOnLine()){
             this.uid = UserComm.getUid() ;
         }
    }
    public static  final int PageSize=10;


    @Override
    public String getUrl() {
        return packageUrl("Tag/lightLessons");
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lightLessons;
    }
}
