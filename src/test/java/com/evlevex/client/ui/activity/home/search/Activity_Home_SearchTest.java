/*
 * Covers the home tab's course search against the test backend. A guest is sent to log in. After
 * logging in, the first visit shows four hot keys and no history. Searching a typed key lists one
 * course and opens it at a chapter. The next visit shows that key as history, which is then
 * cleared after a confirm dialog, and a third visit confirms the backend no longer returns it.
 * openSearch returns to the home activity first, so each visit starts from the same home instance.
 */
package com.evlevex.client.ui.activity.home.search;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search courses from the home tab; the keys searched are kept as history until the user clears them. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Home_SearchTest extends WithBackend {

    @Test
    public void searchFindsCoursesAndKeepsTheKeyAsHistoryUntilCleared() {
        Start app = new Start().launch();
        app.agree();
        Activity_Home home = (Activity_Home) app.top();
        home.findViewById(R.id.tv_search).performClick();
        // Tapping search as a guest must open the login screen instead of the search page.
        assertTrue("a guest must log in to search", app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        app.top().finish();
        app.login("13800000001", "123456");

        Activity_Home_Search start = openSearch(app, home);
        assertTrue(app.until(() -> start.wl_Hot.getChildCount() == 4, 10_000));
        // The hot keys come back in the backend's order, and the second test depends on the fourth
        // one.
        assertEquals(List.of("国学", "管理", "心理", "沟通"), Start.texts(start.wl_Hot, new ArrayList<>()));
        assertEquals(0, start.wl_History.getChildCount());
        // With no history, both the history list and its delete button stay hidden.
        assertEquals(View.GONE, start.tv_Del.getVisibility());

        start.et_search.setText("情绪");
        // Tapping tv_CloseSearch with text in the field opens the results page for that key.
        start.tv_CloseSearch.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_Search, 10_000));
        Activity_Search results = (Activity_Search) app.top();
        assertTrue(app.until(() -> results.recyclerView.getAdapter().getItemCount() == 1 && results.recyclerView.getChildCount() == 1, 10_000));
        assertTrue(Start.texts(results.recyclerView, new ArrayList<>()).containsAll(List.of("情绪心理学", "第一课 情绪从哪里来")));
        results.recyclerView.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        assertEquals("201", app.top().getIntent().getStringExtra("classId"));
        // Both extras are checked. The -1 default makes a missing chapter id fail against the
        // expected 2011.
        assertEquals(2011, app.top().getIntent().getIntExtra("hisChaperId", -1));
        app.top().finish();
        results.finish();

        Activity_Home_Search again = openSearch(app, home);
        // The key typed in the first visit must now come back as the only history entry.
        assertTrue(app.until(() -> again.wl_History.getChildCount() == 1, 10_000));
        assertEquals(List.of("情绪"), Start.texts(again.wl_History, new ArrayList<>()));
        again.tv_Del.performClick();
        assertTrue(app.until(() -> shown(R.id.dialog_base_btn_confirm) != null, 2_000));
        assertTrue(Start.texts(shown(R.id.dialog_base_btn_confirm).getRootView(), new ArrayList<>()).contains("是否确认清空历史？"));
        shown(R.id.dialog_base_btn_confirm).performClick();
        assertTrue(app.until(() -> again.wl_History.getChildCount() == 0, 10_000));
        assertEquals(View.GONE, again.tv_Del.getVisibility());
        again.finish();

        Activity_Home_Search third = openSearch(app, home);
        assertTrue(app.until(() -> third.wl_Hot.getChildCount() == 4, 10_000));
        // A fresh page that still shows no history proves the clear was stored on the backend and
        // not only removed from the screen.
        assertEquals("the backend forgot the history", 0, third.wl_History.getChildCount());
    }

    /** Another user than the test above, whose history this search would fill (the backend keeps it). */
    @Test
    public void aHotKeyOpensItsResults() {
        Start app = new Start().launch();
        app.agree();
        Activity_Home home = (Activity_Home) app.top();
        app.login("13800000004", "123456");
        Activity_Home_Search start = openSearch(app, home);
        assertTrue(app.until(() -> start.wl_Hot.getChildCount() == 4, 10_000));
        // Child 3 is the fourth hot key. Its text must be copied into the results page's search
        // field.
        start.wl_Hot.getChildAt(3).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_Search, 10_000));
        Activity_Search results = (Activity_Search) app.top();
        assertEquals("沟通", results.et_search.getText().toString());
        assertTrue(app.until(() -> Start.texts(results.recyclerView, new ArrayList<>()).contains("职场沟通"), 10_000));
        assertEquals(1, results.recyclerView.getAdapter().getItemCount());
    }

    static Activity_Home_Search openSearch(Start app, Activity_Home home) {
        // The wait is not asserted; it only lets a finished search or results page give way to
        // home before the search bar is tapped.
        app.until(() -> app.top() == home, 10_000);
        home.findViewById(R.id.tv_search).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_Home_Search, 10_000));
        return (Activity_Home_Search) app.top();
    }
}
