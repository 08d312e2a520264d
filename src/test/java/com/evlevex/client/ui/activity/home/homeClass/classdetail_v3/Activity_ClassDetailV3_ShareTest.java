/*
 * Drives the course detail page's share pop-up through the Start app harness and checks both the
 * screens and the test backend after each tap. Most steps start an asynchronous action and then
 * wait on app.until for a toast, a view or an activity. Views are found through Start.shown. tab
 * picks one page of the share pager by an id that only that page holds, and clipboard returns the
 * text that was copied last. The first two tests play a non-VIP user and a VIP user with a gift
 * quota. The last two reach the group gift page from home, one by a tap and one by calling its
 * share bridge from another thread.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3_BuyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.homeClass.Activity_SharePoster;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Server;

/** Sharing a course (link, WeChat, poster), giving it to a friend, and the group gift (拼团) page. */
@RunWith(RobolectricTestRunner.class)
public class Activity_ClassDetailV3_ShareTest extends WithBackend {

    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh Start.
     */
    private final Start app = new Start();

    @Test
    public void shareTheCourseByLinkWeChatAndPosterWhileANonVipCannotGiveIt() {
        Activity_ClassDetailV3 page = open(app, "13800000001", "101");
        page.tv_Share.performClick();
        // The pop-up appears asynchronously, so the test waits up to 10 seconds for its pager
        // before reading it.
        assertTrue(app.until(() -> shown(R.id.vp_Share) != null, 10_000));
        // Both pages hold a tv_CopyLink, so each page is picked by an id only it has: tv_SharePic
        // on the share page and tv_ShareTitle on the give page.
        View share = tab(R.id.tv_SharePic);
        View give = tab(R.id.tv_ShareTitle);
        // A non-VIP sees a prompt to become a VIP where a VIP sees the number of courses left to
        // give.
        assertEquals("开通VIP后可赠送课程", ((TextView) give.findViewById(R.id.tv_ShareTitle)).getText().toString());
        // This tap is made as a non-VIP; the gifts table is checked afterwards to show it made no
        // gift.
        give.findViewById(R.id.tv_CopyLink).performClick();

        share.findViewById(R.id.tv_CopyLink).performClick();
        assertTrue(app.until(() -> "已复制到粘贴板".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The lesson link carries course 101, chapter 1011 and the logged-in user's uid 1.
        assertTrue(clipboard().endsWith("/h5/lesson.html?id=101&chapter_id=1011&uid=1"));
        assertTrue(Server.db().has("share", "1", "101"));
        // the backend has the share sent after the tap on give: it has no gift
        assertTrue(Server.db().where("gifts", "uid", "1").isEmpty());
        share.findViewById(R.id.tv_Wechat).performClick();
        // No WeChat client exists under Robolectric, so the WeChat share ends in this toast.
        assertTrue(app.until(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        share.findViewById(R.id.tv_SharePic).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_SharePoster, 10_000));
        Activity_SharePoster poster = (Activity_SharePoster) app.top();
        // The result of this wait is not asserted; the text check on the next line fails if the
        // pages never load.
        app.until(() -> poster.viewPager.getChildCount() > 0, 10_000);
        assertTrue(Start.texts(poster.viewPager, new ArrayList<>()).contains("学员小张推荐给你"));
        // Storage permissions are granted before the poster's own WeChat share is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The toast is reset because the earlier WeChat tap left the same text, which would
        // satisfy the next wait at once.
        ShadowToast.reset();
        poster.findViewById(R.id.tv_Wechat).performClick();
        assertTrue(app.until(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    @Test
    public void aVipGivesTheCourseAndTheBackendCountsOnlyTheGiftsMade() {
        Activity_ClassDetailV3 page = open(app, "13800000002", "101");
        page.tv_Share.performClick();
        assertTrue(app.until(() -> shown(R.id.vp_Share) != null, 10_000));
        TextView title = tab(R.id.tv_ShareTitle).findViewById(R.id.tv_ShareTitle);
        // User 2 starts with a quota of 3; one give tap lowers it to 2 and adds exactly one gift
        // row.
        assertEquals("还可赠送3门课", title.getText().toString());
        tab(R.id.tv_ShareTitle).findViewById(R.id.tv_CopyLink).performClick();
        assertTrue(app.until(() -> "还可赠送2门课".equals(title.getText().toString()), 10_000));
        // The give link carries only the course and the giver's uid, with no chapter.
        assertTrue(clipboard().endsWith("/h5/give.html?id=101&uid=2"));
        assertEquals(1, Server.db().where("gifts", "uid", "2").size());
    }

    @Test
    public void theGroupGiftPageFromHomeSharesToTheShareStandIn() {
        Activity_ClassDetailV3_BuyTest.home(app, "13800000001").findViewById(R.id.tv_ToJoinFree).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_PinTuan, 10_000));
        Activity_PinTuan pinTuan = (Activity_PinTuan) app.top();
        // The top bar's right-hand button opens the share pop-up.
        pinTuan.topBar.findViewById(R.id.lin_right).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_Wechatmoments) != null, 10_000));
        shown(R.id.tv_Wechatmoments).performClick();
        assertTrue(app.until(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    /** The page's script calls APP.shareGroupLessons() on WebView's bridge thread, not the UI thread. */
    @Test
    public void theGroupGiftPagesShareBridgeShowsThePopupFromItsOwnThread() throws InterruptedException {
        Activity_ClassDetailV3_BuyTest.home(app, "13800000001").findViewById(R.id.tv_ToJoinFree).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_PinTuan, 10_000));
        Activity_PinTuan pinTuan = (Activity_PinTuan) app.top();
        // shareGroupLessons runs on a plain thread, not the main one, so any UI work it does must
        // be handed to the UI thread.
        Thread bridge = new Thread(pinTuan::shareGroupLessons);
        bridge.start();
        // join ensures the call has returned before the test waits for the pop-up.
        bridge.join();
        assertTrue(app.until(() -> shown(R.id.tv_Wechatmoments) != null, 10_000));
    }

    /** The page of the shown share pop-up's pager that holds the view of that id. */
    static View tab(int id) {
        ViewPager pager = (ViewPager) shown(R.id.vp_Share);
        // Only the child views the pager currently holds are searched, in child order, and the
        // first match wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        // A missing id fails the test with that id in the message.
        throw new AssertionError("no tab with " + id);
    }

    /**
     * Reads the text of the first item of the primary clip; with nothing copied, getPrimaryClip is
     * null and the call throws.
     */
    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
