/*
 * Builds a request to "Tag/lightSchoolMissionShare" that reports a share by jump_type and
 * mission_id, with the online user's uid. RequestLigthSchoolShareSucess creates it from an
 * Entity_SysMsg's jump type and id.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 *
 * 概述: 分享轻学堂
 */
public class Request_lightSchoolMissionShare extends Request_Base {
    @RequestColumn("uid")
    public String uid;

    @RequestColumn("jump_type")
    public int jump_type ;

    @RequestColumn("mission_id")
    public int mission_id ;


    /**
     * Both ints are stored as given. On the RequestLigthSchoolShareSucess path the online check
     * runs first, so uid is always filled there.
     */
    public Request_lightSchoolMissionShare(int jump_type,int mission_id ) {
        this.jump_type=jump_type;
        this.mission_id=mission_id;
        if (UserComm.IsOnLine()) {
            this.uid = UserComm.getUid();
        }
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/lightSchoolMissionShare");
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lightSchoolMissionShare;
    }
}
