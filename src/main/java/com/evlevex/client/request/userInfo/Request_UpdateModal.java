/*
 * Builds a request to lessons/updatemodal that carries only the uid. Its type id is the
 * updateModal constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//修改课程库存模式

public class Request_UpdateModal extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("lessons/updatemodal");
    }
    @RequestColumn("uid")
    public String uid;

    /**
     * There is no explicit super() here, but Java inserts one. The uid is set only when
     * UserComm.IsOnLine() is true, and otherwise stays null.
     */
    public Request_UpdateModal() {
        if(UserComm.IsOnLine())this.uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.updateModal;
    }

}
