/*
 * Wraps a "V4/videoShortCoverImgArr" request of the videoShortCoverImgArr type whose single column
 * is the video URL passed to the constructor, with no user id attached.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_videoShortCoverImgArr extends Request_Base {

    /**
     * This field is declared before getUrl but, like the other columns, is assigned only in the
     * constructor.
     */
    @RequestColumn("video_url")
    public String video_url;

    @Override
    public String getUrl() {
        return packageUrl("V4/videoShortCoverImgArr");
    }

    public Request_videoShortCoverImgArr(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.videoShortCoverImgArr;
    }
}
