/*
 * A broadcast receiver whose onReceive body is empty, so every delivered intent is ignored.
 */
package com.evlevex.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InnerOutCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
