/*
 * Tests what a paid offline ticket leads to in the user's screens. The test buys the paid lesson
 * by Alipay, which fails, then pays the order in the database and keeps its order sn. It goes back
 * to the home tab, where the elective lesson list shows the ticket's lesson, then opens the order
 * list and taps the ticket's coupon. The coupon screen must show the order sn as the ticket
 * number, along with the price, payer and validity.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNewTest.offlineHome;
import static com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNewTest.topTexts;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_ElectiveLessonList;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Server;

/** The user's paid offline tickets: the home tab's list of them and a ticket's coupon from the orders. */
@RunWith(RobolectricTestRunner.class)
public class Activity_OfflineLessonCouponTest extends WithBackend {

    @Test
    public void aPaidTicketIsListedAndItsCouponShowsTheTicket() {
        Start app = offlineHome("13800000001");
        ((ViewGroup) shown(R.id.rvOfflineLesson)).getChildAt(0).performClick();
        // Waiting for the buy text means the lesson's pay state has loaded, so the tap below opens
        // the ticket pop-up.
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonDetailNew && topTexts().contains("立即购买"), 10_000));
        shown(R.id.flReserve).performClick();
        shown(R.id.tvAlipay).performClick();
        shown(R.id.tvSubmit).performClick();
        assertTrue(app.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Only one offline order exists in this test, so first returns the one just submitted.
        String sn = Server.db().first("orders", "kind", "offline").get("order_sn").getAsString();
        assertTrue(Server.db().payOrder(sn));
        shown(R.id.ivClose).performClick();
        // Two finishes, first the detail and then the offline home page, leave the home tab on
        // top; only the second wait is asserted.
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 2_000);
        app.top().finish();
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 2_000));

        shown(R.id.tv_MoreOfflineElectiveClass).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ElectiveLessonList && topTexts().contains("国学线下研修营"), 10_000));
        // The list shows the lesson's teacher, time range and city.
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("讲师：王老师", "时间：2100-01-01 00:00 至 01-03 00:00", "地点：北京市")));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 2_000);

        // The order list is opened at index 3; its rows here show the ticket as unused.
        Activity_MyOrderNew.open(app.top(), 3);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyOrderNew && topTexts().contains("未使用"), 10_000));
        // The row shows the lesson, ticket type, that the lesson has not started, and the order
        // sn.
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("国学线下研修营", "普通票", "未开始", "订单：" + sn)));
        assertTrue("coupon of a valid ticket can be opened", shown(R.id.tv_Coupon).isEnabled());
        shown(R.id.tv_Coupon).performClick();
        // The coupon shows the order sn as the ticket number, which is why sn was kept.
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonCoupon && topTexts().contains("票号：" + sn), 10_000));
        // Price and paid amount are both 1980, and the name and phone are the logged-in user's.
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("国学线下研修营", "票种：普通票", "状态：已支付", "票价：¥1980",
                "实付金额：¥1980", "姓名：学员小张", "电话：13800000001", "有效期：有效期至 2100-01-03 00:00")));
    }
}
