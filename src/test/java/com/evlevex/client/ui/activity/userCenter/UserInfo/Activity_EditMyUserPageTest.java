/*
 * Edits the user's profile and checks that the changes survive a reload. edit walks from "我的" to
 * the personal page and its 编辑 button and returns the edit page, whose public fields the tests set
 * directly. The first test saves the nickname, intro, region and a tag, then reopens the pages so
 * their values must come back from the backend. The second test fakes the camera and crop apps, as
 * started and write support, and checks that the uploaded avatar URL is what the backend stores.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import static com.evlevex.client.Start.shown;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.sees;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.tap;
import static com.evlevex.client.ui.activity.userCenter.UserCentre.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.live.no_live_broadcast.NoLiveRoomTest;
import com.evlevex.client.ui.activity.userCenter.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Editing the profile — nickname, intro, region, tags; the avatar from the camera, cropped, uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Activity_EditMyUserPageTest extends WithBackend {

    /** From "我的" to the personal page and its "编辑" button. */
    static Activity_EditMyUserPage edit(Start app) {
        UserCentre.tapMine(R.id.ll_shezhi);
        // This wait is not asserted; the assertion after the 编辑 tap fails if the personal page
        // never opened.
        app.until(() -> app.top() instanceof Activity_MyNewInfoPage, 10_000);
        tap(R.id.tv_RightBtn);
        assertTrue(app.until(() -> app.top() instanceof Activity_EditMyUserPage, 10_000));
        return (Activity_EditMyUserPage) app.top();
    }

    @Test
    public void savedNicknameIntroRegionAndTagsReachTheBackendAndTheUsersPages() {
        Start app = UserCentre.mine("13800000004");
        Activity_EditMyUserPage page = edit(app);
        page.et_Nickname.setText("李同学二");
        page.et_MyIntro.setText("爱读书");
        tap(R.id.ll_SelectCity);
        assertTrue(app.until(() -> shown(R.id.confirm) != null, 10_000));
        // Waiting until the wheel's first city reads 北京市 ensures the city data has loaded, so
        // confirming gives the 北京 北京市 checked next.
        assertTrue(app.until(() -> "北京市".equals(NoLiveRoomTest.firstCity(shown(R.id.centerWeelView))), 10_000));
        tap(R.id.confirm);
        assertEquals("北京 北京市", page.tv_MyCity.getText().toString());
        chip(page, "职场").performClick();
        // The top bar's right button saves the form.
        page.topBar.getTvRight().performClick();
        assertTrue(app.until(() -> "保存成功".equals(UserCentre.toast()), 10_000));

        // back on "我的" the new nickname shows; the personal page and the edit page reload them from the backend
        page.finish();
        app.until(() -> app.top() instanceof Activity_MyNewInfoPage, 2_000);
        app.top().finish();
        app.until(() -> app.top() instanceof Activity_Home, 2_000);
        assertTrue(texts(app).toString(), sees(app, "李同学二"));
        // A fresh edit page loads its values from the backend, so the region and the selected chip
        // prove they were stored.
        page = edit(app);
        assertTrue(texts(app).toString(), sees(app, "北京 北京市"));
        assertTrue(chip(page, "职场").isSelected());
        page.finish();
        app.until(() -> app.top() instanceof Activity_MyNewInfoPage, 2_000);
        assertTrue(texts(app).toString(), sees(app, "李同学二", "爱读书"));
    }

    @Test
    public void aPhotoFromTheCameraIsCroppedUploadedAndBecomesTheAvatar() throws IOException {
        Start app = UserCentre.mine("13800000001");
        Activity_EditMyUserPage page = edit(app);
        page.et_Nickname.setText("学员小张二");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.iv_UserHead);
        tap(R.id.dialog_account_info_alterForPhoto);

        // the camera app writes its photo where the app asked
        ShadowActivity.IntentForResult camera = started(page);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picture goes to the file the app reads back as the camera's output, before the
        // result is delivered with no data.
        write(FileUtil.getCarchFile(), 0xFF3366AA);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // the crop app writes the cropped picture to the output the app gave it
        ShadowActivity.IntentForResult crop = started(page);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = page.getContentResolver().openOutputStream(out)) {
            Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366AA);
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));

        assertTrue(String.valueOf(UserCentre.toast()), app.until(() -> "头像已更新".equals(UserCentre.toast()), 10_000));
        // Uploading a new head does not overwrite the nickname typed but not yet saved.
        assertEquals("学员小张二", page.et_Nickname.getText().toString()); // the new head keeps what was typed
        // The client holds an absolute http URL ending in /uploads/ followed by digits and .jpg.
        assertTrue(UserComm.userInfo.getHead_pic_id_exp(), UserComm.userInfo.getHead_pic_id_exp().matches("http://.*/uploads/\\d+\\.jpg"));
        // the backend serves the uploaded picture as the user's head
        assertEquals(UserComm.userInfo.getHead_pic_id_exp(), server.Server.db().get("users", 1).get("head").getAsString()
                .replaceFirst("^/", UserComm.userInfo.getHead_pic_id_exp().replaceFirst("/uploads/.*", "/")));
    }

    /** The next activity the page started for a result (taken off the app's list too: no app of this one answers it). */
    static ShadowActivity.IntentForResult started(Activity page) {
        ShadowActivity.IntentForResult r = shadowOf(page).getNextStartedActivityForResult();
        // A missing start fails here with a clear message instead of a null pointer in the caller.
        assertNotNull(r);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return r;
    }

    static void write(File f, int color) throws IOException {
        // The parent directories are created first because the file's folder may not exist yet in
        // the test runtime.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    /** The tag chip with this name. */
    static View chip(Activity_EditMyUserPage page, String name) {
        // Every child of wl_UserTab is cast to TextView, so a child of any other type fails the
        // cast.
        ViewGroup tags = page.wl_UserTab;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(name)) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
