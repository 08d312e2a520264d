package com.cyretro.musicdemo.service;

import com.cyretro.musicdemo.model.audio;

/**
 * Events of the music service, sent to the one listener set with
 * {@link PlayService#setOnPlayEventListener(OnPlayerEventListener)}.
 */
public interface OnPlayerEventListener {

    /**
     * 切换歌曲：a new item of the list is being prepared
     */
    void onChange(audio music);

    /**
     * 继续播放；isFromResume is true when playback resumes after a pause
     */
    void onPlayerStart(boolean isFromResume);

    /**
     * 暂停播放
     */
    void onPlayerPause();

    /**
     * 更新进度 (ms)
     */
    void onPublish(long progress);

    /**
     * 缓冲百分比
     */
    void onBufferingUpdate(int percent);

    /**
     * 更新定时停止播放时间 (ms)
     */
    void onTimer(long remain);

    /**
     * 播放列表改变
     */
    void onMusicListUpdate();

    /**
     * 总时长 (ms), sent once the item is prepared
     */
    void Totaltime(long totaltime);

    /**
     * 停止播放，the list has nothing playing any more
     */
    void onStopAudio();

    /**
     * the item has played to its end
     */
    void onStopOneAudio(audio music);

    /**
     * 倍速
     */
    void onSetSpeed(float speed);
}
