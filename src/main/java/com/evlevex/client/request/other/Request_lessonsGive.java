/*
 * Builds a request to give a lesson. It carries the lesson id from the constructor and the user id
 * read at construction.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 赠送课程
 * */
public class Request_lessonsGive extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Lessons/giveLessons");
    }

    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    @RequestColumn("lessons_id")
    public String lessons_id;

    /**
     * Not set by the constructor, so it stays 0 unless a caller assigns this public field before
     * the request is used.
     */
    @RequestColumn("type")
    public int type;

    public Request_lessonsGive(String lessons_id) {
        this.lessons_id=lessons_id;
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.giveLessons;
    }
}
