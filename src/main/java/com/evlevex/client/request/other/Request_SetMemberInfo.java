/*
 * Builds a request that attaches one member's details to an offline lesson order group. Every
 * value comes from the constructor except the user id, which the field initializer reads before
 * the constructor body runs.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//添加会议成员
public class Request_SetMemberInfo extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/setmemberinfo");
    }

    @RequestColumn("uid")
    public String uid=UserComm.getUid();

    @RequestColumn("order_group_id")
    public int order_group_id;

    @RequestColumn("realname")
    public String realname;

    /**
     * Kept as a String, so leading zeros or a plus sign in the number stay unchanged.
     */
    @RequestColumn("mobile")
    public String mobile;


    @RequestColumn("position")
    public String position;

    @RequestColumn("location")
    public String location;

    @RequestColumn("company_desc")
    public String company_desc;

    /**
     * Stores each argument as given with no null or format checks, so an empty mobile or a null
     * company_desc is kept as is.
     */
    public Request_SetMemberInfo(int order_group_id, String realname, String mobile, String position, String location, String company_desc) {
        this.order_group_id=order_group_id;
        this.realname=realname;
        this.mobile=mobile;
        this.position=position;
        this.location=location;
        this.company_desc=company_desc;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.setMemberInfo;
    }
}
