package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertTrue;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.ui.activity.userCenter.inviteFriend.Activity_Mine_EditInvitePicV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** J58: invite friends — the invitee list, the poster and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class Activity_InviteFriendsTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Start.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Start.stopBackend();
    }

    @Test
    public void theInviteListHoldsTheInviteeAndThePosterAndQrCodeOpen() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.tv_ToInvite);
        assertTrue(app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000));
        tap(R.id.tv_InviteList);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyInviteList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "李同学"));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000);

        tap(R.id.tv_SendPoster);
        assertTrue(app.until(() -> app.top() instanceof Activity_Mine_EditInvitePicV2, 10_000));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_InviteFriends, 10_000);
        tap(R.id.tv_SendMyQrcode);
        assertTrue(app.until(() -> app.top() instanceof Activity_Mine_QrCode, 10_000));
    }
}
