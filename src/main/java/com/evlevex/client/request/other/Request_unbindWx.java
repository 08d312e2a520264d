/*
 * Builds a WeChat unbind request. The constructor supplies the nickname, union id, app open id and
 * a type, and the current user id is added at the same time.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**解绑微信接口*/
public class Request_unbindWx extends Request_Base {
    @Override
    public String getUrl() {
        return packageUrl("Tag/unbindWx");
    }

    @RequestColumn("wx_nickname")
    public String wx_nickname;

    @RequestColumn("unionid")
    public String unionid;

    @RequestColumn("app_openid")
    public String app_openid;

    @RequestColumn("type")
    public int type;

    @RequestColumn("uid")
    public String uid;

    /**
     * app_openid comes last, after type. wx_nickname and unionid are both Strings, so swapping
     * them still compiles.
     */
    public Request_unbindWx(String wx_nickname, String unionid, int type,String app_openid) {
        this.wx_nickname = wx_nickname;
        this.unionid = unionid;
        this.type=type;
        this.app_openid=app_openid;
        // Set in the constructor body rather than by a field initializer, with no online check.
        uid=UserComm.getUid();

    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.unbindWx;
    }
}
