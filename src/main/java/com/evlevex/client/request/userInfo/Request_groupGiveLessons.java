/*
 * Builds a request for group-given lessons whose only parameter is the current user's uid, read
 * from UserComm in the constructor; Request_Base receives the type id and the Lessons path.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**赠送
 *
 */

public class Request_groupGiveLessons extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.groupGiveLessons;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/groupGiveLessons");
    }

    public Request_groupGiveLessons() {

        uid = UserComm.getUid();
    }
}
