/*
 * A request to Broad/createStream that sends only the current user id.
 * RequestQiNiuLive.sendGetPushUrl sends it, and its createStream case opens Activity_Live with the
 * returned token info.
 */
package com.evlevex.client.request.live;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取推流地址
 */
public class Request_createStream extends Request_Base {

    @RequestColumn("uid")
    public String uid = UserComm.getUid();//用户id



    @Override
    public String getUrl() {
        return this.packageUrl("Broad/createStream");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.createStream;
    }

}
