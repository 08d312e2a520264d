/*
 * Builds a paged request to "Tag/lightSchoolMissionList" that sends the page, list_rows, and uid
 * for an online user.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 *
 *  轻学堂 (学习任务列表)
 */
public class Request_lightSchoolMissionList extends Request_Base {

    @RequestColumn("page")
    public int page ;

    /**
     * Starts at PageSize, which is 10. Declaration order does not matter because PageSize is a
     * compile-time constant.
     */
    @RequestColumn("list_rows")
    public int list_rows=PageSize;

    @RequestColumn("uid")
    public String uid;

    public static final int PageSize=10;


    public Request_lightSchoolMissionList(int page) {
        // The page number is stored unchecked, so the caller decides which page number comes
        // first.
        this.page=page;
        if (UserComm.IsOnLine()) {
            this.uid = UserComm.getUid();
        }
    }



    @Override
    public String getUrl() {
        return packageUrl("Tag/lightSchoolMissionList");
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.lightSchoolMissionList;
    }

}
