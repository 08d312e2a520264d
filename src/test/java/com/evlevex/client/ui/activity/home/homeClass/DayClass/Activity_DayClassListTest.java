/*
 * Follows a logged-in user from the home link into the daily lesson list. It opens the first
 * lesson and plays it, and checks that the backend records the read in day_read. It then drags the
 * seek bar while paused and plays a second lesson from the page's playlist pop-up. The audio stays
 * with the music service from AppCache, so the list still reflects playback after the lesson page
 * finishes. drag builds a down, move and up touch sequence against the seek bar's current size.
 */
package com.evlevex.client.ui.activity.home.homeClass.DayClass;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The daily lessons from the home tab: the list, a lesson's page, playing it and its playlist, the backend marking them read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_DayClassListTest extends WithBackend {

    @Test
    public void aLessonOpensFromTheListPlaysAndIsMarkedRead() {
        // the lessons' audio, as Android's MediaPlayer finds it: 20 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        // The media info provider is set before launch, so every player created afterwards reports
        // 20 s.
        Start app = new Start().launch();
        app.agree();
        app.login("13800000001", "123456");
        app.top().findViewById(R.id.tv_DayClass).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_DayClassList, 10_000));
        Activity_DayClassList list = (Activity_DayClassList) app.top();
        // Three adapter items alone are not enough: getChildAt(0) below also needs at least one
        // laid-out row.
        assertTrue(app.until(() -> list.rv_ClassList.getAdapter().getItemCount() == 3 && list.rv_ClassList.getChildCount() > 0, 10_000));
        assertEquals("已更新3期", list.tv_UpdataNum.getText().toString());
        assertEquals(View.GONE, list.layout_novalues.getVisibility());
        // The first row's texts are kept to compare with the chapter name once the lesson shows
        // which id it opened.
        List<String> row = Start.texts(list.rv_ClassList.getChildAt(0), new ArrayList<>());

        list.rv_ClassList.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_DayclassDetailNew, 10_000));
        Activity_DayclassDetailNew lesson = (Activity_DayclassDetailNew) app.top();
        // The chapter id comes from the Entity_Chapter extra the list passed, and the chapter name
        // is looked up by that id in days.
        String id = lesson.getIntent().getSerializableExtra("entityChapter") == null ? null
                : ((com.evlevex.client.model.teacher.Entity_Chapter) lesson.getIntent().getSerializableExtra("entityChapter")).getId();
        String name = Server.db().get("days", id).get("chapter_name").getAsString();
        assertTrue(row + " " + name, row.contains(name));
        assertTrue(Start.texts(lesson.getWindow().getDecorView(), new ArrayList<>()).contains(name));
        // No reads exist for user 1 before play, so the next wait proves that playing wrote the
        // mark.
        assertTrue(Server.db().targets("day_read", "1").isEmpty());

        lesson.iv_PlayBtn.performClick();
        assertTrue("the lesson plays", app.until(() -> lesson.iv_PlayBtn.isSelected(), 10_000));
        // The list must be exactly the opened lesson's id: one entry and no other.
        assertTrue("the backend marked it read", app.until(() -> Server.db().targets("day_read", "1").equals(List.of(id)), 10_000));

        // the seek bar dragged while the lesson is paused leaves it paused
        Service_MusicReq service = (Service_MusicReq) AppCache.getPlayService();
        // A second tap pauses playback, and the drag below is made in that paused state.
        lesson.iv_PlayBtn.performClick();
        assertTrue(app.until(service::isPausing, 10_000));
        drag(lesson.seekbar_play);
        // Checked straight after the drag, with no wait, so that any resume the drag started would
        // already show.
        assertTrue(service.isPausing());
        lesson.iv_PlayBtn.performClick();
        assertTrue(app.until(service::isPlaying, 10_000));

        // the lesson page's playlist pop-up: another lesson tapped there plays and is marked read too
        lesson.findViewById(R.id.tv_List).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_ClosePop) != null, 2_000));
        // The playlist is looked up through the root of the pop-up holding tv_ClosePop, not
        // through the lesson page.
        RecyclerView playlist = shown(R.id.tv_ClosePop).getRootView().findViewById(R.id.rv_ClassList);
        // getChildAt(1) below needs at least two laid-out rows.
        assertTrue(app.until(() -> playlist.getAdapter().getItemCount() == 3 && playlist.getChildCount() > 1, 10_000));
        assertTrue(Start.texts(playlist.getRootView(), new ArrayList<>()).contains("已更新3期"));
        playlist.getChildAt(1).performClick();
        // Two entries: the first lesson plus the one tapped in the playlist.
        assertTrue(app.until(() -> Server.db().targets("day_read", "1").size() == 2, 10_000));
        lesson.finish();
        assertTrue(app.until(() -> app.top() == list, 10_000));
        // The list's label reads 暂停 because the audio is still playing after the lesson page has
        // finished.
        assertEquals("暂停", list.tv_ContinuePlay.getText().toString());
    }

    /** A finger's drag along the seek bar, from its middle to three quarters. */
    static void drag(SeekBar bar) {
        // All three events share the down time t and are 100 ms apart. y is the bar's vertical
        // middle.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        // For a 300 px bar, x moves from 150 to 900/4f = 225 px, since width times 3 is an int
        // before the float division.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, y, 0));
    }
}
