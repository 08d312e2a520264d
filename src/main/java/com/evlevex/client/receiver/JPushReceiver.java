package com.evlevex.client.receiver;

import android.content.Context;

import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.evlevex.client.util.jiGuang.JPushResultUtil;
import com.evlevex.client.util.jiGuang.entity.Entity_JG_Result;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The receiver the push SDK hands its notifications to: a tapped one goes to JPushResultUtil.action, one that arrives
 * to silentAction, with its extras read into Entity_JG_Result.
 */
public class JPushReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Both callbacks read the same extras into the same type and hand on whatever jsonToObj
        // returns.
        JPushResultUtil.action(context, GsonUtil.getInstance().jsonToObj(message.notificationExtras, Entity_JG_Result.class));
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Runs for every arriving notification, tapped or not, so this work happens before any
        // tap.
        JPushResultUtil.silentAction(context, GsonUtil.getInstance().jsonToObj(message.notificationExtras, Entity_JG_Result.class));
    }
}
