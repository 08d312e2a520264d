/*
 * Builds a scene-based lottery request: the caller gives the scene type and the constructor adds
 * the current uid from UserComm.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**场景 抽奖
 */

public class Request_getLotteryByScene extends Request_Base {

    /**
     *  场景类型
     */
    @RequestColumn("scene_type")
    public String scene_type;

    @RequestColumn("uid")
    public String uid;
    /**
     * The constructor leaves this null, so it has a value only if a caller assigns this public
     * field after construction.
     */
    @RequestColumn("banner_id")
    public String banner_id;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getLotteryByScene;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lottery/getLotteryByScene");
    }

    public Request_getLotteryByScene(String scene_type) {

        this.scene_type = scene_type;
        uid = UserComm.getUid();
    }
}
