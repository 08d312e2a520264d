/*
 * Walks one session of user 1 through the about-us page, the settings update check, cache clearing
 * and logout. It uses the UserCentre helpers: tapMine taps an entry on the Me tab, tap taps a
 * view, sees looks for shown text and toast reads the latest toast. The cache part writes a real
 * file into the app's cache directory, then checks the size the clear-cache screen reports and
 * that the file is gone after clearing.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tapMine;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.userCenter.Activity_Aboutus;
import com.evlevex.client.ui.activity.userCenter.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings — update check, clearing the cache, logout — and "about us". */
@RunWith(RobolectricTestRunner.class)
public class Activity_SettingTest extends WithBackend {

    @Test
    public void updateCheckClearCacheAndLogout() throws IOException {
        // Starts from UserCentre.mine for seeded user 1; the taps below go through its helpers.
        Start app = UserCentre.mine("13800000001");
        tapMine(R.id.lv_about);
        assertTrue(app.until(() -> app.top() instanceof Activity_Aboutus, 10_000));
        // Closing about-us leads back to home; the until result is not asserted, because the next
        // tap checks where the app is.
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 10_000);

        tapMine(R.id.lv_SystemSetting);
        assertTrue(app.until(() -> app.top() instanceof Activity_Setting, 10_000));
        assertTrue(sees(app, "当前版本1.0"));
        tap(R.id.lv_AppUpdate);
        // The failure message carries the latest toast text, so a different reply is visible in
        // the report.
        assertTrue(String.valueOf(toast()), app.until(() -> "已经是最新版本了！".equals(toast()), 10_000));

        // a cached file counts, and clearing removes it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file goes into the application's cache directory, which the clear-cache screen
        // counts.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 × 1024 = 307200 bytes, which is 300.0 KB.
            out.write(new byte[300 * 1024]);
        }
        tap(R.id.lv_ClearCache);
        assertTrue(app.until(() -> app.top() instanceof Activity_ClearCache, 10_000));
        TextView size = app.top().findViewById(R.id.tv_CacheSize);
        // The pattern accepts 300–399 KB with any decimals, so other small cache contents beside
        // the file do not fail the check.
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\d\\d\\.\\d+KB"));
        tap(R.id.tv_ToClearCache);
        // Deletion may finish after the tap returns; wait up to two seconds, then assert, so the
        // failure points at the file.
        app.until(() -> !cached.exists(), 2_000);
        assertFalse(cached.exists());
        // The same TextView is reread after clearing and now reports zero.
        assertEquals("0B", size.getText().toString());
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Setting, 10_000);

        tap(R.id.tv_Logout);
        // Logout asks for confirmation first; only the confirm tap ends the session.
        tap(R.id.confirmText);
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        assertFalse(UserComm.IsOnLine());
    }
}
