/*
 * Builds a paged request to "Light/directoryIndex" that sends the page, list_rows fixed at
 * PageSize, and uid for an online user.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 *
 * 概述: 获取鹤光同辰目录分类  page 页码
 */
public class Request_directoryIndex extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Light/directoryIndex");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.directoryIndex;
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("uid")
    public String uid;

    /**
     * This initializer gets 10 even though PageSize is declared after it, because the constant is
     * a compile-time constant.
     */
    @RequestColumn("list_rows")
    public int list_rows= PageSize;

    public static final int PageSize = 10;

    public Request_directoryIndex( int page){
        // The page number is stored unchecked, so a zero or negative value goes out as given.
        this.page=page;
            if(UserComm.IsOnLine())
                this.uid=UserComm.getUid() ;

    }
}
