/*
 * Member-info edit request: uid comes from the field initializer, the optional constructor
 * argument fills only prefix, and every other field is public and left for the caller to assign.
 */
package com.evlevex.client.request.userInfo.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_editMemberInfo extends Request_Base {
    @Override
    public String getUrl() {
        return packageUrl("Member/editMemberInfo");
    }



    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("nickname")
    public String nickname;
    /**
     * Unset, sex stays 0 while the String fields stay null.
     */
    @RequestColumn("sex")
    public int sex;
    @RequestColumn("intro")
    public String intro;
    @RequestColumn("province_id")
    public String province_id;
    @RequestColumn("city_id")
    public String city_id;
    @RequestColumn("birthday")
    public String birthday;
    @RequestColumn("mobile")
    public String mobile;
    @RequestColumn("verify")
    public String verify;
    @RequestColumn("email")
    public String email;
    @RequestColumn("prefix")
    public String prefix;

    /**
     * Sets prefix only; all other fields besides uid keep their defaults.
     */
    public Request_editMemberInfo(String prefix) {
        this.prefix = prefix;
    }

    public Request_editMemberInfo() {
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.editMemberInfo;
    }
}
