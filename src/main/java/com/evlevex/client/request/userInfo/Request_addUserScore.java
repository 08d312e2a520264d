/*
 * Builds a request to customer/addUserScore that names a score rule by score_way_id for the
 * current uid. Its type id is the addUserScore constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//积分增加
public class Request_addUserScore extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("customer/addUserScore");
    }

    @RequestColumn("uid")
    public String uid;
    @RequestColumn("score_way_id")
    public int score_way_id;// 积分规则id

    /**
     * The rule id is passed through unchecked, so 0 or a negative value is stored as given. The
     * uid is read once at construction.
     */
    public Request_addUserScore(int score_way_id) {
        super();
        this.score_way_id = score_way_id;
        this.uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addUserScore;
    }

}
