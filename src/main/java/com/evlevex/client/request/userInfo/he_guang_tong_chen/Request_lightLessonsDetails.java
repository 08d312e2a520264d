/*
 * Builds a request to "Tag/lightLessonsDetails" for one lesson id, sent with the current uid.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lightLessonsDetails extends Request_Base {
    @RequestColumn("uid")
    public String uid;


    @RequestColumn("lessons_id")
    public String lessons_id ;


    public Request_lightLessonsDetails(String lessons_id ) {
        this.lessons_id=lessons_id;
        // uid is read here without an online check.
        this.uid = UserComm.getUid() ;
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/lightLessonsDetails");
    }


    @Override
    public int getRequestTypeId() {
        // This returns a fixed literal instead of a RequestInfo.mRequestType constant, so changing
        // it changes the type id this request reports.
        return 20133;
    }
}
