/*
 * Builds the request for the path Assemble/addComments, tagged with
 * RequestInfo.mRequestType.addComments. The constructor sets a titled comment with content against
 * aim_id and adds the current user's id.
 */
package com.evlevex.client.request.lession;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addComments extends Request_Base {
    public static final int PageSize = 10;
    @RequestColumn("uid")
    public String uid;

    @RequestColumn("aim_id")
    public String aim_id;
    @RequestColumn("title")
    public String title;
    @RequestColumn("content")
    public String content;
    /**
     * The constructor does not set comments_id or chapter_id, so both stay null until a caller
     * assigns these public fields.
     */
    @RequestColumn("comments_id")
    public String comments_id;
    @RequestColumn("chapter_id")
    public String chapter_id;

    /**
     * The parameter order is aim_id, title, content, and all three are Strings. A swapped call
     * still compiles and sends each value under the wrong key.
     */
    public Request_addComments(String aim_id, String title, String content) {
        this.aim_id = aim_id;
        this.title = title;
        this.content = content;
        uid = UserComm.getUid();
    }

    @Override
    public String getUrl() {
        return packageUrl("Assemble/addComments");
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addComments;
    }
}
