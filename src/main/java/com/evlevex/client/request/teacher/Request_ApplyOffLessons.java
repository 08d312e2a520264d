/*
 * Builds a request to join the lesson given by lesson_id, sending the applicant's real name and
 * mobile number along with the current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ApplyOffLessons extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.underlineLessonJoin;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/underlineLessonJoin");
    }

    @RequestColumn("lesson_id")
    public String lesson_id;

    @RequestColumn("uid")
    public String uid;



    @RequestColumn("realname")
    public String realname;

    @RequestColumn("mobile")
    public String mobile;

    public Request_ApplyOffLessons(String lesson_id, String realname, String mobile) {
        this.lesson_id = lesson_id;
        this.realname = realname;
        this.mobile = mobile;
        // uid comes from UserComm at construction time, not from the caller, so the request names
        // whoever is logged in when it is built.
        uid = UserComm.getUid();
    }

}
