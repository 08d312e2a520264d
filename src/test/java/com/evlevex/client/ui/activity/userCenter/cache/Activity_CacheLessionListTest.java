/*
 * Downloads two chapters of course 101 as user 2 from the course page and follows them through the
 * cache screens. The course list shows the course with its chapter count, the chapter list shows
 * titles and a watched state, and the player plays a local file with the network switched off.
 * Deleting a chapter removes only its file from disk and brings the count down to one. The helpers
 * selectAllAndBack, shows, file and row find views by their texts or check button labels; the file
 * checks rely on LessionDownLoadUtil's list of completed tasks.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ178;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

/** Downloading a course's chapters for offline viewing, the cache screens that list, play and delete them. */
@RunWith(RobolectricTestRunner.class)
public class Activity_CacheLessionListTest extends WithBackend {

    /**
     * JUnit creates a new test instance for each test, so each test starts with its own Start.
     */
    private final Start app = new Start();

    @Test
    public void twoChaptersDownloadedFromTheCoursePageAreListedDoneThenOnePlaysOfflineAndOneIsDeletedWithItsFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shared helper logs in as the given mobile number and opens course 101's detail page.
        Activity_ClassDetailV3 page = open(app, "13800000002", "101");
        page.findViewById(R.id.tv_OpenCache).performClick();
        assertTrue(app.until(() -> shown(R.id.rv_SpeedList) != null, 10_000));
        RecyclerView rows = (RecyclerView) shown(R.id.rv_SpeedList);
        // At least two chapter rows must be bound before rows 0 and 1 are clicked.
        assertTrue(app.until(() -> rows.getChildCount() > 1, 2_000));
        rows.getChildAt(0).performClick();
        // The toast appears right after the first click, before the download finishes.
        assertEquals("正在加入下载列表", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        TextView right = (TextView) shown(R.id.tv_DownLoadRightBtn);
        // The right button counts the two chapters added to the download list.
        assertTrue(app.until(() -> "查看缓存(2)".equals(right.getText().toString()), 10_000));
        // 全部缓存 chooses the one chapter left to download; 取消 goes back
        TextView left = (TextView) shown(R.id.tv_DownLoadLeftBtn);
        // With two chapters added, 全部缓存 selects the one left, so the right button reads 确认缓存(1);
        // the second click cancels that choice.
        left.performClick();
        assertEquals("确认缓存(1)", right.getText().toString());
        left.performClick();

        right.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_CacheLessionList, 10_000));
        Activity_CacheLessionList cache = (Activity_CacheLessionList) app.top();
        // Downloads are done once the in-progress row is hidden and the course row reads 2节.
        assertTrue(app.until(() -> !cache.ll_downloadIng.isShown() && shows(cache, "国学入门", "2节"), 10_000));
        List<DownloadEntity> done = LessionDownLoadUtil.getInstance().getCompleteTaskList();
        assertEquals(2, done.size());
        File first = file(done, "/2_101/ch1011-30s.wav"), second = file(done, "/2_101/ch1012-40s.wav");
        // The expected lengths are 44 bytes plus 8000 per second of the length in each file's
        // name: 44 + 240,000 = 240,044 for the 30-second file and 320,044 for the 40-second one.
        assertEquals(44 + 8000 * 30, first.length());
        assertEquals(44 + 8000 * 40, second.length());

        cache.rv_Cache.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AllDownCompleteChapterList, 10_000));
        Activity_AllDownCompleteChapterList chapters = (Activity_AllDownCompleteChapterList) app.top();
        assertTrue(app.until(() -> chapters.rv_Cache.getChildCount() == 2, 10_000));
        String listed = Start.texts(chapters.rv_Cache, new ArrayList<>()).toString();
        // Both rows are still marked 未观看 because nothing has played yet.
        assertTrue(listed, listed.contains("第一讲 学而时习之  第一节") && listed.contains("第二讲 温故而知新  第二节") && listed.contains("未观看"));

        // offline, a tap plays the downloaded file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ConnectivityManager net = (ConnectivityManager) chapters.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(net).setActiveNetworkInfo(null);
        row(chapters, "第一讲 学而时习之").performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_CachePlayer, 10_000));
        JzvdStdLSYJ178 player = ((Activity_CachePlayer) app.top()).mediaPlayer;
        // The player's source is the downloaded file's path, not a network address.
        assertEquals(first.getPath(), player.jzDataSource.getCurrentUrl().toString());
        player.startButton.performClick();
        assertTrue(app.until(() -> player.currentState == Jzvd.CURRENT_STATE_PLAYING, 10_000));
        app.top().finish();
        assertTrue(app.until(() -> app.top() == chapters, 10_000));

        // edit, select the second, delete: its file goes, the first stays; the cache lists the one left
        chapters.topBar.findViewById(R.id.lin_right).performClick();
        selectAllAndBack(chapters.tv_AllSelect, chapters.tv_Del, "删除(2)");
        row(chapters, "第二讲 温故而知新").performClick();
        chapters.tv_Del.performClick();
        // Deleting the selected chapter removes its file, while the first chapter's file stays.
        assertTrue(app.until(() -> !second.exists(), 10_000));
        assertTrue(first.exists());
        chapters.finish();
        // Back on the course list the count has dropped to 1节.
        assertTrue(app.until(() -> app.top() == cache && shows(cache, "国学入门", "1节"), 10_000));
        cache.topBar.findViewById(R.id.lin_right).performClick();
        selectAllAndBack(cache.tv_AllSelect, cache.tv_Del, "删除(1)");
        // The right button is tapped again before opening the row so that the tap opens the
        // chapter list instead of selecting the row.
        cache.topBar.findViewById(R.id.lin_right).performClick();
        cache.rv_Cache.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_AllDownCompleteChapterList
                && ((Activity_AllDownCompleteChapterList) app.top()).rv_Cache.getChildCount() == 1, 10_000));
        assertTrue(Start.texts(app.top().getWindow().getDecorView(), new ArrayList<>()).toString().contains("第一讲 学而时习之"));
    }

    /** In edit mode, 全选 then 取消全选: the buttons read as before. */
    static void selectAllAndBack(TextView all, TextView del, String allDeleted) {
        all.performClick();
        // Both labels are compared as one list, so a failure shows them together.
        assertEquals(List.of("取消全选", allDeleted), List.of(all.getText().toString(), del.getText().toString()));
        all.performClick();
        assertEquals(List.of("全选", "删除"), List.of(all.getText().toString(), del.getText().toString()));
    }

    /** Whether the cache list shows the course with the text that begins so (its number of chapters). */
    static boolean shows(Activity_CacheLessionList cache, String course, String start) {
        List<String> texts = Start.texts(cache.rv_Cache, new ArrayList<>());
        // The course name must match exactly, while the count is matched by its start because the
        // label goes on after "2节".
        return texts.contains(course) && texts.stream().anyMatch(t -> t.startsWith(start));
    }

    /** The downloaded file of the task whose path ends so; it is on disk. */
    static File file(List<DownloadEntity> tasks, String end) {
        // orElseThrow fails the test when no completed task has a path ending so.
        File f = new File(tasks.stream().filter(t -> t.getFilePath().endsWith(end)).findFirst().orElseThrow().getFilePath());
        assertTrue(f.getPath(), f.isFile());
        return f;
    }

    /**
     * Returns the first visible row whose texts contain the title, and fails with an
     * AssertionError when none does.
     */
    static View row(Activity_AllDownCompleteChapterList list, String title) {
        for (int i = 0; i < list.rv_Cache.getChildCount(); i++) {
            if (Start.texts(list.rv_Cache.getChildAt(i), new ArrayList<>()).toString().contains(title)) {
                return list.rv_Cache.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
