/*
 * Binds a push registration id to a user by sending uid and jpush_id to users/bandJpushCustomer.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_BindJG extends Request_Base {


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("jpush_id")
    public String jpush_id;

    @Override
    public String getUrl()
    {
        return packageUrl("users/bandJpushCustomer");
    }



    /**
     * The push id comes first and the uid second, the reverse of the field order; the uid is taken
     * from the caller rather than UserComm, and the push id is logged.
     */
    public Request_BindJG(String jpush_id,String uid) {
        this.uid = uid;
        this.jpush_id = jpush_id;
        MLog.e("xzcxzcczvv","jpush_id="+ jpush_id);
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.bandJpushRegid;
    }




}
