/*
 * Sends the user's chosen tags as one tag_ids string, together with the uid read from UserComm at
 * construction.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 更新打标签
 */

public class Request_updateMemTag extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    /**
     * Sent exactly as the caller passes it; the constructor does not check or reformat the list.
     */
    @RequestColumn(value = "tag_ids")
    public String tag_ids;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.updateMemTag;
    }


    @Override
    public String getUrl() {
        return packageUrl("Tag/updateMemTag");
    }

    public Request_updateMemTag(String tag_ids) {

        this.tag_ids = tag_ids;
        uid = UserComm.getUid();
    }
}
