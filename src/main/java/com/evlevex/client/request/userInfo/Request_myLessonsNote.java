/*
 * Requests one page of the user's lesson notes, with note type 0 by default and PageSize rows per
 * page.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**我的笔记
 *
 */

public class Request_myLessonsNote extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    @RequestColumn("type")
    public int type=0;//笔记类型

    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    public final static int PageSize = 10;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.myLessonsNote;
    }

    @Override
    public String getUrl() {
        return packageUrl("Tag/myLessonsNote");
    }

    /**
     * The page is stored as given, with no range check.
     */
    public Request_myLessonsNote(int page ) {

        this.page = page;
        // uid is set only when UserComm reports the user online; otherwise it stays null and the
        // request is built without it.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }
}
