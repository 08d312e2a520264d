package com.evlevex.client.ui.activity.userCenter.cache;

import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.open;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.util.download.LessionDownLoadUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Downloading a course's chapters for offline viewing and the cache screens that list and delete them. */
@RunWith(RobolectricTestRunner.class)
public class Activity_CacheLessionListTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Start.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Start.stopBackend();
    }

    /**
     * The downloaded file itself doesn't complete on this host: Aria reads the length only under the exact header name
     * "Content-Length", which the JDK's server writes as "Content-length" and the JDK's client (unlike Android's) keeps
     * case-sensitive; so the task stays unfinished and is managed (deleted) as one.
     */
    private final Start app = new Start();

    @After
    public void close() {
        Activity_ClassDetailV3_BuyTest.close(app);
    }

    @Test
    public void aChapterQueuedForOfflineIsShownAsDownloadingInTheCacheAndDeletedThere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_ClassDetailV3 page = open(app, "13800000002", "101");
        page.findViewById(R.id.tv_OpenCache).performClick();
        assertTrue(app.until(() -> shown(R.id.rv_SpeedList) != null, 10_000));
        RecyclerView rows = (RecyclerView) shown(R.id.rv_SpeedList);
        assertTrue(app.until(() -> rows.getChildCount() > 0, 2_000));
        rows.getChildAt(0).performClick();
        assertEquals("正在加入下载列表", ShadowToast.getTextOfLatestToast());
        TextView right = (TextView) shown(R.id.tv_DownLoadRightBtn);
        assertTrue(app.until(() -> "查看缓存(1)".equals(right.getText().toString()), 10_000));
        List<DownloadEntity> tasks = LessionDownLoadUtil.getInstance().getAllTaskList();
        assertEquals(1, tasks.size());
        assertTrue(tasks.get(0).getFilePath().endsWith("/2_101/ch1011-30s.wav"));
        assertTrue(tasks.get(0).getStr().contains("\"chapterId\":\"1011\""));

        right.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_CacheLessionList, 10_000));
        Activity_CacheLessionList cache = (Activity_CacheLessionList) app.top();
        assertTrue(app.until(() -> cache.ll_downloadIng.isShown(), 10_000));
        assertEquals(0, cache.rv_Cache.getChildCount());

        cache.topBar.findViewById(R.id.lin_right).performClick();
        cache.ll_downloadIng.performClick();
        assertTrue(cache.cb_SelectEdit.isChecked());
        cache.tv_Del.performClick();
        assertTrue(app.until(() -> cache.layout_novalues.isShown() && !cache.ll_downloadIng.isShown(), 10_000));
        assertTrue(LessionDownLoadUtil.getInstance().getAllTaskList() == null
                || LessionDownLoadUtil.getInstance().getAllTaskList().isEmpty());
    }
}
