/*
 * Fetches one page of common questions from offlinelessons/getquestionlist; the uid is added only
 * when a user is online.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取常见问题库
public class Request_CommonQuestion extends Request_Base {


    @RequestColumn("uid")
    public String uid;

    @RequestColumn("page")
    public int page;

    @RequestColumn("list_rows")
    public int list_rows;


    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/getquestionlist");
    }

    /**
     * Uses a page size of 10; otherwise identical to the two-argument constructor.
     */
    public Request_CommonQuestion(int page) {
        this.page = page;
        this.list_rows = 10;
        // When no user is online uid is left null rather than read from UserComm.
        if(UserComm.IsOnLine())
        uid = UserComm.getUid();
    }

    public Request_CommonQuestion(int page, int list_rows) {
        this.page = page;
        // list_rows is taken as given, with no check for zero or negative sizes.
        this.list_rows = list_rows;
        if(UserComm.IsOnLine())
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.getQuestionList;
    }


}
