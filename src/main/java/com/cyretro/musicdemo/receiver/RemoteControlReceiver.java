/*
 * Turns media-button key events carried in a broadcast into play service commands. The hook, play,
 * pause and play/pause keys all map to a single toggle command, next and previous map to their own
 * commands, and any other key is ignored. Each command is started through PlayService.startCommand
 * with the broadcast's context.
 */
package com.cyretro.musicdemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.cyretro.musicdemo.service.PlayService;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-up events go on, so one press (down then up) sends one command, not two; a
        // broadcast with no key event is dropped.
        if (event == null
                || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        MLog.e("Receiver", "RemoteControlReceiver,event.getKeyCode()=" + event.getKeyCode());

        MLog.e("RemoteControlReceiver", "" + "event.getKeyCode()=" + event.getKeyCode());
        switch (event.getKeyCode()) {
            // Separate play and pause keys share the toggle action rather than having distinct
            // play and pause commands.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                PlayService.startCommand(context, "com.lsyj.client.music.ACTION_MEDIA_PLAY_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlayService.startCommand(context, "com.lsyj.client.music.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlayService.startCommand(context, "com.lsyj.client.music.ACTION_MEDIA_PREVIOUS");
                break;
            default:
                break;
        }
    }
}
