/*
 * Walks the short-video publish flow against the test backend, using helpers borrowed from
 * NoLiveFeedTest. The test writes a 300,000-byte random file to the device's Movies folder, opens
 * the publish screen from the feed, and answers the system picker with that file. It then goes
 * through the preview to the publish page, waits for the upload and the backend's cover, and
 * submits a title. The backend's videos table and the stored file are then checked byte for byte,
 * and the feed's first row must show the new title.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.openFeed;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.row;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.texts;
import static com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveFeedTest.windows;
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

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.google.gson.JsonObject;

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
import java.util.Random;

import server.Server;

/**
 * Publishing a short video picked on the phone from the live feed's publish button: uploaded to the object
 * storage (the OSS SDK, with keys from the backend's STS route), a cover from the backend, the user's title; the feed
 * then shows it first.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_PublishNoLiveVideoTest extends WithBackend {

    @Test
    public void aPickedVideoIsUploadedAndPublishedWithItsTitleAndLeadsTheFeed() throws IOException {
        Start app = new Start();
        Activity_NoLiveBroadcastHome home = openFeed(app, "13800000004");
        // The camera, audio and storage permissions are granted before the publish button is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        clip.getParentFile().mkdirs();
        byte[] video = new byte[300_000];
        // Seed 7 gives the same bytes on every run. The array is kept to compare against what the
        // backend stored.
        new Random(7).nextBytes(video);
        Files.write(clip.toPath(), video);
        View publish = home.findViewById(R.id.iv_PublishVideo);
        // Publishing waits until the feed's button is on screen, because clicking it earlier would
        // not show it.
        assertTrue(app.until(publish::isShown, 10_000));
        publish.performClick();
        assertTrue(windows(), app.until(() -> app.top() instanceof Activity_PublishNoLiveBroadcast, 10_000));

        // 上传视频: the system's picker answers with the chosen video
        Activity_PublishNoLiveBroadcast recorder = (Activity_PublishNoLiveBroadcast) app.top();
        recorder.findViewById(R.id.tv_PublishVideo).performClick();
        // The click must have started a GET_CONTENT request for a result. That recorded intent is
        // what the result is delivered against.
        ShadowActivity.IntentForResult pick = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Consumes the next started activity recorded on the application, so it is not left
        // pending in the shadow's queue.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker's answer is a file URI to the written clip, delivered as RESULT_OK.
        shadowOf(recorder).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(app.until(() -> app.top() instanceof Activity_NoLiveRecorderVideoPreview, 10_000));
        app.top().findViewById(R.id.tv_nextStep).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_PublishNoLiveVideo, 10_000));

        // the upload ends, the backend offers covers, the first is taken
        Activity_PublishNoLiveVideo page = (Activity_PublishNoLiveVideo) app.top();
        // selectPicUrl is set once the upload has finished and a cover is taken. The failure
        // message carries the latest toast, so an upload error shows up in the report.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), app.until(() -> page.selectPicUrl != null, 10_000));
        page.et_Content.setText("我的第一条短视频");
        page.findViewById(R.id.tv_Publish).performClick();
        // Success means both the toast and a return to the same feed instance that opened the
        // flow.
        assertTrue(app.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()) && app.top() == home, 10_000));

        // The last row of the videos table is taken to be the one just published.
        JsonObject added = Server.db().all("videos").get(Server.db().all("videos").size() - 1);
        assertEquals("我的第一条短视频", added.get("title").getAsString());
        // The stored video_url is downloaded and must match the uploaded bytes exactly.
        assertArrayEquals(video, new URL(added.get("video_url").getAsString()).openStream().readAllBytes());
        RecyclerView feed = home.fragemntNoLiveRecommend.rv_Recommend;
        // The new video must lead the recommend list, at row 0.
        assertTrue(app.until(() -> texts(row(app, feed, 0)).contains("我的第一条短视频"), 10_000));
    }
}
