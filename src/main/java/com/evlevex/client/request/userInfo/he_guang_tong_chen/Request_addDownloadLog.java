/*
 * Builds a request to "Light/addDownloadLog" that sends the attachment id news_annex_id together
 * with the current uid.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addDownloadLog extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Light/addDownloadLog");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addDownloadLog;
    }



    @RequestColumn("uid")
    public String uid;

    @RequestColumn("news_annex_id")
    public String news_annex_id;

    public Request_addDownloadLog(String news_annex_id){
        this.news_annex_id=news_annex_id;
        // uid is read here with no UserComm.IsOnLine check, unlike most requests in this package,
        // so a signed-out user sends whatever getUid returns.
        this.uid=UserComm.getUid();
    }
}
