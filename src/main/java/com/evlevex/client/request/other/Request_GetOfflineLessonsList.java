/*
 * Builds an offline lesson list request filtered by a type id. It carries the user id only when
 * someone is online at construction.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取线下课列表
public class Request_GetOfflineLessonsList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getlessonslist");
    }

    /**
     * Copied as given; the constructor does not check its range.
     */
    @RequestColumn("type_id")
    public int type_id;


    /**
     * Null when the user is offline at construction, just as in the detail request.
     */
    @RequestColumn("uid")
    public String uid;

    public Request_GetOfflineLessonsList(int type_id) {
        this.type_id=type_id;
        if(UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getOfflineLessonsList;
    }
}
