/*
 * Checks the invite screen's three destinations: the invitee list with the backend's invitee, the
 * poster editor and the QR code. It then stops the backend and visits the invite, follow-list and
 * points-detail screens. Each one must end its loading and report the failed request, by toast or
 * by a retry row. The backend is restarted on its old port in a finally block, so the tests that
 * run later still have it.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapText;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertTrue;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.userCenter.integral.Activity_IntegralDetail;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.Server;

/** Invite friends — the invitee list, the poster and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class Activity_InviteFriendsTest extends WithBackend {

    @Test
    public void theInviteListHoldsTheInviteeAndThePosterAndQrCodeOpen() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.tv_ToInvite);
        assertTrue(app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000));
        tap(R.id.tv_InviteList);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyInviteList, 10_000));
        // The invitee comes from the backend's data for user 1.
        assertTrue(texts(app).toString(), sees(app, "李同学"));
        // Each destination is closed again so that the next tap happens on the invite screen.
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000);

        tap(R.id.tv_SendPoster);
        assertTrue(app.until(() -> app.top() instanceof Activity_Mine_EditInvitePicV2, 10_000));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000);
        tap(R.id.tv_SendMyQrcode);
        assertTrue(app.until(() -> app.top() instanceof Activity_Mine_QrCode, 10_000));
    }

    /** The invite, follow and points screens with the backend down: each ends its loading and says the network failed. */
    @Test
    public void withTheBackendDownTheInviteFollowAndPointsScreensEndTheirLoading() throws IOException {
        Start app = UserCentre.mine("13800000001");
        // The port is taken from the evlevex.server property, which must end in ":port/"; for
        // "…:8080/" the regex leaves "8080". Any text after that slash would remain and make
        // parseInt fail.
        int port = Integer.parseInt(System.getProperty("evlevex.server").replaceAll(".*:(\\d+)/", "$1"));
        // The backend is stopped before the try, and the finally block restarts it on the same
        // port even when an assertion fails.
        Server.stop();
        try {
            // Earlier toasts are cleared so that toast() only sees the one caused by the failed
            // request.
            ShadowToast.reset();
            tapMine(R.id.tv_ToInvite);
            assertTrue(app.until(() -> app.top() instanceof Activity_InviteFriends
                    && toast() != null && !ShadowDialog.getLatestDialog().isShowing(), 10_000));
            app.top().finish();

            tapMine(R.id.ll_Attentionlist);
            assertTrue(app.until(() -> app.top() instanceof Activity_MyAttentionList, 10_000));
            // A failed list load leaves a retry row in place of the data.
            assertTrue(texts(app).toString(), sees(app, "网络异常，点击重试"));
            app.top().finish();

            tapMine(R.id.tv_ToSign);
            assertTrue(app.until(() -> app.top() instanceof Activity_ToSign, 10_000));
            tapText("明细");
            assertTrue(app.until(() -> app.top() instanceof Activity_IntegralDetail, 10_000));
            assertTrue(texts(app).toString(), sees(app, "网络异常，点击重试"));
            // Cleared again so the retry's own toast is the one awaited.
            ShadowToast.reset();
            tapText("网络异常，点击重试"); // tried again: failed again
            assertTrue(app.until(() -> toast() != null, 10_000));
        } finally {
            Server.start(port);
        }
    }
}
