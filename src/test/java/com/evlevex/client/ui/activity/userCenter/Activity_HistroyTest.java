/*
 * Uses course detail screens to play a chapter and to buy a course. It then checks the learning
 * history and the order list. Playing for two seconds and pausing makes the app report a position
 * to the backend, and the history must show that same position. The purchase leaves an unpaid
 * order, which "my orders" leaves out until the backend marks it paid. The helpers leftAt and
 * course read the backend's progress and open a course by id.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3Test.media;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3Test.playAudio;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretro.musicdemo.service.Service_MusicReq;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** A chapter heard shows in the learning history with where it was left; a bought (then paid) course in "my orders". */
@RunWith(RobolectricTestRunner.class)
public class Activity_HistroyTest extends WithBackend {

    @Test
    public void aHeardChapterIsInTheHistoryAndOnlyAPaidOrderIsInMyOrders() {
        // media(30_000), from the course detail test, is called before the app starts.
        media(30_000);
        Start app = UserCentre.mine("13800000001");
        Activity_ClassDetailV3 page = course(app, "101");
        RecyclerView chapters = page.findViewById(R.id.fl_ChapterContainer).findViewById(R.id.rv_ChapterList);
        // Tapping the first chapter starts it and records a history row for user 1.
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.until(() -> Server.db().first("history", "uid", "1") != null, 10_000);
        // heard for two seconds, then paused: the player reports where the chapter was left
        Service_MusicReq service = playAudio(app, page);
        // The chapter is only paused once at least 2000 ms have played, so the reported position
        // is past "00:00".
        assertTrue(app.until(() -> service.getCurrentPosition() >= 2_000, 10_000));
        page.findViewById(R.id.iv_PlayBtn).performClick();
        // The play button pauses the chapter here, and the pause sends the position, seen as a
        // change from the default.
        assertTrue(app.until(() -> !leftAt().equals("00:00"), 10_000));
        page.finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);
        page = course(app, "201");
        // Buying the course and confirming the payment creates an order that billing has not paid.
        page.fl_BuyYanXuan.performClick();
        shown(R.id.tvConfirmPay).performClick();
        app.until(() -> !Server.db().where("orders", "uid", "1").isEmpty(), 10_000);
        String orderSn = Server.db().where("orders", "uid", "1").get(0).get("order_sn").getAsString();
        page.finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);

        tapMine(R.id.tv_StudyLog);
        assertTrue(app.until(() -> app.top() instanceof Activity_Histroy, 10_000));
        // The history shows the same position that the backend holds, prefixed by "学至".
        assertTrue(texts(app).toString(), sees(app, "国学入门", "学至" + leftAt()));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);

        // the unpaid order is not listed; once billing has paid it, it is
        tapMine(R.id.ll_MyOrder);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyOrderNew, 10_000));
        // the order lists (a tab each) have answered
        app.until(() -> texts(app).contains("暂无数据") && !texts(app).contains("数据加载中…"), 10_000);
        // The course of the unpaid order must not be listed.
        assertFalse(texts(app).toString(), texts(app).contains("情绪心理学"));
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);
        // The order is paid only now, so the second visit must list it.
        assertTrue(Server.db().payOrder(orderSn));
        tapMine(R.id.ll_MyOrder);
        assertTrue(app.until(() -> app.top() instanceof Activity_MyOrderNew, 10_000));
        assertTrue(texts(app).toString(), sees(app, "情绪心理学"));
    }

    /** Where user 1 left the first chapter of 国学入门, as the backend keeps it. */
    static String leftAt() {
        return Server.db().where("progress", "uid", "1").stream().filter(p -> p.get("target_id").getAsString().equals("1011"))
                .map(p -> p.get("record_time").getAsString()).reduce((a, b) -> b).orElse("00:00");
    }

    /**
     * Opens a course by id from the top screen and waits for a non-empty title, which shows that
     * its data came back.
     */
    static Activity_ClassDetailV3 course(Start app, String id) {
        Activity_ClassDetailV3.open(app.top(), id);
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3
                && ((Activity_ClassDetailV3) app.top()).tv_TopByTitle.getText().length() > 0, 10_000));
        return (Activity_ClassDetailV3) app.top();
    }
}
