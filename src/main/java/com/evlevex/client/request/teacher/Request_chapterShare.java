/*
 * Builds a request to the "Strict/chapterShare" path for one chapter of a lesson. Unlike most
 * requests here, uid is set by a field initializer, which runs before the constructor body stores
 * the lesson and chapter ids.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_chapterShare extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.chapterShare;
    }

    @Override
    public String getUrl() {
        return packageUrl("Strict/chapterShare");
    }


    @RequestColumn("uid")
    public String uid = UserComm.getUid();



    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("chapter_id")
    public String chapter_id;


    public Request_chapterShare(String lessons_id, String chapter_id) {
        this.lessons_id = lessons_id;
        this.chapter_id = chapter_id;
    }
}
