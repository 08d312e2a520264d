/*
 * Builds a request to the "Strict/chapterShareEnd" path for one chapter of a lesson, with uid read
 * from UserComm when the object is created.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_chapterShareEnd extends Request_Base {

    public Request_chapterShareEnd(String lessons_id, String chapter_id) {
        this.lessons_id = lessons_id;
        this.chapter_id = chapter_id;
    }

    @Override
    public String toString() {
        // Renders the three values in braces with single quotes. For example, uid 7, lesson 3 and
        // chapter 12 give {uid='7', lessons_id='3', chapter_id='12'}, and a null value prints as
        // null inside the quotes.
        return "{" +
                "uid='" + uid + '\'' +
                ", lessons_id='" + lessons_id + '\'' +
                ", chapter_id='" + chapter_id + '\'' +
                '}';
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.chapterShareEnd;
    }

    @Override
    public String getUrl() {
        return packageUrl("Strict/chapterShareEnd");
    }


    @RequestColumn("uid")
    public String uid = UserComm.getUid();



    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("chapter_id")
    public String chapter_id;


}
