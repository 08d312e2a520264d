/*
 * Opens real-time broadcasts through the home tab's type-34 banner against the test backend, and
 * checks which screen each broadcast id leads to. Id 1 plays live with its chat and asks for
 * confirmation before leaving. Id 2 is still to come and shows a notice whose reminder opens a web
 * page. Id 3 has ended and opens a replay. tapBanner launches, agrees, logs in and taps the
 * banner. windows() turns every open window's text into the failure message, so a failed wait
 * shows what was actually on screen.
 */
package com.evlevex.client.ui.activity.live;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.fragment.home.HomeTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A real-time broadcast from a banner (type 34): the live room, its notice with appointment, its replay. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadTest extends WithBackend {

    static String windows() {
        StringBuilder b = new StringBuilder();
        // Each window's text list takes one line, and dialogs and popups are included along with
        // the activity.
        for (View w : Start.windows()) b.append(Start.texts(w, new ArrayList<>())).append('\n');
        return b.toString();
    }

    /** Logged in on the home screen; a tap on the home tab's banner of type 34 for the broadcast. */
    static Start tapBanner(long broadId) {
        Start app = new Start().launch();
        app.agree();
        app.login("13800000001", "123456");
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        // The broadcast id is narrowed to int because the shared banner helper takes an int
        // target.
        HomeTabsTest.tapBanner(app, 34, (int) broadId);
        return app;
    }

    @Test
    public void aLiveBroadcastPlaysWithItsChatAndIsLeftAfterConfirming() {
        Start app = tapBanner(1);
        assertTrue(app.until(() -> app.top() instanceof Activity_Live, 10_000));
        Activity_Live live = (Activity_Live) app.top();
        View screen = live.getWindow().getDecorView();
        // Passes only once the host's name and the entry line for the logged-in user have both
        // reached the screen.
        assertTrue(windows(), app.until(() -> Start.texts(screen, new ArrayList<>()).containsAll(List.of("王老师", "学员小张：进入了直播间")), 10_000));

        EditText say = live.findViewById(R.id.et_SendMsg);
        say.setText("老师好");
        // Sending goes through the keyboard's send action on the field, not a button; the test
        // then waits for the message to come back in the chat as a line from the user.
        say.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(windows(), app.until(() -> Start.texts(screen, new ArrayList<>()).contains("学员小张：老师好"), 10_000));

        live.findViewById(R.id.tv_CloseLive).performClick();
        assertTrue(app.until(() -> shown(R.id.dialog_base_btn_confirm) != null, 2_000));
        // Closing the room first asks for confirmation, and the activity is left only after
        // confirm.
        assertTrue(Start.texts(shown(R.id.dialog_base_btn_confirm).getRootView(), new ArrayList<>()).contains("是否确认退出直播间？"));
        shown(R.id.dialog_base_btn_confirm).performClick();
        // The test accepts any screen but the live room here; it does not name the one that
        // follows.
        assertTrue(app.until(() -> !(app.top() instanceof Activity_Live), 10_000));
    }

    /** A broadcast still to come opens its notice; its reminder button opens the broadcast's message page. */
    @Test
    public void aComingBroadcastShowsItsNoticeAndReminderPage() {
        Start app = tapBanner(2);
        assertTrue(app.until(() -> app.top() instanceof Activity_LiveNotice, 10_000));
        View screen = app.top().getWindow().getDecorView();
        assertTrue(windows(), app.until(() -> Start.texts(screen, new ArrayList<>())
                .containsAll(List.of("情绪管理直播预告", "距离 2100-01-01 20:00 直播还有", "0人已预约", "陈老师", "下周见", "开播提醒")), 10_000));
        shown(R.id.tv_YuYue).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_H5, 10_000));
        // The reminder page's url must end in the live page path carrying this broadcast's id.
        assertTrue(app.top().getIntent().getStringExtra("url").endsWith("/h5/live.html?id=2"));
    }

    @Test
    public void anEndedBroadcastOpensItsReplay() {
        Start app = tapBanner(3);
        assertTrue(app.until(() -> app.top() instanceof Activity_LiveReplay, 10_000));
        View screen = app.top().getWindow().getDecorView();
        // The replay shows its title, host and the time the broadcast was held.
        assertTrue(windows(), app.until(() -> Start.texts(screen, new ArrayList<>())
                .containsAll(List.of("管理之道直播回放", "王老师", "2023-11-14 20:00")), 10_000));
    }
}
