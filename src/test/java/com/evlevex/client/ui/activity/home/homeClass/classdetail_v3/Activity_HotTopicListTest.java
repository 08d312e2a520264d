/*
 * Checks that the hot topic list is built from learning history. User 1 opens course 101, taps its
 * first chapter so that the backend stores a history row, and goes back home. The topic list is
 * then opened and must show its heading and the course's intro text.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.userCenter.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** The topic list, filled from the user's learning history: a course heard shows as a card with its intro. */
@RunWith(RobolectricTestRunner.class)
public class Activity_HotTopicListTest extends WithBackend {

    @Test
    public void aHeardCourseShowsAsACard() {
        Start app = UserCentre.mine("13800000001");
        Activity_ClassDetailV3.open(app.top(), "101");
        // The wait requires a filled title as well as the page, so course data has loaded before
        // the chapter list is used.
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3
                && ((Activity_ClassDetailV3) app.top()).tv_TopByTitle.getText().length() > 0, 10_000));
        RecyclerView chapters = app.top().findViewById(R.id.fl_ChapterContainer).findViewById(R.id.rv_ChapterList);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on the first chapter being bound.
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A history row for uid 1 shows that the chapter tap reached the backend.
        assertTrue(app.until(() -> Server.db().first("history", "uid", "1") != null, 10_000));
        // Finishing the detail page leaves Activity_Home on top.
        app.top().finish();
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));

        Activity_HotTopicList.open(app.top());
        assertTrue(app.until(() -> app.top() instanceof Activity_HotTopicList, 10_000));
        // If the check fails, the message lists every visible text.
        assertTrue(texts(app).toString(), sees(app, "热门话题", "从论语开始读懂国学。"));
    }
}
