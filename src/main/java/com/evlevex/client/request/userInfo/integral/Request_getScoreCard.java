/*
 * Requests the score-card list for the current user; the constructor captures the uid once, and
 * getUrl and getRequestTypeId give the base class the endpoint and type id.
 */
package com.evlevex.client.request.userInfo.integral;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//积分卡列表
public class Request_getScoreCard extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("score_card/getScoreCard");
    }

    public Request_getScoreCard() {
        // Offline, uid stays null and is not refreshed later.
        if (UserComm.IsOnLine())
            uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getScoreCard;
    }
}
