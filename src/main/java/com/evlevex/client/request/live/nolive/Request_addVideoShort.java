/*
 * Describes a "V4/addVideoShort" request of the addVideoShort type built from a title, video URL,
 * cover image, type code and lesson id.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addVideoShort extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/addVideoShort");
    }

    /**
     * Every argument is stored unchanged, with no trimming, range check or null check on any
     * field.
     */
    public Request_addVideoShort(String title, String video_url, String cover_img, int type, String lessons_id) {
        this.title = title;
        this.video_url = video_url;
        this.cover_img = cover_img;
        this.type = type;
        this.lessons_id = lessons_id;

        // The user id is taken last and only when UserComm reports someone online, so the uid
        // column stays null for an offline caller.
        if (UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("title")
    public String title;

    @RequestColumn("video_url")
    public String video_url;

    @RequestColumn("cover_img")
    public String cover_img;

    @RequestColumn("type")
    public int type;

    @RequestColumn("lessons_id")
    public String lessons_id;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addVideoShort;
    }

}
