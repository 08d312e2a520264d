/*
 * Turns a login reply into a user record: getUserInfo checks that the error code is 0 and that a
 * non-null "data" object exists, then maps that object with GsonUtil into Entity_UserInfo.
 */
package com.bradatec.AFiyFrame.mResponse;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface.Response_BaseJ;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

/*
* 用户登陆业务处理
* */
public class Response_login extends Response_BaseJ {

    public Response_login(BaseHttpResponse response) {
        super(response);
    }

    //获取用户信息
    public Entity_UserInfo getUserInfo() {
        Entity_UserInfo entity_userInfo = null;
        try {
            if (getErrCode() == 0 && !jsonObject.isNull("data")) {
                String resultStr = jsonObject.optJSONObject("data").toString();
                MLog.d("用户信息==" + resultStr);
                entity_userInfo = GsonUtil.getInstance().jsonToObj(resultStr, Entity_UserInfo.class);
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, including a "data" value that is not an object, where
        // optJSONObject gives null. So null here means failure or absent data.
        return entity_userInfo;
    }
}
