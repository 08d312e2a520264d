/*
 * Drives the offline lesson detail screen through its real UI against the backend, checking both
 * what the screen shows and the rows the backend records. The static helper lesson taps a row of
 * the offline home list and waits until the detail is on top with the expected text, so
 * offlineHome from the sibling test must run first to put that list on screen. One test shares and
 * reserves a free lesson, then checks that a second tap adds no second reservation. The other
 * leaves a ticket order unpaid, pays it in the database, reopens the lesson and signs up, and
 * checks that a repeated sign-up is refused.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNewTest.offlineHome;
import static com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNewTest.topTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageListTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Server;

/** An offline lesson's detail: sharing it, reserving a free lesson, buying a ticket, signing up once the ticket is paid. */
@RunWith(RobolectricTestRunner.class)
public class Activity_OfflineLessonDetailNewTest extends WithBackend {

    /** The offline home page's lesson at this row, opened as the user taps it. */
    static Activity_OfflineLessonDetailNew lesson(Start app, int row, String shows) {
        ((ViewGroup) shown(R.id.rvOfflineLesson)).getChildAt(row).performClick();
        // Waiting on both the activity type and its title means the detail has loaded this lesson
        // before the cast below; until polls for up to 10 seconds, and the assert fails if it runs
        // out.
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonDetailNew && topTexts().contains(shows), 10_000));
        // The cast holds because the wait above has already asserted the top activity's type.
        return (Activity_OfflineLessonDetailNew) app.top();
    }

    /** A station message of jump type 5 opens the lesson it names. */
    @Test
    public void aStationMessageOpensTheLessonItNames() {
        // tapMessage opens the message list and taps the message with this text; the lesson's
        // title must then show on a detail screen.
        Start app = Activity_MessageListTest.tapMessage("国学线下研修营开始报名。");
        assertTrue(app.until(() -> app.top() instanceof Activity_OfflineLessonDetailNew && topTexts().contains("王老师 国学线下研修营"), 10_000));
    }

    @Test
    public void reservingAFreeLessonMarksItReservedOnce() {
        Start app = offlineHome("13800000001");
        // Row 1 of the home list is the free lesson, so its button reads as a reservation before
        // anything is tapped.
        Activity_OfflineLessonDetailNew detail = lesson(app, 1, "陈老师 心理沙龙");
        TextView reserve = detail.findViewById(R.id.tvReserve);
        assertEquals("立即预约", reserve.getText().toString());
        // sharing the lesson hands its share info to the WeChat stand-in (not installed here)
        detail.findViewById(R.id.fl_RShare).performClick();
        shown(R.id.tv_Wechat).performClick();
        assertTrue(app.until(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // The same button that reserves also opens the reservation pop-up; tvInvite showing is the
        // sign that the reservation has been made.
        detail.findViewById(R.id.flReserve).performClick();
        assertTrue(app.until(() -> shown(R.id.tvInvite) != null, 10_000));
        assertEquals("已预约", reserve.getText().toString());
        // The reservation list is in the activity's own window, under the pop-up, so this reads
        // the detail's decor view and not topTexts, which would read the pop-up.
        assertTrue(app.until(() -> Start.texts(detail.getWindow().getDecorView(), new java.util.ArrayList<>()).contains("学员小张 预约了课程"), 10_000));
        // After this one reservation the counter reads 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvNum)).getText().toString());

        // tapping again shows the reservation, it does not reserve twice
        shown(R.id.ivClose).performClick();
        detail.findViewById(R.id.flReserve).performClick();
        assertTrue(app.until(() -> shown(R.id.tvInvite) != null, 10_000));
        // The backend holds exactly one row for this key in appoint_offline, so the second tap
        // only showed the pop-up.
        assertEquals(1, Server.db().count("appoint_offline", "2"));
    }

    @Test
    public void aTicketStaysUnpaidAndOnceThePaidTicketIsHeldTheUserSignsUpOnce() {
        Start app = offlineHome("13800000001");
        // Row 0 is the paid lesson, so the same button opens the ticket pop-up instead of
        // reserving.
        Activity_OfflineLessonDetailNew detail = lesson(app, 0, "王老师 国学线下研修营");
        detail.findViewById(R.id.flReserve).performClick();
        // The wait's result is not asserted; the next assert prints every visible text if the
        // pop-up never came, which says more than a bare timeout.
        app.until(() -> topTexts().contains("普通票"), 2_000);
        assertTrue(topTexts().toString(), topTexts().containsAll(List.of("普通票", "确认支付¥1980.00")));
        shown(R.id.tvSubmit).performClick();
        // No pay method was tapped, so submitting uses WeChat, as the order's pay_code confirms
        // below.
        assertTrue(app.until(() -> "您未安装微信客户端,支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The order is written on submit, before the payment fails, so it exists with pay_status 0
        // while no ticket has been issued to uid 1.
        JsonObject order = Server.db().first("orders", "kind", "offline");
        assertEquals("wxpay", order.get("pay_code").getAsString());
        assertEquals("1980", order.get("order_amount").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        assertTrue(Server.db().where("offline_tickets", "uid", "1").isEmpty());

        // the test pays; the lesson, opened again, asks the ticket holder to sign up instead of buying
        assertTrue(Server.db().payOrder(order.get("order_sn").getAsString()));
        shown(R.id.ivClose).performClick();
        // Finishing the detail brings the home page back so lesson can open the lesson anew and
        // load it in its paid state.
        detail.finish();
        app.until(() -> app.top() instanceof Activity_OfflineLessonHomePageNew, 2_000);
        detail = lesson(app, 0, "王老师 国学线下研修营");
        View signUp = detail.findViewById(R.id.tvShowBookPop);
        // The sign-up button comes up only once the reloaded lesson knows the user holds the
        // ticket, so it is polled.
        assertTrue(app.until(signUp::isShown, 10_000));
        // The bottom buy bar is hidden once the ticket is held.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_BottomBtn).getVisibility());

        signUp.performClick();
        ((EditText) shown(R.id.et_InputBookName)).setText("张三");
        shown(R.id.llSubmitBook).performClick();
        // With only a name filled in, the form is refused at once with a toast, before any
        // request, so no wait is needed.
        assertEquals("请输入报名理由", ShadowToast.getTextOfLatestToast());
        ((EditText) shown(R.id.et_InputBookReason)).setText("想系统学习国学");
        ((EditText) shown(R.id.et_InputBookGet)).setText("读懂论语");
        shown(R.id.llSubmitBook).performClick();
        assertTrue(app.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The stored sign-up keeps the name typed into the form.
        assertEquals("张三", Server.db().first("offline_signs", "uid", "1").get("name").getAsString());

        signUp.performClick();
        shown(R.id.llSubmitBook).performClick();
        // Submitting the form again is refused with a toast, and the count below shows no second
        // sign-up row was written.
        assertTrue(app.until(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(1, Server.db().where("offline_signs", "uid", "1").size());
    }
}
