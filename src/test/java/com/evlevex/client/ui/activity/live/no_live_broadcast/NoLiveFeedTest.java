package com.evlevex.client.ui.activity.live.no_live_broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.Server;

/**
 * J36: the short-video / live feed from the home screen's live button: recommend, follow and collect tabs.
 * J37: commenting on a short video, reporting and deleting a comment.
 * J38: publishing a video picked on the phone (uploaded to the object storage), shown in the feed with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class NoLiveFeedTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Start.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Start.stopBackend();
    }

    /** The shown view with this id in the app's windows, the top one first, or null. */
    static View find(int id) {
        List<View> windows = Start.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    static String windows() {
        StringBuilder b = new StringBuilder();
        for (View w : Start.windows()) b.append(texts(w)).append('\n');
        return b.toString();
    }

    static List<String> texts(View v) {
        return Start.texts(v, new ArrayList<>());
    }

    /** The app from its launcher, agreement accepted, logged in as mobile, the live feed open. */
    static Activity_NoLiveBroadcastHome openFeed(Start app, String mobile) {
        app.launch();
        assertTrue("agreement pop-up", app.until(() -> find(R.id.tv_ToAgree) != null, 10_000));
        find(R.id.tv_ToAgree).performClick();
        app.login(mobile, "123456");
        app.until(() -> app.top() instanceof Activity_Home && find(R.id.fl_Live) != null, 10_000);
        find(R.id.fl_Live).performClick();
        assertTrue(app.activities.stream().map(a -> a.get().getClass().getSimpleName() + a.get().isFinishing()).collect(Collectors.toList())
                + " " + windows(), app.until(() -> app.top() instanceof Activity_NoLiveBroadcastHome, 10_000));
        return (Activity_NoLiveBroadcastHome) app.top();
    }

    /** The row at position, scrolled onto the screen as a swipe would. */
    static View row(Start app, RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        app.until(() -> rv.getLayoutManager().findViewByPosition(position) != null, 2_000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void followingAndCollectingFromTheRecommendFeedFillTheFollowAndCollectTabs() {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000001");
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        assertTrue(app.until(() -> feed.getAdapter().getItemCount() == 3, 10_000));
        // newest first: 王老师's live room, then 陈老师's and 王老师's short videos
        assertTrue(texts(feed).toString(), texts(feed).containsAll(List.of("Live", "@王老师", "国学入门")));
        View video = row(app, feed, 1);
        assertTrue(texts(video).toString(), texts(video).containsAll(List.of("@陈老师", "情绪小贴士", "情绪心理学", "0")));

        View follow = video.findViewById(R.id.iv_AttentionUser);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertTrue(app.until(() -> row(app, feed, 1).findViewById(R.id.iv_AttentionUser).getVisibility() != View.VISIBLE, 10_000));
        row(app, feed, 1).findViewById(R.id.tv_NoLiveCollectList).performClick();
        assertTrue(app.until(() -> row(app, feed, 1).findViewById(R.id.tv_NoLiveCollectList).isSelected(), 10_000));
        assertEquals("1", ((android.widget.TextView) row(app, feed, 1).findViewById(R.id.tv_NoLiveCollectList)).getText().toString());

        // the follow tab: 陈老师's video (not live, so no one "正在直播")
        home.vp_LiveList.setCurrentItem(1);
        View followTab = home.fragemntNoLiveAttention.getView();
        assertTrue(texts(followTab).toString(), app.until(() -> texts(followTab).containsAll(List.of("正在直播（0）", "@陈老师", "情绪小贴士")), 10_000));
        assertTrue(texts(followTab).toString(), !texts(followTab).contains("@王老师"));

        // the collect tab: the collected video; a tap opens it full screen
        home.vp_LiveList.setCurrentItem(2);
        RecyclerView collected = home.findViewById(R.id.rv_MyCollect);
        assertTrue(texts(collected).toString(), app.until(() -> texts(collected).equals(List.of("陈老师", "情绪小贴士")), 10_000));
        collected.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_MyCommonCollectVideoList, 10_000));
        View player = app.top().findViewById(R.id.rv_CollectList);
        assertTrue(texts(player).toString(), app.until(() -> texts(player).containsAll(List.of("@陈老师", "情绪小贴士", "1")), 10_000));
    }

    @Test
    public void aCommentShowsInTheVideosListAndCanBeReportedAndDeleted() {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000004");
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        assertTrue(app.until(() -> feed.getAdapter().getItemCount() == 3, 10_000));
        row(app, feed, 2).findViewById(R.id.tv_NoLiveCommentList).performClick();
        assertTrue(app.until(() -> find(R.id.tv_BottomToComment) != null, 2_000));
        View list = find(R.id.rv_VideoCommentList).getRootView();
        assertTrue(texts(list).toString(), app.until(() -> texts(list).contains("暂无数据"), 10_000));

        find(R.id.tv_BottomToComment).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) find(R.id.et_BottomComment)).setText("讲得真好");
        find(R.id.tv_BottomToComment).performClick();
        assertTrue(texts(list).toString(), app.until(() -> texts(list).containsAll(List.of("1条", "陈老师", "讲得真好")), 10_000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) find(R.id.et_BottomComment)).getText().toString());
        assertTrue(app.until(() -> texts(row(app, feed, 2)).contains("1"), 2_000));

        // a tap on the comment: the actions; report it with a reason
        RecyclerView comments = (RecyclerView) find(R.id.rv_VideoCommentList);
        comments.getChildAt(0).performClick();
        assertTrue(app.until(() -> find(R.id.tv_JuBao) != null, 2_000));
        find(R.id.tv_JuBao).performClick();
        assertTrue(app.until(() -> find(R.id.tv_BottomToJuBao) != null, 2_000));
        ((EditText) find(R.id.et_BottomJuBao)).setText("广告");
        find(R.id.tv_BottomToJuBao).performClick();
        assertTrue(app.until(() -> find(R.id.tv_BottomToJuBao) == null, 10_000));
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("广告", Server.db().all("reports").get(0).get("content").getAsString());

        // the author deletes it: the list is empty again
        comments.getChildAt(0).performClick();
        assertTrue(app.until(() -> find(R.id.tv_DelThisComment) != null, 2_000));
        find(R.id.tv_DelThisComment).performClick();
        assertTrue(texts(list).toString(), app.until(() -> texts(list).containsAll(List.of("0条", "暂无数据")), 10_000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedVideoIsUploadedAndPublishedWithItsTitleAndLeadsTheFeed() throws IOException {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        clip.getParentFile().mkdirs();
        byte[] video = new byte[300_000];
        new java.util.Random(7).nextBytes(video);
        Files.write(clip.toPath(), video);
        View publish = home.findViewById(R.id.iv_PublishVideo);
        assertTrue(app.until(publish::isShown, 10_000));
        publish.performClick();
        assertTrue(windows(), app.until(() -> app.top() instanceof Activity_PublishNoLiveBroadcast, 10_000));

        // 上传视频: the system's picker answers with the chosen video
        Activity_PublishNoLiveBroadcast recorder = (Activity_PublishNoLiveBroadcast) app.top();
        recorder.findViewById(R.id.tv_PublishVideo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(recorder).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(app.until(() -> app.top() instanceof Activity_NoLiveRecorderVideoPreview, 10_000));
        app.top().findViewById(R.id.tv_nextStep).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_PublishNoLiveVideo, 10_000));

        // the upload ends, the backend offers covers, the first is taken
        Activity_PublishNoLiveVideo page = (Activity_PublishNoLiveVideo) app.top();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), app.until(() -> page.selectPicUrl != null, 10_000));
        page.et_Content.setText("我的第一条短视频");
        page.findViewById(R.id.tv_Publish).performClick();
        assertTrue(app.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()) && app.top() == home, 10_000));

        JsonObject added = Server.db().all("videos").get(Server.db().all("videos").size() - 1);
        assertEquals("我的第一条短视频", added.get("title").getAsString());
        assertArrayEquals(video, new URL(added.get("video_url").getAsString()).openStream().readAllBytes());
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        assertTrue(app.until(() -> texts(row(app, feed, 0)).contains("我的第一条短视频"), 10_000));
    }
}
