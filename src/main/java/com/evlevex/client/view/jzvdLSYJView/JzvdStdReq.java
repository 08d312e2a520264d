/*
 * Reports the playback position of the current video whenever the player starts playing, pauses or
 * completes. Each report carries the matching state type and the play_type set through
 * setVideoInfo.
 */
package com.evlevex.client.view.jzvdLSYJView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;

import com.evlevex.client.request.other.RequestRecordTime;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

public abstract class JzvdStdReq extends Jzvd {
    protected String videoId;
    protected int play_type;

    public JzvdStdReq(Context context) {
        super(context);
    }

    public JzvdStdReq(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until setVideoInfo supplies a non-empty id, and a null id also counts as empty.
     * The current position is formatted with DateUtil.getTimeStr before it is sent.
     */
    protected void toRecordFileTime(int playState) {
        if (TextUtils.isEmpty(videoId)) return;

        RequestRecordTime.CreateObj().recordFileTime(videoId, DateUtil.getTimeStr(getVideoCurrentPosition())
                , true, playState, play_type);
    }

    @Override
    public void onStatePause() {
        // The base handler runs before the report is sent; the same order holds for completion and
        // playing.
        super.onStatePause();
        toRecordFileTime(RequestRecordTime.Type_Pause);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        toRecordFileTime(RequestRecordTime.Type_Complete);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        toRecordFileTime(RequestRecordTime.Type_Start);
    }

    public void setVideoInfo(String _videoId, int _play_type) {
        videoId = _videoId;
        play_type = _play_type;
    }
}
