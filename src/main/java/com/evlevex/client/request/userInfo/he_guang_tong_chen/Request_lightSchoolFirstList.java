/*
 * Builds a parameterless request to "Tag/lightSchoolFirstList" whose only column is uid.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lightSchoolFirstList extends Request_Base {

    @RequestColumn("uid")
    public String uid;


    public Request_lightSchoolFirstList() {

        // For a signed-out user uid stays null, so the request carries no value in its single
        // column.
        if (UserComm.IsOnLine()) {
            this.uid = UserComm.getUid();
        }
    }


    @Override
    public String getUrl() {
        return packageUrl("Tag/lightSchoolFirstList");
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lightSchoolFirstList;
    }
}
