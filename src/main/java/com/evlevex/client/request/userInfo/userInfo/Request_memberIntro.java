/*
 * Requests another member's intro: attention_id holds the member being looked up, passed to the
 * constructor, and the viewer's uid is added only when online.
 */
package com.evlevex.client.request.userInfo.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_memberIntro extends Request_Base {
    @Override
    public String getUrl() {
        return packageUrl("Tag/memberIntro");
    }

    @RequestColumn("uid")
    public String uid;

    //    被关注者id
    @RequestColumn("attention_id")
    public String attention_id;

    public Request_memberIntro(String buUid) {

        // Offline, uid stays null but attention_id is still set from the argument.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
        attention_id = buUid;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.memberIntro;
    }
}
