/*
 * Builds the score-card exchange request: the constructor fills card_id and the uid, and getUrl
 * and getRequestTypeId hand the base class its endpoint path and type id.
 */
package com.evlevex.client.request.userInfo.integral;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//兑换积分卡
public class Request_changeScoreCard extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("card_id")
    public int card_id;

    @Override
    public String getUrl() {
        return packageUrl("score_card/changeScoreCard");
    }

    public Request_changeScoreCard(int cardId) {
        card_id = cardId;
        // Offline, uid is left at its default null while card_id is still set.
        if (UserComm.IsOnLine())
            uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.changeScoreCard;
    }
}
