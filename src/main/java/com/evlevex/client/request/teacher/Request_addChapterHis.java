/*
 * Builds the record that a user reached a chapter, sent to the "lessons/addChapterHis" path from a
 * lesson id and a chapter id; Request_History creates and sends it.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addChapterHis extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addChapterHis;
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/addChapterHis");
    }


    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("chapter_id")
    public String chapter_id;
    @RequestColumn("uid")
    public String uid;

    public Request_addChapterHis(String lessons_id, String chapter_id) {
        this.lessons_id = lessons_id;
        this.chapter_id = chapter_id;
        // uid comes from UserComm rather than a parameter, so callers supply only the lesson and
        // chapter.
        uid = UserComm.getUid();
    }
}
