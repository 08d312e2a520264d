package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapText;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertTrue;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.ui.activity.home.Activity_Home;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.Server;

/** J55: the station messages, read when listed, and a message routed by its target type. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MessageListTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Start.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Start.stopBackend();
    }

    @Test
    public void listedMessagesAreReadAndANewsMessageLeadsBackToTheHomeScreen() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.fl_UserMsg);
        assertTrue(app.until(() -> app.top() instanceof Activity_MessageList, 10_000));
        assertTrue(texts(app).toString(), sees(app, "新课上线", "《情绪心理学》已上线。", "2024-03-02 10:00"));
        assertTrue(Server.db().has("read", "1", "1") && Server.db().has("read", "1", "2"));

        // jump type 1 (news) goes to the home screen's tab
        tapText("《情绪心理学》已上线。");
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
    }
}
