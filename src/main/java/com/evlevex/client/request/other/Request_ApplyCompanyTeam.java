/*
 * Builds an application request for a company team, sent to offlinelessons/applycompanyteam with
 * member count, contact mobile, company, location and a company description, plus the current uid.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ApplyCompanyTeam extends Request_Base {


    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    /**
     * Member count is sent as a string, so the caller formats it; no numeric check is made.
     */
    @RequestColumn("member_number")
    public String member_number;
    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("company")
    public String company;
    @RequestColumn("location")
    public String location;
    @RequestColumn("company_desc")
    public String company_desc;

    //    【会员人数】
//    【联系人手机】
//    【公司】
//    【场地】
//    【公司情况说明】
    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/applycompanyteam");
    }

    /**
     * Arguments go into member_number, mobile, company, location and company_desc in that order;
     * all are strings, so order mistakes are not caught at compile time.
     */
    public Request_ApplyCompanyTeam(String member_number, String mobile, String company, String location, String company_desc) {
        this.member_number = member_number;
        this.mobile = mobile;
        this.company = company;
        this.location = location;
        this.company_desc = company_desc;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.applyCompanyTeam;
    }


}
