/*
 * Builds a paged history lesson list request. Both constructors set page and row count and add the
 * user id only when the user is online; they differ only in where the row count comes from.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取历史课程列表
public class Request_HistoryLesson extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getnewhistorylessonslist");
    }

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows;

    @RequestColumn("uid")
    public String uid;


    /**
     * Defaults to 10 rows, so new Request_HistoryLesson(2) holds the same values as new
     * Request_HistoryLesson(2, 10).
     */
    public Request_HistoryLesson(int page) {
        this.page=page;
        this.list_rows=10;

        if(UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }

    /**
     * Stores list_rows unchecked, so a zero or negative count is kept as given.
     */
    public Request_HistoryLesson(int page,int list_rows) {
        this.page=page;
        this.list_rows=list_rows;

        if(UserComm.IsOnLine()){
            this.uid= UserComm.getUid();
        }
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getNewHistoryLessonsList;
    }
}
