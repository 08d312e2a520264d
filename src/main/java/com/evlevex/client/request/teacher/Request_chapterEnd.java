/*
 * Builds a request to the "Lessons/chapterEnd" path that names one chapter of one lesson, with the
 * current user's uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_chapterEnd extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.chapterEnd;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/chapterEnd");
    }


    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("chapter_id")
    public String chapter_id;

    @RequestColumn("uid")
    public String uid;

    public Request_chapterEnd(String lessons_id, String chapter_id) {
        this.lessons_id = lessons_id;
        this.chapter_id = chapter_id;
        // uid is read once here, so the request reports whoever was logged in at construction,
        // even if it is sent later.
        uid = UserComm.getUid();

    }
}
