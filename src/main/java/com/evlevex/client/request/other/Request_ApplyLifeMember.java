/*
 * Builds a life member application sent to offlinelessons/applylifemember with real name, mobile,
 * position, location, a description and the current uid.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ApplyLifeMember extends Request_Base {
    /**
     * Read from UserComm when the object is created, before the constructor body assigns the other
     * fields.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("realname")
    public String realname;
    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("position")
    public String position;
    @RequestColumn("location")
    public String location;
    @RequestColumn("company_desc")
    public String company_desc;

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/applylifemember");
    }

    /**
     * All five arguments are strings stored in declaration order; the last one fills company_desc,
     * the same key the company team application uses.
     */
    public Request_ApplyLifeMember(String realname, String mobile, String position, String location, String company_desc) {
        this.realname = realname;
        this.mobile = mobile;
        this.position = position;
        this.location = location;
        this.company_desc = company_desc;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.applyLifeMember;
    }


}
