/*
 * Wraps a "V4/shou" request of the CollectNoLiveDetail type, carrying the current user id plus the
 * caller's extend string and type code under the column names in each annotation.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_CollectNoLiveDetail extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/shou");
    }

    public Request_CollectNoLiveDetail(String extend, int type) {
        this.extend = extend;
        this.type = type;
        // uid is read from UserComm without an online check, so it holds whatever id is current at
        // construction time.
        uid= UserComm.getUid();
    }

    @RequestColumn( "uid")
    public String uid;


    @RequestColumn( "extend")
    public String extend;


    @RequestColumn( "type")
    public int type;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.CollectNoLiveDetail;
    }
}
