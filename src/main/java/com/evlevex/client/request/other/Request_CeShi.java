/*
 * Builds a log submission request to a fixed absolute URL rather than a packageUrl path, carrying
 * channel name, project id, phone model, system version and log text.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.info.ChannelInfo;
import com.bradatec.AFiyFrame.mRequest.commRequest.CommRequest_Base;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;

public class Request_CeShi extends CommRequest_Base {

    @Override
    public int getRequestTypeId() {
        return 7022;
    }

    @Override
    public String getUrl() {
        return "http://logs.example/Api/LogManage/submitLog";
    }

    @RequestColumn("channel_name")
    public String channel_name = ChannelInfo.getCurrChannelName();


    @RequestColumn("project_id")
    public int project_id;

    @RequestColumn("phone_model")
    public String phone_model;


    @RequestColumn("system_version")
    public String system_version;


    @RequestColumn("log_contents")
    public String log_contents;


    /**
     * The no-argument constructor leaves project_id at 0 and the three strings null; only
     * channel_name is set.
     */
    public Request_CeShi() {
    }

    public Request_CeShi(int project_id, String phone_model, String system_version, String log_contents) {
        this.project_id = project_id;
        this.phone_model = phone_model;

        this.system_version = system_version;
        this.log_contents = log_contents;
    }
}
