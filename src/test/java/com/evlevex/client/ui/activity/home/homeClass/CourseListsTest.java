/*
 * Covers the two course lists as a guest, as a VIP and as a logged-in user. Each test launches,
 * accepts the agreement and either taps the home screen's link or starts the activity directly
 * with an Intent. It then waits on the adapter counts filled from the backend. The last test
 * reuses Activity_MessageListTest.tapMessage to reach the free list from a message.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.userCenter.Activity_MessageListTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The course lists: all master courses with the VIP offer (Activity_ClassList), free courses (Activity_Free), also from a message. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest extends WithBackend {

    @Test
    public void courseListShowsTheMasterCoursesAndOffersVipToAGuest() {
        // No login here, so the list is seen as a guest.
        Start app = new Start().launch();
        app.agree();
        app.top().findViewById(R.id.tv_MoreNewClass).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassList, 10_000));
        Activity_ClassList list = (Activity_ClassList) app.top();
        // Waits for both master courses. Reading the adapter count does not depend on the rows
        // being laid out.
        assertTrue(app.until(() -> list.rv_twenty.getAdapter().getItemCount() == 2, 10_000));
        // The whole decor view is read so that the VIP strip and its price are included, not just
        // the list.
        List<String> texts = Start.texts(list.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(List.of("国学入门", "管理之道", "开通会员，畅听全部大师课", "¥488", "/年度会员")));
        // A guest sees the buy button and not the membership date. The VIP test below checks the
        // opposite.
        assertEquals(View.VISIBLE, list.tv_BookClass.getVisibility());
        assertEquals(View.GONE, list.tv_AlreadyBuy.getVisibility());

        list.tv_BookClass.performClick();
        assertTrue("a guest must log in first", app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
    }

    @Test
    public void aVipSeesHowLongTheMembershipLastsAndOpensACourse() {
        Start app = new Start().launch();
        app.agree();
        app.login("13800000002", "123456");
        // Starting the list with an Intent skips the home screen's link; user 2 is logged in by
        // then.
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_ClassList.class));
        Activity_ClassList list = (Activity_ClassList) app.top();
        // This until result is unchecked; the assertEquals below then reports the actual text if
        // the date never arrived.
        app.until(() -> "会员有效期至 2100-01-01".contentEquals(list.tv_AlreadyBuy.getText()), 10_000);
        assertEquals("会员有效期至 2100-01-01", list.tv_AlreadyBuy.getText().toString());
        assertEquals(View.VISIBLE, list.tv_AlreadyBuy.getVisibility());
        assertEquals(View.GONE, list.tv_BookClass.getVisibility());

        // Row 1 is the second course, and the detail must receive its id "102" as the classId
        // extra.
        list.rv_twenty.getChildAt(1).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        assertEquals("102", app.top().getIntent().getStringExtra("classId"));
    }

    @Test
    public void freeListShowsTheFreeCoursesAndPlaysTheTappedTrial() {
        // Every media source reports 30 000 ms, which the rows show as "0:30".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        Start app = new Start().launch();
        app.agree();
        app.login("13800000001", "123456");
        app.start(new Intent(RuntimeEnvironment.getApplication(), Activity_Free.class));
        Activity_Free free = (Activity_Free) app.top();
        assertTrue(app.until(() -> free.rv_free.getAdapter().getItemCount() == 2, 10_000));
        assertEquals("总课程数：2", free.tv_ClassNum.getText().toString());
        assertTrue(Start.texts(free.rv_free, new ArrayList<>()).containsAll(List.of("1  高效沟通的五个习惯。", "0:30")));
        // Before any tap, the player already holds the first free course's audio.
        assertTrue(String.valueOf(free.jcPlayer.jzDataSource.getCurrentUrl()).endsWith("/media/ch2021-30s.wav"));

        // Row 1 is scrolled into view first, because findViewHolderForAdapterPosition gives null
        // for a position that is not laid out.
        free.rv_free.scrollToPosition(1);
        assertTrue(app.until(() -> free.rv_free.findViewHolderForAdapterPosition(1) != null, 2_000));
        free.rv_free.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(String.valueOf(free.jcPlayer.jzDataSource.getCurrentUrl()).endsWith("/media/ch3011-30s.wav"));
        // its watch time goes to the backend under its own video
        assertTrue(app.until(() -> Server.db().first("progress", "target_id", "3011") != null, 10_000));
    }

    /** A station message of jump type 22 opens the free courses. */
    @Test
    public void aStationMessageOpensTheFreeCourses() {
        // tapMessage logs in, taps the message with this text and returns its Start.
        Start app = Activity_MessageListTest.tapMessage("两门免费好课，现在就来听。");
        // Both conditions sit in one wait because another activity may be on top before the free
        // list opens.
        assertTrue(app.until(() -> app.top() instanceof Activity_Free && ((Activity_Free) app.top()).rv_free.getAdapter().getItemCount() == 2, 10_000));
    }

    /** The privacy agreement the app shows on a first start, agreed to. */
}
