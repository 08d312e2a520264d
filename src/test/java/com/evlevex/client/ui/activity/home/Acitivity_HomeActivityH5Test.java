/*
 * Two tests of the H5 pages and their script bridge. The first opens the agreement and the
 * exchange page from "我的" for a logged-in user, calls the bridge methods as the page's script
 * would, and checks the toast and the points the backend stores. The second opens an activity page
 * from a banner as a guest and follows its sign-in card through SMS login to the sign-in screen.
 */
package com.evlevex.client.ui.activity.home;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Activity_ToSign;
import com.evlevex.client.ui.activity.userCenter.UserCentre;
import com.evlevex.client.util.BannerClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** The H5 pages of "我的" — the agreement, and the exchange page whose script calls the app's bridge. */
@RunWith(RobolectricTestRunner.class)
public class Acitivity_HomeActivityH5Test extends WithBackend {

    @Test
    public void theAgreementLoadsAndTheBridgeClaimsTheFriendGiftOnce() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.lv_XieYi);
        assertTrue(app.until(() -> app.top() instanceof Activity_H5, 10_000));
        WebView agreement = (WebView) ((Activity_H5) app.top()).frame_Container.getChildAt(0);
        // The URL is the failure message, so a wrong page shows which one loaded.
        assertTrue(shadowOf(agreement).getLastLoadedUrl(), shadowOf(agreement).getLastLoadedUrl().endsWith("/h5/agreement.html"));
        // Finishing the page lets until remove it and resume the home screen under it.
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);

        tapMine(R.id.lv_ExchangeCoupon);
        assertTrue(app.until(() -> app.top() instanceof Acitivity_HomeActivityH5, 10_000));
        Acitivity_HomeActivityH5 page = (Acitivity_HomeActivityH5) app.top();
        assertTrue(shadowOf(page.webview).getLastLoadedUrl().endsWith("/h5/exchange.html"));

        // the page's script calls APP.getFriendCash(): 50 points, once
        page.getFriendCash();
        assertTrue(String.valueOf(toast()), app.until(() -> "领取成功".equals(toast()), 10_000));
        // User 1 goes from 100 to 150 points; the second claim below leaves the score at 150.
        assertEquals(150, Server.db().get("users", 1).get("score").getAsInt());
        page.getFriendCash();
        assertTrue(String.valueOf(toast()), app.until(() -> "您已领取过了".equals(toast()), 10_000));
        assertEquals(150, Server.db().get("users", 1).get("score").getAsInt());

        // APP.jumpLessonsDetails(id) opens the course
        page.jumpLessonsDetails("101");
        // Matched by simple name, since that class is not imported here.
        assertTrue(app.until(() -> app.top().getClass().getSimpleName().equals("Activity_ClassDetailV3"), 10_000));
    }

    @Test
    public void theSignInCardOfAnActivityPageAsksAGuestToLogInAndThenOpensTheSignIn() {
        Start app = new Start().launch().agree();
        // The URL is built on evlevex.server, which ends in '/', so the page is served by the
        // local backend.
        BannerClick.bannerClick(app.top(), 30, "活动", System.getProperty("evlevex.server") + "h5/activity.html", 0, null, 0);
        assertTrue(app.until(() -> app.top() instanceof Acitivity_AllActivityH5, 10_000));

        // the page's script calls APP.scoreCard(): the guest logs in by SMS code, then the sign-in opens
        ((Acitivity_AllActivityH5) app.top()).scoreCard();
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        app.loginByCode("13800000002");
        // The wait is not asserted; if it fails, the assertEquals below names the class actually
        // on top.
        app.until(() -> app.top() instanceof Activity_ToSign, 10_000);
        assertEquals(Activity_ToSign.class, app.top().getClass());
    }
}
