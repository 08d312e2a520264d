/*
 * Request for user info whose URL comes from packageUrl with the path user/CgetUserInfo. Its uid
 * and current_uid fields carry RequestColumn names, and it reports the GetUserInfo type id.
 */
package com.bradatec.AFiyFrame.mRequest;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetUserInfo extends Request_Base {


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("current_uid")
    public String current_uid;

    @Override
    public String getUrl() {
        return packageUrl("user/CgetUserInfo");
    }

    /**
     * Fills uid with the logged-in user's id only when the user is online; otherwise uid stays
     * null.
     */
    public Request_GetUserInfo() {
        if (UserComm.IsOnLine())
            this.uid = UserComm.getUid();
    }

    public Request_GetUserInfo(String uid) {
        this.uid = uid;
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.GetUserInfo;
    }
}
