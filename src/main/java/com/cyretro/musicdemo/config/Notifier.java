/*
 * Keeps the service and the system NotificationManager in static fields that init sets. showPlay
 * and showPause post the same notification id, so each call replaces the last one; cancel removes
 * it. Each show call quietly does nothing until init has run, or when the item is null.
 */
package com.cyretro.musicdemo.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyretro.musicdemo.model.audio;
import com.evlevex.client.R;

/**
 * 通知栏：the notification of the music service, showing the item that plays or is paused; a tap
 * opens the app.
 */
public class Notifier {

    private static final int NOTIFICATION_ID = 0x111;
    private static final String CHANNEL_ID = "music_play";
    /**
     * Static, so the reference stays after the service is destroyed unless init is called again.
     */
    private static Service playService;
    private static NotificationManager notificationManager;

    public static void init(Service service) {
        playService = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Channels exist only from Android O onwards; creating a channel whose id already
            // exists does not change the importance the user has already set.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "音频播放", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static void showPlay(audio music) {
        show(music, true);
    }

    public static void showPause(audio music) {
        show(music, false);
    }

    private static void show(audio music, boolean isPlaying) {
        // With no init yet or no item, nothing is posted.
        if (playService == null || notificationManager == null || music == null) {
            return;
        }
        Intent intent = playService.getPackageManager().getLaunchIntentForPackage(playService.getPackageName());
        // Ongoing only while playing, so a paused notification can be swiped away.
        // setOnlyAlertOnce keeps the repeated updates with the same id from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(playService, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(music.getAudioName())
                .setContentText(isPlaying ? "正在播放" : "已暂停")
                .setOngoing(isPlaying)
                .setOnlyAlertOnce(true);
        // With no launch intent, the notification is posted without a tap action.
        if (intent != null) {
            // PendingIntent.FLAG_IMMUTABLE exists from API 23, and Android 12 and later need a
            // mutability flag.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(playService, 0, intent, flags));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Takes the music notification away (nothing is loaded to play).
     */
    public static void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Removes every notification this app has posted, not only the music one.
     */
    public static void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
