/*
 * Sends a request to customer/CaddUserScore with the current uid and a type that defaults to 1.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//添加用户积分
public class Request_CaddUserScore extends Request_Base {

    @RequestColumn("type")
    public int type = 1;
    @RequestColumn("uid")
    public String uid;


    @Override
    public String getUrl()
    {
        return packageUrl("customer/CaddUserScore");
    }



    /**
     * The uid is read here after the field initializer has set type to 1; callers can change type
     * through the public field before sending.
     */
    public Request_CaddUserScore() {
        this.uid = UserComm.getUid();

    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.CaddUserScore;
    }




}
