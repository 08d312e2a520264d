/*
 * Drives the app from a fresh launch past the agreement, then starts Activity_H5OpenPage with a
 * link payload that names a short video, and follows a guest through the forced login to that
 * video. Start does the launching, waiting and logging in against the backend that WithBackend
 * provides. The test checks three things in order: the login screen appears, it finishes with
 * RESULT_OK, and the video screen opens with the linked id. The one step the test performs itself
 * is passing the login's result back.
 */
package com.evlevex.client.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_ShortVideoDetail;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A WeChat "open the app" message's link (WXEntryActivity hands its extInfo to Activity_H5OpenPage). */
@RunWith(RobolectricTestRunner.class)
public class Activity_H5OpenPageTest extends WithBackend {

    /** A guest is asked to log in first; after the login the linked short video opens. */
    @Test
    public void linkOpensTheShortVideoAfterALogin() {
        Start app = new Start().launch();
        app.agree();
        Activity_Home home = (Activity_Home) app.top();

        // The "content" extra holds query-style pairs; the id 5001 given here is the value later
        // expected in the "videoId" extra.
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_H5OpenPage.class)
                .putExtra("content", "from_type=0&video_short_id=5001"));
        // The link needs a logged-in user, so a guest is first sent to the login screen.
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        Activity_LoginV2 entry = (Activity_LoginV2) app.top();
        app.login("13800000002", "123456");
        assertTrue(app.until(entry::isFinishing, 10_000));
        // Android's part: the login screen's result goes back to the home screen that asked for it
        shadowOf(home).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertTrue(app.until(() -> app.top() instanceof Activity_ShortVideoDetail, 10_000));
        // getLongExtra falls back to 0, so a missing extra fails as 0 rather than throwing.
        assertEquals(5001, app.top().getIntent().getLongExtra("videoId", 0));
    }
}
