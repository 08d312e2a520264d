/*
 * Builds a request to the "Strict/lessonsPayByScore" path for one lesson id, with type id 20136
 * and the current uid.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsPayByScore extends Request_Base {

    public Request_lessonsPayByScore(String lessons_id) {
        this.lessons_id = lessons_id;
    }

    @Override
    public int getRequestTypeId() {
        return 20136;
    }


    @Override
    public String getUrl() {
        return packageUrl("Strict/lessonsPayByScore");
    }


    /**
     * The initializer runs before the constructor body, so uid is already set when lessons_id is
     * stored.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("lessons_id")
    public String lessons_id;


}
