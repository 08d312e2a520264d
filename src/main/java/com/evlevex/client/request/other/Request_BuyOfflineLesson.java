/*
 * Builds an offline lesson purchase sent to offlinelessons/buylessons with a lesson JSON string, a
 * team flag of 0 or 1, a team id and the current uid.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_BuyOfflineLesson extends Request_Base {


    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("lesson_json")
    public String lesson_json;
    @RequestColumn("is_team")
    public int is_team;

    @RequestColumn("team_id")
    public int team_id;

    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/buylessons");
    }



    /**
     * This constructor always marks the purchase as a team one, setting is_team to 1 with the
     * given team id.
     */
    public Request_BuyOfflineLesson(String lesson_json, int team_id) {
        this.lesson_json = lesson_json;
        this.is_team = 1;
        this.team_id = team_id;
    }

    /**
     * Here is_team is 1 for true and 0 for false, and team_id keeps its default 0.
     */
    public Request_BuyOfflineLesson(String lesson_json, boolean is_team) {
        this.lesson_json = lesson_json;
        this.is_team = is_team ? 1 : 0;
    }

    @Override
    public int getRequestTypeId() {
        return 20091;
    }




}
