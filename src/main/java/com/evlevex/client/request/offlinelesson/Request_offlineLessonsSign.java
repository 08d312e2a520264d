/*
 * Submits an offline lesson sign-up to Offlinelessons/offlineLessonsSign with a name, reason,
 * description, lesson id and the current uid.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//线下课报名
public class Request_offlineLessonsSign extends Request_Base {
    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("name")
    public String name;
    @RequestColumn("reason")
    public String reason;
    @RequestColumn("desc")
    public String desc;
    @RequestColumn("offline_lessons_id")
    public int offline_lessons_id;


    @Override
    public String getUrl() {
        // The path starts with an upper-case Offlinelessons, unlike most paths in this package;
        // keep it as written when editing.
        return packageUrl("Offlinelessons/offlineLessonsSign");
    }

    /**
     * Arguments are stored in the order name, reason, desc, lesson id; none are checked for null
     * or empty.
     */
    public Request_offlineLessonsSign(String name, String reason, String desc, int offline_lessons_id) {
        this.name = name;

        this.reason = reason;
        this.desc = desc;
        this.offline_lessons_id = offline_lessons_id;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.offlineLessonsSign;
    }


}
