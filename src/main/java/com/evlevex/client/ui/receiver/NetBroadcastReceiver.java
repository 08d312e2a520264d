/*
 * Listens for broadcasts and posts an Event_LSYJ with code 60001 on the default EventBus, carrying
 * true only when an active network exists and reports itself available. If the connectivity
 * service is missing, nothing is logged, but the event is still posted with false.
 */
package com.evlevex.client.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evlevex.client.event.Event_LSYJ;
import com.bradatec.AFiyFrame.utils.app.MLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测网络状态变化的广播
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;//是否有网
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                isAvailable = true;
            }
            MLog.e("-----------=====网络状态发生变化--------", intent.getAction() + "===" + isAvailable);
        }
        EventBus.getDefault().post(new Event_LSYJ(60001, isAvailable));
    }
}
