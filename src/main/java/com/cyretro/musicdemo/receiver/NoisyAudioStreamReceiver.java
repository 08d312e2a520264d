/*
 * Reacts to any broadcast it gets by asking the play service to toggle play/pause, but only when
 * the app cache holds a service and that service says it is playing, so the toggle here always
 * acts as a pause.
 */
package com.cyretro.musicdemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.service.PlayService;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * Forwards a play/pause toggle only while audio plays, so paused audio stays paused.
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.e("aaaaa", "来电/耳机拔出时暂停播放");
        MLog.e("Receiver", "NoisyAudioStreamReceiver");
        // The null check short-circuits, so isPlaying() is never called on a missing service.
        if (AppCache.getPlayService() != null && AppCache.getPlayService().isPlaying())
            PlayService.startCommand(context, "com.lsyj.client.music.ACTION_MEDIA_PLAY_PAUSE");
    }
}
