/*
 * Opens the course-activity page from a banner of type 11 and waits for the web page that the
 * backend names. The test then tells the page's client that loading has finished, which shows the
 * share button. Sharing saves a picture into the public Pictures folder and opens the share
 * pop-up. The fixed screen qualifiers give every run the same layout.
 */
package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.util.BannerClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** 开课活动 from a banner of type 11 — the backend's page, and 分享 saves the picture to the album and opens the share pop-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_ActivitiesInfoTest extends WithBackend {

    @Test
    public void aBannerOfTypeElevenShowsTheActivityPageWhoseShareSavesThePictureAndOpensThePopUp() {
        Start app = UserCentre.mine("13800000001");
        // Type 11 is the banner type that opens Activity_ActivitiesInfo; the empty strings and
        // zeros stand for a banner without a link or id.
        BannerClick.bannerClick(app.top(), 11, "", "", 0, null, 0); // 打开开课活动列表
        assertTrue(app.until(() -> app.top() instanceof Activity_ActivitiesInfo, 10_000));
        WebView page = app.top().findViewById(R.id.webview);
        // the page's own client is set once the backend's answer is shown
        assertTrue(app.until(() -> shadowOf(page).getWebViewClient().getClass() != WebViewClient.class, 30_000));
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the path of the loaded URL is checked, because the host is the test backend's.
        assertTrue("loaded: " + url, url != null && url.endsWith("/h5/activity.html"));
        shadowOf(page).getWebViewClient().onPageFinished(page, url); // as a phone's WebView reports the loaded page
        // The share button only appears after onPageFinished has run.
        assertTrue(app.until(() -> shown(R.id.tvShare) != null, 10_000));

        // Storage access is granted before the share tap, because sharing writes a file.
        UserCentre.storageAllowed();
        tap(R.id.tvShare);
        assertTrue(texts(app).toString(), app.until(() -> texts(app).containsAll(List.of("微信好友", "朋友圈", "取消")), 30_000));
        // The picture is saved as EvleVex/logo.png under the public Pictures folder.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EvleVex/logo.png").exists());
    }
}
