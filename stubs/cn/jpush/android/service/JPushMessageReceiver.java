// Stand-in for the JPush push SDK (not served): the receiver the SDK hands its notifications to. The SDK's push service
// sends the app the broadcast cn.jpush.android.intent.RECEIVE_MESSAGE (category: the app's package) with the
// notification's extras (JSON) in EXTRA_EXTRA and EXTRA_OPENED true when the user tapped it, false when it arrived;
// onReceive hands it to the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_OPENED = "cn.jpush.android.OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
        if (intent.getBooleanExtra(EXTRA_OPENED, false)) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
