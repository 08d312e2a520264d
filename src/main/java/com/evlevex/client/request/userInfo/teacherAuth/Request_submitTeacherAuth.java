/*
 * Submits teacher-authentication profile data: the uid is captured when the object is created, and
 * every other tagged field is public and left for the caller to fill.
 */
package com.evlevex.client.request.userInfo.teacherAuth;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 提交教师认证个人资料
 */
public class Request_submitTeacherAuth extends Request_Base {
    @Override
    public String getUrl() {
        return packageUrl("customer/submitTeacherAuth");
    }

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("birthday")
    public String birthday;
    /**
     * An int, so if never assigned it keeps 0 rather than null, as does qualification_id.
     */
    @RequestColumn("sex")
    public int sex;
    @RequestColumn("certification")
    public String certification;
    @RequestColumn("subject_id")
    public String subject_id;
    @RequestColumn("id_card")
    public String id_card;
    @RequestColumn("name")
    public String name;
    @RequestColumn("picture_id")
    public String picture_id;
    @RequestColumn("qualification_id")
    public int qualification_id;
    @RequestColumn("city_id")
    public String city_id;
    @RequestColumn("nation")
    public String nation;
    @RequestColumn("province_id")
    public String province_id;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.submitTeacherAuth;
    }
}
