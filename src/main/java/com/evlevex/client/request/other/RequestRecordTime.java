/*
 * Reports playback progress for a video or audio item to the server and logs the outcome.
 * recordFileTime builds a Request_recordFileTime and sends it through the shared NetUtilFactory
 * net util, passing this object as the INetEvent listener, so the response comes back to
 * onResponseOk or onResponseError on the same instance. The static constants name the playback
 * status and course type codes callers pass in.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class RequestRecordTime implements INetEvent {


    //播放状态：0开始播放，1暂停播放，2切换下一章播放，3播放结束
    public static final int Type_Start = 0;
    public static final int Type_Pause = 1;
    public static final int Type_Change = 2;
    public static final int Type_Complete = 3;
    //课程类型：1交班课，2点播课，3免费班，4 24小时视频，5 24小时音频
    public static final int Type_DayClass = 1;
    public static final int Type_PointClass = 2;
    public static final int Type_FreeClass = 3;
    public static final int Type_24VideoClass = 4;
    public static final int Type_24MusicClass = 5;

    /**
     * @param targetId     视频ID
     * @param recordTime   进度时间
     * @param isVideo      是视频还是音频，视频传2，音频传1
     * @param recordStatus 0开始播放，1暂停播放，2切换下一章播放，3播放结束
     * @param recordType   1 交班课 2 点播课 3 免费班
     */
    public void recordFileTime(String targetId, String recordTime, boolean isVideo, int recordStatus, int recordType) {

        // Nothing is sent or logged when the user is not online.
        if (!UserComm.IsOnLine())
            return;

        // The log label maps 0, 1 and 2 to their names; any other status, including values outside
        // 0 to 3, is logged as playback end.
        MLog.e("RequestRecordTime", "播放添加记录：" + "target_id=" + targetId +
                "@record_time=" + recordTime + "@isVideo=" + isVideo
                + "@record_status=" + (recordStatus == Type_Start ? "开始播放" : recordStatus == Type_Pause ? "暂停播放" : recordStatus == Type_Change ? "切换播放" : "播放结束"));

        // The boolean becomes the string "2" for video and "1" for audio; status and type are
        // forwarded unchanged.
        Request_recordFileTime requestMy = new Request_recordFileTime(targetId, recordTime, isVideo ? "2" : "1", recordStatus, recordType);

        NetUtilFactory.getInstance().getNetUtil().SendRequest(requestMy, this);

    }




    @Override
    public void onResponseComple(IRequest iRequest) {

    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        MLog.d("aaaaa","记录时间="+response.getDataByString());
        // Wraps the raw response in Response_Comm and calls succeed on it.
        Response_Comm response_comm = new Response_Comm(response);
        response_comm.succeed();

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        response.getRequestTypeId();
    }


    public static RequestRecordTime CreateObj() {
        return new RequestRecordTime();
    }

    @Override
    public void onCancel(BaseHttpResponse response) {

    }
}
