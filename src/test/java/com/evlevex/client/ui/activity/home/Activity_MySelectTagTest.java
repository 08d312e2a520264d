/*
 * Follows a fresh login of a user without tags to the tag page. It waits for the four tag rows,
 * taps three of them and checks that the button enables only at the third pick. It then checks
 * that the backend stores the chosen ids and that the page is not shown again.
 */
package com.evlevex.client.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** A user who has not picked interest tags is asked for them after logging in; three or more are saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_MySelectTagTest extends WithBackend {

    @Test
    public void aNewUserPicksThreeTagsAndTheBackendKeepsThem() {
        Start app = new Start().launch();
        app.agree();
        app.login("13800000003", "123456");
        assertTrue(app.until(() -> app.top() instanceof Activity_MySelectTag, 10_000));
        Activity_MySelectTag page = (Activity_MySelectTag) app.top();
        // getChildAt below needs laid-out rows, not just adapter items. The fixed screen size in
        // @Config gives the list room for all four.
        assertTrue(app.until(() -> page.rv_Tab.getChildCount() == 4, 10_000));
        assertEquals(List.of("国学", "管理", "心理", "职场"), Start.texts(page.rv_Tab, new ArrayList<>()));
        assertEquals("最少选择三个", page.tv_OpenStudyRoad.getText().toString());
        assertFalse(page.tv_OpenStudyRoad.isEnabled());

        // Child indexes 1, 2 and 3 are stored as ids "2,3,4", as the assert at the end shows. For
        // example, index 1 becomes tag id 2.
        page.rv_Tab.getChildAt(1).performClick();
        page.rv_Tab.getChildAt(2).performClick();
        assertFalse("two tags are too few", page.tv_OpenStudyRoad.isEnabled());
        page.rv_Tab.getChildAt(3).performClick();
        assertTrue(page.tv_OpenStudyRoad.isEnabled());
        assertEquals("开启学习之旅", page.tv_OpenStudyRoad.getText().toString());
        page.tv_OpenStudyRoad.performClick();
        assertTrue(app.until(page::isFinishing, 10_000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Row 3 of users is the account of mobile 13800000003, which logged in above.
        assertEquals("2,3,4", Server.db().get("users", 3).get("tag_ids").getAsString());
        assertEquals(1, UserComm.userInfo.getIs_lessons_mem_tag_user());
        // This until result is not checked; it only lets the app reach the home screen before the
        // next check.
        app.until(() -> app.top() instanceof Activity_Home, 10_000);
        // Gives false only if the tag page never returns to the top during the whole second.
        assertFalse("asked once only", app.until(() -> app.top() instanceof Activity_MySelectTag, 1_000));
    }
}
