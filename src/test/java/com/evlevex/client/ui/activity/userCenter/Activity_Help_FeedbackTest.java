/*
 * Opens feedback from the "我的" tab, where the page shows a support contact line. Sending with no
 * text is refused with a toast. A typed text, with a chosen type, is stored by the backend, and
 * the page then closes. The test checks what the backend stored.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** Feedback needs a text; sent with its type, it reaches the backend and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Help_FeedbackTest extends WithBackend {

    @Test
    public void anEmptyFeedbackIsRefusedAndATypedOneIsSent() {
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.lv_FeedBack);
        assertTrue(app.until(() -> app.top() instanceof Activity_Help_Feedback, 10_000));
        Activity_Help_Feedback page = (Activity_Help_Feedback) app.top();
        assertTrue(texts(app).toString(), sees(app, "添加客服微信：evlevex-kefu"));
        // The top bar's right-hand text acts as the send button.
        page.topBar.getTvRight().performClick();
        assertEquals("请填写反馈内容", toast());

        // The type is chosen with a click, just as a user would, so the group's own listener sets
        // it.
        page.rg_SelectType.getChildAt(2).performClick(); // "支付"
        page.et_Content.setText("支付后没有到账");
        page.topBar.getTvRight().performClick();
        assertTrue(String.valueOf(toast()), app.until(() -> "感谢您的反馈".equals(toast()) && page.isFinishing(), 10_000));
        // The third button, index 2, is stored as type "3", so the stored type is one more than
        // the child index.
        assertEquals("3", Server.db().all("feedback").get(0).get("type").getAsString());
        // The first and only feedback row holds the text exactly as typed.
        assertEquals("支付后没有到账", Server.db().all("feedback").get(0).get("fb_content").getAsString());
    }
}
