/*
 * Checks the update dialog at start-up. The test raises the release entry in the backend settings
 * and clears AppUpUtil's static instance. It then launches, waits for the dialog built from the
 * library's own ids and taps confirm. Finally it waits until the downloaded file is handed on as
 * an APK intent. The settings object is shared backend state, so the finally block puts
 * serverlevel back to 1.
 */
package com.evlevex.client.ui.activity.home;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The start-up check for an app update. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends WithBackend {

    private final Start app = new Start();

    /**
     * With a newer release on the backend, the start (once the agreement is accepted) offers it; "update now"
     * downloads the APK to its end and hands it to the installer.
     */
    @Test
    public void newReleaseIsOfferedAndDownloaded() {
        // The release object is edited in place inside Server.db().settings, so the backend's next
        // answer carries the changed values.
        JsonObject release = Server.db().settings.getAsJsonObject("release");
        release.addProperty("serverlevel", "2");
        release.addProperty("AppVersionUp", "1.1");
        // a new process: no update checker of an earlier test
        ReflectionHelpers.setStaticField(AppUpUtil.class, "Instance", null);
        try {
            app.launch();
            app.agree();
            // The dialog's views belong to the AFiyFrame library, so its R class is used here, not
            // the app's.
            assertTrue(app.until(() -> shown(com.bradatec.AFiyFrame.R.id.dialog_upapp_newVerValue) != null, 10_000));
            // The root view of the version label holds the whole dialog, so all of its texts are
            // collected from there.
            List<String> texts = Start.texts(shown(com.bradatec.AFiyFrame.R.id.dialog_upapp_newVerValue).getRootView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.containsAll(List.of("发现新版本 V1.1", "首个版本", "文件大小：1MB", "暂不更新", "马上更新")));
            // Tapping confirm starts the download. Right after, the progress label reads 0% and
            // the confirm button has left the dialog.
            shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm).performClick();
            assertEquals("0%", ((TextView) shown(com.bradatec.AFiyFrame.R.id.dialog_upApp_seekBar_tex)).getText().toString());
            assertNull(shown(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm));
            // handedOn gathers the intents the app passed on. The first one must carry the Android
            // package-archive MIME type.
            assertTrue(app.until(() -> !app.handedOn.isEmpty(), 10_000));
            assertEquals("application/vnd.android.package-archive", app.handedOn.get(0).getType());
            // Once the file is handed on, the progress label is gone, which means the dialog has
            // closed.
            assertNull(shown(com.bradatec.AFiyFrame.R.id.dialog_upApp_seekBar_tex));
        } finally {
            // This runs even when an assert fails, so later tests in the same backend see
            // serverlevel 1 again.
            release.addProperty("serverlevel", "1");
        }
    }
}
