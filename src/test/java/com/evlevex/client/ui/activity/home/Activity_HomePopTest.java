/*
 * Checks the pop-up that the home screen shows after a login, using the backend's stored rows.
 * Each test logs in with its own mobile number through loggedInHome and waits until
 * popHomeActivity exists and shows. It then taps the pop-up's action view, waits for the success
 * toast and reads back what the backend wrote. The second test first sets an activity_vip entry
 * for user 4, and the pop-up then offers the card instead of the VIP days.
 */
package com.evlevex.client.ui.activity.home;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The home screen's activity pop-up after a login: claim free VIP days, claim the friend card. */
@RunWith(RobolectricTestRunner.class)
public class Activity_HomePopTest extends WithBackend {

    /**
     * JUnit builds a fresh instance for every test method, so each test gets its own Start and no
     * launch state is shared between them.
     */
    private final Start app = new Start();

    /** After a login the pop-up offers free VIP days; claiming grants them and the pop-up goes for this run of the app. */
    @Test
    public void claimFreeVipDays() {
        Activity_Home home = loggedInHome("13800000001");
        // The null check comes first because the pop-up object may not exist yet when the home
        // screen first reaches the top.
        assertTrue("VIP pop-up", app.until(() -> home.popHomeActivity != null && home.popHomeActivity.isShow(), 10_000));
        assertEquals(0, UserComm.userInfo.getIs_buy());
        shown(R.id.tv_ActivityClick).performClick();
        assertTrue(app.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // vip_until is compared in seconds, so the clock's milliseconds are divided by 1000. Any
        // time later than now passes.
        assertTrue(Server.db().get("users", "1").get("vip_until").getAsLong() > System.currentTimeMillis() / 1000);
        // This until must give false: the pop-up has to stay hidden for the whole 2 s after the
        // claim.
        assertFalse(app.until(() -> home.popHomeActivity.isShow(), 2_000));
    }

    /** With the VIP days claimed before, the pop-up offers the friend card; claiming adds a card the user may use to their cards. */
    @Test
    public void claimTheFriendCard() {
        Server.db().set("activity_vip", "4", "1");
        // The card count is taken before login. The new card then sits at index cards, right after
        // the user's existing ones, and both asserts below depend on that.
        int cards = Server.db().where("cards", "uid", "4").size();
        Activity_Home home = loggedInHome("13800000004");
        assertTrue(app.until(() -> home.popHomeActivity != null && home.popHomeActivity.isShow(), 10_000));
        shown(R.id.tv_ActivityClick).performClick();
        assertTrue(app.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && !home.popHomeActivity.isShow(),
                10_000));
        assertEquals(cards + 1, Server.db().where("cards", "uid", "4").size());
        // a card its holder may use: "my cards" offers Use for this kind
        assertEquals(2, Server.db().where("cards", "uid", "4").get(cards).get("is_faker_card").getAsInt());
    }

    /**
     * Launches, accepts the agreement and logs in with the shared password. It returns the top
     * activity once it is Activity_Home, and fails the test if that does not happen within 10 s.
     */
    Activity_Home loggedInHome(String mobile) {
        app.launch();
        app.agree();
        app.login(mobile, "123456");
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        return (Activity_Home) app.top();
    }
}
