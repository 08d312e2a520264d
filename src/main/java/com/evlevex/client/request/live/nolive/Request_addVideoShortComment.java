/*
 * Posts through "V4/addComments" with the addVideoShortComment type, carrying the aim id and aim
 * type of the commented item, the text, and the comment, parent comment and target type
 * references.
 */
package com.evlevex.client.request.live.nolive;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addVideoShortComment extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("V4/addComments");
    }

    public Request_addVideoShortComment(long aim_id, String content, int aim_type, String comments_id, String parent_comments_id, String target_type) {
        // UserComm is written with its full package here instead of an import, and as elsewhere
        // uid is set only when someone is online, staying null otherwise.
        if (com.bradatec.AFiyFrame.comm.user.UserComm.IsOnLine()) {
            this.uid = com.bradatec.AFiyFrame.comm.user.UserComm.getUid();
        }
        this.aim_id = aim_id;
        this.content = content;
        this.aim_type = aim_type;
        // comments_id, parent_comments_id and target_type are Strings while aim_type is an int,
        // and all of them, null included, are stored as given.
        this.comments_id = comments_id;
        this.parent_comments_id = parent_comments_id;
        this.target_type = target_type;
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("aim_id")
    public long aim_id;

    @RequestColumn("content")
    public String content;

    @RequestColumn("aim_type")
    public int aim_type;

    @RequestColumn("comments_id")
    public String comments_id;

    @RequestColumn("parent_comments_id")
    public String parent_comments_id;


    @RequestColumn("target_type")
    public String target_type;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addVideoShortComment;
    }
}
