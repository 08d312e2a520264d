/*
 * Reports a lottery share for the current user. It sends only the uid that the constructor reads
 * from UserComm, with the type id and Lottery path handed to Request_Base.
 */
package com.evlevex.client.request.userInfo.choujiang;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 抽奖分享
 */

public class Request_lotteryShare extends Request_Base {

    @RequestColumn("uid")
    public String uid;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lotteryShare;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lottery/lotteryShare");
    }

    public Request_lotteryShare() {

        uid = UserComm.getUid();
    }
}
