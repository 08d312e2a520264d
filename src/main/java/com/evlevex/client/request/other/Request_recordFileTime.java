/*
 * Builds a request that records how far a file has been played. The constructor sets target, time,
 * type, record status and play type, while the user id comes from the field initializer.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 记录文件播放时间
 * */
public class Request_recordFileTime extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Lessons/recordFileTime");
    }

    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    @RequestColumn("target_id")
    public String target_id;

    @RequestColumn("record_time")
    public String record_time;

    @RequestColumn("type")
    public String type;

    @RequestColumn("record_status")
    public int record_status;

    /**
     * The only tagged value neither the constructor nor an initializer sets, so it stays 0 unless
     * a caller assigns it.
     */
    @RequestColumn("end_status")
    public int end_status;


    @RequestColumn("play_type")
    public int play_type;

    /**
     * Takes record_time and type as strings and the status flags as ints, storing each unchanged.
     */
    public Request_recordFileTime(String target_id, String record_time, String type, int record_status,int play_type) {
        this.target_id=target_id;
        this.record_time=record_time;
        this.type=type;
        this.record_status=record_status;
        this.play_type=play_type;
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.recordFileTime;
    }
}
