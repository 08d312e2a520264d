/*
 * Drives the home screen's live button into the short-video feed under Robolectric, and checks
 * results both on screen and in the Server.db() store, which the tests also read and change
 * directly. openFeed launches the app, accepts the agreement, logs in and waits for the feed
 * activity. row scrolls a RecyclerView position into view and returns the view laid out there.
 * texts and windows gather visible text for assertions and failure messages. Every wait goes
 * through app.until polling, because server answers arrive after the click returns. Tests that add
 * or hide store rows put them back in finally, so later tests see the seeded data.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.live.Activity_ShareLivePoster;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.Server;

/**
 * The short-video / live feed from the home screen's live button: recommend, follow and collect tabs.
 * Commenting on a short video, reporting and deleting a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class NoLiveFeedTest extends WithBackend {

    /**
     * Joins the texts of every window Start.windows() reports, one window per line. A failing
     * assertion then prints dialogs and pop-ups outside the activity's own view tree too.
     */
    static String windows() {
        StringBuilder b = new StringBuilder();
        for (View w : Start.windows()) b.append(texts(w)).append('\n');
        return b.toString();
    }

    /**
     * Starts from a fresh list on every call, so calls inside until lambdas read the current
     * screen rather than an earlier snapshot.
     */
    static List<String> texts(View v) {
        return Start.texts(v, new ArrayList<>());
    }

    /** The app from its launcher, agreement accepted, logged in as mobile, the live feed open. */
    static Activity_NoLiveBroadcastHome openFeed(Start app, String mobile) {
        app.launch();
        app.agree();
        app.login(mobile, "123456");
        // Clicking before both conditions hold would find no live button: shown returns null until
        // the home activity has laid it out.
        app.until(() -> app.top() instanceof Activity_Home && shown(R.id.fl_Live) != null, 10_000);
        shown(R.id.fl_Live).performClick();
        // If the feed never comes up, the message lists each tracked activity's simple class name
        // followed by its isFinishing flag, plus all window texts, to show where navigation
        // stopped.
        assertTrue(app.activities.stream().map(a -> a.get().getClass().getSimpleName() + a.get().isFinishing()).collect(Collectors.toList())
                + " " + windows(), app.until(() -> app.top() instanceof Activity_NoLiveBroadcastHome, 10_000));
        return (Activity_NoLiveBroadcastHome) app.top();
    }

    /** The row at position, scrolled onto the screen as a swipe would. */
    static View row(Start app, RecyclerView rv, int position) {
        // scrollToPosition only requests a layout, and findViewByPosition returns null for
        // positions not laid out yet, so the wait covers that layout pass. After 2 seconds the
        // result may still be null. Rows get rebound to other data, so callers fetch the row again
        // after a change instead of keeping an old view.
        rv.scrollToPosition(position);
        app.until(() -> rv.getLayoutManager().findViewByPosition(position) != null, 2_000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void followingAndCollectingFromTheRecommendFeedFillTheFollowAndCollectTabs() {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000001");
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        // Three items are seeded; asserting on texts before they load would fail.
        assertTrue(app.until(() -> feed.getAdapter().getItemCount() == 3, 10_000));
        // newest first: 王老师's live room, then 陈老师's and 王老师's short videos
        assertTrue(texts(feed).toString(), texts(feed).containsAll(List.of("直播", "@王老师", "国学入门")));
        View video = row(app, feed, 1);
        assertTrue(texts(video).toString(), texts(video).containsAll(List.of("@陈老师", "情绪小贴士", "情绪心理学", "0")));

        View follow = video.findViewById(R.id.iv_AttentionUser);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // Row 1 is fetched again on every poll because the list may rebind after the follow. The
        // follow icon leaves VISIBLE once the server has recorded the follow.
        assertTrue(app.until(() -> row(app, feed, 1).findViewById(R.id.iv_AttentionUser).getVisibility() != View.VISIBLE, 10_000));
        row(app, feed, 1).findViewById(R.id.tv_NoLiveCollectList).performClick();
        // Collecting marks the button selected, and its count goes from 0 to 1.
        assertTrue(app.until(() -> row(app, feed, 1).findViewById(R.id.tv_NoLiveCollectList).isSelected(), 10_000));
        assertEquals("1", ((android.widget.TextView) row(app, feed, 1).findViewById(R.id.tv_NoLiveCollectList)).getText().toString());
        // Collecting row 2 too puts two items on the collect tab checked below.
        row(app, feed, 2).findViewById(R.id.tv_NoLiveCollectList).performClick();
        assertTrue(app.until(() -> row(app, feed, 2).findViewById(R.id.tv_NoLiveCollectList).isSelected(), 10_000));
        // 分享 of one video, then of the next: 海报 is the poster of the one shared
        assertTrue(windows(), sharedPosterShows(app, feed, 1, "一分钟国学小知识"));

        // the follow tab: 陈老师's video (not live, so no one "正在直播")
        home.vp_LiveList.setCurrentItem(1);
        // Only the followed author's video may appear here, with a live count of zero, because the
        // followed author has no live room.
        View followTab = home.fragemntNoLiveAttention.getView();
        assertTrue(texts(followTab).toString(), app.until(() -> texts(followTab).containsAll(List.of("正在直播（0）", "@陈老师", "情绪小贴士")), 10_000));
        assertTrue(texts(followTab).toString(), !texts(followTab).contains("@王老师"));

        // the collect tab: the collected video; a tap opens it full screen
        home.vp_LiveList.setCurrentItem(2);
        RecyclerView collected = home.findViewById(R.id.rv_MyCollect);
        // equals rather than containsAll: exactly the two collected videos, in this order, each as
        // author text then title text.
        assertTrue(texts(collected).toString(), app.until(() -> texts(collected).equals(List.of("陈老师", "情绪小贴士", "王老师", "一分钟国学小知识")), 10_000));
        collected.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_MyCommonCollectVideoList, 10_000));
        RecyclerView player = app.top().findViewById(R.id.rv_CollectList);
        // The player shows the collect count of 1 set above.
        assertTrue(texts(player).toString(), app.until(() -> texts(player).containsAll(List.of("@陈老师", "情绪小贴士", "1")), 10_000));
        // The same share-then-share-next check as in the feed, from position 0 of the full-screen
        // list.
        assertTrue(windows(), sharedPosterShows(app, player, 0, "一分钟国学小知识"));
    }

    @Test
    public void aPagePulledInAboveTheOpenedVideoLeavesItsCollectButtonOnIt() {
        // 21 collected videos: the collect tab pages 20 at a time, so the oldest is alone on page 2
        List<String> ids = new ArrayList<>();
        // Makes 21 copies of video 5001, each without create_time and with its own title ending in
        // i. ids.get(i - 1) is the copy just added, so ids.get(0) is the first copy and
        // ids.get(20) the last. Each copy gets a "vshou" entry under key "2".
        for (int i = 1; i <= 21; i++) {
            JsonObject v = Server.db().get("videos", 5001).deepCopy();
            v.remove("create_time");
            v.addProperty("title", "收藏" + i);
            ids.add(Server.db().add("videos", v).get("id").getAsString());
            Server.db().set("vshou", "2", ids.get(i - 1));
        }
        // The finally block removes the 21 entries and copies even when an assertion fails.
        try {
            Start app = new Start();
            Activity_NoLiveBroadcastHome home = openFeed(app, "13800000002");
            home.vp_LiveList.setCurrentItem(2);
            RecyclerView collected = home.findViewById(R.id.rv_MyCollect);
            // The first page holds 20, so one copy is still unloaded.
            assertTrue(app.until(() -> collected.getAdapter().getItemCount() == 20, 10_000));
            // Scrolling to row 19 leaves the list at its end, which is where a pull-up loads the
            // next page.
            row(app, collected, 19);
            // a pull up at the end loads page 2
            View page = home.findViewById(R.id.mxrv_CollectPage);
            // Sends a drag of 21 touch events 16 ms apart: DOWN first, UP last, MOVE between. y
            // runs from 0.95 of the view's height at i = 0 to 0.95 − 0.045·20 = 0.05 at i = 20, an
            // upward drag of 90% of the height.
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 20; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, page.getWidth() / 2f, page.getHeight() * (0.95f - 0.045f * i), 0));
            }
            // Page 2 brings the 21st item.
            assertTrue(app.until(() -> collected.getAdapter().getItemCount() == 21, 10_000));
            row(app, collected, 20).performClick();
            assertTrue(app.until(() -> app.top() instanceof Activity_MyCommonCollectVideoList, 10_000));
            Activity_MyCommonCollectVideoList player = (Activity_MyCommonCollectVideoList) app.top();
            assertTrue(app.until(() -> texts(player.rv_CollectList).contains("收藏1"), 10_000));
            // Holds the view showing the opened video, to check after the refresh that this same
            // view still shows it.
            View shown = player.rv_CollectList.getChildAt(0);

            // pulling down puts page 1 above it; the video on screen stays, and 收藏 un-collects that one
            player.mxrv_CollectList.startRefresh();
            assertTrue(app.until(() -> player.rv_CollectList.getAdapter().getItemCount() == 21, 10_000));
            assertTrue(texts(shown).toString(), texts(shown).contains("收藏1") && shown.isShown());
            // The collect button on that view must act on its own video: only the first copy's
            // "vshou" entry goes away, and the entry for ids.get(20), a video from page 1, stays.
            shown.findViewById(R.id.tv_NoLiveCollectList).performClick();
            assertTrue(app.until(() -> !Server.db().has("vshou", "2", ids.get(0)), 10_000));
            assertTrue(Server.db().has("vshou", "2", ids.get(20)));
        } finally {
            ids.forEach(id -> {
                Server.db().unset("vshou", "2", id);
                Server.db().remove("videos", id);
            });
        }
    }

    /** 分享 of a list's video at first, then of the next one, and 海报: whether the poster it opens shows the title. */
    static boolean sharedPosterShows(Start app, RecyclerView list, int first, String title) {
        row(app, list, first).findViewById(R.id.iv_NoliveShare).performClick();
        // Cancelling the first share dialog is part of the check: the poster that follows must use
        // the second share's video.
        shown(R.id.tv_Cancel).performClick();
        row(app, list, first + 1).findViewById(R.id.iv_NoliveShare).performClick();
        shown(R.id.tv_SharePoster).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ShareLivePoster, 10_000));
        Activity poster = app.top();
        // Polls up to 10 seconds for the title anywhere in the poster's decor view.
        boolean shows = app.until(() -> texts(poster.getWindow().getDecorView()).contains(title), 10_000);
        // Finishing the poster and waiting for it to leave the top puts the list's activity back
        // in front for the caller's next steps.
        poster.finish();
        app.until(() -> app.top() != poster, 10_000);
        return shows;
    }

    @Test
    public void aCommentShowsInTheVideosListAndCanBeReportedAndDeleted() {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000004");
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        assertTrue(app.until(() -> feed.getAdapter().getItemCount() == 3, 10_000));
        // Opens the comment sheet of row 2, which starts with no comments.
        row(app, feed, 2).findViewById(R.id.tv_NoLiveCommentList).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_BottomToComment) != null, 2_000));
        View list = shown(R.id.rv_VideoCommentList).getRootView();
        assertTrue(texts(list).toString(), app.until(() -> texts(list).contains("暂无数据"), 10_000));

        shown(R.id.tv_BottomToComment).performClick();
        // An empty comment is refused at once, so the toast is read without waiting.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) shown(R.id.et_BottomComment)).setText("讲得真好");
        shown(R.id.tv_BottomToComment).performClick();
        // After posting, the sheet shows the count "1条" and the new comment with its author's
        // name.
        assertTrue(texts(list).toString(), app.until(() -> texts(list).containsAll(List.of("1条", "陈老师", "讲得真好")), 10_000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The input is cleared after a successful post.
        assertEquals("", ((EditText) shown(R.id.et_BottomComment)).getText().toString());
        // The feed row's own comment count updates to 1 as well.
        assertTrue(app.until(() -> texts(row(app, feed, 2)).contains("1"), 10_000));

        // a tap on the comment: the actions; report it with a reason
        RecyclerView comments = (RecyclerView) shown(R.id.rv_VideoCommentList);
        comments.getChildAt(0).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_JuBao) != null, 2_000));
        shown(R.id.tv_JuBao).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_BottomToJuBao) != null, 2_000));
        ((EditText) shown(R.id.et_BottomJuBao)).setText("广告");
        shown(R.id.tv_BottomToJuBao).performClick();
        // The report sheet closes once the report has been accepted.
        assertTrue(app.until(() -> shown(R.id.tv_BottomToJuBao) == null, 10_000));
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        // The report is the first one in "reports", stored with the reason typed.
        assertEquals("广告", Server.db().all("reports").get(0).get("content").getAsString());

        // the author deletes it: the list is empty again
        comments.getChildAt(0).performClick();
        assertTrue(app.until(() -> shown(R.id.tv_DelThisComment) != null, 2_000));
        shown(R.id.tv_DelThisComment).performClick();
        // After the delete, the count reads "0条" and the empty-list text returns.
        assertTrue(texts(list).toString(), app.until(() -> texts(list).containsAll(List.of("0条", "暂无数据")), 10_000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentsOfAVideoDeletedSinceTheFeedLoadedSayItIsGone() {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000004");
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        assertTrue(app.until(() -> feed.getAdapter().getItemCount() == 3, 10_000));
        // its author deletes 一分钟国学小知识 while the feed still lists it
        List<JsonObject> videos = Server.db().all("videos");
        JsonObject video = Server.db().get("videos", "5001");
        int at = videos.indexOf(video);
        videos.remove(at);
        try {
            row(app, feed, 2).findViewById(R.id.tv_NoLiveCommentList).performClick();
            // Opening the comments of the now-missing video ends in the server's not-found message
            // as a toast.
            assertTrue(app.until(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        } finally {
            videos.add(at, video);
        }
    }
}
