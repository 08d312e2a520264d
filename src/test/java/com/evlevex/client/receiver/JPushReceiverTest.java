/*
 * Drives the app's push receiver with the broadcast a tapped notification delivers, first logged
 * out and then after login. Logged out, a tap of type 22 stops push instead of opening the free
 * courses. Logged in, type 4 with master_id 2 opens that master's page, and type 22 opens the free
 * courses. tap only sends the broadcast, and until lets the app handle it.
 */
package com.evlevex.client.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.homeClass.Activity_Free;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

/** A tapped push notification, sent as JPush's push service sends it, opens the screen its type names; logged out, none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JPushReceiverTest extends WithBackend {

    @Test
    public void aTappedNotificationOpensTheMastersPageOrTheFreeCoursesOnlyForALoggedInUser() {
        Start app = new Start().launch();
        app.agree();
        Context context = RuntimeEnvironment.getApplication();
        // Push is running at the start, so the stop checked below comes from the tap.
        assertFalse(JPushInterface.isPushStopped(context));
        tap(context, "{\"type\":22}");
        assertTrue(app.until(() -> JPushInterface.isPushStopped(context), 10_000)); // logged out: push stops instead
        // The whole stack is checked, not just the top, so the page can't have opened underneath
        // another screen.
        assertFalse(app.activities.stream().anyMatch(a -> a.get() instanceof Activity_Free));

        app.login("13800000001", "123456");
        tap(context, "{\"type\":4,\"master_id\":\"2\"}");
        // The name proves the page got master 2's data from the backend, not only that it opened.
        assertTrue(app.until(() -> app.top() instanceof Activity_MasterDetail
                && "陈老师".contentEquals(((Activity_MasterDetail) app.top()).tv_MasterName.getText()), 10_000));
        tap(context, "{\"type\":22}");
        assertTrue(app.until(() -> app.top() instanceof Activity_Free, 10_000));
    }

    /** The broadcast the push service sends the app when the user taps its notification. */
    static void tap(Context context, String extras) {
        // The category and package are the app's own, so only its receiver gets the broadcast.
        // EXTRA_OPENED set to true marks a tap rather than an arriving message.
        context.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras)
                .putExtra(JPushMessageReceiver.EXTRA_OPENED, true));
    }
}
