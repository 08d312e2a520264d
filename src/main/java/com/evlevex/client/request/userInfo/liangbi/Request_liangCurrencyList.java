/*
 * Requests the currency package list for the current user, whose uid is read in the constructor
 * without an online check; the type id is a literal number.
 */
package com.evlevex.client.request.userInfo.liangbi;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_liangCurrencyList extends Request_Base {
    @Override
    public String getUrl() {
        return packageUrl("Tag/liangCurrencyList");
    }
    @RequestColumn("uid")
    public String uid;

    public Request_liangCurrencyList() {
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return 20153;
    }
}
