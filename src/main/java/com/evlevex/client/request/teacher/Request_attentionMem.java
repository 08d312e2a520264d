/*
 * Builds a request to the "Tag/attentionMem" path that names a target by attention_id, with an int
 * type passed through unchanged and the current uid read from UserComm in the constructor.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_attentionMem extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.attentionMem;
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/attentionMem");
    }


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("attention_id")
    public String attention_id;


    /**
     * As a primitive int, type has no null state, and the constructor stores its argument as
     * given.
     */
    @RequestColumn("type")
    public int type;

    public Request_attentionMem(String attention_id, int type) {
        this.attention_id = attention_id;
        this.type = type;
        uid = UserComm.getUid();
    }

}
