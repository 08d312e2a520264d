/*
 * Builds the request that changes a logged-in user's password, sent to Users/changePassword. It
 * carries the old and new passwords plus the uid read from UserComm when the object is created.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_changePassword extends Request_Base {

    @RequestColumn("uid")
    public String uid= UserComm.getUid();
    @RequestColumn("old_pwd")
    public String old_pwd;
    @RequestColumn("new_pwd")
    public String new_pwd;

    @Override
    public String getUrl() {
        return packageUrl("Users/changePassword");
    }

    /**
     * The old password comes first, then the new one; both are Strings, so swapping them still
     * compiles.
     */
    public Request_changePassword(String old_pwd, String new_pwd) {
        this.old_pwd = old_pwd;
        this.new_pwd = new_pwd;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.changePassword;
    }
}
