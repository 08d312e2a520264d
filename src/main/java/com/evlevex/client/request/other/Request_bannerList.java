/*
 * Builds the client banner list request; it takes no arguments, and its only tagged value is the
 * user id.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 客户端轮播图
 * */
public class Request_bannerList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("lessons/bannerList");
    }

    /**
     * Read without an online check and fixed at construction.
     */
    @RequestColumn("uid")
    public String uid= UserComm.getUid();


    public Request_bannerList() {
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.bannerList;
    }
}
