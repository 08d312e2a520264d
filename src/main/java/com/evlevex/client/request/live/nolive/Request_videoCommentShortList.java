/*
 * Fetches one page of comments through "V4/commentsList" with the videoCommentShortList type, for
 * one aim id and target type, and adds uid only when a user is online.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_videoCommentShortList extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/commentsList");
    }

    /**
     * target_type is an int here, while the comment-posting request carries it as a String.
     */
    public Request_videoCommentShortList(int page, long aim_id, int target_type ) {
        this.page = page;
        this.aim_id = aim_id;
        this.target_type = target_type;
        if (UserComm.IsOnLine()){
            uid= UserComm.getUid();
        }
    }

    @RequestColumn(value = "page")
    public int page;

    @RequestColumn(value = "aim_id")
    public long aim_id;

    @RequestColumn(value = "target_type")
    public int target_type;

    @RequestColumn(value = "uid")
    public String uid;

    /**
     * list_rows starts at PageSize, 10, for each instance, and because the static constant is set
     * before instance initializers run, declaring it below causes no problem.
     */
    @RequestColumn(value = "list_rows")
    public int list_rows=PageSize;

    public final static int PageSize=10;

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.videoCommentShortList;
    }
}
