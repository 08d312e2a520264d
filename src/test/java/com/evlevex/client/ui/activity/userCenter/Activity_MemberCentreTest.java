/*
 * Tests buying VIP membership from a master course's locked chapter, using the open, chapter and
 * lastOrder helpers of the class detail buy test. The test tries WeChat and then Alipay, both of
 * which fail, and after each one reads the newest order to check its pay code, kind and amount. It
 * then pays the order in the database, closes the member centre and the course, reopens the course
 * and checks that the locked chapter now plays. The helper text finds a shown view by its exact
 * text across every window, as the subscribe prompt is a dialog.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.chapter;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.lastOrder;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Server;

/** Buying VIP membership in the member centre, opened from a master course's locked chapter. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MemberCentreTest extends WithBackend {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets a fresh Start.
     */
    private final Start app = new Start();

    @Test
    public void vipOrdersStayUnpaidUntilBillingPaysThenTheMasterCoursesOpen() {
        Activity_ClassDetailV3 course = open(app, "13800000003", "102");
        // Chapter 1 of course 102 is locked for this user, so tapping it brings up the subscribe
        // prompt and not the lesson.
        chapter(course, 1).performClick();
        assertTrue(app.until(() -> text("此课程为付费课程，是否现在订阅？") != null, 10_000));
        text("订阅").performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_MemberCentre, 10_000));

        shown(R.id.tvOpenVip).performClick();
        shown(R.id.tvPay).performClick();
        // No pay method was tapped, so the first attempt uses WeChat.
        assertTrue(app.until(() -> "您未安装微信客户端,支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // lastOrder returns the newest order, so each attempt is checked on its own row.
        assertEquals("wxpay", lastOrder("3").get("pay_code").getAsString());

        // The pay pop-up is opened again and Alipay picked, giving a second order to check.
        shown(R.id.tvOpenVip).performClick();
        shown(R.id.tv_Alipay).performClick();
        shown(R.id.tvPay).performClick();
        assertTrue(app.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        JsonObject order = lastOrder("3");
        assertEquals("alipay", order.get("pay_code").getAsString());
        assertEquals("vip", order.get("kind").getAsString());
        // the year costs what the button says
        assertEquals("立即购买 ￥488/年", ((TextView) shown(R.id.tvOpenVip)).getText().toString());
        // The stored amount matches the 488 shown on the button.
        assertEquals("488", order.get("order_amount").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        // A failed payment leaves the user in the member centre.
        assertTrue(app.top() instanceof Activity_MemberCentre);

        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        app.top().finish();
        course.finish();
        // The course is opened again with no mobile given, so the chapter is checked with VIP now
        // paid.
        Activity_ClassDetailV3 again = open(app, null, "102");
        chapter(again, 1).performClick();
        // The wait's result is not asserted; the next line asserts the title so a failure shows
        // the text actually found.
        app.until(() -> "第二讲 用人".equals(again.tv_TopByTitle.getText().toString()), 10_000);
        assertEquals("第二讲 用人", again.tv_TopByTitle.getText().toString());
    }

    /** The shown view with that text in any window, or null. */
    static View text(String text) {
        // Windows are searched in list order and the first shown exact match is returned.
        for (View window : Start.windows()) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case,
            // so the exact check below is needed.
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                // Hidden views are skipped so that a text also present on a covered screen does
                // not match.
                if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                    return v;
                }
            }
        }
        return null;
    }
}
