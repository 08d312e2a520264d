/*
 * Sends a "V4/tipOffComments" request of the addVideoJuBao type that carries the id of a comment
 * and a text content.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addVideoJuBao extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/tipOffComments");
    }

    public Request_addVideoJuBao(long comments_id, String content) {
        // uid is filled only when UserComm reports a user online; otherwise it keeps Java's
        // default of null, while comments_id and content are set either way.
        if (UserComm.IsOnLine()) {
            this.uid = UserComm.getUid();
        }

        this.comments_id = comments_id;
        this.content = content;
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("comments_id")
    public long comments_id;

    @RequestColumn("content")
    public String content;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addVideoJuBao;
    }
}
