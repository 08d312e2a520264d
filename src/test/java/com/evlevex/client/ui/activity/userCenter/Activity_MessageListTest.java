/*
 * Tests the station message list reached from the "我的" tab. Listing messages marks them read on
 * the backend, and a news message, with jump type 1, leads back to the home screen. tapMessage and
 * scrollTo are shared helpers: they log in as user 1, open the list, scroll the adapter to a
 * message with a given content and tap it. Both wait on the list's adapter, so they work only
 * while Activity_MessageList is on top.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapText;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_MessageList;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntSupplier;
import java.util.stream.IntStream;

import server.Server;

/** The station messages, read when listed, and a message routed by its target type. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MessageListTest extends WithBackend {

    /** Logged in as user 1, the message list opened from the "我的" tab and the message with this content tapped. */
    public static Start tapMessage(String content) {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.fl_UserMsg);
        assertTrue(app.until(() -> app.top() instanceof Activity_MessageList, 10_000));
        // The row is scrolled into view first, so the later tap by text can find it.
        scrollTo(app, content);
        tapText(content);
        return app;
    }

    /** Scrolls the message list to the message with this content; waits until its row shows. */
    static void scrollTo(Start app, String content) {
        // The adapter is read once, but every wait looks up the index again, so data arriving
        // later is still found.
        RecyclerView list = ((Activity_MessageList) app.top()).rv_MsgList;
        Adapter_MessageList messages = (Adapter_MessageList) list.getAdapter();
        // Gives the first adapter position whose content equals the text, or -1 if there is none;
        // for a match in the second item, it gives 1.
        IntSupplier at = () -> IntStream.range(0, messages.getItemCount()).filter(i -> content.equals(messages.getItem(i).getContent()))
                .findFirst().orElse(-1);
        // The wait lasts until the backend's list holds the message, then the list scrolls to it.
        assertTrue(app.until(() -> at.getAsInt() >= 0, 10_000));
        list.scrollToPosition(at.getAsInt());
        assertTrue(texts(app).toString(), sees(app, content));
    }

    @Test
    public void listedMessagesAreReadAndANewsMessageLeadsBackToTheHomeScreen() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.fl_UserMsg);
        assertTrue(app.until(() -> app.top() instanceof Activity_MessageList, 10_000));
        scrollTo(app, "《情绪心理学》已上线。");
        assertTrue(texts(app).toString(), sees(app, "新课上线", "《情绪心理学》已上线。", "2024-03-02 10:00"));
        // Both backend pairs, ("1", "1") and ("1", "2"), are in "read" before any tap, so listing
        // alone marks the messages read.
        assertTrue(Server.db().has("read", "1", "1") && Server.db().has("read", "1", "2"));

        // jump type 1 (news) goes to the home screen's tab
        tapText("《情绪心理学》已上线。");
        // The message's jump type, not its text, decides where it leads.
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
    }
}
