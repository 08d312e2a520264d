/*
 * Builds a request to "Light/delDownloadLog" that sends a download record id,
 * news_annex_download_id, with the signed-in uid.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_delDownloadLog extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Light/delDownloadLog");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.delDownloadLog;
    }


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("news_annex_download_id" )
    public String news_annex_download_id;

    public Request_delDownloadLog( String news_annex_download_id){
        this.news_annex_download_id=news_annex_download_id;
        // The id is always set, but uid is filled only for an online user and stays null for a
        // signed-out one.
        if(UserComm.IsOnLine())
                this.uid=UserComm.getUid();
    }
}
