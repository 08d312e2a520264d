/*
 * Builds an offline lesson detail request. The constructor stores the lesson id and adds the user
 * id only when the user is online, so the request can be built with no logged-in user.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取线下课详情
public class Request_GetOfflineLessonsDetail extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getlessonsdetail");
    }

    @RequestColumn("id")
    public int id;


    /**
     * Stays null when UserComm.IsOnLine() is false at construction, and nothing later fills it in.
     */
    @RequestColumn("uid")
    public String uid;

    public Request_GetOfflineLessonsDetail(int offline_lessons_id) {
        this.id=offline_lessons_id;
        if(UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getOfflineLessonsDetail;
    }
}
