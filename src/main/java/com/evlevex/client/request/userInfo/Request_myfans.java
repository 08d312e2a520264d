/*
 * Requests one page of fans through the Tag/fans path, sending the current user's id under both
 * uid and login_uid.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**我的粉丝
 *
 */

public class Request_myfans extends Request_Base {

    @RequestColumn("uid")
    public String uid;
    @RequestColumn("login_uid")
    public String login_uid;

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public final static int PageSize = 10;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.myfans;
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/fans");
    }

    public Request_myfans(int page ) {

        this.page = page;
        // Each of the two checks calls IsOnLine separately. When the user is online both fields
        // get the same UserComm uid, and when offline both stay null.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
        if (UserComm.IsOnLine()) {
            login_uid = UserComm.getUid();
        }
    }
}
