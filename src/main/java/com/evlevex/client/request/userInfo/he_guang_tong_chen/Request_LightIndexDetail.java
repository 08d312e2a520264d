/*
 * Builds a request to "Light/details" for one numeric item id. It adds the signed-in uid when a
 * user is online and leaves uid null otherwise.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_LightIndexDetail extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Light/details");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.LightIndexDetail;
    }


    @RequestColumn("id")
    public int id;

    @RequestColumn("uid")
    public String uid;

    /**
     * The id is stored unchecked, so a zero or negative value goes out as given.
     */
    public Request_LightIndexDetail(int id){
        this.id=id;
        if(UserComm.IsOnLine()){
            this.uid=UserComm.getUid();
        }
    }
}
