/*
 * Builds a paged request to "Light/index" for the given page and type, with list_rows at PageSize
 * and uid set only for an online user.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 *
 * @说明: 鹤光同辰首页接口
 */
public class Request_LightIndex extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Light/index");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.LightIndex;
    }


    @RequestColumn("list_rows")
    public int list_rows= PageSize;

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("type")
    public int type;

    public static final int PageSize = 10;

    /**
     * The constructor leaves news_directory_type unset, so it is sent as 0 unless the caller
     * assigns it.
     */
    @RequestColumn("news_directory_type" )
    public int news_directory_type ;

    public Request_LightIndex( int page,int type){
        this.page=page;
        this.type=type;
        if(UserComm.IsOnLine()){
            this.uid = UserComm.getUid() ;
        }
    }

}
