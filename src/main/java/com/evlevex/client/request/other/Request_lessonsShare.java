/*
 * Builds a lesson share request that names a lesson, a chapter and a time note, all as strings. It
 * also carries the user id captured at construction.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 分享视频
 * */
public class Request_lessonsShare extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("lessons/lessonsShare");
    }

    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("chapter_id")
    public String chapter_id;


    /**
     * Kept as an unparsed string; no time format is checked here, so the caller decides how the
     * position is written.
     */
    @RequestColumn("time_note")
    public String time_note;


    public Request_lessonsShare(String lessons_id, String chapter_id,String time_note) {
        this.lessons_id=lessons_id;
        this.chapter_id=chapter_id;
        this.time_note=time_note;
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsShare;
    }
}
