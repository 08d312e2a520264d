/*
 * Starts a lottery draw for the current user. The only parameter is uid, taken from UserComm when
 * the request is constructed, and the Lottery path and type id are handed to Request_Base.
 */
package com.evlevex.client.request.userInfo.choujiang;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 点击开始抽奖
 */

public class Request_addLottery extends Request_Base {

    @RequestColumn("uid")
    public String uid;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addLottery;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lottery/addLottery");
    }

    public Request_addLottery() {

        uid = UserComm.getUid();
    }
}
