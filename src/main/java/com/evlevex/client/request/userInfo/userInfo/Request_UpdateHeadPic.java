/*
 * Changes the user's head picture by sending the uid and a picture id.
 */
package com.evlevex.client.request.userInfo.userInfo;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_UpdateHeadPic extends Request_Base {
    @Override
    public String getUrl() {
        // Unlike the other requests here, the URL is built by concatenating
        // NetCommInfo.UrlInfo.BaseUrl with the path instead of going through packageUrl.
        return NetCommInfo.UrlInfo.BaseUrl + "member/editHeadPic";
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("pic_id")
    public String pic_id;

    public Request_UpdateHeadPic(String picid) {
        if (UserComm.IsOnLine()) {
            // Offline, uid stays null while pic_id is still set.
            uid = UserComm.getUid();
        }
        pic_id = picid;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.SetUserHeadImg;
    }
}
