/*
 * Represents a "V4/broadMemberlist" request of the broadMemberlist type that takes no constructor
 * arguments and fills uid only when UserComm reports a user online.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_broadMemberlist extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/broadMemberlist");
    }

    public Request_broadMemberlist() {
        if (UserComm.IsOnLine()){
            uid= UserComm.getUid();
        }
    }

    @RequestColumn(value = "uid")
    public String uid;

    /**
     * Nothing in this class assigns list_rows, so it holds 0 unless a caller sets the public field
     * first.
     */
    @RequestColumn(value = "list_rows")
    public int list_rows;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.broadMemberlist;
    }
}
