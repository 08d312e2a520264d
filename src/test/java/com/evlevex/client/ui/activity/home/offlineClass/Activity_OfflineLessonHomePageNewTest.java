/*
 * Tests the offline lesson home page and supplies two helpers used by other test classes. topTexts
 * reads the visible texts of the newest window, which is a pop-up or dialog whenever one is open,
 * and offlineHome launches the app, accepts the agreement, logs in when a mobile is given and
 * opens the home tab's offline card. One test browses as a guest, reads the home page and a
 * lesson's detail, and is sent to login on buying. The other buys a package by Alipay, pays it in
 * the database and exchanges one of its coupons for a ticket.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Offline lessons from the home tab: the offline home page, a lesson's detail, buying a package and exchanging its coupon. */
@RunWith(RobolectricTestRunner.class)
public class Activity_OfflineLessonHomePageNewTest extends WithBackend {

    /** The texts of the newest window. */
    public static List<String> topTexts() {
        // The last entry is taken as the newest window; an empty list would throw here.
        List<View> windows = Start.windows();
        // Texts are gathered from the whole view tree of that one window into a new list.
        return Start.texts(windows.get(windows.size() - 1), new ArrayList<>());
    }

    /** From the launcher past the agreement to the home tab, then its offline card. */
    public static Start offlineHome(String mobile) {
        Start app = new Start().launch();
        app.agree();
        // A null mobile leaves the user a guest, as the first test needs.
        if (mobile != null) {
            app.login(mobile, "123456");
        }
        // This wait is not asserted; if the card never shows, shown returns null and the click
        // below fails.
        app.until(() -> app.top() instanceof Activity_Home && shown(R.id.cv_Offline) != null, 10_000);
        shown(R.id.cv_Offline).performClick();
        // The page's tagline is the sign the lesson list has loaded, which lesson and the tests
        // tap next.
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonHomePageNew && topTexts().contains("两天一夜，名师带读。"), 10_000));
        return app;
    }

    @Test
    public void theHomeTabOpensTheOfflineLessonsAndALessonsDetail() {
        Start app = offlineHome(null);
        List<String> home = topTexts();
        // Both lesson cards show: the paid one with its price and buy button, and the free one
        // with its reserve button, along with the page's other sections.
        assertTrue(home.toString(), home.containsAll(List.of("两天一夜，名师带读。", "北京市", "2100-01-01 00:00", "1980", "立即购买",
                "小班分享，预约参加。", "立即预约", "往期回顾：国学研修营", "如何报名？", "登录立享优惠")));

        ((ViewGroup) shown(R.id.rvOfflineLesson)).getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonDetailNew && topTexts().contains("王老师 国学线下研修营"), 10_000));
        List<String> detail = topTexts();
        // The detail shows the time range, the full address and the price 1980 next to 2980.
        assertTrue(detail.toString(), detail.containsAll(List.of("时间：2100-01-01 00:00 至 01-03 00:00", "地点：北京市东城区示例路1号",
                "1980", "¥2980", "立即购买")));

        // buying needs a user: a guest is sent to the login page
        shown(R.id.flReserve).performClick();
        // A guest's tap on the buy button leads to the login page instead of the pay pop-up.
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
    }

    @Test
    public void aPackageStaysUnpaidUntilPaidAndThenItsCouponBecomesATicket() {
        Start app = offlineHome("13800000001");
        // The bottom buy image opens the package's pay pop-up.
        shown(R.id.iv_BottomBuy).performClick();
        app.until(() -> topTexts().contains("三次课套餐"), 2_000);
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("三次课套餐", "确认支付¥4980.00")));
        // Alipay is picked before submit, and its failure toast differs from WeChat's.
        shown(R.id.tvAlipay).performClick();
        shown(R.id.tvSubmit).performClick();
        assertTrue(app.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        JsonObject order = Server.db().first("orders", "kind", "combo");
        assertEquals("alipay", order.get("pay_code").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        // No coupon exists until the package order is paid.
        assertTrue(Server.db().where("offline_coupons", "uid", "1").isEmpty());

        // the test pays; the lesson's detail then offers the package's coupon
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        shown(R.id.ivClose).performClick();
        ((ViewGroup) shown(R.id.rvOfflineLesson)).getChildAt(0).performClick();
        // With unused package coupons the detail offers an exchange in place of the buy button.
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonDetailNew && topTexts().contains("立即兑换"), 10_000));
        shown(R.id.flReserve).performClick();
        app.until(() -> topTexts().contains("三次课套餐"), 2_000);
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("三次课套餐", "确认兑换")));
        shown(R.id.tvSubmit).performClick();
        // The exchange asks for confirmation in a dialog before it is carried out.
        assertTrue(app.until(() -> shown(R.id.dialog_base_btn_confirm) != null, 2_000));
        assertTrue(topTexts().contains("您是否确认兑换该课程？"));
        shown(R.id.dialog_base_btn_confirm).performClick();

        assertTrue(app.until(() -> topTexts().contains("报名成功"), 10_000));
        // The success pop-up names the lesson and ticket type and where to find the purchase.
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("国学线下研修营 普通票", "可在「我的」-「已购线下课」里查看")));
        assertEquals(1, Server.db().where("offline_tickets", "uid", "1").size());
        // After the exchange used one coupon, two unused coupons remain for uid 1.
        assertEquals(2, Server.db().where("offline_coupons", "uid", "1").stream().filter(c -> c.get("is_use").getAsInt() == 0).count());
        // the user now holds a ticket: the detail no longer offers to buy
        View bar = app.top().findViewById(R.id.ll_BottomBtn);
        // The bar is looked up once and its visibility polled, since the detail hides it only
        // after it learns of the new ticket.
        assertTrue(app.until(() -> bar.getVisibility() == View.GONE, 10_000));
    }
}
