/*
 * Builds a request to the "lessons/lessonsShou" path for one lesson id with the current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsShou extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lessonsShou;
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/lessonsShou");
    }

    /**
     * Five int codes for the type field, numbered 0 through 4.
     */
    public static final int Type_24Class = 0;
    public static final int Type_PointClass = 1;
    public static final int Type_DayClass = 2;
    public static final int Type_OfflineClass = 3;
    public static final int Type_YanClass = 4;

    @RequestColumn("lessons_id")
    public String lessons_id;
    @RequestColumn("uid")
    public String uid;

    /**
     * The constructor never sets type, so it stays 0, which equals Type_24Class, unless a caller
     * assigns another code before sending.
     */
    @RequestColumn("type")
    public int type;


    public Request_lessonsShou(String lessons_id) {
        this.lessons_id = lessons_id;
        uid = UserComm.getUid();
    }
}
