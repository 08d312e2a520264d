/*
 * Drives the app under Robolectric against the local backend to check the account-security screen
 * and logging out. Every test first calls settings() with its own seeded mobile number, which
 * launches the app, agrees, logs in, skips the tag picker when needed and opens Activity_Setting.
 * It returns the Activity_Home instance so a test can later check that the top activity is that
 * same object again. Tests then click views by id and poll with app.until for up to ten seconds,
 * because replies from the backend arrive asynchronously. Finally they read Server.db() to confirm
 * that the backend row changed, or stayed as it was.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.Activity_MySelectTag;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.fragment.home.Fragment_HomePage_V4;
import com.evlevex.client.ui.fragment.home.Fragment_MineV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Server;

/** Account security (change phone, unbind WeChat, delete account) and log out / session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest extends WithBackend {

    /**
     * JUnit builds a new test-class instance for every test method, so each test drives its own
     * Start.
     */
    private final Start app = new Start();

    /** Settings' log out, confirmed, ends the login and takes the user back to the home tab; Me asks for a login. */
    @Test
    public void logOutFromSettings() {
        // Keep the home activity so the logout check below can compare identities, not just types.
        Activity_Home home = settings("13800000001");
        app.top().findViewById(R.id.tv_Logout).performClick();
        shown(R.id.confirmText).performClick();
        // Logging out returns to the very same Activity_Home that was opened before settings, not
        // a new one.
        assertTrue(app.until(() -> app.top() == home, 10_000));
        assertFalse(UserComm.IsOnLine());
        assertNull(UserComm.getToken());
        assertTrue(home.getTopStackFragment() instanceof Fragment_HomePage_V4);
        // While logged out, the Me tab does not open; the tap leads to the login screen instead.
        home.findViewById(R.id.fl_person).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
    }

    /** A login elsewhere ends this one; the app's next request (here: delete account) learns it, says so and logs out. */
    @Test
    public void sessionExpiresWhenTheUserLogsInElsewhere() {
        settings("13800000001");
        // Writing a different user_token into the backend row makes the token the app holds stale,
        // just as a login on another device would.
        Server.db().first("users", "mobile", "13800000001").addProperty("user_token", "another-device");
        // Any authenticated request would expose the stale token; account deletion is used here so
        // the test can also check afterwards that nothing was deleted.
        app.top().findViewById(R.id.lv_AnQuan).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AccountSafe, 10_000));
        shown(R.id.tv_ClearAccount).performClick();
        // The confirm button comes from the framework's own R, not the app's.
        shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm).performClick();
        assertTrue(app.until(() -> !UserComm.IsOnLine(), 10_000));
        // The toast may come after the logout itself, so it is polled for rather than read once.
        assertTrue(app.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // the account stays: the request was refused
        assertEquals("1", Server.db().first("users", "mobile", "13800000001").get("id").getAsString());
    }

    /** The screen shows the masked number; change phone takes the new number and its SMS code and moves the account to it. */
    @Test
    public void changePhone() {
        settings("13800000004");
        app.top().findViewById(R.id.lv_AnQuan).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AccountSafe, 10_000));
        Activity_AccountSafe safe = (Activity_AccountSafe) app.top();
        // Start.texts fills the list with the texts under lv_Tel; 13800000004 is expected with its
        // middle four digits masked as 138****0004.
        assertTrue(Start.texts(safe.lv_Tel, new java.util.ArrayList<>()).contains("138****0004"));
        // Seeded user 4 has no WeChat bound, which the unbind test relies on the opposite of with
        // user 2.
        assertEquals("未绑定", safe.tv_WXStatus.getText().toString());

        safe.lv_Tel.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AlertTel_StepOne, 10_000));
        // Step one needs only a commit to move on.
        app.top().findViewById(R.id.tv_Commit).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AlertTel_StepTwo, 10_000));
        ((TextView) app.top().findViewById(R.id.et_Phone)).setText("13900000044");
        app.top().findViewById(R.id.tv_Commit).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AlertTel_StepThree, 10_000));
        Activity_AlertTel_StepThree three = (Activity_AlertTel_StepThree) app.top();
        three.findViewById(R.id.tv_GetCode).performClick();
        // The backend keeps sent codes keyed by prefix plus number ("86" + "13900000044"), so the
        // test reads the code there instead of from a real SMS.
        assertTrue(app.until(() -> Server.db().sms.containsKey("8613900000044"), 10_000));
        ((TextView) three.findViewById(R.id.et_Code)).setText(Server.db().sms.get("8613900000044"));
        three.findViewById(R.id.tv_Commit).performClick();
        // The dialog only appears once the backend has accepted the change, so the database can be
        // checked right after it shows.
        assertTrue(app.until(() -> shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm) != null, 10_000));
        assertEquals("13900000044", Server.db().get("users", "4").get("mobile").getAsString());
        shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm).performClick();
        // Dismissing the dialog unwinds the three step screens back to the same account-safe
        // instance.
        assertTrue(app.until(() -> app.top() == safe, 10_000));
    }

    /** A bound WeChat account is unbound after the confirmation. */
    @Test
    public void unbindWeChat() {
        settings("13800000002");
        app.top().findViewById(R.id.lv_AnQuan).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AccountSafe, 10_000));
        Activity_AccountSafe safe = (Activity_AccountSafe) app.top();
        // Seeded user 2 starts with WeChat bound.
        assertEquals("已绑定", safe.tv_WXStatus.getText().toString());
        safe.findViewById(R.id.ll_BindWx).performClick();
        shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm).performClick();
        assertTrue(app.until(() -> "未绑定".equals(safe.tv_WXStatus.getText().toString()), 10_000));
        assertEquals("已解除绑定", ShadowToast.getTextOfLatestToast());
        // Unbinding leaves unionid as an empty string on the row; it does not remove the field.
        assertEquals("", Server.db().get("users", "2").get("unionid").getAsString());
    }

    /** Deleting the account, confirmed, removes it on the backend and logs out. */
    @Test
    public void deleteAccount() {
        Activity_Home home = settings("13800000003");
        app.top().findViewById(R.id.lv_AnQuan).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AccountSafe, 10_000));
        shown(R.id.tv_ClearAccount).performClick();
        shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm).performClick();
        // Both conditions are polled together: going offline comes before the return to home.
        assertTrue(app.until(() -> !UserComm.IsOnLine() && app.top() == home, 10_000));
        // Looking the number up again finds no row, so the user is gone from the backend.
        assertNull(Server.db().first("users", "mobile", "13800000003"));
    }

    /** Launches the app, accepts the agreement, logs in and opens settings from the Me tab. */
    Activity_Home settings(String mobile) {
        app.launch();
        app.agree();
        app.login(mobile, "123456");
        // A value of 0 means the user has no learning tags, and the app then shows
        // Activity_MySelectTag before home.
        if (UserComm.userInfo.getIs_lessons_mem_tag_user() == 0) {
            // a user without learning tags is asked for them when home comes back: skips
            assertTrue(app.until(() -> app.top() instanceof Activity_MySelectTag, 10_000));
            ((Activity_MySelectTag) app.top()).topBar.findViewById(R.id.lin_right).performClick();
        }
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        Activity_Home home = (Activity_Home) app.top();
        home.findViewById(R.id.fl_person).performClick();
        // Wait until the Me fragment is on top and shown finds the settings entry; clicking
        // earlier could find no view to click.
        assertTrue(app.until(() -> home.getTopStackFragment() instanceof Fragment_MineV4 && shown(R.id.lv_SystemSetting) != null, 10_000));
        shown(R.id.lv_SystemSetting).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_Setting, 10_000));
        return home;
    }
}
