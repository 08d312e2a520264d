/*
 * Runs the app against the local backend to buy course 201 from its detail page, or to try to
 * unlock a course 101 chapter by sharing. open goes through home: when no activity is open yet,
 * home launches the app, accepts the agreement and waits for the play service, then logs in if a
 * mobile is given. open then starts the detail page and waits for its title. Each test taps
 * through the buy dialog and waits with app.until for a toast or a view. It then checks the order,
 * user and unlock rows in Server.db().
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyretro.musicdemo.config.AppCache;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.Activity_MySelectTag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Server;

/** Buying a course on its detail page (Alipay, WeChat Pay, points) and unlocking a chapter by sharing it. */
@RunWith(RobolectricTestRunner.class)
public class Activity_ClassDetailV3_BuyTest extends WithBackend {

    /**
     * JUnit builds a new test object for each test, so each test gets a fresh Start; the backend
     * is started once for the class through WithBackend.
     */
    private final Start app = new Start();

    @Test
    public void alipayLeavesTheOrderUnpaidUntilBillingPaysItThenTheCourseIsUnlocked() {
        // The first test user opens course 201, which they have not bought, so the buy bar shows.
        Activity_ClassDetailV3 page = open(app, "13800000001", "201");
        assertTrue(page.fl_BuyYanXuan.isShown());
        page.fl_BuyYanXuan.performClick();
        // No payment method is tapped, and the order below is stored with pay_code alipay.
        assertEquals("确认购买¥299", ((TextView) shown(R.id.tvConfirmPay)).getText().toString());
        shown(R.id.tvConfirmPay).performClick();
        // The pay step ends on the failure toast, yet the order row was still written, as
        // lastOrder shows.
        assertTrue(app.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        JsonObject order = lastOrder("1");
        assertEquals("alipay", order.get("pay_code").getAsString());
        assertEquals("201", order.get("target").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        chapter(page, 1).performClick();
        // Chapter row 1 of an unbought course shows the buy notice.
        assertTrue("an unbought chapter is locked", page.fl_TopBuyNotice.isShown());

        // Marks the order paid directly in the backend; payOrder returns true for the order number
        // just read.
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        page.finish();
        // A null mobile skips login, and the earlier session is still in place, so the course now
        // reads as bought.
        Activity_ClassDetailV3 again = open(app, null, "201");
        assertFalse(again.fl_BuyYanXuan.isShown());
        chapter(again, 1).performClick();
        // This wait is not asserted; the two checks after it fail instead if it times out.
        app.until(() -> "第二课 接纳情绪".equals(again.tv_TopByTitle.getText().toString()), 10_000);
        assertFalse(again.fl_TopBuyNotice.isShown());
        assertEquals("第二课 接纳情绪", again.tv_TopByTitle.getText().toString());
    }

    @Test
    public void weChatPayEndsWhereTheSdkFindsNoWeChatApp() {
        Activity_ClassDetailV3 page = open(app, "13800000003", "201");
        page.fl_BuyYanXuan.performClick();
        shown(R.id.tvWeiXinPay).performClick();
        shown(R.id.tvConfirmPay).performClick();
        // With no WeChat app installed, the pay step stops at this toast after the wxpay order has
        // been created.
        assertTrue(app.until(() -> "您未安装微信客户端,支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        JsonObject order = lastOrder("3");
        assertEquals("wxpay", order.get("pay_code").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        // The course is still unbought, so the buy bar stays.
        assertTrue(page.fl_BuyYanXuan.isShown());
    }

    @Test
    public void aVipExchangesPointsForTheCourseAndTheBackendSettlesIt() {
        // Seeded before the page opens, so the first notes load holds it.
        note("情绪没有对错"); // another user's note on the course
        Activity_ClassDetailV3 page = open(app, "13800000002", "201");
        RecyclerView notes = page.findViewById(R.id.rv_NoteList);
        // Waits until the first load holds exactly that one note, so the next note is written
        // after it.
        assertTrue(app.until(() -> ((BaseQuickAdapter<?, ?>) notes.getAdapter()).getData().size() == 1, 10_000));
        // This note is checked only at the end, after the purchase reload.
        note("先接纳再调整"); // and one written while the page is open
        page.fl_BuyYanXuan.performClick();
        View points = shown(R.id.llJiFenExchange);
        // The second user is a VIP with 500 points, so the points option is enabled.
        assertTrue(points.isEnabled());
        assertEquals("当前积分：500", ((TextView) shown(R.id.tvJiFenExchangeRight)).getText().toString());
        points.performClick();
        // The course costs 300 points.
        assertEquals("确认购买300积分", ((TextView) shown(R.id.tvConfirmPay)).getText().toString());
        shown(R.id.tvConfirmPay).performClick();
        // Success shows the purchase title and hides the buy bar; the wait covers both.
        assertTrue(app.until(() -> shown(R.id.tv_BuyYanSucessTitle) != null && !page.fl_BuyYanXuan.isShown(), 10_000));
        assertEquals("恭喜，您购买的《情绪心理学》已经支付成功", ((TextView) shown(R.id.tv_BuyYanSucessTitle)).getText().toString());
        // 500 - 300 leaves 200 in the stored score, so the backend settled the exchange.
        assertEquals(200, Server.db().get("users", 2).get("score").getAsInt());

        // the course reloaded after the purchase, its notes from the first page
        Activity_ClassDetailV3Test.row(page.stl_Detail, page.stl_Detail.getTitleView(2).getText().toString()).performClick();
        // Both notes must show after the reload: the one seeded before the page opened and the one
        // added while it was open.
        assertTrue(app.until(() -> Activity_ClassDetailV3Test.shows(notes, "先接纳再调整") && Activity_ClassDetailV3Test.shows(notes, "情绪没有对错"), 10_000));
    }

    /**
     * Writes a note by user 4 on course 201, chapter 2011, straight into the backend. The content
     * goes inside a single-quoted JSON string, so it must hold no quote.
     */
    static void note(String content) {
        Server.db().add("notes", JsonParser.parseString("{'uid':'4','lessons_id':'201','chapter_id':'2011','type':1,'is_top':0,'content':'" + content + "'}").getAsJsonObject());
    }

    @Test
    public void pointsAreOnlyForVipsAndAChapterUnlockedBySharingStaysLockedWhenTheShareFails() {
        // The third user is not a VIP, so the points option is disabled.
        Activity_ClassDetailV3 page = open(app, "13800000003", "201");
        page.fl_BuyYanXuan.performClick();
        assertFalse(shown(R.id.llJiFenExchange).isEnabled());
        shown(R.id.ivClose).performClick();
        page.finish();

        // No new login, so the third user's session carries on; course 101 chapter 1 needs an
        // unlock by sharing.
        page = open(app, null, "101");
        chapter(page, 1).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_UnlockTitle) != null, 10_000));
        // The share fails without the app, so no unlock row for user 3 and chapter 1012 is written
        // and the buy notice stays.
        shown(R.id.tv_Wechat).performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(Server.db().has("unlock", "3", "1012"));
        assertTrue(page.fl_TopBuyNotice.isShown());
    }

    /** Home (agreement accepted), then a login when mobile is given, then the course's detail page from home. */
    public static Activity_ClassDetailV3 open(Start app, String mobile, String classId) {
        // The detail page is started from the home activity. The wait ends only when the detail
        // page is on top and its title has text, which means the course has loaded.
        Activity_ClassDetailV3.open(home(app, mobile), classId);
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3
                && ((Activity_ClassDetailV3) app.top()).tv_TopByTitle.getText().length() > 0, 10_000));
        return (Activity_ClassDetailV3) app.top();
    }

    /** Home (agreement accepted), then a login when mobile is given. */
    public static Activity_Home home(Start app, String mobile) {
        // Launch, agreement and the play-service wait happen only when no activity is open, so a
        // second call in the same test reuses the running app.
        if (app.activities.isEmpty()) {
            app.launch();
            app.agree();
            app.until(() -> AppCache.getPlayService() != null, 10_000);
        }
        if (mobile != null) {
            app.login(mobile, "123456");
            if (UserComm.userInfo.getIs_lessons_mem_tag_user() == 0) {
                // a user without learning tags is asked for them when home comes back: skips
                assertTrue(app.until(() -> app.top() instanceof Activity_MySelectTag, 10_000));
                ((Activity_MySelectTag) app.top()).topBar.findViewById(R.id.lin_right).performClick();
            }
        }
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        return (Activity_Home) app.top();
    }

    /** The chapter list's row. */
    public static View chapter(Activity_ClassDetailV3 page, int position) {
        RecyclerView list = page.findViewById(R.id.fl_ChapterContainer).findViewById(R.id.rv_ChapterList);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be a visible row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static JsonObject lastOrder(String uid) {
        List<JsonObject> orders = Server.db().where("orders", "uid", uid);
        assertFalse(orders.isEmpty());
        // An empty list fails the test; otherwise the last row for the uid is taken as the order
        // just placed.
        return orders.get(orders.size() - 1);
    }
}
